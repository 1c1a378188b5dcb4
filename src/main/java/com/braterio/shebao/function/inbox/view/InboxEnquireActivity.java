/*
 * Paged list of question-and-answer entries for the current sn_id. The first page is fetched on a
 * single-thread executor when the screen opens and reaches handlerlist, which builds the adapter.
 * Later pages come through the footer button's loadMore and are appended to that adapter. The list
 * field holds whichever page was fetched last, and tapping a row opens the detail screen.
 */
package com.braterio.shebao.function.inbox.view;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.inbox.adapter.InboxEnquireAdapter;
import com.braterio.shebao.function.inbox.inboxapi.InboxAPI;
import com.braterio.shebao.function.inbox.model.InboxEnquireModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InboxEnquireActivity extends ListActivity implements
		OnScrollListener, OnClickListener, OnItemClickListener {
	private int page_num = 1;
	private int visibleItemCount;
	private ListView listview;
	private InboxEnquireAdapter adapter;
	ProgressDialog dialog;
	AQuery texttit, btnback;
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private List<InboxEnquireModel> list;
	/**
	 * Updated in onScroll and used with visibleItemCount to restore the scroll position after rows
	 * are appended.
	 */
	private int visibleLastIndex = 0;
	private RelativeLayout relatgengduo;
	private Button loadMoreButton;
	private View loadMoreView;
	private NotificationManager mNotificationManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_shouxinxiangwenda);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears this app's notification with id 1 when the screen opens.
		mNotificationManager.cancel(1);
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("你问我答");
		listview = getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set, which older Android versions require for
		// footer views.
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		// The request is queued before the dialog shows. handleMessage cannot run until onCreate
		// returns on the UI thread, so the dismiss always finds the dialog shown.
		executorservice.submit(listtask);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage(getResources().getString(R.string.waiting));
		dialog.show();
	}

	private Runnable listtask = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = InboxAPI.getInstance().queryshouxinwenda(
					PublicFile.getSn_id(), page_num);
			handlerlist.sendMessage(msg);
		}
	};
	/**
	 * Created during construction on the UI thread, so handleMessage runs there and may touch
	 * views. A null result only dismisses the dialog and shows a toast, setting no adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerlist = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				list = (List<InboxEnquireModel>) msg.obj;
				adapter = new InboxEnquireAdapter(getApplicationContext(), list);
				listview.setAdapter(adapter);
			}
		}
	};

	public void loadMore(View view) {
		CharSequence buttonText = loadMoreButton.getText();
		// While a page loads the button shows the waiting text, so another tap in that time does
		// nothing.
		if (!buttonText.equals(getResources().getString(R.string.waiting))) {
					dialog = ProgressDialog.show(InboxEnquireActivity.this, "提示",
							"正在加载中，请稍等...", true, true);

			// Advanced before the fetch so the worker requests the next page.
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			// The page is fetched on the worker thread; r then shows it on the UI thread.
			final Runnable r = new Runnable() {
				public void run() {
					loadData();
					adapter.notifyDataSetChanged();
					// Scrolls back to the row that was first visible. With firstVisibleItem 5 and
					// 4 visible rows, visibleLastIndex is 8, and 8 - 4 + 1 = 5.
					listview.setSelection(visibleLastIndex - visibleItemCount
							+ 1);
					loadMoreButton.setText("点击获取更多");
				}
			};
			// The worker overwrites list with the fetched page, or with null, and loadData reads
			// it.
			executorservice.submit(new Runnable() {
				public void run() {
					// 数据的获取
					list = InboxAPI.getInstance().queryshouxinwenda(
							PublicFile.getSn_id(), page_num);
					handler.post(r);
				}
			});
		}
	}

	private void loadData() {
		// A null page is taken to mean there are no more pages. Otherwise its rows are appended
		// and the dialog from loadMore is dismissed either way.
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
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 10 rows, itemsLastIndex is 9 and the footer sits at 10. The check holds when
		// scrolling stops with the footer last visible, and then it only logs.
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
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
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listView = (ListView) parent;
		InboxEnquireModel wenda = (InboxEnquireModel) listView
				.getItemAtPosition(position);
		String wendaid = wenda.getId();
		Intent intent = new Intent(this, InboxEnquireDetailsActivity.class);
		// The row's id travels as the "wendaid" extra that the detail screen reads.
		intent.putExtra("wendaid", wendaid);
		startActivity(intent);
	}

}
