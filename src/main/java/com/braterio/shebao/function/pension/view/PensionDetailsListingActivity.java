/*
 * Shows the user's in-service payment records as a paged, expandable list with a manual "load
 * more" footer. onCreate adds the footer and submits listtask for page 1. That task's handler
 * replaces the adapter, while loadMore raises page_num and submits listtaskloadmore, whose handler
 * appends to the same adapter. page_num is written on the main thread and read by the tasks on the
 * executor thread. Groups after the first open only when PayUtil.checkPay allows it. onPayReturn
 * reloads from page 1 after certain payment results.
 */
package com.braterio.shebao.function.pension.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.pension.adapter.PensionDetailsExAdapter;
import com.braterio.shebao.function.pension.model.PensionDetailsModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @描述 养老保险界面APP
 */

public class PensionDetailsListingActivity extends ListActivity implements
		AbsListView.OnScrollListener, View.OnClickListener, PayCallback {

	/**
	 * Both fields are refreshed by onScroll and used after an append to restore the scroll
	 * position.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount;// 当前窗口可见项总数
	private Button loadMoreButton;
	/**
	 * Page numbers start at 1; loadMore raises this before queuing a fetch, and onPayReturn resets
	 * it.
	 */
	private int page_num = 1;

	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private PensionDetailsExAdapter exadapter;
	private Handler handler = new Handler();
	private List<PensionDetailsModel> list2;
	private View loadMoreView;
	private ExpandableListView exList;
	/**
	 * Feeds handlerlist, which builds a new adapter; this is used for the first page and for
	 * reloads.
	 */
	private Runnable listtask = new Runnable() {
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaolist(
					PublicFile.getSn_id(), page_num);
			handlerlist.sendMessage(msg);
		}
	};

	/**
	 * Sends the same query as listtask, but its handler appends the rows instead of replacing
	 * them.
	 */
	private Runnable listtaskloadmore = new Runnable() {
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaolist(
					PublicFile.getSn_id(), page_num);
			handlerloadmore.sendMessage(msg);
		}
	};

	AQuery btnback;

	TextView title;
	ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_pensionmxlist);

		// The cast requires the layout's list view to be an ExpandableListView, or a
		// ClassCastException is thrown.
		exList = (ExpandableListView) this.getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		title = (TextView) findViewById(R.id.personal_dynamic_header_name);
		title.setText("在职缴费明细");

		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set; older Android versions reject
		// addFooterView after setAdapter.
		exList.addFooterView(loadMoreView); // 设置列表底部视图
		exList.setOnScrollListener(this);
		executorservice.submit(listtask);

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		// 打开一个子节点同时，关闭其他的
		exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group is open at a time. This can
				// only fire once an adapter exists, so exadapter is set by then.
				for (int index = 0; index < exadapter.getGroupCount(); index++) {
					if (groupPosition != index) {
						exList.collapseGroup(index);
					}
				}
			}
		});

		exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Group 0 always toggles. For other groups, returning true consumes the click and
				// keeps the group closed unless PayUtil.checkPay allows it.
				if (groupPosition == 0) {
					return false;
				} else if (!PayUtil.checkPay(PensionDetailsListingActivity.this)) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 加载在职缴费信息
	 */
	private Handler handlerlist = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
				// If the first page fails there is nothing to extend, so the footer button is
				// hidden.
				loadMoreButton.setVisibility(View.GONE); // 隐藏列表底部视图
			} else {
				dialog.dismiss();
				list2 = (List<PensionDetailsModel>) msg.obj;
				exadapter = new PensionDetailsExAdapter(getApplicationContext(),
						list2);
				exList.setAdapter(exadapter);
				// Removes the default expand arrow and the row dividers.
				exList.setGroupIndicator(null);
				exList.setDivider(null);
			}
		}
	};

	/**
	 * 加载更多
	 * 
	 * @param view
	 */
	public void loadMore(View view) {
		// The button text doubles as a busy flag: while it shows the waiting string, further taps
		// queue no extra pages.
		if (!loadMoreButton.getText().equals(
				getResources().getString(R.string.waiting))) {
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true, true);
			// For example, after the first load page_num goes from 1 to 2 before listtaskloadmore
			// reads it.
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			executorservice.submit(listtaskloadmore);
		}
	}

	// 加载更多的结果
	private Handler handlerloadmore = new Handler() {
		public void handleMessage(Message msg) {
			// Every null result is reported as the last page, whether the data ran out or the
			// request failed. page_num keeps its raised value in both cases.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT)
						.show();
				loadMoreButton.setVisibility(View.GONE); // 隐藏列表底部视图
			} else {
				dialog.dismiss();
				list2 = (List<PensionDetailsModel>) msg.obj;
				exadapter.addItem(list2);
				exadapter.notifyDataSetChanged();// 改变并刷新
				// visibleLastIndex - visibleItemCount + 1 equals the earlier first visible row.
				// For example, first 5 and count 5 give last 9, and 9 - 5 + 1 = 5.
				exList.setSelection(visibleLastIndex - visibleItemCount + 1);
				loadMoreButton.setText("点击获取更多");
				loadMoreButton.setVisibility(View.VISIBLE); // 显示列表底部视图
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible row 3 with 4 rows visible gives a last index of 6.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;// 取得最后一级的索引值
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = exadapter.getGroupCount() - 1; // 数据集最后一项的索引
		// The footer sits one past the last group, so reaching it while idle only logs; loading
		// stays manual through the button.
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			// 如果是自动加载,可以在这里放置异步加载数据的代码
			Log.i("LOADMORE", "loading...");
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onPayReturn(int payrequest, int paytype,
			Map<String, Object> map) {
		// Only request code 10001 with pay type 102 or 104 triggers a reload; every other
		// combination is ignored. The reload goes through listtask, so the adapter is rebuilt from
		// page 1 rather than appended to.
		if (payrequest == 10001) {
			if (paytype == 102 || paytype == 104) {
				page_num = 1; // 从第一页重新加载
				loadMoreButton.setText("点击获取更多");
				loadMoreButton.setVisibility(View.VISIBLE);
				executorservice.submit(listtask);
			}
		}

	}

}
