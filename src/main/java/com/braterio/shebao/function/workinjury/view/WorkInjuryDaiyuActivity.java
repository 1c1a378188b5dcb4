/*
 * Shows a paged, expandable list of a user's work-injury benefit records. Without an sn_id the
 * user is sent to login. Otherwise listtaskgs fetches page page_num on a single background thread,
 * and handlerlistgs builds the adapter on the main thread. Each tap of the footer button runs
 * loadMore, which advances page_num and submits listtaskgsload. Its handler appends the next page
 * to the same adapter, or hides the button when a page comes back null or empty. Expanding a group
 * collapses all the others.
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
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.function.workinjury.adaper.WorkInjuryDaiyuExAdapter;
import com.braterio.shebao.function.workinjury.api.WorkAPI;
import com.braterio.shebao.function.workinjury.model.WorkInjuryDaiyuModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工伤待遇明细
 * 
 * 
 */
public class WorkInjuryDaiyuActivity extends ExpandableListActivity implements
		AbsListView.OnScrollListener {
	private AQuery aq;
	private List<WorkInjuryDaiyuModel> list;
	ProgressDialog dialog;
	private WorkInjuryDaiyuExAdapter adapter;
	private ExpandableListView listview;
	/**
	 * The page index sent to the API, starting at 1. Only loadMore advances it, before the load
	 * task reads it.
	 */
	private int page_num = 1;
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private View loadMoreView; // 加载更多的那一行要用到的布局
	private Button loadMoreButton; // 页脚显示的按钮
	/**
	 * The position of the last visible row, set by onScroll.
	 */
	private int visibleLastIndex = 0; // 最后的条目索引
	private int visibleItemCount; // 当前窗口可见项总数
	private RelativeLayout relatgengduo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.aq = new AQuery(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_qitalist);
		listview = getExpandableListView();
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter, and its position is the lastIndex checked in
		// onScrollStateChanged.
		listview.addFooterView(loadMoreView);
		// A null or empty sn_id counts as not logged in.
		if (PublicFile.getSn_id() == null || PublicFile.getSn_id().equals("")
				|| PublicFile.getSn_id() == "") {
			Intent longinintent = new Intent(WorkInjuryDaiyuActivity.this,
					LoginActivity.class);
			startActivity(longinintent);
			WorkInjuryDaiyuActivity.this.finish();
		} else {
			// The dialog is created after submit, but the handler runs on this same main thread
			// only after onCreate returns, so dialog is set by then.
			executorservice.submit(listtaskgs);
			dialog = new ProgressDialog(WorkInjuryDaiyuActivity.this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
		}
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WorkInjuryDaiyuActivity.this.finish();
					}
				});
		((TextView) findViewById(R.id.personal_dynamic_header_name))
				.setText("待遇明细");
		
		listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// 只保留当前展开的分组
				for(int i=0;i<listview.getExpandableListAdapter().getGroupCount();i++){
					 if(groupPosition !=i){
						 listview.collapseGroup(i);
					 }
				}
			}
		});
	}
	/**
	 * 加载页面
	 */
	private Runnable listtaskgs = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = WorkAPI.getInstance().getWorkDaiyuList(
					PublicFile.getSn_id(), page_num);
			handlerlistgs.sendMessage(msg);
		}

	};

	private Handler handlerlistgs = new Handler() {
		public void handleMessage(Message msg) {
			// A null reply leaves the footer button visible, and only an empty list hides it.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				list = (List<WorkInjuryDaiyuModel>) msg.obj;
				dialog.dismiss();
				if (list.isEmpty()) {
					Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
							Toast.LENGTH_SHORT).show();
					loadMoreButton.setVisibility(View.GONE);
				}else{
					// Builds a fresh adapter holding only this first page.
					adapter = new WorkInjuryDaiyuExAdapter(getApplicationContext(),list);
					listview.setAdapter(adapter);	
				}	
			}
		};
	};
	/**
	 * 加载更多
	 */
	private Runnable listtaskgsload = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = WorkAPI.getInstance().getWorkDaiyuList(
					PublicFile.getSn_id(), page_num);
			handlerlistgsload.sendMessage(msg);
		}

	};

	private Handler handlerlistgsload = new Handler() {
		public void handleMessage(Message msg) {
			// For load-more, null and empty both mean there are no further pages.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
				loadMoreButton.setVisibility(View.GONE);
			} else {
				dialog.dismiss();
				list = (List<WorkInjuryDaiyuModel>) msg.obj;
				if (list.isEmpty()) {
					Toast.makeText(getApplicationContext(), "已经是最后一页",
							Toast.LENGTH_SHORT).show();
					loadMoreButton.setVisibility(View.GONE);
				}else{
					// Restoring the label lets loadMore accept taps again.
					loadMoreButton.setText("点击获取更多");
					// Appends this page's items to the adapter from handlerlistgs, then refreshes
					// the list.
					adapter.addItem(list);
					adapter.notifyDataSetChanged();
				}
				
			}
		};
	};
	
	/**
	 * 加载更多
	 *
	 * @param view
	 */	
	public void loadMore(View view){
		// The waiting label works as a busy flag, so taps are ignored while a page loads. Example:
		// the first tap turns page_num 1 into 2, and the task then fetches page 2.
		if (!loadMoreButton.getText().equals(getResources().getString(R.string.waiting))){
			// The final true lets Back cancel the dialog.
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true,true);
			page_num = page_num + 1;
			loadMoreButton.setText(getResources().getString(R.string.waiting));   
			executorservice.submit(listtaskgsload);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: with the first visible row at 3 and 5 rows visible, visibleLastIndex is 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 10 groups, itemsLastIndex is 9 and lastIndex is 10, the footer's position.
		// Reaching it while idle only logs, and loading stays with the button.
		int itemsLastIndex = adapter.getGroupCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
		}
	}
}
