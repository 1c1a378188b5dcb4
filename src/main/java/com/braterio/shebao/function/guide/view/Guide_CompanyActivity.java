/*
 * Shows a paged guide list for the type given in the "numflag" extra and opens the detail screen
 * for a tapped row. onCreate loads the first page on one background thread, and its handler builds
 * a new GuideAdapter. The footer button calls loadMore, which advances page_num and waits two
 * seconds; loadData then fetches that page, and the loadmore handler appends it to the adapter.
 * Both handlers run on the main thread and dismiss the shared progress dialog; page_num is written
 * on the main thread and read on the worker.
 */
package com.braterio.shebao.function.guide.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.guide.adapter.GuideAdapter;
import com.braterio.shebao.function.guide.guideapi.GuideAPI;
import com.braterio.shebao.function.guide.model.GuideListingModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Guide_CompanyActivity extends ListActivity implements
		AbsListView.OnScrollListener {

	AQuery texttitle;
	AQuery btnback;
	ProgressDialog dialog;
	private List<GuideListingModel> list;
	private GuideAdapter adapter;
	private ListView listview;

	/**
	 * Pages start at 1, and each loadMore call adds one before the fetch, so the first tap
	 * requests page 2.
	 */
	private int page_num = 1;
	private Button loadMoreButton;
	private View loadMoreView;
	private Handler handler = new Handler();

	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * The tabs pass "1", "2" or "3"; the tasks send "1" and "2" unchanged and map any other value
	 * to "3".
	 */
	private String num = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_banshizhinan_list);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		texttitle.text("办事指南");
		num = getIntent().getStringExtra("numflag");
		listview = getListView();
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		// The footer is added here, before the handler later calls setAdapter, as older ListView
		// versions require.
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);

		// The task is queued before the dialog exists, but its message is handled on the main
		// thread only after onCreate returns, by which time the dialog is assigned.
		executorservice.submit(listtasksy);
		dialog = new ProgressDialog(this);

		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		listview.setItemsCanFocus(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row's model supplies the id that GuideDetailsActivity receives as
				// "banshizhinanid".
				ListView listView = (ListView) parent;
				GuideListingModel guide = (GuideListingModel) listView
						.getItemAtPosition(position);
				String guideid = guide.getId();
				Intent intent = new Intent(Guide_CompanyActivity.this,
						GuideDetailsActivity.class);
				intent.putExtra("banshizhinanid", guideid);
				startActivity(intent);
			}
		});
	}

	private Runnable listtasksy = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			if (num.equals("1")) {
				msg.obj = GuideAPI.getInstance().querybanshizhinan("1",
						page_num);
			} else if (num.equals("2")) {
				msg.obj = GuideAPI.getInstance().querybanshizhinan("2",
						page_num);
			} else {
				msg.obj = GuideAPI.getInstance().querybanshizhinan("3",
						page_num);
			}
			handlerlistgs.sendMessage(msg);
		}
	};

	/**
	 * A null page hides the footer button; otherwise a fresh adapter replaces any earlier one.
	 */
	private Handler handlerlistgs = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				list = (List<GuideListingModel>) msg.obj;
				adapter = new GuideAdapter(getApplicationContext(), list);
				listview.setAdapter(adapter);
				dialog.dismiss();
			}

		}
	};

	public void loadMore(View view) {

		// The button text doubles as a busy flag: while it reads the waiting string, further taps
		// are ignored, and the loadmore handler resets the text once the page arrives.
		if (!loadMoreButton.getText().equals(getResources().getString(R.string.waiting))) {

			dialog = ProgressDialog.show(Guide_CompanyActivity.this, "提示",
					"正在加载中，请稍等...", true, true);
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));

			// The 2000 ms delay runs on the main thread before the fetch is even queued.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadMoreButton.setVisibility(View.VISIBLE);
					loadData();
				}
			}, 2000);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, a first visible row of 5 with 8 rows visible gives visibleLastIndex 12.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 items the footer sits at index 20, so lastIndex equals the adapter count.
		// Reaching it while idle only logs; pages load through the button.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
		}
	}

	private void loadData() {
		executorservice.execute(new Runnable() {
			List<GuideListingModel> result = null;

			@Override
			public void run() {
				System.out.println("num" + num);
				if (num.equals("1")) {
					result = GuideAPI.getInstance().querybanshizhinan("1",
							page_num);
				} else if (num.equals("2")) {
					result = GuideAPI.getInstance().querybanshizhinan("2",
							page_num);
				} else {
					result = GuideAPI.getInstance().querybanshizhinan("3",
							page_num);
				}
				Message msg = new Message();
				msg.obj = result;
				loadmore.sendMessage(msg);
			}
		});
	}

	Handler loadmore = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The page replaces the list field, but it is appended through adapter.addItem into
			// the adapter's own list.
			list = (List<GuideListingModel>) msg.obj;
			// Null means an error or no further page; either way it is reported as the last page
			// and the footer button is hidden.
			if (list == null) {
				loadMoreButton.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				adapter.addItem(list);
				adapter.notifyDataSetChanged();
				// With visibleLastIndex 12 and 8 visible rows this selects row 5, the first row
				// that was visible, so the list stays in place after the append.
				listview.setSelection(visibleLastIndex - visibleItemCount
						+ 1); // 设置选中项
			}
			// Resetting the text clears the busy flag that loadMore checks.
			loadMoreButton.setText("点击获取更多");

			dialog.dismiss();
		}
	};

}
