/*
 * Shows a paged list of payment reminders for the user id from PublicFile. The first page is
 * fetched on a single-thread executor by listtaskcj and shown by handlerliscjt on the UI thread.
 * loadMore fetches each later page on the same executor into the shared list field and posts r to
 * the UI thread to append it. Unlike the inbox list, this screen never hides the footer and has no
 * item click handling.
 */
package com.braterio.shebao.function.inbox.view;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.inbox.adapter.InboxUrgeAdapter;
import com.braterio.shebao.function.inbox.inboxapi.InboxAPI;
import com.braterio.shebao.function.inbox.model.InboxUrgeModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InboxUrgeActivity extends ListActivity implements AbsListView.OnScrollListener,View.OnClickListener
{
	/**
	 * Shared progress dialog: loadMore replaces it, and the handler and loadData dismiss the most
	 * recent one.
	 */
	ProgressDialog dialog;
	private RelativeLayout relatgengduo;
	
	AQuery btnback, texttit;
	private String title;
	private int visibleItemCount;
	
	/**
	 * Latest fetched page, written on the worker thread and read on the UI thread by r.
	 */
	private List<InboxUrgeModel> list;
	private InboxUrgeAdapter adapter;
	private ListView listview;
	/**
	 * 1-based page number; loadMore advances it before each fetch.
	 */
	private int page_num=1;
	private Handler handler = new Handler();
	/**
	 * Single worker thread, so fetches run in the order they were submitted.
	 */
	private ExecutorService executorservice = Executors.newSingleThreadExecutor();
	private int visibleLastIndex = 0; // 最后的可视项索引
	private View loadMoreView;
	private Button loadMoreButton;
	private NotificationManager mNotificationManager = null;	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yanglaomxlist);
		//清除消息通知栏
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the status-bar notification with id 1.
        mNotificationManager.cancel(1);
		
		texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttit.text("催缴信息");
		
		listview = this.getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		
		/** 进行listview翻页处理 */
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before handlerliscjt sets the adapter, which older Android versions
		// require.
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		// The result is handled on this UI thread only after onCreate returns, so dialog is set by
		// then.
		executorservice.submit(listtaskcj);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();

	}
	
	/** listview 点击加载更多 **/
	public void loadMore(View v)
	{
		// While the button shows the waiting text, further taps do nothing.
		if (loadMoreButton.getText().equals(getResources().getString(R.string.waiting)))
		{
		} 
		else
		{
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true,true);
			// Incremented before the load so the following page is fetched.
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			final Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					loadData(); // 获取更多列表数据
					adapter.notifyDataSetChanged();
					// Example: visibleLastIndex 9 with 6 visible rows selects row 4, keeping the
					// earlier view in place after the append.
					listview.setSelection(visibleLastIndex - visibleItemCount + 1); // 设置选中项
					loadMoreButton.setText("点击获取更多");
				}
			};
			// The page is fetched on the worker thread; r then shows it on the UI thread.
			executorservice.submit(new Runnable()
			{
				public void run()
				{
					// Each page is requested with the user id from PublicFile and the current page
					// number.
					list = InboxAPI.getInstance().queryshouxincuijiao(PublicFile.getSn_id(), page_num);
					handler.post(r);
				}
			});
		}
	}
	
	private Runnable listtaskcj = new Runnable()
	{
		public void run()
		{
			Message msg = new Message();
			msg.obj = InboxAPI.getInstance().queryshouxincuijiao(PublicFile.getSn_id(),page_num);
			handlerliscjt.sendMessage(msg);

		}
	};
	/**
	 * handlerliscjt 的处理
	 */
	private Handler handlerliscjt = new Handler()
	{

		public void handleMessage(Message msg)
		{

			// A null first page leaves the footer visible, so loadMore can still be tapped.
			if ((msg.obj) == null)
			{
			
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();
			} else
			{
			
				dialog.dismiss();
				// Creates the adapter that loadData later appends to.
				list = (List<InboxUrgeModel>) (msg.obj);
				adapter = new InboxUrgeAdapter(getApplicationContext(), list);
				listview.setAdapter(adapter);
			}
		}
	};
	/*** ListView加载跟多数据 **/
	private void loadData()
	{
		// Shows the page that loadMore fetched into list.
		if (list == null)
		{
			// A null later page shows the last-page toast but keeps the footer, so another tap
			// requests the page after it.
			Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();
		} else
		{
			adapter.addItem(list);
		}
		dialog.dismiss();
	}

	/*** OnScrollListener的实现 **/
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 2 with 4 visible rows gives index 5.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
	}


	@Override
	public void onClick(View v)
	{
		// Only the back button is registered with this listener.
		if (v.getId() == R.id.btn_back)
		{
			finish();

		}

		
	}
}
