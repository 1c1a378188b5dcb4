package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.TestUtil;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Set-up and steps shared by the version-B screen tests: the stand-in server and a logged-out app. */
public abstract class BScreens {

	/**
	 * Three 18-character ID numbers used as logins. The tests expect ZHANG's records to page, LI
	 * to have none of type 4, and WANG never to have shared.
	 */
	static final String ZHANG = "51110019800101001X", LI = "511100195005050023", WANG = "511100199009090039";

	/**
	 * Started once per class; every test in the class shares it.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	/**
	 * SheBaoApp's static fields outlive a test, so each test starts logged out, unpaid and without
	 * VIP levels.
	 */
	@Before
	public void loggedOut() {
		login("", "");
		SheBaoApp.ispay = false;
		SheBaoApp.vipleves.clear();
	}

	static void login(String snId, String name) {
		SheBaoApp.Sn_id = snId;
		SheBaoApp.Name = name;
	}

	static SharedPreferences user() {
		// The "user" file holds the saved login under "snid", "name" and "passwd"; mode 0 is
		// MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
	}

	static void saveLogin(String snId, String name, String passwd) {
		// commit() writes at once, so the saved login is stored before a splash started next reads
		// it.
		user().edit().putString("snid", snId).putString("name", name).putString("passwd", passwd).commit();
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The class name of the screen the activity started last (null if none). */
	static String next(Activity a) {
		// getNextStartedActivity takes the intent off the queue, so a second call gives the next
		// one or null.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs what the click posted to the main looper before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Shares the stand-in server has counted for the person's current VIP level. */
	static int shares(String snId) {
		try {
			// Progress is keyed by ID number; a person with no entry has shared 0 times.
			JsonObject t = StubServer.data("vipprogress").getAsJsonObject().getAsJsonObject(snId);
			return t == null ? 0 : t.get("taskCount").getAsInt();
		} catch (Exception e) {
			// Wrapped so the lambdas passed to waitFor can call this.
			throw new RuntimeException(e);
		}
	}

	/** The splash as launched, until it has opened the home screen; the home screen then. */
	static MainActivity_ afterSplash() {
		LoaddingActivity_ splash = start(LoaddingActivity_.class);
		// A one-element array so the lambda can hand back the intent it found.
		Intent[] next = new Intent[1];
		TestUtil.waitFor(() -> {
			// Each poll moves the clock 500 ms so the splash's delayed start can fire.
			TestUtil.idleFor(500);
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity_.class.getName(), next[0].getComponent().getClassName());
		return start(MainActivity_.class, next[0]);
	}

	/** The home screen once the server's ads are in the pager and its update dialog is up. */
	static MainActivity_ home() {
		MainActivity_ home = start(MainActivity_.class);
		// Both the 4 ads and the update dialog come from the server, so both show the replies have
		// arrived.
		TestUtil.waitFor(() -> home.adapter.getCount() == 4 && ShadowAlertDialog.getLatestAlertDialog() != null);
		return home;
	}

	/** The VIP levels, loaded as the splash loads them. */
	static void levels() {
		start(LoaddingActivity_.class);
		// The splash loads 3 levels.
		TestUtil.waitFor(() -> SheBaoApp.vipleves.size() == 3);
	}
}
