package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import com.braterio.shebao.TestUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the version A service tests (other insurance, bank, guide, inbox, questions). */
abstract class ServiceScreens extends InsuranceScreens {

	static final ProxySelector JDK = ProxySelector.getDefault();
	static int mainThreadRequests;

	/** A request from the main thread fails, as a phone refuses it (NetworkOnMainThreadException). */
	@Before
	public void networkOffTheMainThread() {
		mainThreadRequests = 0;
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread()) {
					mainThreadRequests++;
					throw new IllegalStateException("network on the main thread: " + uri);
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@After
	public void noRequestFromTheMainThread() {
		ProxySelector.setDefault(JDK);
		assertEquals("requests from the main thread", 0, mainThreadRequests);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent the tab host would start the tab's screen with. */
	static Intent tab(TabHost host, String tag) {
		ShadowTabHost shadow = Shadow.extract(host);
		return ((ShadowTabSpec) Shadow.extract(shadow.getSpecByTag(tag))).getContentAsIntent();
	}

	/** Taps row POS of the list and opens the screen it starts. */
	static Activity tapRow(Activity from, int pos) throws Exception {
		ListView list = (ListView) from.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** Taps 加载更多, lets 2 s pass (the guide list waits that long) and waits for N rows. */
	static void moreLater(Activity a, IntSupplier rows, int n) throws Exception {
		more(a).performClick();
		TestUtil.idleFor(2000);
		waitFor(() -> rows.getAsInt() == n);
	}

	/** Scrolled down to 加载更多, taps it: N rows in all, and the rows stay where they were. */
	static void moreInPlace(Activity a, IntSupplier rows, int n) throws Exception {
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		lv.setSelection(lv.getCount() - 1);
		TestUtil.idleFor(100);
		int top = lv.getFirstVisiblePosition();
		moreLater(a, rows, n);
		TestUtil.idleFor(100);
		assertEquals(top, lv.getFirstVisiblePosition());
	}

	/** Taps 加载更多 past the last page: "已经是最后一页" and the rows stay. */
	static void pastEnd(Activity a, IntSupplier rows) throws Exception {
		int n = rows.getAsInt();
		ShadowToast.reset();
		more(a).performClick();
		TestUtil.idleFor(2000);
		waitFor(() -> "已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(n, rows.getAsInt());
	}

	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void showsText(Activity a, int id, String value) {
		waitFor(() -> value.equals(text(a.getWindow().getDecorView(), id)));
	}
}
