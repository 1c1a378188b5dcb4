/*
 * Robolectric tests of the login screen: a right login is saved and then opens a gated home
 * button, each field's check shows its own error, and a wrong answer or a stopped server keeps the
 * screen open. A last test decodes a login reply with GsonUtil. The type helper fills the three
 * fields and taps the login button.
 */
package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.model.IO.IOuser;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.user.UserInforActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Version B's login, reached from a gated home button. */
@RunWith(RobolectricTestRunner.class)
public class BLoginTest extends BScreens {

	@Test
	public void rightLoginIsSavedAndTheGatedButtonThenOpensItsScreen() {
		MainActivity_ home = home();
		click(home, R.id.btnPersionInfor);
		assertEquals(LoginActivity_.class.getName(), next(home));
		LoginActivity_ login = type(start(LoginActivity_.class), "张三", ZHANG, "123456");
		TestUtil.waitFor(login::isFinishing);
		// user() holds what a right login saved: name, ID number and password.
		assertEquals("张三", user().getString("name", ""));
		assertEquals(ZHANG, user().getString("snid", ""));
		assertEquals("123456", user().getString("passwd", ""));
		click(home, R.id.btnPersionInfor);
		assertEquals(UserInforActivity_.class.getName(), next(home));
	}

	@Test
	public void eachFieldShowsItsErrorAndAWrongOrFailedLoginStaysOnTheScreen() throws Exception {
		LoginActivity_ login = type(start(LoginActivity_.class), "", ZHANG, "123456");
		assertEquals("姓名不能为空", login.etName.getError().toString());
		// This ID number has 17 characters, which the length check rejects.
		type(login, "张三", "51110019800101001", "123456");
		assertEquals("身份证号应为15或18位", login.etSnid.getError().toString());
		type(login, "张三", ZHANG, "1234");
		assertEquals("密码长度应为5到16位", login.etPasswd.getError().toString());
		// pd is still null, so none of the invalid inputs sent a request.
		assertNull(login.pd);

		type(login, "张三", ZHANG, "654321");
		TestUtil.waitFor(() -> !login.pd.isShowing());
		assertEquals("身份证号、姓名或密码错误", toast());
		assertFalse(login.isFinishing());
		// After a wrong login SheBaoApp.Name stays empty.
		assertEquals("", SheBaoApp.Name);

		// With the server down the request fails and the screen stays open; finally starts the
		// server again for later tests.
		StubServer.stop();
		try {
			type(login, "张三", ZHANG, "123456");
			TestUtil.waitFor(() -> !login.pd.isShowing());
			assertFalse(login.isFinishing());
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void gsonUtilDecodesALoginReplyToItsClass() {
		// The reply's status is a JSON array while msg is a plain string; only msg is checked.
		Object reply = GsonUtil.decode("{\"status\":[\"0\"],\"msg\":\"身份证号、姓名或密码错误\"}", IOuser.class);
		assertEquals("身份证号、姓名或密码错误", ((IOuser) reply).msg);
	}

	/**
	 * Returns the same screen so it can be chained with start and used again.
	 */
	static LoginActivity_ type(LoginActivity_ login, String name, String snId, String passwd) {
		login.etName.setText(name);
		login.etSnid.setText(snId);
		login.etPasswd.setText(passwd);
		click(login, R.id.login_btn);
		return login;
	}
}
