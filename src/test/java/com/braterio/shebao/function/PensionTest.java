/*
 * Robolectric tests of the pension screens for an in-service person and a retired person, plus
 * detail and older screens that no other screen starts. The overview chooses from the person's
 * type which entry button shows: the contribution list for someone paying in, or the benefit list
 * for someone retired, with the other button GONE. Lists are checked by paging to the end, by
 * expanding groups, and by a pay callback that restarts paging from page 1.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.view.MedicareDetailsActivity;
import com.braterio.shebao.function.medicare.view.MedicareListingctivity_old;
import com.braterio.shebao.function.pension.view.PensionActivity;
import com.braterio.shebao.function.pension.view.PensionDetailsActivity;
import com.braterio.shebao.function.pension.view.PensionDetailsListingActivity;
import com.braterio.shebao.function.pension.view.PensionRetireDetailsActivity_old;
import com.braterio.shebao.function.pension.view.PensionRetireListingActivity;
import com.braterio.shebao.function.pension.view.PensionRetireListingActivity_old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PensionTest extends InsuranceScreens {

	@Test
	public void inServiceOverviewAndContributionsPageToTheEnd() throws Exception {
		login("51110019800101001X", "张三");
		Activity overview = open(PensionActivity.class);
		assertEquals("参保缴费", shown(overview, R.id.text_type));
		assertEquals("乐山市第一机械厂", shown(overview, R.id.textbianhao));
		// An in-service person gets no benefit button, so only the contribution entry can be
		// followed.
		assertEquals(View.GONE, overview.findViewById(R.id.yanglaodaiyu).getVisibility());

		Activity list = follow(overview, R.id.yanglaojiaofei);
		assertEquals(PensionDetailsListingActivity.class, list.getClass());
		// The list shows 10 groups on page 1 and 13 after page 2.
		pageToEnd(list, () -> groupCount(list), 10, 13);
		// one period open at a time, also among rows of later pages
		ExpandableListView ex = groups(list);
		// Group 5 comes from page 1 and group 11 from page 2; after both expansions, only group 11
		// stays open.
		ex.expandGroup(5);
		ex.expandGroup(11);
		assertFalse(ex.isGroupExpanded(5));
		View child = ex.getExpandableListAdapter().getChildView(11, 0, true, null, ex);
		// Group 11's child shows 256.00 as the personal payment.
		assertEquals("256.00", text(child, R.id.txt_y_person));
		// each period's row is a view of its own
		View first = ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex);
		// If the adapter handed back one shared view, building the second child would overwrite
		// the text of first. Reading first only after this call catches that.
		ex.getExpandableListAdapter().getChildView(1, 0, true, null, ex);
		assertEquals("21824.00", text(first, R.id.txt_y_personPayTotal));
		payAndPageOn(list, () -> groupCount(list), 10, 13);
	}

	@Test
	public void retiredOverviewAndBenefitsPageToTheEnd() throws Exception {
		login("511100195005050023", "李四");
		Activity overview = open(PensionActivity.class);
		assertEquals("退休", shown(overview, R.id.text_type));
		// The retired overview hides the contribution button instead.
		assertEquals(View.GONE, overview.findViewById(R.id.yanglaojiaofei).getVisibility());

		Activity list = follow(overview, R.id.yanglaodaiyu);
		assertEquals(PensionRetireListingActivity.class, list.getClass());
		pageToEnd(list, () -> groupCount(list), 10, 13);
		ExpandableListAdapter rows = groups(list).getExpandableListAdapter();
		assertEquals("2013年12月", text(rows.getGroupView(0, false, null, groups(list)), R.id.textqihao));
		// Group 12 is the last of 13 groups and sits on page 2. Its child shows the bank name and
		// the pension base.
		View child = rows.getChildView(12, 0, true, null, groups(list));
		assertEquals("中国工商银行乐山分行", text(child, R.id.txt_r_bankName));
		assertEquals("2010.50", text(child, R.id.txt_r_pensionBase));
		payAndPageOn(list, () -> groupCount(list), 10, 13);
	}

	@Test
	public void detailScreensShowThePeriodsRecord() throws Exception {
		login("51110019800101001X", "张三");
		// The period is passed in the qihao extra, and both detail screens show the logged-in
		// person's record for that period.
		Intent qihao = new Intent().putExtra("qihao", "2013年11月");
		Activity pension = Robolectric.buildActivity(PensionDetailsActivity.class, qihao).setup().get();
		assertEquals("21568.00", shown(pension, R.id.txt_y_personPayTotal));
		assertEquals("8%", shown(pension, R.id.txt_y_personPayPro));
		Activity medical = Robolectric.buildActivity(MedicareDetailsActivity.class, qihao).setup().get();
		assertEquals("1720.40", shown(medical, R.id.txt_y_personAccountMoney));
	}

	@Test
	public void screensNothingReachesOpenWithTheirLayouts() throws Exception {
		login("511100195005050023", "李四");
		// screens and views are parallel arrays: views[i] is an id that screens[i]'s layout must
		// contain.
		Class<?>[] screens = { PensionDetailsActivity.class, PensionRetireDetailsActivity_old.class,
				PensionRetireListingActivity_old.class, MedicareDetailsActivity.class, MedicareListingctivity_old.class };
		int[] views = { R.id.personal_dynamic_header_name, R.id.txt_y_personPayPro, android.R.id.list,
				R.id.txt_y_personAccountMoney, android.R.id.list };
		for (int i = 0; i < screens.length; i++) {
			Intent qihao = new Intent().putExtra("qihao", "2013年12月");
			Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), qihao).setup().get();
			// The check runs only after the latest dialog has closed. A screen that finishes
			// itself once its request ends therefore still fails.
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			// The simple name labels the failure, so the message names the screen that did not
			// open.
			assertTrue(screens[i].getSimpleName(), a.findViewById(views[i]) != null && !a.isFinishing());
		}
	}
}
