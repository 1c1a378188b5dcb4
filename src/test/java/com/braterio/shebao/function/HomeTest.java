/*
 * Runs against StubServer, started once for the class, and every test first resets the server's
 * update record so that no update dialog appears. home() builds MainActivity and cancels its
 * carousel timer. Welcome is tested for restoring the saved login, reporting the channel once per
 * version code and moving on after its splash delay. Other tests cover the home tiles and share
 * buttons, the back-key exit dialog, stopping the timer on destroy, the offline dialog, and
 * optional and forced updates.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.idleFor;
import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Gallery;

import com.braterio.shebao.R;
import com.braterio.shebao.function.main.AdvertisementActivity;
import com.braterio.shebao.tool.util.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.TimerTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CoreRoutes;
import stubserver.StubServer;

/** Version A's start (Welcome), home screen (function.MainActivity) and its update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * An 18-digit id whose check character 'X' matches its weighted digit sum.
	 */
	static final String ZHANG = "51110019800101001X";

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void noNewerVersion() throws Exception {
		update("1", "0");
	}

	/**
	 * Edits the shared JSON record in place, so UpdateManager's next request sees the new version
	 * and IsForce, where only "0" leaves the update optional.
	 */
	static void update(String version, String force) throws Exception {
		JsonObject u = StubServer.data("update").getAsJsonObject();
		u.addProperty("version", version);
		u.addProperty("IsForce", force);
	}

	static MainActivity home() {
		return home(null);
	}

	/** Started as Welcome starts it; its carousel timer is stopped: under the paused clock a fling never ends. */
	static MainActivity home(Intent intent) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		home.timer.cancel();
		return home;
	}

	@Test
	public void welcomeRestoresLoginThenHomeShowsServerAds() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Saved after MD5.convertMD5; the asserts below show Welcome turns them back into the
		// plain id and name.
		app.getSharedPreferences("shebaouerinfor", 0).edit().putString("sb", MD5.convertMD5(ZHANG))
				.putString("user_name", MD5.convertMD5("张三")).commit();
		// Counts earlier reports, so the check holds whatever ran before.
		int reports = CoreRoutes.channelReports;
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals(ZHANG, PublicFile.getSn_id());
		assertEquals("张三", PublicFile.getUser_name());
		waitFor(() -> CoreRoutes.channelReports == reports + 1);
		// Moves the paused main-looper clock three seconds, past the splash delay, so Welcome
		// finishes and starts the home screen.
		idleFor(3000);
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// same versionCode: no second channel report
		Robolectric.buildActivity(Welcome.class).setup();
		// A real-time wait lets any background report reach the server before the count is
		// checked.
		Thread.sleep(1000);
		idleFor(100);
		assertEquals(reports + 1, CoreRoutes.channelReports);

		// Built with the intent Welcome sent.
		MainActivity home = home(next);
		assertTrue(home.findViewById(R.id.gerenzhongxin).isShown());
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery_home_update);
		JsonArray ads = StubServer.data("ads").getAsJsonArray();
		// The click below uses position 1, so at least two ads are needed.
		assertTrue(ads.size() >= 2);
		// The adapter appears only after the ads are loaded in the background.
		waitFor(() -> gallery.getAdapter() != null);
		assertEquals(ads.size(), gallery.getAdapter().getCount());
		assertNull("no newer version, no update dialog", ShadowAlertDialog.getLatestAlertDialog());

		// Clicking the second ad must open AdvertisementActivity with its web_url, and that page
		// loads the same url into its WebView.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
		String url = ads.get(1).getAsJsonObject().get("web_url").getAsString();
		assertEquals(url, ad.getStringExtra("url"));
		Activity page = Robolectric.buildActivity(AdvertisementActivity.class, ad).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void everyTileOpensItsScreen() {
		// Each tile id paired with the class name, under com.braterio.shebao.function, that it
		// must start.
		MainActivity home = home();
		Object[][] tiles = { { R.id.yanglaobaoxian, "pension.view.PensionActivity" },
				{ R.id.yiliaobaoxian, "medicare.view.MedicareActivity" },
				{ R.id.gongsangbaoxian, "workinjury.view.WorkInjuryActivity" },
				{ R.id.yinhangdaikou, "bank.view.BankActivity" },
				{ R.id.banshizhinan, "guide.view.Guide_CompanyActivity" },
				{ R.id.xinxiang, "inbox.view.InboxPolicyCeActivity" },
				{ R.id.guanyu, "about.AboutActivity" },
				{ R.id.gerenzhongxin, "user.view.UserActivity" },
				{ R.id.shiye, "other.view.OtherDetailActivity" },
				{ R.id.birth, "other.view.OtherDetailActivity" },
				{ R.id.qitabaoxian, "other.view.OtherActivity" },
				{ R.id.wenda, "reply.view.ReplyActivity" } };
		for (Object[] tile : tiles) {
			assertTrue(home.findViewById((Integer) tile[0]).performClick());
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals("com.braterio.shebao.function." + tile[1], next.getComponent().getClassName());
			// The guide tile passes numflag "1"; shiye and birth share OtherDetailActivity and are
			// told apart by type 2 and 1.
			if (tile[0].equals(R.id.banshizhinan)) {
				assertEquals("1", next.getStringExtra("numflag"));
			} else if (tile[0].equals(R.id.shiye) || tile[0].equals(R.id.birth)) {
				assertEquals(tile[0].equals(R.id.shiye) ? 2 : 1, next.getIntExtra("type", 0));
			}
		}
		home.findViewById(R.id.zuixinguanzhu).performClick();
		assertEquals("org.quanoren.activity.NewsMainActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// a device whose only text target is Bluetooth: share opens nothing
		addTextTarget(home, "com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		home.findViewById(R.id.btn_share).performClick();
		// null means no activity was started.
		assertNull(shadowOf(home).getNextStartedActivity());

		// both share buttons open the chooser with the app's share text
		addTextTarget(home, "com.example.sms", "com.example.sms.Send");
		for (int id : new int[] { R.id.btn_share, R.id.header_btn_back }) {
			home.findViewById(id).performClick();
			Intent chooser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			// With both Bluetooth and another text app on offer, the send intent targets only the
			// other app.
			assertEquals("com.example.sms", send.getPackage());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.msg_url)));
		}
	}

	/** Lets the device offer the activity pkg/name for sending text. */
	static void addTextTarget(Activity a, String pkg, String name) {
		// Registers pkg/name with Robolectric's package manager as an ACTION_SEND text/plain
		// handler; targets add up across calls within one test.
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = pkg;
		target.activityInfo.name = name;
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
	}

	@Test
	public void backAsksThenLogsOutAndCloses() {
		// A logged-in id, so leaving reports a logout for it.
		PublicFile.setSn_id(ZHANG);
		MainActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// Declining keeps the home screen open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertFalse(home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(home.isFinishing());
		// The logout request goes out in the background, so the test waits until the server
		// records it.
		waitFor(() -> CoreRoutes.logouts.contains(ZHANG));
	}

	@Test
	public void carouselTimerStopsWithTheScreen() {
		// After destroy, scheduling throws because a cancelled java.util.Timer rejects new tasks,
		// which shows the screen cancels its timer.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
		assertThrows(IllegalStateException.class, () -> home.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void noNetworkShowsErrorDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the home screen shows the error dialog on start, and its OK
		// button closes the screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity home = home();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络连接错误,请检查网络！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(home.isFinishing());
	}

	@Test
	public void newerVersionAsksToUpdate() throws Exception {
		// Version "2", not forced: the dialog appears and may be declined.
		update("2", "0");
		MainActivity home = home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本 1.1", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertFalse("an update that is not forced may be declined", home.isFinishing());

		update("2", "1");
		MainActivity forced = home();
		// Waits for a dialog other than the first, because the latest-dialog record still points
		// at the earlier one until the new dialog shows.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleFor(100);
		assertTrue("a declined forced update closes the home screen", forced.isFinishing());
	}
}
