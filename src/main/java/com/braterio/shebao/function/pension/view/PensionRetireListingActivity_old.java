/*
 * Lists retirement-pension records in a plain ListView with a footer load-more button. onCreate
 * submits listtask, and handlerlist builds a PensionDatailsAdapter_old from the first page.
 * loadMore advances page_num, fetches the next page into the list field on a single-thread
 * executor, and then posts to handler with a 2000 ms delay. That delayed runnable calls loadData
 * to append the page, restores the scroll position, and resets the button text on the UI thread.
 */
package com.braterio.shebao.function.pension.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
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
import com.braterio.shebao.function.pension.adapter.PensionDatailsAdapter_old;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 退休养老金
 * 
 * 
 * */
public class PensionRetireListingActivity_old extends ListActivity implements
		OnScrollListener, OnClickListener {

	AQuery personal_dynamic_header_name;
	AQuery btnback;
	ProgressDialog dialog;

	private RelativeLayout relatgengduo;
	private int page_num = 1;
	/**
	 * Created on the main thread during construction, so the runnables posted to it in loadMore
	 * run on the UI thread, where loadData and the view updates must run.
	 */
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	/**
	 * Written by the worker in loadMore and read on the UI thread by loadData after the delay.
	 * handlerlist also sets it to the first page.
	 */
	private List<PensionRetireDetailsModel> list;
	private ListView listview;

	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private PensionDatailsAdapter_old adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yanglaomxlist);

		listview = this.getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		// -----------------标题
		personal_dynamic_header_name = new AQuery(this);
		personal_dynamic_header_name.text("退休养老金");
		loadMoreView = getLayoutInflater()
				.inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);

		// The dialog is created after submission, but handlerlist cannot run until onCreate
		// returns, so dialog is set before it is dismissed.
		executorservice.submit(listtask);

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
	}

	private Runnable listtask = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaotuixiulist(
					PublicFile.getSn_id(), page_num);
			handlerlist.sendMessage(msg);
		}
	};

	private Handler handlerlist = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				list = (List<PensionRetireDetailsModel>) msg.obj;
				adapter = new PensionDatailsAdapter_old(
						getApplicationContext(), list);
				listview.setAdapter(adapter);
			}
		};
	};

	public void loadMore(View view) { // 单击加载更多

		// While the button shows R.string.waiting, clicks are ignored. The delayed runnable resets
		// the text after every completion, including a null page.
		if (!loadMoreButton.getText().equals(
				getResources().getString(R.string.waiting))) {
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true, true);
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			// The page is fetched on the executor; loadData then runs on the UI thread after a
			// 2000 ms delay.
			executorservice.submit(new Runnable() {
				@Override
				public void run() {
					list = PensionAPI.getInstance().queryyanglaotuixiulist(
							PublicFile.getSn_id(), page_num);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadData();
							adapter.notifyDataSetChanged();
							// visibleLastIndex - visibleItemCount + 1 is the first visible row
							// from the last onScroll. For example, 12 - 6 + 1 gives 7, which keeps
							// the previous scroll position.
							listview.setSelection(visibleLastIndex - visibleItemCount
									+ 1); // 设置选中项
							loadMoreButton.setText("点击获取更多");
						}
					}, 2000);
				}
			});
		}
	}

	/**
	 * Takes the page fetched in loadMore. A null result keeps the current rows and shows a
	 * last-page toast. Otherwise the page is appended to the adapter.
	 */
	private void loadData() {
		if (list == null) {
			Toast.makeText(getApplicationContext(), "已经是最后一页",
					Toast.LENGTH_SHORT).show();
		} else {
			adapter.addItem(list);
		}
		dialog.dismiss();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, firstVisibleItem 4 with 6 visible rows gives 9.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		// With 20 rows, the data indexes are 0–19 and the footer is at 20. Reaching it while idle
		// only writes a log line.
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
