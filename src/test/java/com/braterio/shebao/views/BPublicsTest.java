/*
 * Opens the guide, notice and inbox screens against the StubServer, waits for each list's first
 * page, and follows a tap into the screen it starts. The helpers find the list, count rows without
 * the footer, and capture the started intent to build the next screen with it. They read a pager
 * page live, and again after the activity is recreated, when the fragment is found by the tag
 * FragmentPagerAdapter gives it. The lists are expected to hold 10 rows at first and 12 after one
 * more page.
 */
package com.braterio.shebao.views;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braterio.shebao.R;
import com.braterio.shebao.TestUtil;
import com.braterio.shebao.views.gride.GrideActivity_;
import com.braterio.shebao.views.gride.GrideDetailActivity_;
import com.braterio.shebao.views.inbox.ShouXinBoxActivity_;
import com.braterio.shebao.views.publics.GongGaoActivity_;
import com.braterio.shebao.views.publics.PublicsDetailActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Version B's guides, notices and inbox: lists from the server, a tap opens the item. */
@RunWith(RobolectricTestRunner.class)
public class BPublicsTest extends BScreens {

	static ListView list(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** Rows of a list, without its load-more footer. */
	static int rows(ListView l) {
		// With no adapter yet this gives 0 instead of failing, so a wait can poll it before data
		// arrives. Otherwise one item is subtracted, so 11 adapter items count as 10 rows.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - 1;
	}

	/** Taps row i; returns the screen it starts, opened with its intent. */
	static Activity tap(Activity a, ListView l, int i) throws Exception {
		// No view is passed; only position i and id i reach the list's item listener. The screen
		// it starts is not run, only recorded by the shadow.
		l.performItemClick(null, i, i);
		Intent in = shadowOf(a).getNextStartedActivity();
		// The started screen is rebuilt from the class name in the intent and given that same
		// intent, so it receives the extras the tap put there.
		return start(Class.forName(in.getComponent().getClassName()).asSubclass(Activity.class), in);
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static View page(Activity a, int pagerId, int i) {
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		// The pager must already stand on page i, which proves the screen opened on the tapped
		// position, before that page's view is read.
		assertEquals(i, pager.getCurrentItem());
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/** Page i of a pager as the system gives it back when it recreates the screen (e.g. on rotation). */
	static View recreated(Class<? extends FragmentActivity> screen, Intent in, int pagerId, int i) {
		FragmentActivity a = Robolectric.buildActivity(screen, in).setup().recreate().get();
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", and
		// the fragment manager restores it under that tag after recreate. That makes this lookup
		// the way to reach the restored page.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i).getView();
	}

	@Test
	public void guidesOpenTheDetailPagerOnTheTappedGuideWhichLoadsFurtherPages() throws Exception {
		GrideActivity_ guides = start(GrideActivity_.class);
		waitFor(() -> rows(list(guides)) == 10);
		Activity detail = tap(guides, list(guides), 2);
		View page = page(detail, R.id.gride_detail_pager, 2);
		assertEquals("单位增员办理", text(page, R.id.gride_detail_title));
		// The title is present at once, but the body arrives later, so only the body is waited
		// for.
		waitFor(() -> text(page, R.id.gride_detail_context).startsWith("办理单位增员办理"));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.gride_detail_pager);
		// Moving to page 8 of the detail pager makes the screen load further guides, and the wait
		// expects the adapter to reach 12.
		pager.setCurrentItem(8);
		waitFor(() -> pager.getAdapter().getCount() == 12);
		// Even after pages were added, a recreated detail screen must restore page 2 with the same
		// guide.
		View again = recreated(GrideDetailActivity_.class, detail.getIntent(), R.id.gride_detail_pager, 2);
		assertEquals("单位增员办理", text(again, R.id.gride_detail_title));
	}

	@Test
	public void noticesShowATabPerTypeAndATapOpensTheNoticeAlsoWhenRecreated() throws Exception {
		ActivityController<GongGaoActivity_> ctl = Robolectric.buildActivity(GongGaoActivity_.class).setup();
		GongGaoActivity_ notices = ctl.get();
		// The notices pager exists only after the notice types have loaded, so the wait polls for
		// the view itself.
		waitFor(() -> notices.findViewById(R.id.publics_pager) != null);
		ViewPager tabs = (ViewPager) notices.findViewById(R.id.publics_pager);
		assertEquals(3, tabs.getAdapter().getCount());
		assertEquals("政策法规", tabs.getAdapter().getPageTitle(1));
		TestUtil.idleFor(100);
		ListView news = (ListView) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView()
				.findViewById(android.R.id.list);
		waitFor(() -> rows(news) == 10);
		Activity detail = tap(notices, news, 1);
		View page = page(detail, R.id.public_detail_pager, 1);
		waitFor(() -> page.findViewById(R.id.publics_detail_loadding).getVisibility() == View.GONE);
		assertEquals("医保异地就医直接结算试点扩大", text(page, R.id.pubics_detail_title));
		View again = recreated(PublicsDetailActivity_.class, detail.getIntent(), R.id.public_detail_pager, 1);
		assertEquals("医保异地就医直接结算试点扩大", text(again, R.id.pubics_detail_title));

		// Recreating the notices screen must give back the first tab's fragment under its switcher
		// tag, with at least a first page of rows.
		GongGaoActivity_ recreated = ctl.recreate().get();
		waitFor(() -> recreated.findViewById(R.id.publics_pager) != null);
		ListView restored = (ListView) recreated.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.publics_pager + ":0").getView().findViewById(android.R.id.list);
		waitFor(() -> rows(restored) >= 10);
	}

	@Test
	public void theInboxListsMessagesToTheEndAndOpensOne() throws Exception {
		ShouXinBoxActivity_ inbox = start(ShouXinBoxActivity_.class);
		waitFor(() -> rows(list(inbox)) == 10);
		// The first click on the load-more control brings the list to 12 rows. Waiting for the
		// control to be enabled again shows that this load has ended.
		BListsTest.more(inbox).performClick();
		waitFor(() -> rows(list(inbox)) == 12 && BListsTest.more(inbox).isEnabled());
		BListsTest.more(inbox).performClick();
		// The next click finds no further page. The control becomes INVISIBLE rather than GONE,
		// and a last-page toast appears.
		waitFor(() -> BListsTest.more(inbox).getVisibility() == View.INVISIBLE);
		assertEquals("已经是最后一页了", toast());
		Activity one = tap(inbox, list(inbox), 0);
		assertEquals("社保卡换发通知", text(one, R.id.inbox_title));
		assertEquals("2014-06-25", text(one, R.id.inbox_time));
		// The expected body starts with eight spaces, so that indent is part of what the screen
		// must show.
		assertEquals("        关于社保卡换发通知的政策说明：请参保人关注相关规定，按时办理。", text(one, R.id.inbox_context));
	}
}
