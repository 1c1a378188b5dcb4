/*
 * Shows a paged list of card-swipe records with a "load more" footer. onCreate clears notification
 * 1, adds the footer, submits the first-page task and shows a progress dialog. Both runnables call
 * MedicareAPI.queryyiliaoshuak with the shared page_num on a single-thread executor, which keeps
 * the requests in submission order. The first-page handler creates the adapter, and the load-more
 * handler appends each later page to it. loadMore, which takes the clicked View, increments
 * page_num and submits the second runnable. The footer button's text works as a busy flag that
 * blocks duplicate requests. page_num is written on the main thread and read on the executor
 * thread. The scroll callbacks only track the last visible position and log.
 */
package com.braterio.shebao.function.medicare.view;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.medicare.adapter.MedicareAdapter;
import com.braterio.shebao.function.medicare.mediacreapi.MedicareAPI;
import com.braterio.shebao.function.medicare.model.MedicareCardModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MedicareCardActivity extends ListActivity implements
		OnScrollListener, OnClickListener {
	ProgressDialog dialog;
	/**
	 * Starts at page 1. loadMore increments it before submitting, so the second request asks for
	 * page 2.
	 */
	private int page_num = 1;
	/**
	 * Holds only the most recently fetched page; the adapter accumulates all the pages.
	 */
	private List<MedicareCardModel> list;
	private MedicareAdapter adapter;
	private Button loadMoreButton;
	private View loadMoreView;
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private RelativeLayout relatgengduo;
	AQuery texttit, btnback;
	private ListView listview;
	private NotificationManager mNotificationManager = null;

	// 这里是刷卡列表

	private Runnable listshuakaask = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = MedicareAPI.getInstance().queryyiliaoshuak(
					PublicFile.getSn_id(), page_num);
			handlerlistshuaka.sendMessage(msg);
		}
	};

	/**
	 * Handles the first page. A null result or an empty list hides the footer button and shows a
	 * toast. A non-empty list gets a new adapter.
	 */
	private Handler handlerlistshuaka = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				list = (List<MedicareCardModel>) msg.obj;
				dialog.dismiss();
				if (list.isEmpty()) {
					loadMoreButton.setVisibility(View.GONE);
					dialog.dismiss();
					Toast.makeText(getApplicationContext(), "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				} else {
					loadMoreButton.setVisibility(View.VISIBLE);
					Log.i("handlerlistshuaka", list.size() + "");
					adapter = new MedicareAdapter(getApplicationContext(), list);
					listview.setAdapter(adapter);
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yiliaoshuka);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1);
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("医疗账户刷卡详情");
		listview = getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		// The footer is added before any adapter is set, because older ListView versions require
		// that order.
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		// The task is submitted before the dialog exists. That is still fine, because the handler
		// runs on the main thread and cannot process the reply until onCreate has returned.
		executorservice.submit(listshuakaask);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
	}

	/**
	 * A request is sent only if the button does not already show the waiting text, which blocks
	 * double clicks while one is in flight. On success, the load-more handler restores the text.
	 * On failure, page_num stays incremented and the button is hidden.
	 */
	public void loadMore(View view) {
		if (!loadMoreButton.getText().equals(
				getResources().getString(R.string.waiting))) {
			dialog.show();
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			executorservice.submit(listshuakaaskload);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, a firstVisibleItem of 5 and a visibleItemCount of 4 give a visibleLastIndex
		// of 8.
		this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首次加载未完成或无数据时还没有适配器
		if (adapter == null) {
			return;
		}
		// For example, an adapter with 10 items gives itemsLastIndex 9 and lastIndex 10, which is
		// the footer's position. Stopping with the footer as the last visible row only writes a
		// log entry.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex)

		{
			Log.i("LOADMORE", "loading...");
		}
	}

	// 加载更多刷卡信息
	private Runnable listshuakaaskload = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = MedicareAPI.getInstance().queryyiliaoshuak(
					PublicFile.getSn_id(), page_num);
			handlerlistshuakaload.sendMessage(msg);
		}
	};

	/**
	 * Handles later pages. Unlike the first-page handler, it treats a null result as the last page
	 * too.
	 */
	private Handler handlerlistshuakaload = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			} else {
				list = (List<MedicareCardModel>) msg.obj;
				dialog.dismiss();
				if (list.isEmpty()) {
					loadMoreButton.setVisibility(View.GONE);
					dialog.dismiss();
					Toast.makeText(getApplicationContext(), "已经是最后一页",
							Toast.LENGTH_SHORT).show();
				} else {
					// Restoring this text lets loadMore's guard accept the next click.
					loadMoreButton.setText("点击获取更多");
					loadMoreButton.setVisibility(View.VISIBLE);
					Log.i("handlerlistshuakaload", list.size() + "");
					// This path relies on the adapter already made by the first-page handler,
					// which happens only after a non-empty first page.
					adapter.addItem(list);
					adapter.notifyDataSetChanged();
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
