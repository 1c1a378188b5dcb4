/*
 * Robolectric tests of the maternity and unemployment screens, the bank deduction list, and the
 * login gate on personal screens. Detail screens open with a type extra of 1 or 2, and the tests
 * check that each type shows its own base and its own records. Tab screens get the intent that the
 * OtherActivity tab host builds for a tag. Paging runs through the shared helpers: pageToEnd for
 * lists reached by follow, moreInPlace and pastEnd for the bank list.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.bank.view.BankActivity;
import com.braterio.shebao.function.other.view.OtherActivity;
import com.braterio.shebao.function.other.view.OtherBankActivity;
import com.braterio.shebao.function.other.view.OtherDetailActivity;
import com.braterio.shebao.function.other.view.OtherDetailListActivity;
import com.braterio.shebao.function.other.view.OtherMissWorkActivity;
import com.braterio.shebao.function.reply.view.ReplyEnquiryActivity;
import com.braterio.shebao.function.user.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherTest extends ServiceScreens {

	static Intent detail(int type) { // as the home tiles 生育 (1) and 失业 (2) start it
		return new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class).putExtra("type", type);
	}

	@Test
	public void maternityAndUnemploymentOverviewsAndDetailsPageToTheEnd() throws Exception {
		login("51110019800101001X", "张三");
		Activity birth = open(OtherDetailActivity.class, detail(1));
		assertEquals("生育保险", text(birth.getWindow().getDecorView(), R.id.personal_dynamic_header_name));
		showsText(birth, R.id.other_ke_value2, "3000"); // the maternity base, not the unemployment one
		assertEquals("参保缴费", text(birth.getWindow().getDecorView(), R.id.other_ke_value1));
		// The detail button starts the record list with the same type, so the list holds maternity
		// records: 10 groups, then 12, then the last-page toast.
		Activity list = follow(birth, R.id.qitamingxi);
		assertEquals(OtherDetailListActivity.class, list.getClass());
		pageToEnd(list, () -> groupCount(list), 10, 12);
		ExpandableListView ex = groups(list);
		View child = ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex);
		// The company amount is 24.00 because 0.8% of the 3000 base is 3000 × 0.008 = 24.
		assertEquals("0.8%", text(child, R.id.txt_b_pay_pro));
		assertEquals("24.00", text(child, R.id.txt_b_fact_company));

		Activity unemp = open(OtherDetailActivity.class, detail(2));
		// Type 2 shows the unemployment base of 3200, and its record list runs to 13 groups over
		// two pages.
		showsText(unemp, R.id.other_ke_value2, "3200");
		Activity list2 = follow(unemp, R.id.qitamingxi);
		pageToEnd(list2, () -> groupCount(list2), 10, 13);
		ex = groups(list2);
		// Unemployment children put the personal payment in txt_m_personPay, not in the maternity
		// views.
		assertEquals("32.00", text(ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex), R.id.txt_m_personPay));
	}

	@Test
	public void otherTabsShowTheHeaderAndRecords() throws Exception {
		login("51110019800101001X", "张三");
		OtherActivity tabs = open(OtherActivity.class);
		// Tag sye gives the intent whose screen shows base 3200, and tag syu the one showing base
		// 3000.
		Intent shiye = tab(tabs.getTabHost(), "sye"), shengyu = tab(tabs.getTabHost(), "syu");

		Activity a = open(OtherMissWorkActivity.class, shiye);
		showsText(a, R.id.other_ke_value2, "3200");
		assertEquals("参保缴费", text(a.getWindow().getDecorView(), R.id.other_ke_value1));
		// This tab lists records in a plain list with a footer, so rowCount is used: 10, then 13.
		pageToEnd(a, () -> rowCount(a), 10, 13);

		Activity b = open(OtherMissWorkActivity.class, shengyu);
		showsText(b, R.id.other_ke_value2, "3000");
		waitFor(() -> rowCount(b) == 10);
		ListView lv = (ListView) b.findViewById(android.R.id.list);
		// The same OtherMissWorkActivity, given the syu intent, renders row 0 with the maternity
		// rate view.
		assertEquals("0.8%", text(lv.getAdapter().getView(0, null, lv), R.id.txt_b_pay_pro));
	}

	@Test
	public void bankDeductionsPageOnTheScreenReachedByNothing() throws Exception {
		login("51110019800101001X", "张三");
		Activity a = open(OtherBankActivity.class);
		waitFor(() -> rowCount(a) == 10);
		// moreInPlace first scrolls to the footer. It then checks that the first visible row does
		// not move when page 2 adds 2 rows.
		moreInPlace(a, () -> rowCount(a), 12);
		pastEnd(a, () -> rowCount(a));
	}

	@Test
	public void notInsuredAndNoRecords() throws Exception {
		login("511100195005050023", "李四");
		// A person not insured for type 2 sees 未参保, and the detail button becomes INVISIBLE rather
		// than GONE.
		Activity a = open(OtherDetailActivity.class, detail(2));
		showsText(a, R.id.other_ke_value1, "未参保");
		waitFor(() -> a.findViewById(R.id.other_btn).getVisibility() == View.INVISIBLE);
		// The list, opened directly with type 2, gets no records: the empty-data toast shows and
		// the footer stays GONE.
		Activity list = open(OtherDetailListActivity.class, detail(2).setClass(a, OtherDetailListActivity.class));
		toast("获取数据为空，请重试！");
		assertEquals(View.GONE, more(list).getVisibility());
	}

	@Test
	public void personalScreensAskForLoginFirst() throws Exception {
		login("", "");
		// With an empty ID, each of the four screens starts the login screen and finishes itself.
		// The tab screen is given numflag 1.
		Intent tab = new Intent().putExtra("numflag", "1");
		for (Activity a : new Activity[] { open(OtherDetailActivity.class, detail(2)),
				open(OtherMissWorkActivity.class, tab), open(BankActivity.class),
				open(ReplyEnquiryActivity.class) }) {
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
	}
}
