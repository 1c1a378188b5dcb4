/*
 * Robolectric test of the background poll that a successful login starts. It checks that news on
 * the server for the logged-in person posts notification 1, and that tapping the notification
 * opens the screen for that kind of news. The test logs in through UserTest and builds the service
 * from the intent LoginActivity started. It then advances the main looper's clock so each poll
 * runs, setting one flag in the server's push data between polls.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.idleFor;
import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.braterio.shebao.function.service.PullService;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubServer;

/** Version A's push poll, started by a successful login. */
@RunWith(RobolectricTestRunner.class)
public class PullServiceTest {

	static final String ZHANG = "51110019800101001X";

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void newsOnTheServerPostsANotificationThatOpensItsScreen() throws Exception {
		LoginActivity login = UserTest.login("张三", ZHANG, "123456");
		// The service intent can only be read once the login has succeeded and the screen is
		// finishing.
		waitFor(login::isFinishing);
		Intent start = shadowOf(login).getNextStartedService();
		Robolectric.buildService(PullService.class, start).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(nm);
		// news is the object in the server's data for this ID; adding a flag to it changes what
		// the next poll receives.
		JsonObject news = StubServer.data("push").getAsJsonObject().getAsJsonObject("people")
				.getAsJsonObject(ZHANG);
		// the data has a new policy for 张三; then each other kind in turn, one poll (5 minutes) each
		String[][] kinds = { { null, "inbox.view.InboxPolicyCeActivity" },
				{ "question", "inbox.view.InboxEnquireActivity" },
				{ "pay_by_card", "medicare.view.MedicareCardActivity" },
				{ "prompt_pay_taxes", "inbox.view.InboxUrgeActivity" } };
		for (String[] kind : kinds) {
			// The first kind has no flag to set, because the data already holds a new policy, so 1
			// s of idle time covers the first poll.
			if (kind[0] == null) {
				idleFor(1000);
			} else {
				// Earlier notifications are cancelled, so the wait below can only see the one
				// posted for this kind.
				nm.cancelAll();
				synchronized (StubServer.class) {
					news.addProperty(kind[0], true);
				}
				idleFor(5 * 60000);
			}
			waitFor(() -> notes.getNotification(1) != null);
			Notification n = notes.getNotification(1);
			assertEquals("掌上社保有未读的新消息", n.tickerText.toString());
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			// Every kind posts id 1 with the same ticker text. Only the component of the content
			// intent tells the kinds apart.
			assertEquals("com.braterio.shebao.function." + kind[1], tap.getComponent().getClassName());
		}

		// nothing new: the next poll posts nothing
		nm.cancelAll();
		// One full interval starts the next poll. The real sleep lets its request return, and the
		// short idle runs the reply before the null check.
		idleFor(5 * 60000);
		Thread.sleep(1500);
		idleFor(100);
		assertNull(notes.getNotification(1));
	}
}
