/*
 * Robolectric tests of the paged record lists: tapping the footer button until the last page, an
 * empty list, unpaid rows opening the pay screen, and returning to a list without losing rows.
 * Reading and tapping groups uses the helpers of BInsuranceTest, and list(type) opens the shared
 * list screen directly with a chosen type.
 */
package com.braterio.shebao.views;

import static com.braterio.shebao.TestUtil.waitFor;
import static com.braterio.shebao.views.BInsuranceTest.cell;
import static com.braterio.shebao.views.BInsuranceTest.groupCount;
import static com.braterio.shebao.views.BInsuranceTest.groups;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.views.bank.YinHangActivity_;
import com.braterio.shebao.views.pay.PayActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The paged record lists: paging to the end, an empty list, unpaid rows, coming back to a list. */
@RunWith(RobolectricTestRunner.class)
public class BListsTest extends BScreens {

	/** The list's load-more button (its footer). */
	static Button more(ListView l) {
		ListAdapter all = l.getAdapter();
		// The footer is the last item of the list's adapter, so getView on the last position
		// returns the button.
		return (Button) all.getView(all.getCount() - 1, null, l);
	}

	static Button more(Activity a) {
		return more((ListView) a.findViewById(android.R.id.list));
	}

	/** Taps load more until the list has n groups, then once more to the end. */
	static void pageToEnd(Activity a, int... counts) {
		for (int n : counts) {
			more(a).performClick();
			// The button is enabled again once a page has loaded, so both checks together mean the
			// load has finished.
			waitFor(() -> groupCount(a) == n && more(a).isEnabled());
		}
		// One more tap past the last page hides the button and shows the last-page toast.
		more(a).performClick();
		waitFor(() -> more(a).getVisibility() == View.INVISIBLE);
		assertEquals("已经是最后一页了", toast());
	}

	/** Taps group g: a paid one expands, an unpaid one opens the pay screen instead. */
	static void tapGroup(Activity a, int g, boolean paid) {
		ExpandableListView ex = groups(a);
		// The group's flat position comes from its packed position, so performItemClick goes the
		// way a real tap on group g would.
		ex.performItemClick(null, ex.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
		assertEquals(paid, ex.isGroupExpanded(g));
		// A paid row starts nothing, so next returns null; an unpaid row starts the pay screen.
		assertEquals(paid ? null : PayActivity_.class.getName(), next(a));
	}

	/** Leaves the screen and comes back, then gives a reload time to arrive. */
	static void comeBack(ActivityController<?> ctl) throws Exception {
		ctl.pause().stop().restart().start().resume();
		// Ten rounds of idling and sleeping give a background load and its UI callbacks about a
		// second to run.
		for (int i = 0; i < 10; i++) {
			TestUtil.idleFor(100);
			Thread.sleep(100);
		}
	}

	static ActivityController<CommentExList_> list(int type) {
		Intent in = CommentExList_.intent(org.robolectric.RuntimeEnvironment.getApplication()).get();
		in.putExtra("baoxianType", type);
		return Robolectric.buildActivity(CommentExList_.class, in).setup();
	}

	@Test
	public void bankDeductionsPageByPagNumAndAnUnpaidRowOpensPay() throws Exception {
		login(ZHANG, "张三");
		ActivityController<YinHangActivity_> ctl = Robolectric.buildActivity(YinHangActivity_.class).setup();
		YinHangActivity_ bank = ctl.get();
		waitFor(() -> groupCount(bank) == 10);
		comeBack(ctl);
		// After coming back the list still has 10 groups, so a reload did not add a second copy of
		// the rows.
		assertEquals(10, groupCount(bank));
		ExpandableListView ex = groups(bank);
		View group = ex.getExpandableListAdapter().getGroupView(0, false, null, ex);
		assertEquals("银行代扣", ((TextView) group.findViewById(R.id.group_text)).getText().toString());
		assertEquals("中国农业银行乐山分行", cell(bank, 0, R.id.bank_name));
		// The bank list ends at 12 groups; the first is paid, and the last, index 11, is unpaid.
		pageToEnd(bank, 12);
		tapGroup(bank, 0, true);
		tapGroup(bank, 11, false);
	}

	@Test
	public void aListPagesToItsEndAndAComebackKeepsItsRows() throws Exception {
		login(ZHANG, "张三");
		ActivityController<CommentExList_> ctl = list(4);
		CommentExList_ list = ctl.get();
		waitFor(() -> list.adapter.getGroupCount() == 10);
		comeBack(ctl);
		assertEquals(10, list.adapter.getGroupCount());
		// This list ends at 13 groups, and its last one, index 12, is unpaid.
		pageToEnd(list, 13);
		tapGroup(list, 0, true);
		tapGroup(list, 12, false);
	}

	@Test
	public void anEmptyListSaysSo() {
		login(LI, "李四");
		CommentExList_ list = list(4).get();
		// Once the loading dialog closes, the list is empty and the load-more button is hidden.
		waitFor(() -> !list.pd.isShowing());
		assertEquals("你没有该分类信息", toast());
		assertEquals(0, list.adapter.getGroupCount());
		assertEquals(View.INVISIBLE, list.btnLoadMore.getVisibility());
	}
}
