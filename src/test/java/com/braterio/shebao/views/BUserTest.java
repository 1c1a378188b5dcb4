/*
 * Checks the user centre and the password change screen against the StubServer. The login is set
 * both in SheBaoApp's static fields and in the saved user preferences. The profile test follows
 * the password button and the logout dialog. The password tests fill the three fields through
 * type() and read field errors through error(). After a successful change they run the splash
 * again to see the new saved password accepted.
 */
package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.views.user.ChangePasswdActivity_;
import com.braterio.shebao.views.user.UserInforActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Version B's user centre and password change. */
@RunWith(RobolectricTestRunner.class)
public class BUserTest extends BScreens {

	@Test
	public void userCentreShowsTheProfileOpensPasswordAndLogsOut() {
		// The preferences and the static fields are both set, because logout is checked against
		// each.
		saveLogin(LI, "李四", "654321");
		login(LI, "李四");
		UserInforActivity_ user = start(UserInforActivity_.class);
		TestUtil.waitFor(() -> text(user, R.id.user_name).equals("李四"));
		assertEquals("退休", text(user, R.id.user_state));
		assertEquals("未参保", text(user, R.id.user_gongshang_state));
		assertEquals("乐山市纺织厂", text(user, R.id.user_unit_name));
		assertEquals(LI, text(user, R.id.user_snid));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(user, R.id.act_btn_other);
		assertEquals(ChangePasswdActivity_.class.getName(), next(user));

		click(user, R.id.user_logout);
		// Confirms the logout dialog, then runs the main looper so the finish and the clearing
		// take effect before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(user.isFinishing());
		assertEquals("", SheBaoApp.Name);
		assertEquals("", user().getString("snid", ""));
	}

	@Test
	public void rightOldPasswordChangesItAndTheNextStartLogsInWithTheNewOne() {
		saveLogin(WANG, "王五", "abcdef");
		login(WANG, "王五");
		ChangePasswdActivity_ cp = start(ChangePasswdActivity_.class);
		// Submit starts disabled while the fields are empty, and turns on once all three fields
		// are valid.
		assertFalse(cp.findViewById(R.id.user_btn_change_passwd).isEnabled());
		type(cp, "abcdef", "0123456789abcdef", "0123456789abcdef"); // 16, the longest allowed
		assertTrue(cp.findViewById(R.id.user_btn_change_passwd).isEnabled());
		click(cp, R.id.user_btn_change_passwd);
		// The screen finishes only after the change succeeds, and the new password is then found
		// in the saved preferences.
		TestUtil.waitFor(cp::isFinishing);
		assertEquals("密码修改成功", toast());
		assertEquals("0123456789abcdef", user().getString("passwd", ""));

		afterSplash();
		// Twenty rounds of 100 ms idling plus 100 ms sleep give the splash's check about 4 seconds
		// to run before the saved snid is read.
		for (int i = 0; i < 20; i++) { // the splash's login check would clear a refused login
			TestUtil.idleFor(100);
			sleep(100);
		}
		assertEquals(WANG, user().getString("snid", ""));
	}

	@Test
	public void badFieldsKeepSubmitOffAndAWrongOldPasswordShowsTheServerMessage() {
		login(ZHANG, "张三");
		ChangePasswdActivity_ cp = start(ChangePasswdActivity_.class);
		// A 4-character new password is below the 5-character minimum, so the error lands on the
		// new-password field. The next entry has valid lengths but repeats that differ by one
		// character.
		type(cp, "123456", "1234", "1234");
		assertFalse(cp.findViewById(R.id.user_btn_change_passwd).isEnabled());
		assertEquals("密码长度应为5到16位", error(cp, R.id.user_edit_newpasswd));
		type(cp, "123456", "abcde1", "abcde2");
		assertFalse(cp.findViewById(R.id.user_btn_change_passwd).isEnabled());
		assertEquals("两次密码不一致", error(cp, R.id.user_edit_repasswd));

		// The new fields are valid, but the old password is wrong. The server's message comes back
		// as a toast, and the screen stays open.
		type(cp, "000000", "abcde1", "abcde1");
		click(cp, R.id.user_btn_change_passwd);
		TestUtil.waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(cp.isFinishing());
	}

	static void type(ChangePasswdActivity_ cp, String old, String pw, String again) {
		((TextView) cp.findViewById(R.id.user_edit_passwd)).setText(old);
		((TextView) cp.findViewById(R.id.user_edit_newpasswd)).setText(pw);
		((TextView) cp.findViewById(R.id.user_edit_repasswd)).setText(again);
	}

	static String error(ChangePasswdActivity_ cp, int id) {
		// TextView.getError returns null when no error is set, so this throws if it is called on a
		// valid field.
		return ((TextView) cp.findViewById(id)).getError().toString();
	}

	static void sleep(long ms) {
		try {
			// Real time passes here, unlike idling the looper, so work on other threads gets to
			// run.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
