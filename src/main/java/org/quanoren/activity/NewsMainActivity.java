/*
 * Builds a news home screen whose tabs come from a category list downloaded on a worker thread.
 * init shows a progress dialog and queues the download; getTab parses the response into the static
 * categories list and reports through mHandler. On success the UI thread builds a horizontal
 * GridView strip of category titles (initTab) and then one tab per category, each hosting
 * NewListActivity for that category's type_id (initView). Clicking a title slides a highlight
 * label from the previously selected title to the clicked one, restyles the titles and switches to
 * the tab whose tag is that title.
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
import android.view.Window;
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

public class NewsMainActivity extends TabActivity implements Runnable,
		View.OnClickListener {
	private Context mContext;// 上下文

	TextView tv_front;

	GridView category;// 分类的GridView
	LinearLayout layout;// 分类的列表布局
	Button category_arrow_right;// 右按钮
	Button category_arrow_left;// 左按钮
	HorizontalScrollView category_scrollview;// 水平滑动控件
	RelativeLayout categorybar_layout;// 载入分类与左右按钮的顶级布局

	int endex;

	private ProgressDialog mDialog;

	private String categoryUrl = HttpConnection.CATEGORY;

	/**
	 * Static, so it is shared by every instance; each successful download replaces it with a new
	 * list.
	 */
	public static ArrayList<Category> categories;// 定义分类列表

	/**
	 * Category names in server order; they serve as grid labels, tab indicators and tab tags, so
	 * the grid position and the tab index refer to the same category.
	 */
	String[] categoryArrays;// 定义分类标签集合

	private TabHost tabHost;// 定义选项卡按钮

	/**
	 * Only one task, the category download, is submitted here, from init.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(2);// 固定两个线程来执行任务

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉 Activity 自带的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);// Activity的窗口设置
		init();// 初始化布局函数
	}

	@Override
	protected void onDestroy() {
		executorService.shutdown();
		super.onDestroy();
	}

	/**
	 * 初始化各控件
	 */
	private void init() {
		mContext = this;

		TextView title = (TextView) findViewById(R.id.personal_dynamic_header_name);
		title.setText("最新公告");

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		categorybar_layout = (RelativeLayout) findViewById(R.id.categorybar_layout);// 中间所放的分类布局
		category_arrow_right = (Button) findViewById(R.id.category_arrow_right);
		category_scrollview = (HorizontalScrollView) findViewById(R.id.category_scrollview);

		mDialog = new ProgressDialog(mContext);
		mDialog.setMessage("加载中");
		mDialog.show();
		// The dialog stays up until mHandler handles the result, whatever its outcome.
		executorService.execute(this);// 执行获取分类任务
	}

	/**
	 * 初始化控件的初始值
	 */
	private void initView() {
		// Relies on initTab having filled categoryArrays first; categories.get(i) and
		// categoryArrays[i] describe the same category.
		tabHost = getTabHost();
		// 动态生成具体的选项卡页面中的内容
		for (int i = 0; i < categoryArrays.length; i++) {
			Intent recommend = new Intent(NewsMainActivity.this,
					NewListActivity.class);
			// 传递分类类型
			recommend.putExtra("type_id", categories.get(i).getType_id());
			// 增加一个选项
			tabHost.addTab(tabHost.newTabSpec(categoryArrays[i])
					.setIndicator(categoryArrays[i]).setContent(recommend));
		}
		tabHost.setCurrentTab(0);// 设置当前选项
	}

	/**
	 * 初始化主页面标签
	 */
	private void initTab() {
		// 创建动态gridview下面的标签选项
		getCategory();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// a>生成分类类型列表
		for (int i = 0; i < categoryArrays.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("category_title", categoryArrays[i]);
			list.add(map);
		}
		// b>设置gridview动态标签属性
		category = new GridView(this);// 创建分类GridView
		int densityWidth = new DisplayUtils().dipToPx(this, 120);// 设置列宽
		category.setColumnWidth(densityWidth);// 设置动态gridview列的宽度
		category.setNumColumns(GridView.AUTO_FIT);// 设置gridview的列数取决于屏幕尺寸
		category.setGravity(Gravity.CENTER);// 设置对齐方式为居中
		category.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 设置单个gridview项的颜色为透明色
		// The grid is as wide as all its columns together, e.g. 5 categories at a column width of
		// 240 px make it 1200 px wide, so AUTO_FIT keeps every title in one row inside the
		// horizontal scroll view.
		int width = densityWidth * categoryArrays.length;
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		category.setLayoutParams(mParams);// 设置gridview宽度为所有列宽之和
		CustomSimpleAdapter adapter = new CustomSimpleAdapter(this, list,
				R.layout.category_title, new String[] { "category_title" },
				new int[] { R.id.category_title });
		category.setAdapter(adapter);
		layout = (LinearLayout) findViewById(R.id.category_layout);// 标签布局
		layout.addView(category);
		category.setOnItemClickListener(getCategoryOnItemClick);// 给gridview绑定选项卡的监听事件

		// 设置移动标签
		tv_front = new TextView(this);
		tv_front.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
		tv_front.setTextColor(Color.WHITE);
		tv_front.setText(categoryArrays[0]);
		tv_front.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams categorybar_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		categorybar_param.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
	}

	// GridView的选项卡点击事件
	private AdapterView.OnItemClickListener getCategoryOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, long id) {
			// shangyici holds the currently highlighted position; clicking it again does nothing.
			if (shangyici == position) {
				return;
			}
			int location[] = new int[2];
			parent.getChildAt(shangyici).getLocationOnScreen(location);
			int x1 = location[0], y1 = location[1];

			int location1[] = new int[2];
			parent.getChildAt(position).getLocationOnScreen(location1);
			int x2 = location1[0], y2 = location1[1];

			// The label slides horizontally from the old title's screen x to the new one's in 200
			// ms, and fillAfter keeps it at the end point until it is removed.
			TranslateAnimation ta = new TranslateAnimation(x1, x2, 0, 0);
			ta.setDuration(200);
			ta.setFillAfter(true);
			tv_front = new TextView(NewsMainActivity.this);
			tv_front
					.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
			tv_front.setTextColor(Color.WHITE);
			tv_front.setText(categoryArrays[position]);
			tv_front.setTextSize(20);
			tv_front.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			categorybar_layout.addView(tv_front, param);

			tv_front.startAnimation(ta);

			// Every title goes back to the unselected style (grey, 14, no background) while the
			// label is moving.
			for (int i = 0; i < parent.getCount(); i++) {
				TextView eTextView = (TextView) parent.getChildAt(i);
				eTextView.setTextColor(0xffadb2ad);
				eTextView.setTextSize(14);
				eTextView.setBackgroundDrawable(null);
			}

			// 设置该位置文字被选中的时候的样式,变大,加亮,更新TextView显示形式

			ta.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// When the slide ends, the clicked title gets the selected style, becomes the
					// remembered position, and the temporary label is removed.
					TextView eTextView = (TextView) parent
							.getChildAt(position);
					eTextView.setTextColor(Color.WHITE);
					eTextView.setTextSize(20);
					eTextView
							.setBackgroundResource(R.drawable.image_categorybar_item_selected_background);
					shangyici = position;
					categorybar_layout.removeView(tv_front);
				}
			});

			// The tab is switched right away, not when the animation ends; because tags are
			// category names, two categories with the same name would both select the first tab
			// that has it.
			tabHost.setCurrentTabByTag(categoryArrays[position]);// 设置当前显示
		}
	};

	int startX = 0;
	/**
	 * Starts at 0 to match setCurrentTab(0), so the first title counts as selected.
	 */
	int shangyici = 0;
	int jieshu = 0;

	/**
	 * 获取分类
	 */
	private void getCategory() {
		if (categories != null && categories.size() > 0) {
			categoryArrays = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				categoryArrays[i] = categories.get(i).getType_name();
			}
		}
	}

	@Override
	public void run() {
		getTab();
	}

	/**
	 * 获取动态分类类型标题
	 */
	private void getTab() {
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();

			String mRespon = HttpConnection.httpGetByMapParams(categoryUrl,
					paramsMap);// 网络请求
			// 服务器响应失败
			if (mRespon == null) {
				mHandler.sendEmptyMessage(0);// 消息为0
			}
			/** 接受成功 **/
			else {
				try {
					JSONObject jsonObject = new JSONObject(mRespon);
					// 根据status中的值判断是否成功
					if (jsonObject.getJSONArray("status").getString(0)
							.equals("1")) {
						// A new list is assigned here, so categories is replaced as a whole on
						// success.
						categories = new ArrayList<Category>();
						JSONArray jArray = jsonObject.getJSONArray("item");// 获取item項數據
						// 生成分类类型
						for (int i = 0; i < jArray.length(); i++) {
							Category category = new Category();// 分类类型实体类
							JSONObject jsonObject2 = jArray.getJSONObject(i);
							category.setType_name(jsonObject2
									.getString("type_name"));// 设置类型名称
							category.setType_id(jsonObject2
									.getString("type_id"));// 设置类型id
							categories.add(category);

						}
						// 解析成功，消息为2；没有分类时同取数错误
						mHandler.sendEmptyMessage(categories.size() > 0 ? 2 : 1);
					} else {// 返回状态不为1时，消息为1，即取数错误
						mHandler.sendEmptyMessage(1);
					}
				} // 解析失败
				catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(1);// 消息为1
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 线程更新主体部分
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message first closes the progress dialog; only message 0 tells the user, and
			// message 1 fails silently.
			if (mContext != null) {
				// 进度条消失
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				// 取数错误
				case 1:

					break;
				// 网络异常
				case 0:
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				// 初始化分类标签和选项卡
				case 2:
					// initTab must come first, since its call to getCategory builds
					// categoryArrays, which initView loops over.
					initTab();
					initView();
					break;
				}

			}
		}
	};

	@Override
	public void onClick(View v) {
		// The arrow buttons scroll the category strip to an x of plus or minus twice the current
		// highlight label's width.
		switch (v.getId()) {
		case R.id.category_arrow_left:
			category_scrollview.arrowScroll(1);
			category_scrollview.smoothScrollTo(2 * tv_front.getWidth(), 0);
			break;
		case R.id.category_arrow_right:
			category_scrollview.smoothScrollTo(-2 * tv_front.getWidth(), 0);
			category_scrollview.arrowScroll(0);
			break;
		}
	}

}
