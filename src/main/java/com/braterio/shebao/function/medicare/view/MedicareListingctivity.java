/*
 * Lists MedicareAPI records page by page in an ExpandableListView with a load-more footer.
 * onCreate submits the first page fetch to a single-thread executor, and handlerlist builds a
 * MedicareExAdapter from the result. loadMore bumps page_num and routes the next page through
 * handlerlistloadmore, which appends to the same adapter. Both handlers run on the main thread and
 * dismiss whatever dialog the dialog field holds at that moment. Only one group stays expanded at
 * a time, and expanding any group except the first depends on PayUtil.checkPay; a pay callback
 * with matching codes reloads from page one.
 */
package com.braterio.shebao.function.medicare.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.medicare.adapter.MedicareExAdapter;
import com.braterio.shebao.function.medicare.mediacreapi.MedicareAPI;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 医疗列表
 */
public class MedicareListingctivity extends ListActivity implements
		AbsListView.OnScrollListener, View.OnClickListener, PayCallback {

	// 返回按钮
	AQuery btnback;
	// 标题
	AQuery texttit;
	ProgressDialog dialog;
	/**
	 * Non-cancelable dialog that only handlerxiangqing dismisses; onCreate builds it but does not
	 * show it.
	 */
	ProgressDialog detdialog;
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	private Handler handler = new Handler();
	/**
	 * Item view that will be "Loading..."
	 */
	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleItemCount; // 当前窗口可见项总数
	private int visibleLastIndex = 0; // 最后的可视项索引
	/**
	 * 1-based page index read by both list tasks on the executor thread, incremented by loadMore
	 * and reset to 1 by onPayReturn.
	 */
	private int page_num = 1;
	private RelativeLayout relatgengduo;
	/**
	 * Holds only the most recently fetched page, not every row shown: handlerlistloadmore
	 * overwrites it with each appended page.
	 */
	private List<MedicareDetalisModel> list;
	private List<MedicareDetalisModel> list2;
	private ExpandableListView exlist;// 列表
	private MedicareExAdapter exadapter;

	/**
	 * On a non-null result this collapses every group whose index differs from msg.arg1, so a
	 * sender must put the chosen group position in arg1. The loop bound is list.size(), the size
	 * of the last fetched page.
	 */
	private Handler handlerxiangqing = new Handler() {

		public void handleMessage(Message msg) {
			detdialog.dismiss();
			if (msg.obj != null) {
				loadMoreButton.setVisibility(View.VISIBLE);
				MedicareDetalisModel lyxm = (MedicareDetalisModel) msg.obj;
				if (exadapter != null) {
					exadapter.notifyDataSetChanged();
				}

				for (int i = 0; i < list.size(); i++) {
					if (msg.arg1 != i) {// 当前选中的group
						exlist.collapseGroup(i);
					}
				}

			} else {
				loadMoreButton.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "没有找到数据！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_pensionmxlist);
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("医疗保险");
		exlist = (ExpandableListView) getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		exlist.addFooterView(loadMoreView); // 设置列表底部视图
		exlist.setOnScrollListener(this);
		// Submitted before the dialog is built, but handlerlist can only run after onCreate
		// returns on the main thread, so dialog is assigned by the time it is dismissed.
		executorservice.submit(listtask);
		dialog = new ProgressDialog(this);
		dialog.setTitle(com.braterio.shebao.R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		detdialog = new ProgressDialog(this);
		detdialog.setTitle(com.braterio.shebao.R.string.loading);
		detdialog.setMessage("请稍后...");
		detdialog.setCancelable(false);
		exlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < exlist.getExpandableListAdapter()
						.getGroupCount(); i++) {
					if (groupPosition != i) {// 每当一个group展开时，关闭其他的
						exlist.collapseGroup(i);
					}
				}
			}
		});

		exlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int position, long id) {
				// Returning true consumes the click and the group does not expand; group 0 always
				// expands, any other only when PayUtil.checkPay returns true.
				if (position != 0) {
					return !PayUtil.checkPay(MedicareListingctivity.this);
				}
				return false;
			}

		});

	}

	/**
	 * 从服务器中加载更多数据,并把它添加到列表中
	 * 
	 * @param view
	 */
	public void loadMore(View view) {
		// While a page is pending the button shows the waiting string, so repeated taps submit
		// nothing until handlerlistloadmore restores the text on success.
		if (!loadMoreButton.getText()
				.equals(getResources().getString(R.string.waiting))) {
			// Replaces the dialog field with a new indeterminate, cancelable dialog; this is the
			// one the load-more handler dismisses.
			dialog = ProgressDialog.show(
					MedicareListingctivity.this, "提示", "正在加载中，请稍等...",
					true, true);
			// Incremented before submit so listtaskloadmore, reading page_num on the executor,
			// asks for the next page; from 1 the first tap requests page 2.
			page_num = page_num + 1;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			executorservice.submit(listtaskloadmore);
		}
	}

	/**
	 * 滚动时调用此方法，firstVisibleItem当前第一个可见项的索引，visibleItemCount当前能看到的项目，totalItemCount总数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, first visible 3 and 5 visible rows give 7; handlerlistloadmore turns this
		// back into 7 - 5 + 1 = 3 to keep the same first row after appending.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 滚动状态改变时调用
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 数据尚未加载时没有适配器
		if (exadapter == null) {
			return;
		}

		int itemsLastIndex = exadapter.getGroupCount() - 1;
		int lastIndex = itemsLastIndex + 1;
	}

	/**
	 * Fetches page page_num and hands the result to handlerlist, which replaces the adapter;
	 * submitted at start and by onPayReturn.
	 */
	private Runnable listtask = new Runnable() {

		@Override
		public void run() {
			Message mgs = new Message();
			mgs.obj = MedicareAPI.getInstance().queryyiliaolist(
					PublicFile.getSn_id(), page_num);
			handlerlist.sendMessage(mgs);
		}
	};
	/**
	 * Same query as listtask but routed to handlerlistloadmore, which appends instead of
	 * replacing.
	 */
	private Runnable listtaskloadmore = new Runnable() {

		@Override
		public void run() {
			Message mgs = new Message();
			mgs.obj = MedicareAPI.getInstance().queryyiliaolist(
					PublicFile.getSn_id(), page_num);
			handlerlistloadmore.sendMessage(mgs);
		}
	};
	private Handler handlerlist = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				// A null first page hides the footer button so no further pages can be requested.
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				list = (List<MedicareDetalisModel>) msg.obj;
				// A new adapter on each call drops earlier pages, which lets onPayReturn's reload
				// start over from page 1.
				exadapter = new MedicareExAdapter(MedicareListingctivity.this,
						list);
				exlist.setAdapter(exadapter);
				// Null removes ExpandableListView's default expand indicator and its divider
				// lines.
				exlist.setGroupIndicator(null);
				exlist.setDivider(null);
			}
		}
	};
	private Handler handlerlistloadmore = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Null here is taken as the end of the data, so the footer button is hidden.
			if (msg.obj == null) {
				dialog.dismiss();
				loadMoreButton.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "已经是最后一页",
						Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				list = (List<MedicareDetalisModel>) msg.obj;
				// addItem receives only the new page; earlier rows already sit in the adapter.
				exadapter.addItem(list);
				exadapter.notifyDataSetChanged();
				exlist.setSelection(visibleLastIndex - visibleItemCount + 1); // 设置选中项
				// Restoring the normal text reopens the guard in loadMore.
				loadMoreButton.setText("点击获取更多");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	public void onPayReturn(int state, int code,
			Map<String, Object> map) {
		// 支付回调
		if (state == 10001) {
			// Only state 10001 with code 102 or 104 reloads; any other combination leaves the list
			// as is. The footer text and visibility are reset so loadMore works again even after
			// an earlier end-of-data.
			if (code == 102
					|| code == 104) {
				page_num = 1; // 从第一页重新加载
				loadMoreButton.setText("点击获取更多");
				loadMoreButton.setVisibility(View.VISIBLE);
				executorservice.submit(listtask);
			}
		}
	}
}
