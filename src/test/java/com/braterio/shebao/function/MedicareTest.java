package com.braterio.shebao.function;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.view.MedicareActivity;
import com.braterio.shebao.function.medicare.view.MedicareCardActivity;
import com.braterio.shebao.function.medicare.view.MedicareListingctivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicareTest extends InsuranceScreens {

	@Test
	public void overviewContributionsAndCardUsePageToTheEnd() throws Exception {
		login("51110019800101001X", "张三");
		Activity overview = open(MedicareActivity.class);
		assertEquals("参保缴费", shown(overview, R.id.textylsex));
		assertEquals("1856.40", shown(overview, R.id.textylyue));

		Activity list = follow(overview, R.id.yiliaomingxi);
		assertEquals(MedicareListingctivity.class, list.getClass());
		pageToEnd(list, () -> groupCount(list), 10, 12);
		ExpandableListView ex = groups(list);
		assertEquals("240.00", text(ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex), R.id.txt_y_unitypay));

		Activity cards = follow(overview, R.id.yiliaoshuaka);
		assertEquals(MedicareCardActivity.class, cards.getClass());
		pageToEnd(cards, () -> rowCount(cards), 10, 12);
		// a name of 15 characters or more goes on two lines
		ListView lv = (ListView) cards.findViewById(android.R.id.list);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("乐山市市中区嘉定路大", text(row, R.id.textshuakaname));
		assertEquals("药房连锁有限公司第三分店", text(row, R.id.textshuakanametwo));
	}
}
