/*
 * Shows a paged list for one of three record kinds, chosen by the "numflag" extra ("1", "2", or
 * anything else), above a header with two values, a state and a pay base. onCreate checks login
 * through Power; if loginpower returns 0 it opens LoginActivity, otherwise it fires the header
 * request through AQuery and submits listtasksy to a single-thread executor. Header values are
 * also stored in static OtherCache fields, which onCreate and handlerlistgs copy into the header
 * views, so values from an earlier visit appear before the request returns. loadMore advances
 * page_num and submits listtasksyload, whose handler appends to the adapter that handlerlistgs
 * built.
 */
package com.braterio.shebao.function.other.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.other.adapter.OtherBrithAdapter;
import com.braterio.shebao.function.other.adapter.OtherMissWorkAdapter;
import com.braterio.shebao.function.other.model.OtherBrithListModel;
import com.braterio.shebao.function.other.model.OtherCache;
import com.braterio.shebao.function.other.model.OtherMissWorkListModel;
import com.braterio.shebao.function.other.otherapi.OtherAPI;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherMissWorkActivity extends ListActivity implements OnScrollListener{
	
	/**
	 * One-based page index; loadMore increments it before submitting the load task.
	 */
	private int page_num = 1;
	ProgressDialog dialog;
	private Handler handler = new Handler();
	private ExecutorService executorservice = Executors.newSingleThreadExecutor();
	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	
	private BaseAdapter adapter;
	private List<OtherMissWorkListModel> list;
	private List<OtherBrithListModel> list2;
	
	private ListView listview;
	/**
	 * Replaced by the intent extra in onCreate. "1" and "2" choose queryshiye and queryshengyu,
	 * and any other value chooses querydabing.
	 */
	private String num = "0";
	
	private TextView headkey1;
	private TextView headValue1;
	private TextView headkey2;
	private TextView headValue2;
	private View headView;
	
	private AQuery aq;
	private Gson gson=new Gson();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		aq=new AQuery(this);
		setContentView(R.layout.sb_qitashiyelist);
		Intent intent = getIntent();
		num = intent.getStringExtra("numflag");
		listview = this.getListView();
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		headValue1=(TextView) findViewById(R.id.other_ke_value1);
		headValue2=(TextView) findViewById(R.id.other_ke_value2);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		// The footer is added before any adapter is set, because the adapter is only attached in
		// handlerlistgs.
		listview.addFooterView(loadMoreView);

		// finish() does not return from onCreate, so the header setup at the end of this method
		// runs in both branches.
		if(Power.getInstance().loginpower(PublicFile.getSn_id())==0){
			Intent longinintent = new Intent(this,LoginActivity.class);
			startActivity(longinintent);
			this.finish();
		}else{
			// The header request and the list task both run asynchronously, and either may
			// complete first.
			loadMissorikBaseInfo();
			executorservice.submit(listtasksy);
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
		}
				
		//初始化控件信息
		if(num.equals("1")){
			// Shows cached values from an earlier load at once; the ajax callback overwrites them
			// when it succeeds.
			headValue1.setText(OtherCache.misswork_biState);
			headValue2.setText(OtherCache.misswork_biPayMent);
		}else if(num.equals("2")){
			headValue1.setText(OtherCache.birth_wiState);
			headValue2.setText(OtherCache.birth_wiPayMent);
		}
	}
	
	/**
	 * Loads the header (uiState for "1", biState otherwise) into OtherCache and the header views.
	 */
	private void loadMissorikBaseInfo() {
		// The path picks unemployment_list for "1" and birth_list for every other value, with
		// sn_id passed as a query parameter.
		final String url="http://api.example:20001/shebao_server/other_insurance_json/"+(num.equals("1")?"unemployment_list":"birth_list")+"?sn_id="+PublicFile.getSn_id();
		Log.d("loadMissorikBaseInfo", url);
		// AQuery delivers this callback on the main thread, so the header views are updated
		// directly inside it.
		aq.ajax(url, org.json.JSONObject.class, new AjaxCallback<org.json.JSONObject>() {
			public void callback(String url, org.json.JSONObject json, AjaxStatus status) {
				if(json != null){
					try {
						Log.d("loadMissorikBaseInfo", url);
						Log.d("loadMissorikBaseInfo", json.toString());
						// The response must hold an "item" object with uiState or biState and
						// pay_base; a missing key throws JSONException, which is caught and leaves
						// the header and cache unchanged.
						JSONObject jo=json.getJSONObject("item");
						String state = null;
						if (num.equals("1")) {
							state=jo.getString("uiState");
						}else {
							state=jo.getString("biState");
						}
						String pay_base=jo.getString("pay_base");
						// Writing the cache lets handlerlistgs and later visits show these values
						// without waiting for the request.
						if (num.equals("1")) {
							OtherCache.misswork_biState=state;
							OtherCache.misswork_biPayMent=pay_base;
						}else {
							OtherCache.birth_wiState=state;
							OtherCache.birth_wiPayMent=pay_base;
						}
						headValue1.setText(state);
						headValue2.setText(pay_base);
						Log.d("item", state+","+pay_base);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}else{
					// A null json, for example after a network or parse failure, shows the status
					// code in a toast.
					Toast.makeText(aq.getContext(), "Error:" + status.getCode(),Toast.LENGTH_LONG).show();
				}
			}
		});
		
	}

	public void updateHeader(){
		
	}
	
	
	/**
	 * The button text acts as a busy flag: while it reads R.string.waiting, further clicks are
	 * ignored until handlerlistgsload restores it.
	 */
	public void loadMore(View v){
		CharSequence btnTxt = loadMoreButton.getText();
		String waitting = this.getResources().getString(R.string.waiting);
		if(!btnTxt.equals(waitting)){
			dialog = ProgressDialog.show(OtherMissWorkActivity.this, "提示", "正在加载中，请稍等...", true, true);
			page_num += 1;
			loadMoreButton.setText(this.getResources().getString(R.string.waiting));
			executorservice.submit(listtasksyload);
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, firstVisibleItem 4 with 6 visible rows gives visibleLastIndex 9.
		visibleLastIndex = firstVisibleItem + visibleItemCount -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// itemsLastIndex equals the adapter's row count, which is the footer's position. With 10
		// rows (0 to 9) the footer sits at 10, so the condition holds when scrolling stops with
		// the footer as the last visible item; it only logs.
		int initItemsLastIndex =this.adapter.getCount()-1;
		int itemsLastIndex = initItemsLastIndex + 1; 
		if(scrollState==OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex){
			
			Log.i("LOADMORE", "loading...");
		}
	}
	
	private Runnable listtasksy = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			if(num.equals("1")){
				msg.obj = OtherAPI.getInstance().queryshiye(PublicFile.getSn_id(), page_num);
			}else if(num.equals("2")){
				msg.obj = OtherAPI.getInstance().queryshengyu(PublicFile.getSn_id(),page_num);
			}else{
				msg.obj = OtherAPI.getInstance().querydabing(PublicFile.getSn_id(), page_num);
			}
			handlerlistgs.sendMessage(msg);
		}
	};
	
	private Handler handlerlistgs = new Handler() {
		// On a result, it refreshes the header from OtherCache, in case the ajax callback filled
		// the cache first, builds the adapter type that matches num, and replaces the list's
		// adapter.
		public void handleMessage(android.os.Message msg) {
			if(msg.obj == null){
				loadMoreButton.setVisibility(View.GONE);			
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();	
			}else{
				loadMoreButton.setVisibility(View.VISIBLE);			
				dialog.dismiss();
				if(num.equals("1")){
					list = (List<OtherMissWorkListModel>)msg.obj;
					headValue1.setText(OtherCache.misswork_biState);
					headValue2.setText(OtherCache.misswork_biPayMent);
					adapter = new OtherMissWorkAdapter(getApplicationContext(),list);
				}else if(num.equals("2")){
					list2 = (List<OtherBrithListModel>)msg.obj;
					headValue1.setText(OtherCache.birth_wiState);
					headValue2.setText(OtherCache.birth_wiPayMent);
					adapter = new OtherBrithAdapter(getApplicationContext(),list2);
				}
				listview.setAdapter(adapter);
				// Setting this text clears the busy flag used by loadMore.
				loadMoreButton.setText("点击获取更多");
			}
		};
	};
	
	private Runnable listtasksyload = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			if(num.equals("1")){
				msg.obj = OtherAPI.getInstance().queryshiye(PublicFile.getSn_id(), page_num);
			}else if(num.equals("2")){
				msg.obj = OtherAPI.getInstance().queryshengyu(PublicFile.getSn_id(), page_num);
			}else{
				msg.obj = OtherAPI.getInstance().querydabing(PublicFile.getSn_id(), page_num);
			}
			handlerlistgsload.sendMessage(msg);
		}
	};
	
	private Handler handlerlistgsload = new Handler() {
		// Casts the adapter to the concrete type that handlerlistgs created for the same num
		// before appending, so both handlers must keep the same num-to-adapter mapping.
		public void handleMessage(android.os.Message msg) {
			if(msg.obj == null){
				dialog.dismiss();
				loadMoreButton.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();	
			}else{
				loadMoreButton.setVisibility(View.VISIBLE);	
				dialog.dismiss();
				if(num.equals("1")){
					list = (List<OtherMissWorkListModel>)msg.obj;
					// An empty page means no more pages, so the footer button is hidden.
					if(list.isEmpty()){
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),"已经是最后一页", Toast.LENGTH_SHORT).show();	
					}else{
					((OtherMissWorkAdapter)adapter).addItem(list);
					adapter.notifyDataSetChanged();
					loadMoreButton.setText("点击获取更多");
					}
				}else if(num.equals("2")){
					list2 = (List<OtherBrithListModel>)msg.obj;
					if(list2.isEmpty()){
						loadMoreButton.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),"已经是最后一页", Toast.LENGTH_SHORT).show();	
					}else{
					((OtherBrithAdapter)adapter).addItem(list2);
					adapter.notifyDataSetChanged();
					loadMoreButton.setText("点击获取更多");
					}
				}		
			}
		};
	};
	
}
