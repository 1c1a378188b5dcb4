/*
 * Shows the signed-in user's payment records page by page in an expandable list, fetching each
 * page off the UI thread. A fetch runs on a single-thread executor, calls WorkAPI with the stored
 * sn id and the page_num current at run time, and posts the result to one of two Handlers: the
 * first-page handler builds a fresh adapter, and the load-more handler appends to the existing
 * one. The footer button's text doubles as a busy flag, and a null or empty page hides it.
 * Expanding one group collapses the others, and groups past the first open only when
 * PayUtil.checkPay allows.
 */
package com.braterio.shebao.function.workinjury.view;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.function.workinjury.adaper.WorkInjuryExAdapter;
import com.braterio.shebao.function.workinjury.api.WorkAPI;
import com.braterio.shebao.function.workinjury.model.WorkInjuryJiaoModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkInjuryJiaoFeiActivity extends ExpandableListActivity
		implements OnScrollListener, PayCallback {
	private Handler handler = new Handler();
	/**
	 * One-based page index: loadMore increments it before fetching, onPayReturn resets it to 1,
	 * and the background tasks read it when they run.
	 */
	private int page_num = 1; // 页号
	/**
	 * A single thread runs the submitted fetches one at a time, in submission order.
	 */
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private ExpandableListView listview; // 列表控件
	private List<WorkInjuryJiaoModel> list;
	private WorkInjuryExAdapter adapter;
	/**
	 * Each fetch replaces this dialog, and both handlers dismiss whichever dialog is current.
	 */
	ProgressDialog dialog;
	private View loadMoreView;
	private Button loadMoreButton;
	/**
	 * Set in onScroll and compared against the footer position in onScrollStateChanged.
	 */
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private RelativeLayout relatgengduo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_qitalist);

		listview = getExpandableListView();
		// 获取加载更多布局
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set, which older ListView versions require.
		listview.addFooterView(loadMoreView); // 设置列表底部视图
		
		// A fetch starts only when an sn id is stored; otherwise the login screen opens and this
		// screen finishes.
		if (PublicFile.getSn_id() != null && !PublicFile.getSn_id().equals("")
				&& PublicFile.getSn_id() != "") {
			// The task is submitted before the dialog exists, but its result reaches handlerlistgs
			// through the UI message queue, which runs only after onCreate returns, so dialog is
			// set by then.
			executorservice.submit(listtaskgs);
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
		} else {
			Intent longinintent = new Intent(WorkInjuryJiaoFeiActivity.this,
					LoginActivity.class);
			startActivity(longinintent);
			this.finish();
		}

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkInjuryJiaoFeiActivity.this.finish();
			}
		});

		((TextView) findViewById(R.id.personal_dynamic_header_name))
				.setText("缴费明细");

		listview.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every group except the one just expanded, so at most one stays open.
				for (int i = 0; i < listview.getExpandableListAdapter()
						.getGroupCount(); i++) {
					if (groupPosition != i) {
						listview.collapseGroup(i);
					}
				}
			}
		});

		listview.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Group 0 always toggles; for other groups, returning true consumes the click so
				// the group stays closed unless checkPay passes.
				if (groupPosition == 0) {
					return false;
				} else {
					if (PayUtil.checkPay(WorkInjuryJiaoFeiActivity.this)) {
						return false;
					}
					return true;
				}
			}

		});

	}

	// 加载更多
		public void loadMore(View view) {
			// A button showing the waiting text means a load is still in flight, so the click is
			// ignored and page_num is not advanced.
			if (loadMoreButton.getText().equals(
					this.getResources().getString(R.string.waiting))) {
				return;
			}
			dialog = ProgressDialog.show(WorkInjuryJiaoFeiActivity.this, "提示", "正在加载中，请稍等...",
					true, true);
			// Advanced before submitting so the task reads the next page; after page 1, the first
			// click fetches page 2.
			page_num++; // 下一页

			loadMoreButton.setText(this.getResources()
					.getString(R.string.waiting));

			executorservice.submit(listtaskgsload);// 数据下载
		}

	private Runnable listtaskgs = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = WorkAPI.getInstance().getWorkJiaoFeiList(
					PublicFile.getSn_id(), page_num);
			WorkInjuryJiaoFeiActivity.this.handlerlistgs.sendMessage(msg);
		}
	};

	/**
	 * Runs on the UI thread; a null result only shows a retry toast, while a non-empty page
	 * replaces the adapter with one holding just that page.
	 */
	private Handler handlerlistgs = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT)
						.show();
			} else {
				dialog.dismiss();
				list = (List<WorkInjuryJiaoModel>) msg.obj;
				if (list.isEmpty()){
					loadMoreButton.setVisibility(View.GONE);// 隐藏按钮
			        dialog.dismiss();
			        Toast.makeText(getApplicationContext(), "已经是最后一页",
							Toast.LENGTH_SHORT).show();
			        
			    }else{
				// Resetting the text away from the waiting string lets loadMore accept clicks
				// again.
				loadMoreButton.setText("点击获取更多");// 设置按钮文字
				adapter = new WorkInjuryExAdapter(
						WorkInjuryJiaoFeiActivity.this.getApplicationContext(),
						list);
				listview.setAdapter(adapter);
			    }
			}
		}
	};

	private Runnable listtaskgsload = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = WorkAPI.getInstance().getWorkJiaoFeiList(
					PublicFile.getSn_id(), page_num);
			WorkInjuryJiaoFeiActivity.this.handlerlistgsload.sendMessage(msg);
		}
	};

	/**
	 * Here a null result is treated like an empty page: the footer is hidden and its waiting text
	 * is left unchanged.
	 */
	private Handler handlerlistgsload = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.obj == null) {
				dialog.dismiss();	   
				loadMoreButton.setVisibility(View.GONE);// 隐藏按钮
				Toast.makeText(getApplicationContext(),
						"已经是最后一页", Toast.LENGTH_SHORT).show();
			} else {
				list = (List<WorkInjuryJiaoModel>) msg.obj;
				dialog.dismiss();
				if (list.isEmpty()){
					loadMoreButton.setVisibility(View.GONE);// 隐藏按钮
			        dialog.dismiss();
			        Toast.makeText(getApplicationContext(), "已经是最后一页",
							Toast.LENGTH_SHORT).show();
			    }else{
				loadMoreButton.setText("点击获取更多");// 设置按钮文字
				// Appends the page to the existing adapter's groups and then refreshes the view.
				adapter.addItem(list);
				// 通知listView刷新
				adapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Position of the last visible row; with first 3 and count 5, it is 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getGroupCount() - 1; // 数据集最后一项的索引GetGroupCount()
		// The footer sits just after the last group, so with 10 groups it is at position 10;
		// reaching it while idle only writes a log line.
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
		}
	}

	@Override
	public void onPayReturn(int payResult, int actionType,
			Map<String, Object> resultData) {
		if(payResult == 10001){
			if(actionType == 102
					|| actionType == 104){
				// After a pay result of 10001 for action 102 or 104, the list is fetched again from
				// the first page and the adapter is rebuilt.
				page_num = 1; // 从第一页重新加载
				// Restores the footer, which an earlier empty page may have hidden, and clears the
				// waiting text.
				loadMoreButton.setText("点击获取更多");
				loadMoreButton.setVisibility(View.VISIBLE);
				executorservice.submit(listtaskgs);
			}
		}
	}

}
