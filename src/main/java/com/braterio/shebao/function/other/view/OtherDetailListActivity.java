/*
 * Shows a paged, expandable list of insurance records for the current sn_id, picking the OtherAPI
 * query from the "type" intent extra: 1 selects queryshengyu and any other value selects
 * queryshiye. onCreate submits listtask to a single-thread executor, which fetches page 1 off the
 * main thread and posts the result to handlerlist, and that handler builds the
 * OtherDetailExAdapter. loadMore, reached from the footer button, advances page_num and submits
 * listtaskloadmore, whose handler appends the page to the same adapter. The worker runnables and
 * the main-thread handlers share page_num, type, the list fields and the adapter, and the
 * load-more path expects handlerlist to have created the adapter first.
 */
package com.braterio.shebao.function.other.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;
import com.braterio.shebao.function.other.adapter.OtherDetailExAdapter;
import com.braterio.shebao.function.other.model.OtherBrithListModel;
import com.braterio.shebao.function.other.model.OtherMissWorkListModel;
import com.braterio.shebao.function.other.otherapi.OtherAPI;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherDetailListActivity extends ListActivity implements
		OnScrollListener, OnClickListener {
	/**
	 * One-based page index read by both runnables; only loadMore changes it, and it does so before
	 * submitting the task so the task fetches the new page.
	 */
	private int page_num = 1;
	ProgressDialog dialog;
	ProgressDialog detdialog;
	private Handler handler = new Handler();
	/**
	 * A single worker runs tasks one at a time in submission order, so a load-more queued during
	 * the first fetch waits until that fetch finishes.
	 */
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private View loadMoreView;
	private Button loadMoreButton;
	/**
	 * Kept current by onScroll and used after an append to put the list back where the user was.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	AQuery btnback;
	AQuery texttit;
	private OtherDetailExAdapter exadapter;
	private RelativeLayout relatgengduo;
	private ExpandableListView exlist;
	private List<OtherMissWorkListModel> list;
	private List<OtherBrithListModel> list2;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_pensionmxlist);
		Intent intent = getIntent();
		// A missing extra defaults to 1, the same branch as an explicit 1.
		type = intent.getIntExtra("type", 1);
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		if(type == 1){
			texttit.text("生育保险");
		}else{
			texttit.text("失业保险");
		}
		// The layout's list view must be an ExpandableListView, or this cast throws
		// ClassCastException.
		exlist = (ExpandableListView) this.getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		// 创建加载更多的小view
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set, because the adapter is only attached
		// later in handlerlist.
		exlist.addFooterView(loadMoreView); // 添加底部view
		exlist.setOnScrollListener(this); // 添加滚动事件监听

		// The dialog can be created after submitting, because handlerlist runs on this same main
		// thread and cannot process the result until onCreate has returned.
		executorservice.submit(listtask);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		detdialog = new ProgressDialog(this);
		detdialog.setTitle(R.string.loading);
		detdialog.setMessage("请稍后...");
		// detdialog cannot be cancelled by the user; only handlerxiangqing dismisses it.
		detdialog.setCancelable(false);
		// Keeps at most one group open: expanding group 2 of 5 collapses groups 0, 1, 3 and 4.
		exlist.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < exlist.getExpandableListAdapter()
						.getGroupCount(); i++) {
					if (groupPosition != i) {
						exlist.collapseGroup(i);
					}
				}
			}
		});
	}

	/**
	 * The button text doubles as a busy flag. While it equals R.string.waiting, clicks do nothing,
	 * so a page cannot be requested twice; the load-more handler restores the text after a
	 * successful append.
	 */
	public void loadMore(View v) {
		CharSequence btnTxt = loadMoreButton.getText();
		String waitting = this.getResources().getString(R.string.waiting);
		if (!btnTxt.equals(waitting)) {
			dialog = ProgressDialog.show(OtherDetailListActivity.this, "提示",
					"正在加载中，请稍等...", true, true);
			page_num += 1;
			loadMoreButton.setText(this.getResources().getString(R.string.waiting));
			executorservice.submit(listtaskloadmore);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int initItemsLastIndex =this.exadapter.getGroupCount()-1; 
		int itemsLastIndex = initItemsLastIndex + 1; 
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	/**
	 * 获取信息
	 */
	private Handler handlerxiangqing = new Handler() {
		// Dismisses the detail dialog, then either refreshes the adapter and collapses every group
		// except msg.arg1, or shows a toast when msg.obj is null.
		public void handleMessage(android.os.Message msg) {
			detdialog.dismiss();
			if (msg.obj != null) {
				MedicareDetalisModel model = (MedicareDetalisModel) msg.obj;
				if (exadapter != null) {
					exadapter.notifyDataSetChanged();
				}
				for (int i = 0; i < list.size(); i++) {
					if (msg.arg1 != i) {
						exlist.collapseGroup(i);
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), "没有找到数据！", Toast.LENGTH_SHORT).show();
			}
		};
	};

	private Runnable listtask = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			if (type == 1) {
				msg.obj = OtherAPI.getInstance().queryshengyu(
						PublicFile.getSn_id(), page_num);
			} else {
				msg.obj = OtherAPI.getInstance().queryshiye(
						PublicFile.getSn_id(), page_num);
			}
			// handlerlist was created on the main thread, so its handleMessage, and the view
			// updates in it, run there.
			handlerlist.sendMessage(msg);
		}
	};

	private Runnable listtaskloadmore = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			if (type == 1) {
				msg.obj = OtherAPI.getInstance().queryshengyu(
						PublicFile.getSn_id(), page_num);
			} else {
				msg.obj = OtherAPI.getInstance().queryshiye(
						PublicFile.getSn_id(), page_num);
			}
			handlerlistloadmore.sendMessage(msg);
		}
	};

	private Handler handlerlist = new Handler() {
		// A null result and an empty list both hide the footer button and show a toast; otherwise
		// a fresh adapter is filled with page 1 and attached.
		public void handleMessage(android.os.Message msg) {
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				exadapter = new OtherDetailExAdapter();
				dialog.dismiss();
				if (type == 1) {
					list2 = (List<OtherBrithListModel>) msg.obj;
					if (list2.isEmpty()) {
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
								Toast.LENGTH_SHORT).show();
					} else {
						exadapter.addItem(list2);
						exlist.setAdapter(exadapter);
						// Passing null removes the group expand indicator and the dividers.
						exlist.setGroupIndicator(null);
						exlist.setDivider(null);
					}
				} else {
					list = (List<OtherMissWorkListModel>) msg.obj;
					if (list.isEmpty()) {
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
								Toast.LENGTH_SHORT).show();
					} else {
						exadapter.addItem(list);
						exlist.setAdapter(exadapter);
						exlist.setGroupIndicator(null);
						exlist.setDivider(null);
					}
				}
			}
		};
	};

	private Handler handlerlistloadmore = new Handler() {
		// A null or empty page is treated as the last page and hides the footer button; otherwise
		// the rows are appended to the existing adapter.
		public void handleMessage(android.os.Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				loadMoreButton.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT)
						.show();
			} else {
				dialog.dismiss();
				if (type == 1) {
					list = (List<OtherMissWorkListModel>) msg.obj;
					if (list.isEmpty()) {
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "已经是最后一页",
								Toast.LENGTH_SHORT).show();
					} else {
						exadapter.addItem(list);
						exadapter.notifyDataSetChanged();
						// visibleLastIndex - visibleItemCount + 1 is the first visible row before
						// the append. For example, with 5 rows visible and 7 the last, it is 3, so
						// the list stays where it was after notifyDataSetChanged.
						exlist.setSelection(visibleLastIndex - visibleItemCount + 1);
						// Resetting the text clears the busy flag that loadMore checks.
						loadMoreButton.setText("点击获取更多");
					}
				} else {
					list2 = (List<OtherBrithListModel>) msg.obj;
					if (list2.isEmpty()) {
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "已经是最后一页",
								Toast.LENGTH_SHORT).show();
					} else {
						exadapter.addItem(list2);
						exadapter.notifyDataSetChanged();
						exlist.setSelection(visibleLastIndex - visibleItemCount + 1);
						loadMoreButton.setText("点击获取更多");
					}
				}

			}
		};
	};
}
