/*
 * Shows a paged list of inbox entries and opens a detail screen when one is tapped. onCreate adds
 * a load-more footer and submits listtask to a single-thread executor. listtask fetches page
 * page_num and hands the result to handlerlist on the UI thread, which builds the adapter.
 * loadMore advances page_num and fetches the next page on the same executor into the shared list
 * field, then posts r back to the UI thread, which appends the page through loadData. adapter is
 * assigned only in handlerlist.
 */
package com.braterio.shebao.function.inbox.view;

import android.app.ListActivity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.inbox.adapter.InboxListingAdapter;
import com.braterio.shebao.function.inbox.inboxapi.InboxAPI;
import com.braterio.shebao.function.inbox.model.InboxModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Inbox list screen. Each page loads on a background thread, the first at start and each later one
 * after a tap on the footer button.
 */
public class InboxPolicyCeActivity extends ListActivity implements AbsListView.OnScrollListener,View.OnClickListener,AdapterView.OnItemClickListener
{
	/**
	 * Shared progress dialog: loadMore replaces it, and handlerlist and loadData dismiss whichever
	 * one was shown last.
	 */
	ProgressDialog dialog;
	private RelativeLayout relatgengduo;
	
	AQuery btnback, texttit;
	private String title;
	/**
	 * Visible row count last reported by onScroll; together with visibleLastIndex it restores the
	 * scroll position after a page is appended.
	 */
	private int visibleItemCount;
	
	/**
	 * Most recently fetched page: the worker thread writes it in loadMore and r reads it on the UI
	 * thread.
	 */
	private List<InboxModel> list;
	private InboxListingAdapter adapter;
	private ListView listview;
	/**
	 * 1-based page number sent to InboxAPI; the first load asks for page 1.
	 */
	private int page_num=1;
	/**
	 * Created during field initialisation on the UI thread, so runnables posted to it run on the
	 * main thread.
	 */
	private Handler handler = new Handler();
	/**
	 * One worker thread, so fetches run one at a time in the order they were submitted.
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
		texttit.text("收信箱");
		
		listview = this.getListView();
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		
		/** 进行listview翻页处理 */
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added here, before handlerlist sets the adapter, which older Android
		// versions require.
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		// handlerlist runs on this same UI thread, so it cannot handle the result before onCreate
		// returns and dialog is set.
		executorservice.submit(listtask);
		listview.setOnItemClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();

	}
	
	/** listview 点击加载更多 **/
	public void loadMore(View v)
	{
		// The button text doubles as a busy flag: taps are ignored while it shows the waiting
		// text.
		if (loadMoreButton.getText().equals(getResources().getString(R.string.waiting)))
		{
		} 
		else
		{
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true,true);
			// Advanced before the load runs, so the next page is fetched.
			page_num++;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			final Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					loadData(); // 获取更多列表数据
					adapter.notifyDataSetChanged();
					// Example: visibleLastIndex 9 and visibleItemCount 6 give setSelection(4), the
					// first row visible before the append, so the view stays where it was.
					listview.setSelection(visibleLastIndex - visibleItemCount + 1); // 设置选中项
					loadMoreButton.setText("点击获取更多");
				}
			};
			// The page is fetched on the worker thread; r then shows it on the UI thread.
			executorservice.submit(new Runnable()
			{
				public void run()
				{
					list=InboxAPI.getInstance().queryshouxinxinag(page_num);
					handler.post(r);
				}
			});
		}
	}
	private Runnable listtask = new Runnable(){
		public void run() {

				// page_num is 1 here unless loadMore has already advanced it.
				Message msg = new Message();
				msg.obj = InboxAPI.getInstance().queryshouxinxinag(page_num);
				handlerlist.sendMessage(msg);

		}
	};
	/**
	 * handlerlist 的处理
	 */
	private Handler handlerlist = new Handler() {

		public void handleMessage(Message msg) {

			// A null first page hides the footer, so no further pages can be requested.
			if ((msg.obj) == null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();
			} else {
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				list = (List<InboxModel>) (msg.obj);
				// A new adapter replaces any earlier one; later pages are appended to it by
				// loadData.
				adapter = new InboxListingAdapter(getApplicationContext(), list);
				listview.setAdapter(adapter);
				
			}

		}

	};
	/*** ListView加载跟多数据 **/
	private void loadData()
	{
		// Shows the page that loadMore fetched into list.
		// Null is taken as the end of the data: the footer is hidden and no more pages are
		// offered.
		if (list ==null )
		{
			loadMoreButton.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();
		} 
		else
		{
			// addItem appends to the adapter's data; r then calls notifyDataSetChanged to redraw.
			adapter.addItem(list);
		}
		dialog.dismiss();
	}

	

	/*** OnScrollListener的实现 **/
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 3 with 5 visible rows gives index 7.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		ListView listView = (ListView) parent;
		InboxModel zhengce = (InboxModel ) listView.getItemAtPosition(position);
		String title = zhengce.getTitle();
		String time = zhengce.getCreate_date();
		String content = zhengce.getContent();
		// Only title, time and content are sent and no type extra, so the detail screen takes its
		// default type 0 and shows these values without a network fetch.
		Intent intent=new Intent(this,InboxPolicyDetailsActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("time", time);
		intent.putExtra("content",content);
		startActivity(intent);
		
	}
	
}
