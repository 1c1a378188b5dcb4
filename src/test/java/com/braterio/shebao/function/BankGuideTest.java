/*
 * Drives the bank-deduction and company-guide screens against StubServer data through the
 * ServiceScreens helpers, checking paging, the empty case and the contents of the first row or
 * detail.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.bank.view.BankActivity;
import com.braterio.shebao.function.guide.view.GuideDetailsActivity;
import com.braterio.shebao.function.guide.view.Guide_CompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankGuideTest extends ServiceScreens {

	/**
	 * Looked up again on each call, so the lambdas below always read the current list.
	 */
	static ExpandableListView bank(Activity a) {
		return (ExpandableListView) a.findViewById(R.id.bank_explist);
	}

	@Test
	public void bankDeductionsPageByPagNumToTheEnd() throws Exception {
		login("51110019800101001X", "张三");
		Activity a = open(BankActivity.class);
		pageToEnd(a, () -> bank(a).getExpandableListAdapter().getGroupCount(), 10, 12);
		ExpandableListView ex = bank(a);
		// Builds the first group's first child row straight from the adapter, without expanding
		// the group on screen.
		View child = ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex);
		assertEquals("中国农业银行乐山分行", text(child, R.id.bank_bank_name));
		assertEquals("2008-01-01", text(child, R.id.bank_end_time));
		assertEquals("2010-07-01", text(child, R.id.bank_med_time));
	}

	@Test
	public void noBankDeductions() throws Exception {
		// This id has no deduction records, so the screen reports empty data and keeps the more
		// button hidden.
		login("511100199009090039", "王五");
		Activity a = open(BankActivity.class);
		toast("获取数据为空！");
		assertEquals(View.GONE, more(a).getVisibility());
	}

	@Test
	public void companyGuidesPageToTheEndAndOpenADetail() throws Exception {
		Intent home = new Intent().putExtra("numflag", "1"); // as the home tile 办事指南 starts it
		Activity a = open(Guide_CompanyActivity.class, home);
		// The first page shows ten rows; one more page brings twelve, and paging past the end adds
		// none.
		waitFor(() -> rowCount(a) == 10);
		moreInPlace(a, () -> rowCount(a), 12);
		pastEnd(a, () -> rowCount(a));
		assertEquals(View.GONE, more(a).getVisibility());

		// Tapping row 1 must open that guide's detail screen with its title, date and content.
		Activity d = tapRow(a, 1);
		assertEquals(GuideDetailsActivity.class, d.getClass());
		showsText(d, R.id.textbanshizhinanxiangqione, "单位缴费基数申报");
		assertEquals("2014-06-26", text(d.getWindow().getDecorView(), R.id.sb_gride_time));
		assertEquals("办理单位缴费基数申报：携带相关材料到社保经办大厅窗口办理，资料齐全的当场受理。",
				text(d.getWindow().getDecorView(), R.id.sb_gride_content));
	}
}
