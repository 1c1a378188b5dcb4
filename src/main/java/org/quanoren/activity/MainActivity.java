/*
 * Shows notice categories as a scrollable strip of cells above a tab host, each tab hosting a
 * NewListActivity. Creation shows a progress dialog and runs this activity's run() on a thread
 * pool. getTab fetches the category list over HTTP, stores it in the static categories list and
 * posts a code to mHandler. On the UI thread the handler dismisses the dialog and either shows an
 * error toast or builds the strip (initTab) and then the tabs (initView), which share
 * categoryArrays. Tapping a cell slides a highlight to it and switches to the tab tagged with that
 * cell's title.
 */
package org.quanoren.activity;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.braterio.shebao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quanoren.utils.DisplayUtils;
import org.quanoren.utils.HttpConnection;

public class MainActivity extends TabActivity implements Runnable,
		View.OnClickListener {
	private ExecutorService executorService = Executors.newFixedThreadPool(2);
	private ProgressDialog mDialog;
	private Context mContext;

	private TabHost tabHost;
	LinearLayout layout;
	GridView category;
	RelativeLayout categorybar_layout;
	Button category_arrow_left;
	Button category_arrow_right;
	HorizontalScrollView category_scrollview;
	TextView tv_front; // 前景图
	String[] categoryArrays;
	int endex;
	/**
	 * Public and static, so it outlives this activity instance; the worker thread fills it in
	 * getTab before sending code 2, and getCategory and initView then read it on the UI thread.
	 */
	public static ArrayList<Category> categories;

	private String categoryUrl = HttpConnection.CATEGORY;

	/**
	 * Created while the activity is constructed on the main thread, so messages run on the UI
	 * thread. Code 0 means a null response, 1 a bad status or any request or parse failure, and 2
	 * that categories loaded.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mContext != null) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
					break;
				case 2: // 公告分类
					// initTab must run first because it sets categoryArrays, which initView reads
					// for tab tags and labels.
					initTab();
					initView();
					break;

				default:
					break;
				}
			}
		}

	};

	int startX = 0;
	/**
	 * Position of the highlighted cell; it starts at 0 to match the first tab and changes only
	 * when a highlight animation ends.
	 */
	int shangyici = 0;
	int jieshu = 0;

	
	
	/**
	 * Taps on the highlighted cell do nothing. Other taps read the screen x of the old and new
	 * cells, slide a temporary highlighted TextView between them over 200 ms and clear every
	 * cell's styling at once. When the slide ends, the tapped cell is restyled, recorded in
	 * shangyici and the overlay is removed. The tab switch happens immediately and does not wait
	 * for the animation.
	 */
	private AdapterView.OnItemClickListener getCategoryOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(final AdapterView<?> parent, View v,
				final int position, long id) {

			System.out.println("weizhi --->" + shangyici);
			if (shangyici != position) {

				int[] location = new int[2];
				parent.getChildAt(shangyici).getLocationOnScreen(location);
				final int x = location[0];
				final int y = location[1];

				int[] location1 = new int[2];
				parent.getChildAt(position).getLocationOnScreen(location1);
				final int x1 = location1[0];
				final int y1 = location1[1];

				System.out.println("x-->" + x1 + "," + y1);
				TranslateAnimation anim = new TranslateAnimation(x, x1, 0, 0);
				anim.setDuration(200);
				anim.setFillAfter(true);

				tv_front = new TextView(MainActivity.this);
				tv_front.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
				tv_front.setTextColor(Color.WHITE);
				tv_front.setText(categoryArrays[position]);
				tv_front.setTextSize(20);
				tv_front.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				categorybar_layout.addView(tv_front, param);

				tv_front.startAnimation(anim);
				for (int i = 0; i < parent.getCount(); i++) {

					TextView eTextView = (TextView) parent.getChildAt(i);
					eTextView.setTextColor(0xffadb2ad);
					eTextView.setTextSize(14);
					eTextView.setBackgroundDrawable(null);
				}
				anim.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {

					}

					public void onAnimationRepeat(Animation animation) {

					}

					public void onAnimationEnd(Animation animation) {
						TextView eTextView = (TextView) parent
								.getChildAt(position);

						eTextView.setTextColor(Color.WHITE);

						eTextView.setTextSize(20);
						eTextView.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
						shangyici = position;
						categorybar_layout.removeView(tv_front);
					}
				});
				// Tab tags are the category titles set in initView, so this selects the tab that
				// matches the tapped cell.
				tabHost.setCurrentTabByTag(categoryArrays[position]);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();

	}

	@Override
	protected void onDestroy() {
		// Stops the pool from taking new tasks; a fetch that is already running can still finish
		// and post its message.
		executorService.shutdown();
		super.onDestroy();
	}

	private void init() {
		mContext = this;

		((TextView) findViewById(R.id.personal_dynamic_header_name))
				.setText("公告信息");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});
		categorybar_layout = (RelativeLayout) findViewById(R.id.categorybar_layout);
		category_arrow_right = (Button) findViewById(R.id.category_arrow_right);
		category_scrollview = (HorizontalScrollView) findViewById(R.id.category_scrollview);
		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("加载中");
		mDialog.show();
		executorService.execute(this);
	}

	private void initView() {
		tabHost = getTabHost();
		for (int i = 0; i < categoryArrays.length; i++) {
			Intent recommend = new Intent(this, NewListActivity.class);
			// Tab i gets the id of category i. If the server returned no items, categories is
			// empty, the resource titles remain and every tab gets a null type_id.
			recommend.putExtra("type_id", i < categories.size() ? categories.get(i).getType_id() : null);
			tabHost.addTab(tabHost
					.newTabSpec(categoryArrays[i])
					.setIndicator(categoryArrays[i])
					.setContent(recommend));
		}

		tabHost.setCurrentTab(0);

	}

	private void initTab() {


		// The resource titles are only a fallback; getCategory overwrites them when the server
		// sent any categories.
		categoryArrays = getResources().getStringArray(R.array.categories);
		getCategory();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < categoryArrays.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("category_title", categoryArrays[i]);
			list.add(map);
		}

		category = new GridView(this);
		// For example, if dipToPx returns 110, five categories give a 550-pixel grid, and AUTO_FIT
		// yields five 110-pixel columns, so every cell stays in one row inside the horizontal
		// scroll view.
		int widthDip = new DisplayUtils()
				.dipToPx(MainActivity.this, 55);
		category.setColumnWidth(widthDip);
		category.setNumColumns(GridView.AUTO_FIT);
		category.setGravity(Gravity.CENTER);
		category.setSelector(new ColorDrawable(Color.TRANSPARENT));
		int width = widthDip * categoryArrays.length;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		category.setLayoutParams(params);

		category.setAdapter(new CustomSimpleAdapter(this, list,
				R.layout.category_title, new String[] { "category_title" },
				new int[] { R.id.category_title }));

		layout = (LinearLayout) findViewById(R.id.category_layout);
		layout.addView(category);
		category.setOnItemClickListener(getCategoryOnItemClick);

		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText(categoryArrays[0]);
		tv_front.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	}

	

	private void getCategory() {
		if (categories != null && categories.size() > 0) {
			// The array is resized to the server's count, so the number of cells and tabs follows
			// the server list rather than the resource array.
			categoryArrays = new String[categories.size()];
			for (int j = 0; j < categories.size(); j++) {
				categoryArrays[j] = categories.get(j).getType_name();
			}
		}
	}


	@Override
	public void run() {
		getTab();
	}

	private void getTab() {
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			String mRespon = HttpConnection.httpGetByMapParams(categoryUrl,
					paramsMap);
			// Only a null response is reported as a network error (code 0); every other failure
			// path sends code 1.
			if (mRespon == null) {
				mHandler.sendEmptyMessage(0);

			} else {
				try {
					JSONObject jsonObject = new JSONObject(mRespon);
					// The status field is a JSON array whose first element is the code, and only
					// "1" counts as success.
					if (jsonObject.getJSONArray("status").getString(0)
							.equals("1")) {
						categories = new ArrayList<Category>();
						JSONArray jArray = jsonObject.getJSONArray("item");
						for (int i = 0; i < jArray.length(); i++) {
							Category category = new Category();
							JSONObject jsonObject2 = jArray.getJSONObject(i);
							category.setType_name(jsonObject2
									.getString("type_name"));
							category.setType_id(jsonObject2
									.getString("type_id"));
							categories.add(category);
						}

						mHandler.sendEmptyMessage(2);
					} else {
						mHandler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * Both arrows scroll to a target of two overlay widths; HorizontalScrollView clamps the
	 * negative target, so the right arrow scrolls back toward the start.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_arrow_left:
			category_scrollview.arrowScroll(1);
			category_scrollview.smoothScrollTo(tv_front.getWidth() * 2, 0);
			break;
		case R.id.category_arrow_right:
			category_scrollview.smoothScrollTo(tv_front.getWidth() * -2, 0);
			category_scrollview.arrowScroll(0);
			break;
		}
	}
}
