package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.braterio.shebao.function.chinamobile.PayCallback;

import java.util.function.IntSupplier;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the version A insurance tests (pension, medical, work injury). */
abstract class InsuranceScreens {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	static void login(String snId, String name) {
		PublicFile.setSn_id(snId);
		PublicFile.setUser_name(name);
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Taps the view and opens the screen it starts, with the intent it starts it with. */
	static Activity follow(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String shown(Activity a, int id) {
		waitFor(() -> text(a.getWindow().getDecorView(), id).length() > 0);
		return text(a.getWindow().getDecorView(), id);
	}

	static ExpandableListView groups(Activity a) {
		return (ExpandableListView) a.findViewById(android.R.id.list);
	}

	static int groupCount(Activity a) {
		ExpandableListView list = groups(a);
		return list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
	}

	static int rowCount(Activity a) { // less the 加载更多 footer
		ListView list = (ListView) a.findViewById(android.R.id.list);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	/** The 加载更多 footer button (the list shows it only once laid out). */
	static Button more(Activity a) throws Exception {
		java.lang.reflect.Field f = a.getClass().getDeclaredField("loadMoreButton");
		f.setAccessible(true);
		return (Button) f.get(a);
	}

	/** Waits for page 1, taps 加载更多 for each further page, then once more past the last. */
	static void pageToEnd(Activity a, IntSupplier rows, int... afterEachPage) throws Exception {
		Button more = more(a);
		waitFor(() -> rows.getAsInt() == afterEachPage[0]);
		for (int i = 1; i < afterEachPage.length; i++) {
			int n = afterEachPage[i];
			more.performClick();
			waitFor(() -> rows.getAsInt() == n);
		}
		more.performClick();
		waitFor(() -> more.getVisibility() == View.GONE);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(afterEachPage[afterEachPage.length - 1], rows.getAsInt());
	}

	/** After a paid order (PayUtil's callback) the list starts again at page 1, and 加载更多 goes on. */
	static void payAndPageOn(Activity a, IntSupplier rows, int firstPage, int secondPage) throws Exception {
		((PayCallback) a).onPayReturn(PayCallback.BILL_FINISH, 102, null);
		waitFor(() -> rows.getAsInt() == firstPage);
		more(a).performClick();
		waitFor(() -> rows.getAsInt() == secondPage);
	}
}
