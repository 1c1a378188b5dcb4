/*
 * Robolectric tests of the medical insurance screens. They cover the overview for a logged-in
 * person, the contribution list and its pay callback, the card-use list, and an older list screen
 * that must load a further page without crashing. Each list is reached through follow, so it opens
 * with the exact intent the overview started.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.idleFor;
import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.view.MedicareActivity;
import com.braterio.shebao.function.medicare.view.MedicareCardActivity;
import com.braterio.shebao.function.medicare.view.MedicareListingctivity;
import com.braterio.shebao.function.medicare.view.MedicareListingctivity_old;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicareTest extends InsuranceScreens {

	@Test
	public void overviewContributionsAndCardUsePageToTheEnd() throws Exception {
		login("51110019800101001X", "张三");
		Activity overview = open(MedicareActivity.class);
		// shown waits until the view is non-empty, because the overview fills its fields only
		// after its request returns.
		assertEquals("参保缴费", shown(overview, R.id.textylsex));
		assertEquals("1856.40", shown(overview, R.id.textylyue));

		Activity list = follow(overview, R.id.yiliaomingxi);
		assertEquals(MedicareListingctivity.class, list.getClass());
		// Contributions come as expandable groups: 10 on page 1, 12 after one more page, then the
		// last-page toast.
		pageToEnd(list, () -> groupCount(list), 10, 12);
		ExpandableListView ex = groups(list);
		assertEquals("240.00", text(ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex), R.id.txt_y_unitypay));
		// A finished payment reloads from page 1 with 10 groups, and the footer still reaches 12.
		payAndPageOn(list, () -> groupCount(list), 10, 12);

		Activity cards = follow(overview, R.id.yiliaoshuaka);
		assertEquals(MedicareCardActivity.class, cards.getClass());
		pageToEnd(cards, () -> rowCount(cards), 10, 12);
		// a name of 15 characters or more goes on two lines
		ListView lv = (ListView) cards.findViewById(android.R.id.list);
		View row = lv.getAdapter().getView(1, null, lv);
		// The 22-character name is split into its first 10 characters and its remaining 12, one
		// part per view.
		assertEquals("乐山市市中区嘉定路大", text(row, R.id.textshuakaname));
		assertEquals("药房连锁有限公司第三分店", text(row, R.id.textshuakanametwo));
	}

	@Test
	public void oldListLoadsMoreWithoutCrashing() throws Exception {
		login("51110019800101001X", "张三");
		Activity list = open(MedicareListingctivity_old.class);
		// The loading dialog is captured right after setup, while the request is still running, so
		// the wait can see it close.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		Button more = more(list);
		more.performClick();
		// Each poll first idles the main looper for 500 ms so delayed callbacks can run. The wait
		// ends once the label is back to 点击获取更多, and no dialog may be left showing.
		waitFor(() -> {
			idleFor(500);
			return more.getText().toString().equals("点击获取更多");
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
