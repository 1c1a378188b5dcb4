/*
 * Wraps a ListView with a hidden header text for pull-to-refresh and a footer text for loading
 * more, reporting both to an OnPullDownListener. Pulling down from the top past mPullDistance and
 * releasing sets mRefreshing and calls onRefresh; further pulls are ignored until RefreshComplete.
 * A footer click, or scrolling near the end when auto-fetch is on, calls onMore once until
 * notifyDidMore clears mLoadingMore.
 */
package org.quanoren.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、底部点击"查看更多"的列表。列表只有一个内置的头（下拉提示，在构造时加入），
 * 头和底都不可选中，点击列表项的位置因此比数据位置多一。
 * RefreshComplete 与 notifyDidMore 可在任何线程调用。
 */
public class PullDownView extends LinearLayout implements View.OnTouchListener,
		AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private ListView mListView;
	private TextView mHeader;
	private TextView mFooter;
	private OnPullDownListener mListener;
	/**
	 * Main-looper handler, so the two completion methods can touch views when called from a worker
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Equal to 60 dip: at density 2, pad is 24 px and the threshold 120 px.
	 */
	private int mPullDistance;// 下拉超过这个距离松开即刷新
	/**
	 * Y where the current pull began; reset while the list is not at its top, so only movement
	 * after reaching the top counts.
	 */
	private float mDownY;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private boolean mAutoFetchMore;
	private int mAutoFetchIndex;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mPullDistance = 5 * pad;
		mListView = new ListView(context);

		// The text sits in a wrapper so hiding it collapses the header row while the header itself
		// stays in the list.
		LinearLayout head = new LinearLayout(context);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, pad, 0, pad);
		mHeader.setVisibility(GONE);
		head.addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mListView.addHeaderView(head, null, false);

		LinearLayout foot = new LinearLayout(context);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, pad, 0, pad);
		mFooter.setText("查看更多");
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		foot.addView(mFooter, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mListView.addFooterView(foot, null, false);

		mListView.setOnTouchListener(this);
		mListView.setOnScrollListener(this);
		addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/** 开启时滑到离最后还剩 index 条即自动加载更多 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index;
	}

	public void setShowFooter() {
		mFooter.setVisibility(VISIBLE);
	}

	public void setHideFooter() {
		mFooter.setVisibility(GONE);
	}

	/** 刷新结束 */
	public void RefreshComplete() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mRefreshing = false;
				mHeader.setVisibility(GONE);
			}
		});
	}

	/** 加载更多结束 */
	public void notifyDidMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mLoadingMore = false;
				mFooter.setText("查看更多");
			}
		});
	}

	private void fetchMore() {
		// The flag stops repeated clicks and scroll callbacks from calling onMore again before
		// notifyDidMore.
		if (!mLoadingMore && mListener != null) {
			mLoadingMore = true;
			mFooter.setText("加载中…");
			mListener.onMore();
		}
	}

	private boolean isTop() {
		// The first row must be position 0 and its top must not have scrolled above the list's top
		// padding; an empty list counts as at the top.
		return mListView.getFirstVisiblePosition() == 0 && (mListView.getChildCount() == 0
				|| mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// During a refresh every event goes straight to the list.
		if (mRefreshing) {
			return false;
		}
		// Measured from the previous mDownY before the switch; on ACTION_DOWN the value goes
		// unused.
		float pulled = ev.getY() - mDownY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isTop()) {
				mDownY = ev.getY();
			} else if (pulled > 0) {
				mHeader.setVisibility(VISIBLE);
				mHeader.setText(pulled > mPullDistance ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// Release refreshes only if the list is still at the top and was pulled beyond
			// mPullDistance.
			if (isTop() && pulled > mPullDistance && mListener != null) {
				mRefreshing = true;
				mHeader.setText("正在刷新…");
				mListener.onRefresh();
				break;
			}
			// 拉得不够：收起提示
		case MotionEvent.ACTION_CANCEL:
			mHeader.setVisibility(GONE);
			break;
		}
		// Returning false leaves scrolling and item clicks to the ListView.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Runs only while the footer is visible; with 12 items counting header and footer and
		// index 2, it fires once position 9 is on screen.
		if (mAutoFetchMore && mFooter.getVisibility() == VISIBLE
				&& firstVisibleItem + visibleItemCount >= totalItemCount - mAutoFetchIndex) {
			fetchMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
