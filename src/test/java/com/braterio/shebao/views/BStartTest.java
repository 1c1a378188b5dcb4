/*
 * Runs the launch path from the splash to the home screen in three cases: with a saved login, with
 * a rejected one, and with the StubServer stopped. It then opens the push detail screen with built
 * intents. afterSplash from BScreens idles the splash until it starts the home screen. push wraps
 * an IOPush in the intent NewsMsgActivity_ is given.
 */
package com.braterio.shebao.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.model.IO.IOPush;
import com.braterio.shebao.model.ads.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Version B's start (splash, saved login, home) and the screen a push opens. */
@RunWith(RobolectricTestRunner.class)
public class BStartTest extends BScreens {

	@Test
	public void splashChecksSavedLoginThenHomeShowsButtonsAndServerAds() {
		// With this saved password the login is kept: after the splash the app name and the saved
		// snid both still hold it.
		saveLogin(ZHANG, "张三", "123456");
		MainActivity_ home = afterSplash();
		for (int id : new int[] { R.id.btnYL, R.id.btnYI, R.id.btnGS, R.id.btnSY, R.id.btnSHY, R.id.btnYH,
				R.id.btnNW, R.id.btnBS, R.id.btnSXX, R.id.btnAbout, R.id.btnPersionInfor, R.id.btnVIP }) {
			assertTrue(home.findViewById(id).isShown());
		}
		// The ads arrive after the screen is up, so the test waits for four pages before reading
		// the URL held by item 1 of adlist.
		TestUtil.waitFor(() -> home.adapter.getCount() == 4);
		assertEquals(View.VISIBLE, home.homeIndicator.getVisibility());
		assertEquals("http://server.example/pages/ad1.html", ((AdModel) home.adlist.get(1).getTag()).url);
		assertEquals("张三", SheBaoApp.Name);
		assertEquals(ZHANG, user().getString("snid", ""));
	}

	@Test
	public void savedLoginTheServerRejectsIsClearedAndNoServerStillOpensHome() throws Exception {
		saveLogin(ZHANG, "张三", "oldpass");
		afterSplash();
		// A refused login is cleared from the preferences after the home screen opens, so the wait
		// polls the saved snid, and then both static fields must be empty.
		TestUtil.waitFor(() -> user().getString("snid", "").isEmpty());
		assertEquals("", SheBaoApp.Name);
		assertEquals("", SheBaoApp.Sn_id);

		saveLogin(ZHANG, "张三", "123456");
		// With the server stopped the splash must still reach home. The finally restarts the
		// server even if that fails, so later tests and stopServer find it running.
		StubServer.stop();
		try {
			afterSplash();
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void pushedNewsOrPolicyShowsItsDetail() {
		// Type 1 with value 100 and type 2 with value 1 each load a detail from the server. The
		// third push, with a value the server lacks, checks the fallback.
		NewsMsgActivity_ news = start(NewsMsgActivity_.class, push(1, "100"));
		TestUtil.waitFor(() -> news.pbLoading.getVisibility() == View.GONE);
		assertEquals("全市社保卡换发工作全面启动", text(news, R.id.pubics_detail_title));
		assertEquals("2014-06-20", text(news, R.id.publics_detail_time));
		assertTrue(text(news, R.id.publics_detail_context).startsWith("第三代社会保障卡"));

		NewsMsgActivity_ policy = start(NewsMsgActivity_.class, push(2, "1"));
		TestUtil.waitFor(() -> policy.pbLoading.getVisibility() == View.GONE);
		assertEquals("社保卡换发通知", text(policy, R.id.pubics_detail_title));
		assertEquals("2014-06-25", text(policy, R.id.publics_detail_time));

		NewsMsgActivity_ gone = start(NewsMsgActivity_.class, push(1, "999"));
		TestUtil.waitFor(() -> gone.pbLoading.getVisibility() == View.GONE);
		assertEquals("没有数据", toast());
		// When no data comes back, a toast is shown and the title falls back to the one carried in
		// the push.
		assertEquals("推送标题", text(gone, R.id.pubics_detail_title));
	}

	static android.content.Intent push(int type, String value) {
		IOPush p = new IOPush();
		p.type = type;
		p.value = value;
		p.title = "推送标题";
		p.message = "推送内容";
		return NewsMsgActivity_.intent(RuntimeEnvironment.getApplication()).ip(p).get();
	}
}
