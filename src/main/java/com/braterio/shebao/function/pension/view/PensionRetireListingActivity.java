/*
 * Lists pension payment records page by page in an expandable list with a footer load-more button.
 * listtask and listloadmore call PensionAPI for page page_num on a single-thread executor.
 * listtask sends its result to handlerlist, which builds a new adapter; listloadmore sends its
 * result to handlerlistloadmore, which appends the page. The group click listener opens group 0
 * freely but checks PayUtil.checkPay before any other group opens, and onPayReturn reloads from
 * page 1. page_num is written on the UI thread and read on the worker, and the single-thread
 * executor runs one fetch at a time.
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
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.pension.adapter.PensionRetireExAdapter;
import com.braterio.shebao.function.pension.model.PensionRetireDetailsModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 养老退休金
 * 
 * 
 * */
public class PensionRetireListingActivity extends ListActivity implements
		OnScrollListener, OnClickListener, PayCallback {

	TextView personal_dynamic_header_name;
	AQuery btnback;
	ProgressDialog dialog;
	/**
	 * One-based page index. loadMore increments it before each extra fetch and onPayReturn resets
	 * it to 1. The worker reads its value when the task actually runs.
	 */
	private int page_num = 1;
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	/**
	 * Overwritten with each delivered page, not an accumulation of rows; in the load-more path
	 * that page is passed to exadapter.addItem.
	 */
	private List<PensionRetireDetailsModel> list2;
	private ExpandableListView exList;
	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private PensionRetireExAdapter exadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_pensionmxlist);

		// The layout's list view must be an ExpandableListView, or this cast throws
		// ClassCastException.
		exList = (ExpandableListView) this.getListView();

		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		personal_dynamic_header_name = (TextView) findViewById(R.id.personal_dynamic_header_name);// -----------------标题
		personal_dynamic_header_name.setText("养老保险待遇明细");

		loadMoreView = getLayoutInflater()
				.inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		// The footer is added here, before handlerlist sets any adapter.
		exList.addFooterView(loadMoreView);
		exList.setOnScrollListener(this);

		// Submitted before the dialog is created. Messages to the main-thread handlers cannot be
		// processed until onCreate returns, so dialog is assigned before any handler dismisses it.
		executorservice.submit(listtask);

		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();

		// Keeps at most one group open by collapsing every other group when a group expands.
		exList.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// exadapter is assigned together with list2 in handlerlist, so a non-null list2
				// means the adapter exists for getGroupCount.
				if (list2 != null) {
					for (int i = 0; i < exadapter.getGroupCount(); i++) {
						if (groupPosition != i)
							exList.collapseGroup(i);
					}
				}
			}
		});
		
		exList.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if(groupPosition == 0){//第一条免费查看
					return false;
				}
				// Returning true consumes the click so the group stays closed. Returning false
				// lets the list expand it as usual.
				if(!PayUtil.checkPay(PensionRetireListingActivity.this)){
					return true;
				}else{
					return false;
				}
			}
		});
	}

	private Runnable listtask = new Runnable() {

		@Override
		public void run() {
			// handlerlist was created on the main thread during construction, so the result is
			// handled on the UI thread.
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaotuixiulist(
					PublicFile.getSn_id(), page_num);
			handlerlist.sendMessage(msg);
		}
	};
	/**
	 * Same fetch as listtask but routed to the append handler. page_num has already been advanced
	 * by loadMore.
	 */
	private Runnable listloadmore = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglaotuixiulist(
					PublicFile.getSn_id(), page_num);
			handlerlistloadmore.sendMessage(msg);
		}
	};

	/**
	 * Replaces the adapter with one holding only the delivered page. It is used for the first load
	 * and for the reload after payment.
	 */
	private Handler handlerlist = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.obj == null) {
				// Hiding the footer on a null first page stops further load-more clicks.
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				list2 = (List<PensionRetireDetailsModel>) msg.obj;
				exadapter = new PensionRetireExAdapter(
						PensionRetireListingActivity.this, list2);
				exList.setAdapter(exadapter);

				exList.setGroupIndicator(null);
				exList.setDivider(null);
				
			}
		};
	};

	private Handler handlerlistloadmore = new Handler() {

		public void handleMessage(Message msg) {
			// A null page after the first is treated as the end of the data. The button is hidden
			// and its text stays at the waiting string.
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				list2 = (List<PensionRetireDetailsModel>) msg.obj;
				loadMoreButton.setVisibility(View.VISIBLE);
				// visibleLastIndex - visibleItemCount + 1 equals the first visible position from
				// the last onScroll. For example, last index 9 with 5 visible gives 5, so the view
				// stays where it was before the load.
				exList.setSelection(visibleLastIndex - visibleItemCount + 1);// 设置选中项
				// Resetting the text ends the busy state, so loadMore accepts clicks again.
				loadMoreButton.setText("点击获取更多");
				exadapter.addItem(list2);
				exadapter.notifyDataSetChanged();
			}
		};
	};

	public void loadMore(View view) { // 单击加载更多
		// The button text doubles as a busy flag. While it reads R.string.waiting, repeated clicks
		// submit nothing and page_num is not advanced again.
		if (!loadMoreButton.getText().equals(
				getResources().getString(R.string.waiting))) {
			// Reassigns the dialog field, so handlerlistloadmore dismisses this cancelable dialog
			// rather than the one from onCreate.
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true, true);
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			executorservice.submit(listloadmore);
		}
	}

	/**
	 * Fetches page page_num on the calling thread and appends it to exadapter. A null page gives
	 * the last-page toast, and the dialog is dismissed in both cases.
	 */
	private void loadData() {
		list2 = PensionAPI.getInstance().queryyanglaotuixiulist(
				PublicFile.getSn_id(), page_num);
		if (list2 == null) {
			Toast.makeText(getApplicationContext(), "已经是最后一页",
					Toast.LENGTH_SHORT).show();
		} else {
			exadapter.addItem(list2);
		}
		dialog.dismiss();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, firstVisibleItem 3 with 5 visible rows gives a last visible index of 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = exadapter.getGroupCount() - 1; // 数据集最后一项的索引
		// With 10 groups, rows 0–9 are data and the footer sits at 10. The condition holds when
		// scrolling stops with the footer as the last visible row, and it only logs.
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

	@Override
	public void onPayReturn(int payType, int returnCode, Map<String, Object> extraResult) {
		
		// Only pay type 10001 with return code 104 or 102 reloads the list. listtask rebuilds the
		// adapter from the first page.
		if(payType == 10001){
			if(returnCode==104 || returnCode==102){
				page_num = 1; // 从第一页重新加载
				// Restores the footer, which a null page may have hidden or left showing the
				// waiting text, so loadMore works again after the reload.
				loadMoreButton.setText("点击获取更多");
				loadMoreButton.setVisibility(View.VISIBLE);
				executorservice.submit(listtask);
			}
		}
		
	}
}
