/*
 * Robolectric tests of the insurance overviews (pension, medical, work injury, unemployment,
 * maternity) and the record lists they open. The helpers at the top turn a click into the started
 * screen, wait for asynchronously loaded text, and read cells from the expandable list. Error
 * paths are driven by an unknown ID number, by stopping the stub server, or by editing a person's
 * stub data.
 */
package com.braterio.shebao.views;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.views.gong_shang.GongShangActivity_;
import com.braterio.shebao.views.gride.GrideActivity_;
import com.braterio.shebao.views.shengyu.ShengyuActivity_;
import com.braterio.shebao.views.shiye.ShiYeActivity_;
import com.braterio.shebao.views.user.UserInforActivity_;
import com.braterio.shebao.views.yanglao.YangLaoActivity_;
import com.braterio.shebao.views.yiliao.YiliaoActivity_;
import com.braterio.shebao.views.yiliao.YiliaoShuakaActivity_;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Version B's insurance overviews (opened as the home screen opens them, logged in) and their lists. */
@RunWith(RobolectricTestRunner.class)
public class BInsuranceTest extends BScreens {

	/** The screen a click on view id starts, opened with the intent it sent. */
	static Activity follow(Activity a, int id) throws Exception {
		click(a, id);
		// Under Robolectric a click only records the intent, so the test reads that intent back
		// and starts the target itself.
		Intent i = shadowOf(a).getNextStartedActivity();
		// The class comes from the intent's component name, and the intent is passed on so its
		// extras reach the new screen.
		return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	static void shows(Activity a, int id, String t) {
		// The overview fills in after a background load, so the text is polled rather than read
		// once.
		waitFor(() -> t.equals(text(a, id)));
	}

	static ExpandableListView groups(Activity a) {
		// android.R.id.list is the id under which these screens hold their expandable list.
		return (ExpandableListView) a.findViewById(android.R.id.list);
	}

	static int groupCount(Activity a) {
		return groups(a).getExpandableListAdapter().getGroupCount();
	}

	/** The list opened by a click on id, of baoxianType type, once its first page is in. */
	static CommentExList_ list(Activity a, int id, int type) throws Exception {
		CommentExList_ list = (CommentExList_) follow(a, id);
		// The type number the overview put in its intent must match the one the caller expects.
		assertEquals(type, list.baoxianType);
		// A full first page holds 10 groups.
		waitFor(() -> list.adapter.getGroupCount() == 10);
		return list;
	}

	/** The text of view id in row group's detail. */
	static String cell(Activity a, int group, int id) {
		ExpandableListView ex = groups(a);
		// Child 0 is the group's single detail row; passing a null convertView builds a fresh
		// view.
		View child = ex.getExpandableListAdapter().getChildView(group, 0, true, null, ex);
		return ((TextView) child.findViewById(id)).getText().toString();
	}

	@Test
	public void pensionOpensContributionsOrBenefitsAsThePersonsStateDecides() throws Exception {
		login(ZHANG, "张三");
		YangLaoActivity_ working = start(YangLaoActivity_.class);
		shows(working, R.id.yanglao_usertype, "参保缴费");
		assertEquals("乐山市第一机械厂", text(working, R.id.yanglao_unitname));
		assertEquals("参保缴费", text(working, R.id.yanglao_qiye));
		assertEquals("未参保", text(working, R.id.yanglao_shiye));
		assertEquals("养老缴费明细", text(working, R.id.yanglao_btn));
		// The same button opens list type 21 for a person who is paying and type 11 for a retired
		// one, as the next lines show.
		CommentExList_ paid = list(working, R.id.yanglao_btn, 21);
		assertEquals("256.00", cell(paid, 0, R.id.yanglao_jiaofei_persion_money));

		login(LI, "李四");
		YangLaoActivity_ retired = start(YangLaoActivity_.class);
		shows(retired, R.id.yanglao_btn, "养老待遇明细");
		CommentExList_ benefits = list(retired, R.id.yanglao_btn, 11);
		assertEquals("2156.80", cell(benefits, 0, R.id.yanglao_daiyu_money));
	}

	@Test
	public void medicalShowsTheAccountAndOpensPaymentsAndCardUse() throws Exception {
		login(ZHANG, "张三");
		YiliaoActivity_ medical = start(YiliaoActivity_.class);
		shows(medical, R.id.yiliao_money, "1856.40");
		assertEquals("参保缴费", text(medical, R.id.yiliao_xian_zhong_state));
		CommentExList_ paid = list(medical, R.id.yiliao_jiaofei, 2);
		assertEquals("136.00", cell(paid, 0, R.id.yiliao_jiaofei_hua));

		Activity card = follow(medical, R.id.yiliao_shuaka);
		waitFor(() -> groupCount(card) == 10);
		assertEquals("乐山市人民医院", cell(card, 0, R.id.item_yiliao_shauka_address));
	}

	@Test
	public void workInjuryShowsTheLevelsAndOpensPaymentsAndBenefits() throws Exception {
		login(ZHANG, "张三");
		GongShangActivity_ injury = start(GongShangActivity_.class);
		shows(injury, R.id.gongshang_shangcan_level, "五级");
		assertEquals("参保缴费", text(injury, R.id.gongshang_xian_zhong_state));
		// The two buttons open different lists, type 15 and type 25, and each first cell is
		// checked.
		assertEquals("32.00", cell(list(injury, R.id.gongshang_btn_right, 15), 0, R.id.gongshang_unitmoney));
		assertEquals("1920.00", cell(list(injury, R.id.gongshang_btn, 25), 0, R.id.gs_aae019));
	}

	@Test
	public void workInjuryTellsAPersonWithoutItTheServersMessage() {
		login(LI, "李四");
		start(GongShangActivity_.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		// This person's answer comes as a toast, and by then the loading dialog is closed.
		waitFor(() -> "未参加工伤保险".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(loading.isShowing());
	}

	/** Opens each screen, waits until its loading dialog is gone, then checks the toast it showed. */
	static void closes(List<Class<? extends Activity>> screens, String toast) {
		for (Class<? extends Activity> screen : screens) {
			start(screen);
			// Read straight after start, the latest dialog is this screen's loading dialog.
			Dialog loading = ShadowDialog.getLatestDialog();
			waitFor(() -> !loading.isShowing());
			// The screen's name in the message shows which one failed.
			assertEquals(screen.getSimpleName(), toast, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void overviewsTellAPersonTheServerDoesNotKnowItsMessage() {
		login("511100200001010018", "赵六");
		closes(Arrays.asList(YiliaoActivity_.class, ShengyuActivity_.class, ShiYeActivity_.class), "未找到参保人信息");
		closes(Arrays.asList(UserInforActivity_.class), "没有该用户的信息");
	}

	@Test
	public void withTheServerDownTheScreensSayLoadingFailedAndCloseTheirDialog() throws Exception {
		login(ZHANG, "张三");
		// The server is started again in finally, so a failed check does not leave it down for
		// later tests.
		StubServer.stop();
		try {
			closes(Arrays.asList(YiliaoActivity_.class, YiliaoShuakaActivity_.class, GongShangActivity_.class,
					ShengyuActivity_.class, ShiYeActivity_.class, UserInforActivity_.class, GrideActivity_.class),
					"载入数据失败，请稍后重试");
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void unemploymentAndMaternityShowTheirOwnStateAndList() throws Exception {
		login(ZHANG, "张三");
		// Changing the stub person's uiState makes the screen show a state other than paying.
		StubServer.person(ZHANG).addProperty("uiState", "暂停缴费");
		ShiYeActivity_ unemployment = start(ShiYeActivity_.class);
		shows(unemployment, R.id.shiye_state, "暂停缴费");
		assertEquals("96.00", cell(list(unemployment, R.id.shiye_btn, 4), 0, R.id.shiye_total));

		ShengyuActivity_ maternity = start(ShengyuActivity_.class);
		// The maternity screen uses the same state and button ids as the unemployment screen.
		shows(maternity, R.id.shiye_state, "参保缴费");
		assertEquals("生育保险详情", text(maternity, R.id.shiye_btn));
		assertEquals("24.00", cell(list(maternity, R.id.shiye_btn, 3), 0, R.id.shengyu_unitmoney));
	}
}
