/*
 * Shows a paged question-and-answer list: the default listing loads first, then a keyword search
 * or the "load more" footer fetches further pages. Every ReplyAPI call runs on one background
 * thread, and the results come back to the UI thread through a Handler. The first default page and
 * the first search page each build a fresh ReplyAdapter, while load-more appends to the existing
 * one. page_num, keyword and btnshousuo are shared between these paths and decide which query
 * load-more sends. Tapping a row opens ReplyDetailsActivity with the row's id, and the header
 * button opens ReplyEnquiryActivity.
 */
package com.braterio.shebao.function.reply.view;

import android.app.ListActivity;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.reply.adapter.ReplyAdapter;
import com.braterio.shebao.function.reply.model.ReplyListingModel;
import com.braterio.shebao.function.reply.replyapi.ReplyAPI;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 你问我答
*/
public class ReplyActivity extends ListActivity  implements OnScrollListener,OnClickListener,OnItemClickListener {
	
	//搜索关键字
	private String keyword;
	/**
	 * Page number shared by the first load, search and load-more; a new search starts again at 1.
	 */
	private int page_num=1;
	// 加载更多的视图
	private View loadMoreView;
	private Button loadMoreButton;
	private RelativeLayout relatgengduo;
	private Handler handler = new Handler();
	ProgressDialog dialog;
	/**
	 * A single worker thread, so requests run one at a time in the order they were submitted.
	 */
	private ExecutorService executorservice=Executors.newSingleThreadExecutor();
	/**
	 * Holds only the most recently fetched page, not every loaded row.
	 */
	private List<ReplyListingModel> list;
	AQuery texttit;
	AQuery btnback;
	AQuery textzhixun;
	private ListView listview;
	private ReplyAdapter adapter;
	AQuery imagetop;
	AQuery wendabtnsearch;
	AQuery wedashousuo;
	// 视图的最后条目索引
	private int visibleLastIndex = 0;
	// 视图条目
	private int visibleItemCount;
	/**
	 * Set to true by the first non-empty search and never set back to false in this class, so
	 * later load-more taps keep querying by keyword.
	 */
	private boolean btnshousuo=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_niwenwoda);
		texttit=new AQuery(this).id(R.id.personal_dynamic_header_name);
		textzhixun=new AQuery(this).id(R.id.personal_dynamic_header_other).clicked(this);
		wendabtnsearch=new AQuery(this).id(R.id.wendabtnsearch).clicked(this);
		wedashousuo=new AQuery(this).id(R.id.wedashousuo);
		textzhixun.visible();
		textzhixun.text("咨询");
		texttit.text("你问我答");
		listview=getListView();
		btnback=new AQuery(this).id(R.id.btn_back).clicked(this);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set, which older ListView versions require.
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		// The dialog is created after the submit, but the result handler only runs on the UI
		// thread after onCreate returns, so dialog is already set when it is dismissed.
		executorservice.submit(listtaskmoren);
		dialog=new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
		listview.setOnItemClickListener(this);
	}
	
	public void loadMore(View view) {  
        // While the button shows the waiting text a fetch is in flight, so further taps are
        // ignored until r resets the label.
        if(!loadMoreButton.getText().equals(getResources().getString(R.string.waiting))){  
        	dialog= ProgressDialog.show(this, "提示","正在加载中，请稍等...", true,true);
    		// The page is incremented before the request; after the first load (page 1), the first
    		// tap asks for page 2.
    		page_num++;
            loadMoreButton.setText(getResources().getString(R.string.waiting));  
            // The page is fetched on the worker thread; r then shows it on the UI thread.
            final Runnable r = new Runnable() {  
                public void run() {  
                    loadData();  
                    loadMoreButton.setVisibility(View.VISIBLE);  
                    adapter.notifyDataSetChanged();  
                    // This restores the first row that was visible before the append. For example,
                    // if first visible is 5 and 4 rows are visible, visibleLastIndex is 8 and 8 -
                    // 4 + 1 = 5.
                    listview.setSelection(visibleLastIndex - visibleItemCount + 1); 
                    loadMoreButton.setText("点击获取更多"); 
                }  
            };  
            executorservice.submit(new Runnable() {
                public void run() {
                    //如果是搜索 老子就去请求搜索加载更多
                    if(btnshousuo){
                        list=ReplyAPI.getInstance().queryniwenshousuo(keyword,page_num);
                    }else{
                        //如果是false 执行正常的请求逻辑
                        list=ReplyAPI.getInstance().queryniwenshousuomoren(page_num);
                    }
                    // handler was created on the main thread, so r runs there and may touch views.
                    handler.post(r);
                }
            });
        }  
    } 
	
	
	/**
	 * 加载下一页数据
	 */
	 private void loadData(){
		   // A null page is taken as the end of the data; page_num keeps its incremented value.
		   if(list==null){
	        	 Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();  
	          }else{
	        	  adapter.addItem(list);
	          }
	        // The dialog is dismissed whether or not a page arrived.
	        dialog.dismiss();
	    }  
	  
	  
	    
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// These values are kept for the setSelection call in loadMore.
		this.visibleItemCount = visibleItemCount;  
	     visibleLastIndex = firstVisibleItem + visibleItemCount - 1;  
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			// The footer sits one position after the last data row. With 10 rows, lastIndex is 10,
			// and reaching it while idle only writes a log line.
			int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项 
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE 
			     && visibleLastIndex == lastIndex) { 
			   // 如果是自动加载,可以在这里放置异步加载数据的代码
			   Log.i("LOADMORE", "loading...");  
			}
	}
	
	
	/**
	 * 获取你问我答消息列表
	 */
	private Runnable listtaskmoren=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			msg.obj=ReplyAPI.getInstance().queryniwenshousuomoren(page_num);
			// handlerlistmoren is bound to the main thread, so the result is handled there.
			handlerlistmoren.sendMessage(msg);
		}
	};
	private Handler handlerlistmoren=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.obj==null) {
				// With no first page, the footer button is hidden, so load-more cannot be tapped.
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();
			}else{
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				list=(List<ReplyListingModel>) msg.obj;
				// A new adapter replaces whatever the list showed before.
				adapter=new ReplyAdapter(getApplicationContext(),list);
				listview.setAdapter(adapter);
			}
		};
	};
	
	
	/**
	 *按条件获取你问我答消息列表 
	 */
	private Runnable listtask=new Runnable() {
		@Override
		public void run() {
			Message msg=new Message();
			// keyword and page_num are read when the task runs; onClick sets both before it is
			// submitted.
			msg.obj=ReplyAPI.getInstance().queryniwenshousuo(keyword,page_num);
			handlerlist.sendMessage(msg);
		}
	};
	private Handler handlerlist=new Handler(){
		public void handleMessage(Message msg) {
			if (msg.obj==null) {
				loadMoreButton.setVisibility(View.GONE);
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();
			}else{
				loadMoreButton.setVisibility(View.VISIBLE);
				dialog.dismiss();
				list=(List<ReplyListingModel>) msg.obj;
				// The search results replace the whole list; load-more then appends to this
				// adapter.
				adapter=new ReplyAdapter(getApplicationContext(),list);
				adapter.notifyDataSetChanged();
				listview.setAdapter(adapter);
			}
		};
	};
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_back){
			finish();
		}else if(v.getId()==R.id.personal_dynamic_header_other){
			//跳转到你问我答资讯界面
            Intent intent = new Intent(ReplyActivity.this, ReplyEnquiryActivity.class); 
            startActivity(intent);
		}else if(v.getId()==R.id.wendabtnsearch){
			// The keyword is stored in a field because listtask and loadMore read it later on the
			// worker thread.
			keyword=wedashousuo.getText().toString();
			//假如非空 老子就去查询
			  if((!keyword.equals(""))&&(!keyword.equals(null))){
				  btnshousuo=true;
				  // A search always starts again at page 1, and load-more continues from there.
				  page_num=1;
				  executorservice.submit(listtask);
				  // This replaces the dialog field; handlerlist dismisses whichever dialog the
				  // field holds when the result arrives.
				  dialog=new ProgressDialog(this);
				  dialog.setTitle(R.string.loading);
				  dialog.setMessage("请稍后...");
				  dialog.show();
			  }else{
				 Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_SHORT).show(); 
				  return;
			  }
		}
	}

	@Override
	//listview 中监听用户点击的条目，点击后跳转到消息详情界面
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//获取用户点击了listview中的哪一条 就转换成什么类型
		   ListView listView = (ListView)parent;
		   ReplyListingModel wenda = (ReplyListingModel)listView.getItemAtPosition(position);
		   String numid =wenda.getId();
		   Intent intent = new Intent(ReplyActivity.this, ReplyDetailsActivity.class);  
           // ReplyDetailsActivity reads the id back under the same "numid" key.
           intent.putExtra("numid", numid);
           startActivity(intent); 
	}
	
}
