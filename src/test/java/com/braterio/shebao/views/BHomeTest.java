/*
 * Robolectric tests of the home screen: which buttons require a login, the ad pager and its
 * clicks, sharing as counted by the stub server, and the update offer with its download and the
 * completion broadcast. Two more tests check the image loader's callbacks and sizing, and the
 * version shown on the About screen. Several tests read or change state the stub server keeps,
 * such as the share count and the "update" data. They move the main looper on by idling it, so
 * posted work runs before they check.
 */
package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.braterio.shebao.R;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.util.imgs.SimpleSmartListener;
import com.braterio.shebao.util.imgs.SmartImageDownLoader;
import com.braterio.shebao.views.bank.YinHangActivity_;
import com.braterio.shebao.views.gong_shang.GongShangActivity_;
import com.braterio.shebao.views.gride.GrideActivity_;
import com.braterio.shebao.views.inbox.ShouXinBoxActivity_;
import com.braterio.shebao.views.publics.GongGaoActivity_;
import com.braterio.shebao.views.shengyu.ShengyuActivity_;
import com.braterio.shebao.views.shiye.ShiYeActivity_;
import com.braterio.shebao.views.user.UserInforActivity_;
import com.braterio.shebao.views.vip.VIPActivity_;
import com.braterio.shebao.views.yanglao.YangLaoActivity_;
import com.braterio.shebao.views.yiliao.YiliaoActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Version B's home screen: its buttons, the ads, sharing, the update; and About. */
@RunWith(RobolectricTestRunner.class)
public class BHomeTest extends BScreens {

	@Test
	public void gatedButtonsOpenLoginUntilSomeoneIsLoggedIn() {
		MainActivity_ home = home();
		int[] gated = { R.id.btnYL, R.id.btnYI, R.id.btnGS, R.id.btnSY, R.id.btnSHY, R.id.btnYH, R.id.btnPersionInfor,
				R.id.btnVIP };
		Class<?>[] screens = { YangLaoActivity_.class, YiliaoActivity_.class, GongShangActivity_.class,
				ShiYeActivity_.class, ShengyuActivity_.class, YinHangActivity_.class, UserInforActivity_.class,
				VIPActivity_.class };
		// Before anyone is logged in, each of these buttons starts the login screen instead of its
		// own target.
		for (int id : gated) {
			click(home, id);
			assertEquals(LoginActivity_.class.getName(), next(home));
		}
		// These four start their screens without a login.
		int[] open = { R.id.btnNW, R.id.btnBS, R.id.btnSXX, R.id.btnAbout };
		Class<?>[] openScreens = { GongGaoActivity_.class, GrideActivity_.class, ShouXinBoxActivity_.class,
				AboutActivity_.class };
		for (int i = 0; i < open.length; i++) {
			click(home, open[i]);
			assertEquals(openScreens[i].getName(), next(home));
		}
		login(ZHANG, "张三");
		// gated and screens are listed in the same order, so index i pairs a button with the
		// screen it must open once logged in.
		for (int i = 0; i < gated.length; i++) {
			click(home, gated[i]);
			assertEquals(screens[i].getName(), next(home));
		}
	}

	@Test
	public void adsMoveOnOpenTheirUrlAndTheFirstPageSharesForTheVipTask() throws Exception {
		login(ZHANG, "张三");
		MainActivity_ home = home();
		// The pager advances by itself; reaching item 1 shows the timer is running.
		TestUtil.waitFor(() -> home.homePager.getCurrentItem() == 1);
		// Ad 1 carries a link, so a click starts an ACTION_VIEW intent with its URL.
		home.adlist.get(1).performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://server.example/pages/ad1.html", view.getDataString());
		home.adlist.get(3).performClick(); // type 0: no link
		assertNull(next(home));

		int before = shares(ZHANG);
		// A click on the first ad opens a share chooser; item 2 is picked, and the stub server's
		// share count for this person must rise by exactly one.
		home.adlist.get(0).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		TestUtil.waitFor(() -> shares(ZHANG) == before + 1);
		assertEquals("分享成功", toast());
	}

	@Test
	public void lastAdWrapsToFirstAndAnSmsShareCountsOnce() throws Exception {
		login(ZHANG, "张三");
		MainActivity_ home = home();
		// Pausing the timer stops automatic moves, so only the message sent below moves the pager.
		home.timePause();
		home.homePager.setCurrentItem(3);
		// Message 11 is what moves the pager on; starting from item 3, the test expects it to land
		// on item 0.
		home.ui_Handler.sendEmptyMessage(11);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, home.homePager.getCurrentItem());

		int before = shares(ZHANG);
		click(home, R.id.act_main_right);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		TestUtil.waitFor(() -> shares(ZHANG) == before + 1);
		// The extra half second gives a second report time to arrive; the count must still have
		// risen by one only.
		Thread.sleep(500);
		assertEquals(before + 1, shares(ZHANG));
	}

	@Test
	public void newerVersionOffersDownloadAndFinishedDownloadInstallsOrIsRecorded() throws Exception {
		MainActivity_ home = home();
		// Opening home checks for an update; the stub server offers a newer version that is not
		// forced, so the cancel button stays visible.
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本 1.1", shadowOf(offer).getTitle().toString());
		assertEquals(View.VISIBLE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Accepting starts a download; idling lets it be queued, and the query then finds it with
		// the APK's URL.
		shadowOf(Looper.getMainLooper()).idle();
		Cursor c = home.downloadmanager.query(new DownloadManager.Query());
		assertTrue(c.moveToFirst());
		assertEquals("http://server.example/files/shebao.apk", c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
		long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));

		Context app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The running task's top activity is in the app's own package, so the finished download
		// starts an install with the APK MIME type.
		shadowOf(am).setTasks(Collections.singletonList(task("com.braterio.shebao")));
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());

		// No download has this id, so nothing is installed.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		shadowOf(Looper.getMainLooper()).idle(); // a removed download: nothing to install
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// With another app in front, no install starts; instead the hasNewPage flag is set in the
		// "cfg" preferences.
		shadowOf(am).setTasks(Collections.singletonList(task("other.app")));
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.getSharedPreferences("cfg", 0).getBoolean("hasNewPage", false));

		// With IsForce set to "1", the next offer hides its cancel button; the value is set back
		// afterwards because the stub data is shared with other tests.
		StubServer.data("update").getAsJsonObject().addProperty("IsForce", "1");
		start(MainActivity_.class);
		// A new home screen opens a new dialog, so the test waits until the latest one is no
		// longer the first offer.
		TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		StubServer.data("update").getAsJsonObject().addProperty("IsForce", "0");
	}

	@Test
	public void theImageLoaderReportsADownloadOnceAndAWidthOnlyRequestKeepsTheRatio() {
		Context app = RuntimeEnvironment.getApplication();
		SmartImageDownLoader loader = new SmartImageDownLoader(app);
		ImageView ad = new ImageView(app), picture = new ImageView(app);
		loader.downloadImage("http://server.example/pics/ad1.png", ad, 160, 60);
		TestUtil.waitFor(() -> ad.getDrawable() != null);
		List<String> calls = new ArrayList<String>();
		// Only a width of 60 is given; the listener records the order of its callbacks.
		loader.downloadImage("http://server.example/pics/picture.png", picture, 60, new SimpleSmartListener() {
			public void loadStart(View v) {
				calls.add("start");
			}

			public void loadEnd() {
				calls.add("end");
			}

			public void loadFail(String msg) {
				calls.add("fail");
			}

			public void loadSuccess(Bitmap bmp) {
				calls.add(bmp.getWidth() + "x" + bmp.getHeight());
			}
		});
		TestUtil.waitFor(() -> picture.getDrawable() != null);
		// Failure is never reported, the size comes after loadEnd, and 60x45 keeps a 4:3
		// proportion with the height derived from the width.
		assertEquals(Arrays.asList("start", "end", "60x45"), calls);
	}

	@Test
	public void aboutShowsTheVersionName() {
		AboutActivity_ about = start(AboutActivity_.class);
		assertEquals("版本：1.0", text(about, R.id.about_version));
	}

	/**
	 * Only topActivity is filled in; the tests change its package to put this app in front or
	 * behind.
	 */
	static ActivityManager.RunningTaskInfo task(String pkg) {
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = new ComponentName(pkg, pkg + ".Top");
		return t;
	}
}
