/*
 * Robolectric tests of the account screens: login with its field checks and stored session, the
 * user centre with profile and logout, password change with its checks and its effect on the next
 * login, and the about screen. Helpers type into fields and press buttons as a user would. The
 * tests then read either the field error set by local validation or the toast shown after the
 * server answers. The session lives in PublicFile's ID and name and, after login, in the
 * shebaouerinfor preferences, where values go through MD5.convertMD5 and the plain ID does not
 * appear.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.idleFor;
import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.about.AboutActivity;
import com.braterio.shebao.function.service.PullService;
import com.braterio.shebao.function.user.model.UserModel;
import com.braterio.shebao.function.user.view.ChangePasswdActivity;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.function.user.view.UserActivity;
import com.braterio.shebao.tool.util.MD5;
import com.braterio.shebao.tool.util.ParseJson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreRoutes;
import stubserver.StubServer;

/** Version A's login, user centre, change password and about screens. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	/**
	 * Test IDs: the first logs in with password 123456, the second is a retired person, and the
	 * third starts with password abcdef until a test changes it.
	 */
	static final String ZHANG = "51110019800101001X", LI = "511100195005050023", WANG = "511100199009090039";

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static String text(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getText());
	}

	/**
	 * getError is null for a field that passed validation. String.valueOf turns that into the text
	 * null, so a failed assertion shows a value instead of throwing.
	 */
	static String error(Activity a, int id) {
		return String.valueOf(((TextView) a.findViewById(id)).getError());
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Fills name, ID and password, with loginphone holding the password, then taps login without
	 * waiting. Callers read field errors at once, or wait for the toast or for the screen to
	 * finish, because the server check answers later.
	 */
	static LoginActivity login(String name, String id, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.loginusername, name);
		type(login, R.id.logineicid, id);
		type(login, R.id.loginphone, password);
		login.findViewById(R.id.loginbtn).performClick();
		return login;
	}

	/**
	 * Login and logout use the shebaouerinfor preferences, opened in mode 0 (private).
	 */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("shebaouerinfor", 0);
	}

	@Test
	public void userCentreAsksForLoginThenLoginIsStored() {
		// An empty ID counts as logged out: the centre finishes and starts login with the intent
		// that next then carries.
		PublicFile.setSn_id("");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertTrue(user.isFinishing());
		Intent next = shadowOf(user).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		type(login, R.id.loginusername, "张三");
		type(login, R.id.logineicid, ZHANG);
		type(login, R.id.loginphone, "123456");
		login.findViewById(R.id.loginbtn).performClick();
		waitFor(login::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(ZHANG, PublicFile.getSn_id());
		// The stored value is read back through convertMD5, the same call the logout test uses to
		// write it. The next check shows the plain ID is not stored.
		assertEquals(ZHANG, MD5.convertMD5(saved().getString("sb", "")));
		assertEquals("张三", MD5.convertMD5(saved().getString("user_name", "")));
		assertTrue(!saved().getString("sb", "").contains(ZHANG));
		// A successful login also starts PullService.
		assertEquals(PullService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void loginRejectsBadInput() {
		LoginActivity empty = login("", "", "");
		assertEquals("用户名或密码不能为空", error(empty, R.id.logineicid));
		assertEquals("用户名或密码不能为空", error(empty, R.id.loginphone));
		// A 4-character password is below the 5 to 16 range.
		assertEquals("密码长度在5~16之间", error(login("张三", ZHANG, "1234"), R.id.loginphone));
		// An 18-character ID that the format check refuses gets a field error before any request.
		assertEquals("身份证号格式不正确", error(login("张三", "511100198001010010", "123456"), R.id.logineicid));

		// With the right format and a wrong password, the server refuses: the failure toast shows
		// and the screen stays open.
		LoginActivity wrong = login("张三", ZHANG, "999999");
		waitFor(() -> "登录失败！请确认当前身份证号码及密码输入正确，谢谢。".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!wrong.isFinishing());
	}

	@Test
	public void userCentreShowsProfileAndLogoutClearsLogin() {
		PublicFile.setSn_id(LI);
		PublicFile.setUser_name("李四");
		// The stored session is seeded the way login would leave it, so logout has something to
		// clear.
		saved().edit().putString("sb", MD5.convertMD5(LI)).commit();
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		waitFor(() -> text(user, R.id.textgerenname).equals("李四"));
		assertEquals(LI, text(user, R.id.texticid));
		// The profile fields come from the server for this ID, and they are read only after the
		// name view has filled.
		assertEquals("退休", text(user, R.id.txtrenyuanleibie));
		assertEquals("未参保", text(user, R.id.txtwiState));
		assertEquals("乐山市纺织厂", text(user, R.id.textcangongshijian));

		user.findViewById(R.id.user_btn_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定注销吗?", shadowOf(dialog).getMessage().toString());
		// Confirming logout clears the ID to empty, empties the preferences and finishes the
		// screen. The server records the logout later, which is why the last check waits.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(100);
		assertTrue(user.isFinishing());
		assertEquals("", PublicFile.getSn_id());
		assertTrue(saved().getAll().isEmpty());
		waitFor(() -> CoreRoutes.logouts.contains(LI));
	}

	@Test
	public void changedPasswordIsNeededAtNextLogin() {
		PublicFile.setSn_id(WANG);
		PublicFile.setUser_name("王五");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		waitFor(() -> text(user, R.id.textgerenname).equals("王五"));
		// The header's other button starts the password screen, and next carries the intent it
		// starts it with.
		user.findViewById(R.id.personal_dynamic_header_other).performClick();
		Intent next = shadowOf(user).getNextStartedActivity();
		ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class, next).setup().get();
		type(change, R.id.user_edit_passwd, "abcdef");
		type(change, R.id.user_edit_newPasswd, "secret9");
		type(change, R.id.user_edit_repasswd, "secret9");
		change.findViewById(R.id.user_btn_changePasswd).performClick();
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// After the change, the old password fails and the new one logs in.
		login("王五", WANG, "abcdef");
		waitFor(() -> "登录失败！请确认当前身份证号码及密码输入正确，谢谢。".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(login("王五", WANG, "secret9")::isFinishing);
	}

	@Test
	public void passwordChangeNamesTheSessionSerialId() throws Exception {
		JsonObject zhao = new JsonObject();
		zhao.addProperty("sn_id", "S0004");
		zhao.addProperty("user_card", "511100198503030016");
		zhao.addProperty("user_name", "赵六");
		zhao.addProperty("password", "123456");
		// This added person has sn_id S0004, a value different from its user_card; the change must
		// still succeed when the session holds S0004.
		StubServer.data("people").getAsJsonArray().add(zhao);
		PublicFile.setSn_id("S0004");
		PublicFile.setUser_name("赵六");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		waitFor(() -> text(user, R.id.textgerenname).equals("赵六"));
		user.findViewById(R.id.personal_dynamic_header_other).performClick();
		ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class,
				shadowOf(user).getNextStartedActivity()).setup().get();
		type(change, R.id.user_edit_passwd, "123456");
		type(change, R.id.user_edit_newPasswd, "secret9");
		type(change, R.id.user_edit_repasswd, "secret9");
		change.findViewById(R.id.user_btn_changePasswd).performClick();
		// Any toast ends the wait, and the next line then tells success apart from failure.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPersonGetsServerMessageWithoutSpinner() {
		// For an ID the server has no record of, the reply's message shows in an alert, and no
		// progress dialog may be left showing.
		PublicFile.setSn_id("S0099");
		PublicFile.setUser_name("");
		Robolectric.buildActivity(UserActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("没有该用户的信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
		}
		// status "9999" is the failure code "2" that every caller checks
		assertEquals("2", ParseJson.checkResult("{\"status\":[\"9999\"]}"));
	}

	/**
	 * Opens the password screen directly, with an empty UserModel extra and the first test ID as
	 * session. It then fills the three fields and taps change; local checks set their field errors
	 * at once.
	 */
	static ChangePasswdActivity change(String old, String pw, String again) {
		PublicFile.setSn_id(ZHANG);
		UserModel person = new UserModel();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ChangePasswdActivity.class).putExtra("person", person);
		ChangePasswdActivity change = Robolectric.buildActivity(ChangePasswdActivity.class, in).setup().get();
		type(change, R.id.user_edit_passwd, old);
		type(change, R.id.user_edit_newPasswd, pw);
		type(change, R.id.user_edit_repasswd, again);
		change.findViewById(R.id.user_btn_changePasswd).performClick();
		return change;
	}

	@Test
	public void changePasswordRejectsBadInput() {
		// Each bad case keeps every other field valid, so only the check under test can fail.
		assertEquals("密码不能为空", error(change("", "secret9", "secret9"), R.id.user_edit_passwd));
		assertEquals("密码长度至少5位", error(change("123456", "1234", "1234"), R.id.user_edit_newPasswd));
		// 17 characters is one above the 16-character limit.
		assertEquals("密码长度最大16位", error(change("123456", "12345678901234567", "12345678901234567"), R.id.user_edit_newPasswd));
		assertEquals("两次密码不一致", error(change("123456", "secret9", "secret8"), R.id.user_edit_repasswd));

		// A wrong old password passes the local checks; the server refuses it and the screen stays
		// open.
		ChangePasswdActivity wrongOld = change("000000", "secret9", "secret9");
		waitFor(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!wrongOld.isFinishing());
	}

	@Test
	public void aboutShowsManifestVersion() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The expected label is built from the package's versionName, so the test follows the
		// manifest rather than a fixed string.
		String name = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertEquals("版本 " + name, text(about, R.id.about_version));
	}
}
