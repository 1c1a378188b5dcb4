/*
 * Robolectric tests of the inbox screens, run against the server that the shared base starts. They
 * cover the policy list, the logged-in person's questions with their answers, payment reminders,
 * and the inbox menu itself. Each test sets the session through login, opens a screen and waits
 * for its list adapter to fill. It then pages with the 加载更多 footer through the ServiceScreens
 * helpers and taps a row to check the detail screen that row starts. Any request made from the
 * main thread fails the test through the base class's proxy selector check.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.guide.view.GudieActivity;
import com.braterio.shebao.function.guide.view.Guide_CompanyActivity;
import com.braterio.shebao.function.inbox.view.InboxActivity;
import com.braterio.shebao.function.inbox.view.InboxEnquireActivity;
import com.braterio.shebao.function.inbox.view.InboxEnquireDetailsActivity;
import com.braterio.shebao.function.inbox.view.InboxPolicyCeActivity;
import com.braterio.shebao.function.inbox.view.InboxPolicyDetailsActivity;
import com.braterio.shebao.function.inbox.view.InboxUrgeActivity;
import com.braterio.shebao.function.other.view.OtherBankActivity;
import com.braterio.shebao.function.user.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxTest extends ServiceScreens {

	/**
	 * Builds the view of row POS straight from the adapter, without laying out the list, and reads
	 * the text of view ID inside it; positions count from 0.
	 */
	static String row(Activity a, int pos, int id) {
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	@Test
	public void policiesPageToTheEndAndOpenOne() throws Exception {
		Intent home = new Intent().putExtra("title", "政策"); // as the home tile 收信箱 starts it
		Activity a = open(InboxPolicyCeActivity.class, home);
		// Page 1 holds 10 rows, and one more tap brings the total to 12. The second page therefore
		// has only 2 rows and is the last, which pastEnd confirms with its toast and an unchanged
		// count.
		waitFor(() -> rowCount(a) == 10);
		moreLater(a, () -> rowCount(a), 12);
		pastEnd(a, () -> rowCount(a));
		assertEquals(View.GONE, more(a).getVisibility()); // 加载更多 stays hidden after the last page

		// Row 2 is the third record. Its detail screen must show that record's title, date and
		// body.
		Activity d = tapRow(a, 2);
		assertEquals(InboxPolicyDetailsActivity.class, d.getClass());
		showsText(d, R.id.zhengcexiangxititle, "医疗保险待遇调整");
		assertEquals("2014-06-15", text(d.getWindow().getDecorView(), R.id.zhengcexiangqitime));
		// The expected body starts with five spaces, so any change to how the screen prefixes the
		// text breaks this check.
		assertEquals("     关于医疗保险待遇调整的政策说明：请参保人关注相关规定，按时办理。",
				text(d.getWindow().getDecorView(), R.id.zhengcexiangqineirong));
	}

	@Test
	public void myQuestionsWithAnswersAndPaymentReminders() throws Exception {
		// Questions belong to the logged-in ID. This person has three, all on page 1, so the next
		// footer tap only brings the last-page toast.
		login("51110019800101001X", "张三");
		Activity q = open(InboxEnquireActivity.class);
		waitFor(() -> rowCount(q) == 3);
		pastEnd(q, () -> rowCount(q));
		assertEquals("医保卡丢了怎么办？", row(q, 1, R.id.shouxinxiangtitle));
		// The detail title must equal the title shown in row 1, which ties the detail screen to
		// the tapped row's record.
		Activity d = tapRow(q, 1);
		assertEquals(InboxEnquireDetailsActivity.class, d.getClass());
		showsText(d, R.id.shouxinwendatiwentitle, "医保卡丢了怎么办？");
		assertEquals("     携带身份证到经办网点挂失补办。", text(d.getWindow().getDecorView(), R.id.zhengcexiangqineirong));

		// Reminders use the same session and come back as two rows on a single page.
		Activity u = open(InboxUrgeActivity.class);
		waitFor(() -> rowCount(u) == 2);
		assertEquals("医疗保险欠费提醒", row(u, 1, R.id.shouxinxiangtitle));
		pastEnd(u, () -> rowCount(u));
	}

	@Test
	public void noPaymentReminders() throws Exception {
		// A person with no reminders gets the empty-data toast instead of rows.
		login("511100195005050023", "李四");
		open(InboxUrgeActivity.class);
		toast("获取数据为空，请重试！");
	}

	@Test
	public void screensReachedByNothingOpen() throws Exception {
		// With an empty ID, the first inbox button starts the login screen. The policy button
		// starts the policy list without any login.
		login("", "");
		Activity inbox = open(InboxActivity.class);
		assertEquals("收信箱", text(inbox.getWindow().getDecorView(), R.id.personal_dynamic_header_name));
		inbox.findViewById(R.id.shouxinniwenwoda).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
		inbox.findViewById(R.id.shouxinzhengcefuwu).performClick();
		assertEquals(InboxPolicyCeActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());

		GudieActivity guide = open(GudieActivity.class);
		// The guide's tab host supplies the intent for tag gr, and the screen it starts shows
		// three rows even though nobody is logged in.
		Activity personal = open(Guide_CompanyActivity.class, tab(guide.getTabHost(), "gr"));
		waitFor(() -> rowCount(personal) == 3);

		// The bank screen, opened with no session, shows the empty-data toast.
		open(OtherBankActivity.class);
		toast("获取数据为空，请重试！");
	}
}
