/*
 * Robolectric tests of the work-injury overview and the contribution and benefit lists it opens.
 * They also cover two paths shared with the pension and medical screens: a failure answer that
 * arrives after the screen is gone, and the redirect to login when nobody is logged in. Each test
 * logs a person in by ID number and name, opens screens, and waits for the background loads with
 * waitFor before it checks views, dialogs or toasts.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static com.braterio.shebao.TestUtil.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.medicare.view.MedicareActivity;
import com.braterio.shebao.function.pension.view.PensionActivity;
import com.braterio.shebao.function.pension.view.PensionDetailsListingActivity;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.function.workinjury.view.WorkInjuryActivity;
import com.braterio.shebao.function.workinjury.view.WorkInjuryDaiyuActivity;
import com.braterio.shebao.function.workinjury.view.WorkInjuryJiaoFeiActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkInjuryTest extends InsuranceScreens {

	@Test
	public void overviewContributionsAndBenefitsPageToTheEnd() throws Exception {
		// The server has records for this ID number, so the overview fills in its state and
		// disability level.
		login("51110019800101001X", "张三");
		Activity overview = open(WorkInjuryActivity.class);
		assertEquals("参保缴费", shown(overview, R.id.txt_state));
		assertEquals("五级", shown(overview, R.id.txt_disabilityLev));

		Activity paid = follow(overview, R.id.btn_mingxi_btn);
		assertEquals(WorkInjuryJiaoFeiActivity.class, paid.getClass());
		// The numbers are the group counts the test expects as the list pages on; the lambda lets
		// the helper re-read the count after each load.
		pageToEnd(paid, () -> groupCount(paid), 10, 12);
		ExpandableListView ex = groups(paid);
		// Building the detail view of group 0 with no convertView reads its text without expanding
		// the group on screen.
		assertEquals("32.00", text(ex.getExpandableListAdapter().getChildView(0, 0, true, null, ex), R.id.txt_unityPay));
		payAndPageOn(paid, () -> groupCount(paid), 10, 12);

		Activity benefits = follow(overview, R.id.btn_mingxi_right);
		assertEquals(WorkInjuryDaiyuActivity.class, benefits.getClass());
		pageToEnd(benefits, () -> groupCount(benefits), 10, 11);
		ex = groups(benefits);
		// Index 10 is the eleventh group, the last one on this list once paging has reached 11
		// groups.
		assertEquals("1920.00", text(ex.getExpandableListAdapter().getChildView(10, 0, true, null, ex), R.id.txt_d_total));
	}

	@Test
	public void noInsuranceOrNoRecordsShowTheServersAnswer() throws Exception {
		login("511100199009090039", "王五");
		Activity overview = open(WorkInjuryActivity.class);
		// The progress dialog shows first and the alert replaces it once the answer arrives, so
		// the test waits until the latest dialog is no longer the progress one.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("未参加工伤保险", shadowOf(dialog).getMessage().toString());
		// Pressing the alert's only button should also close the overview, which is why the next
		// line waits for isFinishing.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(overview::isFinishing);

		login("511100195005050023", "李四");
		Activity list = open(PensionDetailsListingActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		// An empty answer gives a toast rather than a dialog, and the load-more footer is hidden.
		assertEquals("获取数据为空，请重试！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, more(list).getVisibility());
	}

	@Test
	public void aFailureAnswerAfterTheScreenIsLeftShowsNoDialog() throws Exception {
		login("511100200001010000", "赵六"); // a number the server has no records for
		Class<?>[] screens = { PensionActivity.class, MedicareActivity.class, WorkInjuryActivity.class };
		for (Class<?> screen : screens) {
			// slow is used to hold back the screen's worker, so its load cannot finish while the
			// screen is still alive; done is submitted after setup, so awaiting it lets the work
			// queued ahead of it run first.
			CountDownLatch slow = new CountDownLatch(1), done = new CountDownLatch(1);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screen.asSubclass(Activity.class));
			worker(c.get()).submit(() -> {
				slow.await();
				return null;
			});
			c.setup();
			worker(c.get()).submit(done::countDown);
			Dialog loading = ShadowDialog.getLatestDialog();
			// The dialog is cancelled, the screen is backed out of and destroyed, all while the
			// load is still held back by slow.
			loading.cancel();
			c.get().onBackPressed();
			c.pause().stop().destroy();
			// The load is released only now, so its failure answer reaches a destroyed screen.
			slow.countDown();
			done.await();
			// Runs any callback the answer posted to the UI thread, so a dialog it might open
			// would exist before the check.
			shadowOf(Looper.getMainLooper()).idle();
			// No new dialog may appear after the loading one; the screen's name in the message
			// shows which one failed.
			assertSame(screen.getSimpleName(), loading, ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void notLoggedInOpensLogin() throws Exception {
		// Empty credentials leave nobody logged in.
		login("", "");
		Class<?>[] screens = { PensionActivity.class, MedicareActivity.class, WorkInjuryActivity.class,
				WorkInjuryJiaoFeiActivity.class, WorkInjuryDaiyuActivity.class };
		for (Class<?> screen : screens) {
			Activity a = open(screen.asSubclass(Activity.class));
			// Each screen must start login and finish itself instead of loading data.
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.getSimpleName(), a.isFinishing());
		}
	}
}
