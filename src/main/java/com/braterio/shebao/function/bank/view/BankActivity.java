/*
 * Lists the user's bank-withholding records page by page in an expandable list with a load-more
 * footer. Each fetch runs on one background thread, calls BankApi.personinfor with the shared
 * page_num, and posts the result to a main-thread Handler. That Handler dismisses the dialog and
 * either appends the page to the adapter or, on null, hides the footer. loadMore raises page_num
 * before queueing the next fetch.
 */
package com.braterio.shebao.function.bank.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.bank.adapter.BankExpListAdapter;
import com.braterio.shebao.function.bank.bankAPI.BankApi;
import com.braterio.shebao.function.bank.model.BankInfo;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BankActivity extends Activity implements
		android.widget.AbsListView.OnScrollListener {

	ExpandableListView expListBankList;
	BankExpListAdapter adapter;
	AQuery back;
	AQuery title;
	private ProgressDialog dialog;
	/**
	 * One worker thread runs fetches strictly in submission order, so two page requests never run
	 * at once.
	 */
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_bank_infors_list);

		adapter = new BankExpListAdapter();

		expListBankList = (ExpandableListView) findViewById(R.id.bank_explist);

		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before setAdapter because older ListView versions do not allow
		// adding a footer once an adapter is set.
		expListBankList.addFooterView(loadMoreView);
		
		expListBankList.setOnScrollListener(this);
		
		expListBankList.setAdapter(adapter);
		back = new AQuery(this).id(R.id.btn_back);
		title = new AQuery(this).id(R.id.personal_dynamic_header_name);
		title.text("银行代扣");

		expListBankList
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						Log.d("onGroupExpand", groupPosition + "");
						for (int i = 0; i < expListBankList
								.getExpandableListAdapter().getGroupCount(); i++) {
							if (groupPosition != i) {
								expListBankList.collapseGroup(i);
							}
						}
					}
				});
		back.clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A login power of 0 sends the user to log in and closes this screen; no fetch is queued,
		// so the handlers get no message and the dialog stays unset.
		if (Power.getInstance().loginpower(PublicFile.getSn_id()) == 0) {
			Intent longinintent = new Intent(this, LoginActivity.class);
			startActivity(longinintent);
			finish();
		} else {
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
			executorService.submit(taskperson);
		}
	}


	public void loadMore(View view) {
		// The button label doubles as a busy flag: while it shows the waiting text, taps are
		// ignored, so each request raises page_num once.
		if (!loadMoreButton.getText().equals(
				getResources().getString(R.string.waiting))) {
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true, true);
			// Raised before queueing so the task reads the next page: after page 1 loads, a tap
			// fetches page 2.
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			executorService.submit(loadmore);
		}
	}

	private Runnable taskperson = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = BankApi.getInstance().personinfor(PublicFile.getSn_id(),
					page_num);
			handlerBankinfo.sendMessage(msg);
		}
	};

	private Runnable loadmore = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = BankApi.getInstance().personinfor(PublicFile.getSn_id(),
					page_num);
			handlerloadmore.sendMessage(msg);
		}
	};

	private int page_num = 1;

	private Handler handlerloadmore = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null result is taken as the last page: the footer is hidden, so no more pages can
			// be asked for.
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();

				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				List<BankInfo> list = (List<BankInfo>) msg.obj;

				// visibleLastIndex - visibleItemCount + 1 is the first visible row from the last
				// scroll, e.g. 8 - 4 + 1 = 5, so the list stays where it was.
				expListBankList.setSelection(visibleLastIndex - visibleItemCount
						+ 1); 
				loadMoreButton.setText("点击获取更多");
				adapter.putAll(list);
				adapter.notifyDataSetChanged();

			}
		}
	};

	private Handler handlerBankinfo = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空！",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				List<BankInfo> list = (List<BankInfo>) msg.obj;
				adapter.putAll(list);
				adapter.notifyDataSetChanged();
			}
		};
	};
	private int visibleLastIndex; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	private View loadMoreView; // 加载数据的视图
	private Button loadMoreButton;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For rows 5 to 8 on screen, firstVisibleItem 5 and count 4 give last index 8.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getGroupCount() - 1; //数据集最后一项的索引  
        int lastIndex = itemsLastIndex + 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
			Log.i("LOADMORE", "loading...");
		}
	}
}
