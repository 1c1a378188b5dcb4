/*
 * Drives the VIP and pay screens through Robolectric against the StubServer that BScreens starts,
 * with the login set directly in SheBaoApp's static fields. The VIP tests load the levels through
 * the splash first, then read the screen's labels and table rows. The pay test cycles every
 * billing option and checks that none reports payment, then shares once and waits for the server's
 * task count to rise by exactly one.
 */
package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TableLayout;

import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.views.pay.PayActivity_;
import com.braterio.shebao.views.vip.VIPActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Version B's VIP screen (share task progress) and pay screen (billing stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class BPayVipTest extends BScreens {

	@Test
	public void vipShowsTheLevelsWithTheProgressAndOpensPay() {
		// The levels are loaded before the VIP screen is built, and the test waits for all three
		// to arrive.
		levels();
		login(ZHANG, "张三");
		VIPActivity_ vip = start(VIPActivity_.class);
		TestUtil.waitFor(() -> text(vip, R.id.vip_end_time).equals("2015-07-31"));
		assertEquals("张三", text(vip, R.id.vip_user_name));
		assertEquals("否", text(vip, R.id.vip_ispay));
		assertEquals("已分享3/3次(已达成)", row(vip, 3));
		assertEquals("已分享1/6次", row(vip, 4));
		assertEquals("已分享0/10次", row(vip, 5));
		// Whatever dialog the screen showed last is no longer up once the end date has been filled
		// in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(vip, R.id.act_btn_other);
		assertEquals(PayActivity_.class.getName(), next(vip));
	}

	@Test
	public void vipOfSomeoneWhoNeverSharedShowsNoMembership() {
		levels();
		login(WANG, "王五");
		VIPActivity_ vip = start(VIPActivity_.class);
		TestUtil.waitFor(() -> text(vip, R.id.vip_end_time).equals("--/--"));
		assertEquals("否", text(vip, R.id.vip_ispay));
		assertEquals("已分享0/3次", row(vip, 3));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void everyBillingChoiceAnswersUnpaidAndShareCountsForTheTask() {
		login(ZHANG, "张三");
		PayActivity_ pay = start(PayActivity_.class);
		// The two id arrays are paired by index, so each pass of the loop tries one option from
		// each group, and each request must end in its own unpaid toast.
		int[] mm = { R.id.p_china_mobile_1, R.id.p_china_mobile_2, R.id.p_china_mobile_3 };
		int[] ali = { R.id.p_alipay_1, R.id.p_alipay_2, R.id.p_alipay_3 };
		for (int i = 0; i < 3; i++) {
			((RadioButton) pay.findViewById(mm[i])).setChecked(true);
			click(pay, R.id.request_pay);
			assertEquals("订购结果:未订购", toast());
			((RadioButton) pay.findViewById(ali[i])).setChecked(true);
			click(pay, R.id.request_pay);
			assertEquals("支付宝支付结果：未支付", toast());
		}
		assertFalse(pay.isFinishing());
		assertFalse(SheBaoApp.ispay);

		// The count is read before the share, so the wait can look for exactly before + 1.
		// Clicking item 0 of the dialog picks its first entry.
		int before = shares(ZHANG);
		click(pay, R.id.request_share);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestUtil.waitFor(() -> shares(ZHANG) == before + 1);
		assertEquals("分享成功", toast());
	}

	/**
	 * Reads the value cell of table row i. The tests check rows 3 to 5 for share progress, and a
	 * row index past the table's children would fail here.
	 */
	static String row(VIPActivity_ vip, int i) {
		TableLayout tab = (TableLayout) vip.findViewById(R.id.vip_tab);
		return ((android.widget.TextView) tab.getChildAt(i).findViewById(R.id.tr_value)).getText().toString();
	}
}
