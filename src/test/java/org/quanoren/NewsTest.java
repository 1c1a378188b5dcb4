/*
 * Exercises the org.quanoren news screens against the StubServer, which is started before each
 * test. A category screen hosts one tab per category, each tab starts a list activity, and a tap
 * in a list opens a detail activity. openNews and openTab build those activities as the tab host
 * would, with the tab's own intent and the category screen as parent. They keep them in main and
 * listController for the tests. The helpers count rows past the list's header and footer views,
 * and replay pull-down and fling gestures as motion events.
 */
package org.quanoren;

import static com.braterio.shebao.TestUtil.waitFor;
import static com.braterio.shebao.TestUtil.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.braterio.shebao.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quanoren.activity.MainActivity;
import org.quanoren.activity.NewListActivity;
import org.quanoren.activity.NewsDetailActivity;
import org.quanoren.activity.NewsMainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Version A news (org.quanoren): category tabs, a category's stories, one story. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Set by openNews and read by openTab, so each test must call openNews before opening a tab.
	 */
	private NewsMainActivity main;
	/**
	 * Kept so a test can pause and resume the list screen after opening a story.
	 */
	private ActivityController<NewListActivity> listController;

	@Before
	public void server() throws Exception {
		StubServer.start();
	}

	/** The home tile starts NewsMainActivity with no extras; it waits for the categories. */
	private NewsMainActivity openNews() {
		main = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/** The tab's NewListActivity, started with the intent its tab host holds. */
	private NewListActivity openTab(String name) {
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(name)).getContentAsIntent();
		listController = Robolectric.buildActivity(NewListActivity.class, tab);
		// The parent is set before setup, so the list activity is created already as a child of
		// the category screen.
		shadowOf(listController.get()).setParent(main);
		NewListActivity list = listController.setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static ListView listView(Activity list) {
		return ((org.quanoren.utils.PullDownView) list.findViewById(R.id.news_list)).getListView();
	}

	private static int rows(ListView lv) {
		// Header and footer views are subtracted from the count. For example, 2 headers and 1
		// footer around 10 stories give a count of 13, which counts as 10 rows.
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String title(ListView lv, int row) {
		// Adapter positions include the header views, so story row 0 sits at
		// getHeaderViewsCount().
		View v = lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
		return ((TextView) v.findViewById(R.id.newslist_item_title)).getText().toString();
	}

	/** The footer's "查看更多" as the list holds it. */
	private static TextView footer(ListView lv) {
		// The footer is the adapter's last item, and its first child is the text that gets
		// clicked.
		ViewGroup foot = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		return (TextView) foot.getChildAt(0);
	}

	private static void more(ListView lv) {
		footer(lv).performClick();
		// The load has ended once the footer shows its idle text again and no dialog is showing.
		waitFor(() -> footer(lv).getText().equals("查看更多") && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void pullDown(ListView lv) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// Down at y 10, then move and up at y 400, 50 ms apart: a 390-pixel downward drag at x
			// 100.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, i == 0 ? 10 : 400, 0));
		}
	}

	private static void fling(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// The moves fall at one and two thirds of the way. From 300 to 20 they are at about 206.67
		// and 113.33, all within 30 ms at y 200.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private static NewsDetailActivity openDetail(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
		// The title is filled in only after the story loads, so a non-empty title means the detail
		// is ready.
		waitFor(() -> ((TextView) d.findViewById(R.id.title)).length() > 0);
		return d;
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void oneTabPerCategoryEachListingItsStories() {
		openNews();
		assertEquals("最新公告", shown(main, R.id.personal_dynamic_header_name));
		GridView bar = (GridView) ((ViewGroup) main.findViewById(R.id.category_layout)).getChildAt(0);
		assertEquals(3, bar.getCount());
		bar.performItemClick(bar.getChildAt(1), 1, 1);
		assertEquals("政策法规", main.getTabHost().getCurrentTabTag());

		NewListActivity list = openTab("政策法规");
		ListView lv = listView(list);
		assertEquals(3, rows(lv));
		assertEquals("工伤认定办法（修订）", title(lv, 0));
		assertEquals(2, lv.getHeaderViewsCount()); // the pull header and the pinned story
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onADenseScreenTheCategoryColumnsKeepTheirSize() {
		openNews(); // columns of 120 dip
		GridView bar = (GridView) ((ViewGroup) main.findViewById(R.id.category_layout)).getChildAt(0);
		// At xhdpi one dip is two pixels. So 120-dip columns request 240 px, and three of them
		// make the bar 720 px wide. MainActivity's 55 dip gives 110.
		assertEquals(240, bar.getRequestedColumnWidth());
		assertEquals(3 * 240, bar.getLayoutParams().width);
		MainActivity draft = Robolectric.buildActivity(MainActivity.class).setup().get(); // 55 dip
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		bar = (GridView) ((ViewGroup) draft.findViewById(R.id.category_layout)).getChildAt(0);
		assertEquals(110, bar.getRequestedColumnWidth());
	}

	@Test
	public void pagesOnAtTheFooterAndPullingDownRefreshes() {
		openNews();
		ListView lv = listView(openTab("社保新闻"));
		assertEquals(10, rows(lv));
		more(lv);
		// The second page adds three stories, so 10 rows become 13 and row 12 is the last.
		assertEquals(13, rows(lv));
		assertEquals("网上社保服务平台升级", title(lv, 12));
		pullDown(lv);
		// The refresh brings the list back to the first page's 10 rows, and the next more() again
		// reaches 13.
		waitFor(() -> rows(lv) == 10);
		assertEquals("养老保险待遇按时足额发放", title(lv, 0));
		more(lv); // the refresh started again from page 1
		assertEquals(13, rows(lv));
	}

	/** Lets the list's pool finish its work while the UI thread takes none of the results. */
	private static void drainPool(NewListActivity list) throws Exception {
		ExecutorService pool = worker(list);
		// shutdown still runs the tasks already queued, and awaitTermination fails the test if
		// they take more than 15 seconds.
		pool.shutdown();
		assertTrue(pool.awaitTermination(15, TimeUnit.SECONDS));
	}

	@Test
	public void aRefreshChangesTheShownListOnlyOnTheUiThread() throws Exception {
		openNews();
		NewListActivity list = openTab("社保新闻");
		ListView lv = listView(list);
		more(lv);
		pullDown(lv);
		drainPool(list);
		assertEquals(lv.getCount(), lv.getAdapter().getCount()); // the list is as the ListView was told
		// Only after the count check is the main thread let in, where the refresh's results bring
		// the list to 10 rows.
		waitFor(() -> rows(lv) == 10);
	}

	@Test
	public void aTapOpensThatStorySwipesMoveAndReadStoriesTurnGrey() {
		openNews();
		NewListActivity list = openTab("社保新闻");
		ListView lv = listView(list);
		// Header count plus 1 is the second story, the one the detail is expected to show.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
		NewsDetailActivity d = openDetail(list);
		assertEquals("医保异地就医直接结算试点扩大", shown(d, R.id.title));
		assertEquals("社保中心", shown(d, R.id.source));

		fling(d.findViewById(R.id.news_detail_scrollview), 300, 20); // right to left: the next one
		waitFor(() -> shown(d, R.id.title).equals("工伤保险宣传月活动举行"));
		// A swipe from left to right goes back to the first story.
		fling(d.findViewById(R.id.news_detail_scrollview), 20, 300);
		waitFor(() -> shown(d, R.id.title).equals("医保异地就医直接结算试点扩大"));

		listController.pause().resume();
		// After pause and resume, the story reached by the swipe (row 2) is grey, while row 3,
		// never opened, stays black.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 2, null, lv);
		assertEquals(list.getResources().getColor(R.color.grey),
				((TextView) row.findViewById(R.id.newslist_item_title)).getCurrentTextColor());
		row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 3, null, lv);
		assertEquals(list.getResources().getColor(R.color.black),
				((TextView) row.findViewById(R.id.newslist_item_title)).getCurrentTextColor());

		list.findViewById(R.id.top_img).performClick(); // the pinned story
		assertEquals("全市社保卡换发工作全面启动", shown(openDetail(list), R.id.title));
	}

	@Test
	public void theSecondDraftOpensWithOneTabPerCategory() {
		MainActivity draft = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("公告信息", shown(draft, R.id.personal_dynamic_header_name));
		TabHost.TabSpec spec = shadowOf(draft.getTabHost()).getSpecByTag("通知公告");
		// The tab's intent carries its category id as the string extra type_id.
		assertEquals("3", shadowOf(spec).getContentAsIntent().getStringExtra("type_id"));
		GridView bar = (GridView) ((ViewGroup) draft.findViewById(R.id.category_layout)).getChildAt(0);
		bar.performItemClick(bar.getChildAt(2), 2, 2);
		ViewGroup strip = (ViewGroup) draft.findViewById(R.id.categorybar_layout);
		// Choosing item 2 in the grid puts that category's name last in the category strip.
		assertEquals("通知公告", ((TextView) strip.getChildAt(strip.getChildCount() - 1)).getText().toString());
	}

	private static void clear(String what) throws Exception {
		// Replaces the named array in the server's news data with an empty one. The test calls
		// StubServer.start again before it needs the full data back.
		StubServer.data("news").getAsJsonObject().add(what, new com.google.gson.JsonArray());
	}

	@Test
	public void noCategoriesTheLastPageAFailedAndAnEmptyRefresh() throws Exception {
		clear("categories");
		openNews();
		// With no categories there are no grid and no current tab.
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.category_layout)).getChildCount());
		assertEquals(null, main.getTabHost().getCurrentTabTag());

		StubServer.start();
		openNews();
		ListView lv = listView(openTab("社保新闻"));
		more(lv);
		// The second more() finds no further page: a toast appears, the footer is hidden, and the
		// rows stay at 13.
		more(lv);
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, footer(lv).getVisibility());
		assertEquals(13, rows(lv));

		// With the server down the refresh fails with a network toast, and the 13 rows stay as
		// they were.
		StubServer.stop();
		pullDown(lv);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, rows(lv));

		StubServer.start();
		clear("stories");
		pullDown(lv);
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(lv));
		// Measuring and laying out the emptied list makes it read its adapter. ListView throws
		// there if the adapter changed without notifying it.
		lv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
		lv.layout(0, 0, 320, 480); // the list was told of the change
	}
}
