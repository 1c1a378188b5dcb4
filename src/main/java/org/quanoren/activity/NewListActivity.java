/*
 * Shows a paged news list for the category id passed in the launching intent, fetching pages with
 * HTTP GET and parsing the JSON replies. The first load and "more" go through loadNewsPage(),
 * which appends parsed items to mItems by posting to the UI thread, while a pull-down refresh uses
 * the list-returning overload and replaces the list. Worker tasks run on a two-thread pool and
 * report their outcome to mUIHandler as a message code: 0 builds or updates the adapter and the
 * optional sticky header, 3 reports an empty or rejected page, and -1 reports a failed request.
 * The page counter is shared by all these tasks and is only advanced by them after a load. Item
 * clicks pass every loaded news id and an adjusted position to NewsDetailActivity.
 */
package org.quanoren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.braterio.shebao.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quanoren.utils.HttpConnection;
import org.quanoren.utils.ImageLoader;
import org.quanoren.utils.PullDownView;

public class NewListActivity extends Activity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener, Runnable {
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ListView lv_news;
	private ArrayList<NewItem> mItems;
	private NewListAdapter mAdaptr;
	private PullDownView mPullDownView;
	private Context mContext;
	private ExecutorService executorService = Executors.newFixedThreadPool(2);
	private int page = 1;
	private ProgressDialog mDialog;
	private String type = null;
	private String newsListUrl = HttpConnection.NEWSLIST;
	private String tioImgUrl = null;
	private String tinews_id = null;
	private View view = null;
	private int likebuscount;
	private ImageView top_img;

	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every outcome first closes the loading dialog, then updates the list according to
			// msg.what.
			if (mContext != null) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				case WHAT_DID_LOAD_DATA:
					freshView();
					break;
				case WHAT_DID_REFRESH:
					if (mAdaptr != null) {
						mAdaptr.notifyDataSetChanged();
					}
					mPullDownView.enableAutoFetchMore(false, 1);
					mPullDownView.setShowFooter();
					break;
				case WHAT_DID_MORE:
					Toast.makeText(mContext, "没有更多", Toast.LENGTH_SHORT).show();
					mPullDownView.enableAutoFetchMore(false, 1);
					mPullDownView.setHideFooter();
					break;
				// Code 3 is sent when a refresh returned no items or when a load or "more" got a
				// status other than "1"; the footer is hidden so no further page is requested.
				case 3:
					if (mAdaptr != null) {
						mAdaptr.notifyDataSetChanged();// 刷新可能已清空列表
					}
					Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
					mPullDownView.enableAutoFetchMore(false, 1);
					mPullDownView.setHideFooter();
					break;
				case -1:
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newlist_activity);
		mContext = this;
		// The category id is required; without it the screen closes at once and no request is
		// made.
		type = getIntent().getStringExtra("type_id");
		if (type == null) {
			finish();
			Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
		} else {
			mPullDownView = (PullDownView) findViewById(R.id.news_list);
			mPullDownView.setOnPullDownListener(this);
			lv_news = mPullDownView.getListView();
			lv_news.setDivider(null);// 设置listview的下划线为null
			lv_news.setOnItemClickListener(this);
			mDialog = new ProgressDialog(mContext);
			// The dialog and first load start only when neither this activity nor its parent is
			// finishing, and getParent() is called, so this expects to be hosted inside a parent
			// activity.
			if (!isFinishing() && !getParent().isFinishing()) {
				mDialog.setMessage("加载中");
				mDialog.show();
				// Runs run() on the pool to fetch the current page, which is 1 at this point.
				executorService.execute(this);
			}
		}
	}

	@Override
	protected void onResume() {
		if (mAdaptr != null) {
			mAdaptr.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown() accepts no new tasks but lets queued or running loads finish.
		executorService.shutdown();
	}

	@Override
	public void onRefresh() {

		// Refresh restarts from page 1 and replaces the list contents; it loads on a worker thread
		// and changes mItems on the UI thread, together with the adapter's notify.
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				// Keeps the old page so a failed refresh can restore it.
				int lastPage = page;
				page = 1;
				final ArrayList<NewItem> pageItems = loadNewsPage(2);
				// Posted before the result message is sent, so on the same UI queue the list is
				// replaced before the handler calls freshView() for code 0.
				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mItems == null) {
							mItems = new ArrayList<NewItem>();
						} else if (pageItems != null) {
							mItems.clear();
						}
						// A failed refresh (null) keeps the list and its page and reports -1.
						if (pageItems != null) mItems.addAll(pageItems);
						if (mAdaptr != null) {
							mAdaptr.notifyDataSetChanged();
						}
					}
				});
				// Ends the pull-down state whatever the outcome.
				mPullDownView.RefreshComplete();
				Message msg;
				if (pageItems == null) {
					page = lastPage;
					msg = mUIHandler.obtainMessage(-1);
				} else if (pageItems.size() > 0) {
					page++;
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				} else {
					msg = mUIHandler.obtainMessage(3);
				}
				msg.sendToTarget();
			}
		});

	}

	@Override
	public void onMore() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				// Appends the page stored in the page field; on code 2 the counter moves on, on 1
				// or -1 it stays so the same page is asked for again next time.
				int Response = loadNewsPage();
				mPullDownView.notifyDidMore();
				Message msg;
				if (Response == -1) {
					msg = mUIHandler.obtainMessage(-1);
				} else if (Response == 2) {
					page++;
					msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				} else {
					msg = mUIHandler.obtainMessage(3);
				}
				msg.sendToTarget();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		// All currently loaded news ids are passed so the detail screen receives the whole list.
		String[] arrayList = new String[mItems.size()];
		for (int i = 0; i < mItems.size(); i++) {
			arrayList[i] = mItems.get(i).getNews_id();
		}
		// optString gives an empty string, not null, for a missing key, so these stay null only
		// while no sticky object has ever parsed; with sticky data the position is reduced by 2,
		// otherwise by 1. For example, a tap at position 3 gives pos 1 with sticky data and pos 2
		// without.
		if (tioImgUrl != null && tinews_id != null) {
			intent.putExtra("type", 1);
			intent.putExtra("pos", position - 2);
		} else {
			intent.putExtra("type", 2);
			intent.putExtra("pos", position - 1);
		}

		intent.putExtra("arrayList", arrayList);
		startActivity(intent);
	}

	// 更新页面
	protected void freshView() {
		if (tioImgUrl != null) {
			// The header is inflated and added only once; later calls reuse it and only reload its
			// image.
			if (view == null) {
				view = LayoutInflater.from(this).inflate(R.layout.news_top_news, null);
				top_img = (ImageView) view.findViewById(R.id.top_img);
				lv_news.addHeaderView(view);
			}
			if (tioImgUrl != null) {
				new ImageLoader(mContext).DisplayImage(tioImgUrl, this,
						top_img);
				// The listener reads tinews_id at click time, so a later refresh that changes the
				// sticky item also changes where the header leads.
				top_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tinews_id != null) {
							Intent intent = new Intent(NewListActivity.this,
									NewsDetailActivity.class);
							ArrayList<String> arrayList = new ArrayList<String>();
							// Type 3 opens a single news id with an empty id list, unlike the list
							// clicks.
							intent.putExtra("type", 3);
							intent.putExtra("news_id", tinews_id);
							intent.putStringArrayListExtra("ids", arrayList);
							startActivity(intent);
						}
					}
				});
			}
		}
		// The adapter keeps a reference to mItems, so after the first load later pages only need a
		// notify.
		if (mAdaptr == null) {
			mAdaptr = new NewListAdapter(mContext, mItems, this);
			lv_news.setAdapter(mAdaptr);
		} else {
			mAdaptr.notifyDataSetChanged();
		}
		mPullDownView.enableAutoFetchMore(false, 1);
		mPullDownView.setShowFooter();
	}

	@Override
	public void run() {
		// Initial load: same result mapping as onMore(), without notifying the pull-down view.
		int Response = loadNewsPage();
		Message msg;
		if (Response == -1) {
			msg = mUIHandler.obtainMessage(-1);
		} else if (Response == 2) {
			page++;
			msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
		} else {
			msg = mUIHandler.obtainMessage(3);
		}
		msg.sendToTarget();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// Every key, back included, returns false without calling super, so none is handled
			// here.
			return false;
		}
		return false;
	}

	private int loadNewsPage() {
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("page_num", page);
			paramsMap.put("type_id", type);
			String mRespon = httpGetByMapParams(newsListUrl, paramsMap);
			if (mRespon != null) {
				JSONObject jsonObject = new JSONObject(mRespon);
				// Success is signalled by the first element of the "status" array being "1".
				if (jsonObject.getJSONArray("status").optString(0)
						.equals("1")) {
					try {
						// A missing "sticky" key yields an empty string, whose parse throws
						// JSONException; that is caught, so the earlier header values stay in
						// place.
						JSONObject imgObject = new JSONObject(
								jsonObject.optString("sticky"));
						tioImgUrl = imgObject.optString("path");
						tinews_id = imgObject.optString("news_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					JSONArray jArray = jsonObject.getJSONArray("item");
					final ArrayList<NewItem> items = new ArrayList<NewItem>();
					for (int j = 0; j < jArray.length(); j++) {
						NewItem newItem = new NewItem();
						JSONObject jsonObject2 = jArray.getJSONObject(j);
						newItem.setNews_id(jsonObject2.optString("news_id"));
						newItem.setDescription(jsonObject2
								.optString("content"));
						newItem.setTime(jsonObject2
								.optString("news_create_date"));
						newItem.setTitle(jsonObject2.optString("title"));
						newItem.setUrl(jsonObject2.optString("path"));
						items.add(newItem);
					}
					// Items are appended to the shared list on the UI thread, so repeated calls
					// accumulate pages.
					mUIHandler.post(new Runnable() {

						@Override
						public void run() {
							if (mItems == null) {
								mItems = new ArrayList<NewItem>();
							}
							mItems.addAll(items);
							if (mAdaptr != null) {
								mAdaptr.notifyDataSetChanged();
							}
						}
					});
					// Returns 2 when the status is accepted (even with an empty item array), 1
					// when it is rejected, and -1 when the HTTP status was not 200 or parsing or
					// the request threw.
					return 2;
				} else {
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Refresh variant: collects into a fresh local list, empty on a bad status, null when there is
	 * no response or it fails. index is unused.
	 */
	private ArrayList<NewItem> loadNewsPage(int index) {
		// This local list shadows the field, so the shared list is only changed later by
		// onRefresh() on the UI thread.
		ArrayList<NewItem> mItems = new ArrayList<NewItem>();
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("page_num", page);
			paramsMap.put("type_id", type);
			String mRespon = httpGetByMapParams(newsListUrl, paramsMap);
			if (mRespon != null) {
				JSONObject jsonObject = new JSONObject(mRespon);
				// Here the sticky header is read before the status check, unlike loadNewsPage().
				try {
					JSONObject imgObject = new JSONObject(
							jsonObject.optString("sticky"));
					tioImgUrl = imgObject.optString("path");
					tinews_id = imgObject.optString("news_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsonObject.getJSONArray("status").optString(0)
						.equals("1")) {
					JSONArray jArray = jsonObject.getJSONArray("item");
					if (mItems == null) {
						mItems = new ArrayList<NewItem>();
					}
					for (int i = 0; i < jArray.length(); i++) {
						NewItem newItem = new NewItem();
						JSONObject jsonObject2 = jArray.getJSONObject(i);
						newItem.setNews_id(jsonObject2.optString("news_id"));
						newItem.setDescription(jsonObject2
								.optString("content"));
						newItem.setTime(jsonObject2
								.optString("news_create_date"));
						newItem.setTitle(jsonObject2.optString("title"));
						newItem.setUrl(jsonObject2.optString("path"));
						mItems.add(newItem);
					}
					return mItems;
				} else {
					// A rejected status gives an empty list, which onRefresh() reports as code 3
					// after clearing the shown list.
					return mItems;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String httpGetByMapParams(String homeUrl,
			Map<String, Object> params) throws Exception {
		String mRespon = null;
		// Builds url?key=value&…; for example page_num 2 and type_id 5 give ?page_num=2&type_id=5,
		// in HashMap iteration order, with only values URL-encoded.
		StringBuilder sb = new StringBuilder(homeUrl);
		if (params != null) {
			sb.append('?');
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				sb.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(),
								"UTF-8")).append('&');
			}
			// Drops the trailing '&'; with an empty map it drops the '?' instead.
			sb.deleteCharAt(sb.length() - 1);
		}
		URL url = new URL(sb.toString());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(15000);
		// Any status other than 200 yields null, which the callers treat as a failure.
		if (conn.getResponseCode() == 200) {
			byte[] data = readInputStream(conn.getInputStream());
			// Decodes the bytes with the platform default charset.
			mRespon = new String(data);
		}
		return mRespon;
	}

	/**
	 * 读取流中的内容，放到一个数组中
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies 1024-byte chunks until read() returns -1 at end of stream, then closes the
		// stream.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
}
