/*
 * Shows one news item's title, date, source, text and optional image, fetched from the detail
 * endpoint on a worker thread and posted back through mHandler to the UI thread. The caller passes
 * either a single news_id (type 3) or an array of ids plus a start position, and in the second
 * mode a horizontal fling steps through that array. Each step inflates a fresh page into the
 * ViewFlipper, rebinds the view fields to it, animates to it, drops the old page and reloads. The
 * worker writes mDetail and the UI thread reads it in freshView only after message 2, so a load
 * must finish before its page is filled.
 */
package org.quanoren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.braterio.shebao.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.quanoren.utils.HaveReaded;
import org.quanoren.utils.HttpConnection;
import org.quanoren.utils.ImageLoader;

/**
 * 新闻详情Activity
 */
@SuppressLint("ParserError")
public class NewsDetailActivity extends Activity implements Runnable,
		View.OnTouchListener {
	private Context mContext;// 上下文

	private ProgressDialog mDialog;

	/**
	 * Every loadContent submits this activity as a Runnable here; two threads let a second fling
	 * start a new request while an earlier one is still running.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(2);// 固定两个线程来执行任务

	/**
	 * These view fields are reassigned by getView for every new page, so they always point at the
	 * most recently inflated page.
	 */
	private TextView title;// 新闻标题

	private TextView time;// 新闻发布日期

	private TextView source;// 新闻来源

	private TextView content;
	private ImageView img;

	/**
	 * Written on a pool thread in getData and read on the UI thread in freshView, which runs only
	 * after message 2 is handled.
	 */
	private NewsDetail mDetail;// 新闻详情

	private String news_id;// 新闻id
	/**
	 * Ids in swipe order; selectedPosition indexes into it, and it stays null in type 3 mode,
	 * where onFling returns before using it.
	 */
	String[] arrayList;// 点击过得新闻列表

	private String newsDetUrl = HttpConnection.NEWSDETAIL;

	/**
	 * 3 means a single item opened by id with swiping off; any other value uses the arrayList and
	 * pos extras.
	 */
	private int type = 1;
	private int pos = 0;// 新闻位置
	private int selectedPosition = 0;// 新闻位置s

	private ViewFlipper mNewsBody;
	private LayoutInflater inflater;
	private View mView;

	private GestureDetector mDetector;
	private FriendlyScrollView mScrollDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉 Activity 自带的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature on the line above must be called before setContentView, or the
		// title feature request is rejected.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_activity);
		mContext = this;
		init();// 初始化

	}

	@Override
	protected void onDestroy() {
		// Stops the pool from accepting more loads; a request already running can still post its
		// result to mHandler.
		executorService.shutdown();
		super.onDestroy();
	}

	protected void freshView() {
		if (mDetail != null) {
			title.setText(mDetail.getTitle());
			time.setText(mDetail.getNews_create_date());
			source.setText(mDetail.getSource());
			content.setText(mDetail.getContent());
			content.setTextSize(18);
			// The image view is made visible only when the path is non-null and non-empty.
			if (mDetail.getPath() != null && !"".equals(mDetail.getPath())) {
				img.setVisibility(View.VISIBLE);
				new ImageLoader(mContext).DisplayImage(mDetail.getPath(), this, img);
			}
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		type = getIntent().getIntExtra("type", 1);
		if (type == 3) {
			news_id = getIntent().getStringExtra("news_id");// 新闻id
			pos = 0;
		} else {
			// With, for example, pos 2, the third id is loaded first and swipes move from index 2.
			arrayList = getIntent().getStringArrayExtra("arrayList");// 点击过得新闻列表
			pos = getIntent().getIntExtra("pos", 0);// 新闻位置
			news_id = arrayList[pos];// 新闻id
			selectedPosition = pos;
		}
		if (news_id == null) {
			finish();
		}

		TextView title = (TextView) findViewById(R.id.personal_dynamic_header_name);
		title.setText("信息详情");

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNewsBody = (ViewFlipper) findViewById(R.id.news_body_veiw);
		mDetector = new GestureDetector(new CommonGestureListener());
		inflater = getLayoutInflater();
		// The first page has to exist before loadContent, because getView binds the fields that
		// freshView fills.
		mNewsBody.addView(getView());
		loadContent();
	}

	/**
	 * Inflates a page, binds all view fields and a new ProgressDialog to it, and hands the shared
	 * gesture detector to its scroll view so swipes over the scrolling text are detected too.
	 */
	private View getView() {
		mView = inflater.inflate(R.layout.news_detail, null);
		title = (TextView) mView.findViewById(R.id.title);
		time = (TextView) mView.findViewById(R.id.time);
		source = (TextView) mView.findViewById(R.id.source);
		content = (TextView) mView.findViewById(R.id.content);
		img = (ImageView) mView.findViewById(R.id.img);

		mDialog = new ProgressDialog(mContext);
		mScrollDetail = (FriendlyScrollView) mView
				.findViewById(R.id.news_detail_scrollview);
		mScrollDetail.setGestureDetector(mDetector);
		mNewsBody.setOnTouchListener(this);
		return mView;
	}

	/**
	 * 加载新闻内容
	 */
	private void loadContent() {
		// The id is recorded as read before the request, so it counts as read even when loading
		// fails.
		HaveReaded.getInstance().addRead(news_id);
		mDialog.setMessage("加载中");
		mDialog.show();
		executorService.execute(this);
	}

	/**
	 * 线程主方法
	 */
	@Override
	public void run() {
		getData();// 加载新闻详情数据
	}

	/**
	 * 加载新闻详情数据
	 */
	private void getData() {
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("news_id", news_id);// 新闻id
			// 网络请求开始
			String mRespon = HttpConnection.httpGetByMapParams(newsDetUrl,
					paramsMap);// 网络请求
			if (mRespon == null) {
				mHandler.sendEmptyMessage(0);// 发送空消息，消息为0，为网络异常
			}
			/** 网络数据返回后 **/
			else {
				try {
					// The response must carry a status array whose first entry is "1" and an item
					// field holding a JSON object as a string; a missing key makes getString
					// throw, which ends in message 1.
					JSONObject jsonObject = new JSONObject(mRespon);
					// 返回状态
					if (jsonObject.getJSONArray("status").getString(0)
							.equals("1")) {
						// 返回的数据
						JSONObject jsObject = new JSONObject(jsonObject
								.getString("item"));
						// 新闻详情
						mDetail = new NewsDetail();
						mDetail.setContent(jsObject.getString("content"));// 设置新闻内容
						mDetail.setNews_create_date(jsObject
								.getString("news_create_date"));// 设置新闻发布日期
						mDetail.setNews_id(jsObject.getString("news_id"));// 设置新闻id
						mDetail.setPath(jsObject.getString("path"));// 设置新闻图片路径
						mDetail.setSource(jsObject.getString("source"));// 设置新闻来源
						mDetail.setTitle(jsObject.getString("title"));// 设置新闻标题
						// 发送handler消息，更新UI
						mHandler.sendEmptyMessage(2);
					} else {
						mHandler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// 解析异常，消息为1，即取数错误
					mHandler.sendEmptyMessage(1);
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
			// Message 0 shows a network-error toast, 1 only closes the dialog, and 2 fills the
			// current page.
			if (mContext != null) {
				// 进度条关闭
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				case 1:

					break;
				case 2:
					freshView();
					break;
				}

			}
		}
	};

	int count = 0;

	/**
	 * 切换到下一条推荐信息
	 */
	private void showNewxNews() {
		news_id = arrayList[selectedPosition];// 新闻id
		// 设置动画
		// 下一条新闻的进入动画
		mNewsBody.setInAnimation(this, R.anim.push__right_in);
		// 当前新闻的退出动画
		mNewsBody.setOutAnimation(this, R.anim.push_right_out);
		mNewsBody.showNext();
		loadContent();
	}

	/**
	 * 切换到上一条推荐信息
	 */
	private void showPreviousNews() {
		news_id = arrayList[selectedPosition];// 新闻id
		mNewsBody.setInAnimation(this, R.anim.push_left_in);
		mNewsBody.setOutAnimation(this, R.anim.push_left_out);
		mNewsBody.showPrevious();
		loadContent();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mDetector.onTouchEvent(event);
	}

	public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * 滑屏的实现
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (type == 3) {
				return false;
			}
			// 向左滑屏
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 50) {
				// With 5 ids and selectedPosition 4, 4 + 1 >= 5, so the user is told this is the
				// last item and nothing moves.
				if (selectedPosition + 1 >= arrayList.length) {
					Toast.makeText(mContext, "已经是最后一条了！", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					++selectedPosition;
					// The new page is added and bound before showNewxNews reads the id and loads
					// into it; the old page at index 0 is removed only after the flipper has moved
					// to the new one.
					mNewsBody.addView(getView());
					NewsDetailActivity.this.showNewxNews();
					mNewsBody.removeViewAt(0);
				}
				return true;
			}
			// 向右滑屏
			else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 50) {
				if (selectedPosition == 0) {
					Toast.makeText(mContext, "当前为第一条哦！", Toast.LENGTH_SHORT)
							.show();
					return false;
				} else {
					--selectedPosition;
					mNewsBody.addView(getView());
					NewsDetailActivity.this.showPreviousNews();
					mNewsBody.removeViewAt(0);
				}
				return true;
			}
			return true;
		}

		/**
		 * 长时间触摸
		 */
		@Override
		public void onLongPress(MotionEvent e) {

		}

		/**
		 * 滑动
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		/**
		 * 用户按下屏幕，紧接着执行此回调
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		/**
		 * 用户轻触触摸屏后调用
		 */
		@Override
		public void onShowPress(MotionEvent e) {
			super.onShowPress(e);
		}

		/**
		 * 轻触
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		/**
		 * 确定单击
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
	}

}
