/*
 * Home screen of the app: it wires each menu tile to its own activity, fetches advertisement
 * entries and then their images on a single-thread executor, and shows the images in a gallery
 * that a timer flings every four seconds. Background results come back through Handlers, so list
 * and pulltime are assigned on the main thread, while the bitmaps are appended on the executor
 * thread before the adapter is attached. onCreate also starts an update check, registers for push
 * when the config allows it, warns when no network is available, and forwards notification extras
 * to NotifyManager. Push bind responses arrive later through onNewIntent.
 */
package com.braterio.shebao.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.braterio.shebao.R;
import com.braterio.shebao.function.about.AboutActivity;
import com.braterio.shebao.function.bank.view.BankActivity;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.guide.model.MyLocation;
import com.braterio.shebao.function.guide.view.AddressTask;
import com.braterio.shebao.function.guide.view.Guide_CompanyActivity;
import com.braterio.shebao.function.guide.view.IAddressTask;
import com.braterio.shebao.function.inbox.view.InboxPolicyCeActivity;
import com.braterio.shebao.function.main.AdvertisementActivity;
import com.braterio.shebao.function.main.AdvertisementModel;
import com.braterio.shebao.function.medicare.view.MedicareActivity;
import com.braterio.shebao.function.other.view.OtherActivity;
import com.braterio.shebao.function.other.view.OtherDetailActivity;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;
import com.braterio.shebao.function.pension.view.PensionActivity;
import com.braterio.shebao.function.push.NotifyManager;
import com.braterio.shebao.function.push.PushUtils;
import com.braterio.shebao.function.reply.view.ReplyActivity;
import com.braterio.shebao.function.service.PullAPI;
import com.braterio.shebao.function.service.PullService;
import com.braterio.shebao.function.service.PullTimes;
import com.braterio.shebao.function.user.userapi.UserAPI;
import com.braterio.shebao.function.user.view.UserActivity;
import com.braterio.shebao.function.workinjury.view.WorkInjuryActivity;
import com.braterio.shebao.tool.httpconnection.HttpConnection;
import com.braterio.shebao.tool.update.UpdateManager;
import com.braterio.shebao.tool.util.Gprs;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.quanoren.activity.NewsMainActivity;

/**
 * Acts as the click listener for every tile and both header buttons, and as the item-click
 * listener for the advertisement gallery.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private LinearLayout yanglaobaoxian,gongshangbaoxian,yinghangdaikou,yiliaobaoxian,zuixinguanzui,banshizhinan,xingxiang,guangyu,gerenzhongxin,qitabaoxian,wenda,ggdenfault,shiye,birth;
	private Button btn_share;
	private ImageButton sharZone;
	private Gallery gggallery;
	public ImageView iv;

	Gprs gprs = new Gprs();
	/**
	 * Horizontal velocity handed to Gallery.onFling; the timer uses this value while its counter
	 * increases and the negated value while it decreases.
	 */
	public int left_postion = -1150;//广告图切换
	public Timer timer = new Timer();
	/**
	 * Set in onCreate and read by the location tasks, which take the application context from it.
	 */
	private static MainActivity instance ;

	/**
	 * A single worker, so the advertisement query, the image download it triggers and the logout
	 * request run one after another, never concurrently.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	private ExecutorService executorServicetime = Executors.newSingleThreadExecutor();
	/**
	 * Replaced by the location tasks on success; the coordinates themselves go through
	 * MyLocation's static setters.
	 */
	public static MyLocation mylocation;
	/**
	 * Appended by iamgeask in the same order as list, so gallery position i matches list entry i
	 * for the click handler.
	 */
	public List<Bitmap> bitmapList = new ArrayList<Bitmap>();

	//请求推送时间
	private PullTimes pulltime;
	/**
	 * Queries the push polling schedule off the main thread; a null result is still posted so the
	 * service starts anyway.
	 */
	private Runnable timepulltask = new Runnable(){
		public void run() {
			Message msg = new Message();
			msg.obj = PullAPI.getInstance().querypulltime();
			handlerpulltask.sendMessage(msg);
		}
	};
	private Handler handlerpulltask = new Handler(){
		// Runs on the main thread: stores the times in PublicFile only when the query returned
		// something, then starts PullService in either case.
		public void handleMessage(Message msg){
			if( msg.obj != null){
				pulltime = (PullTimes) msg.obj;
				PublicFile.setTimes(pulltime.getTimes());
			}
			//调用推送服务
			Intent intentpull = new Intent(MainActivity.this,PullService.class);
			startService(intentpull);
		};
	};

	//广告
	private List<AdvertisementModel> list;
	/**
	 * Fetches advertisement entries on the executor and hands the result, possibly null, to
	 * handlerguanggao.
	 */
	private Runnable guanggaoask = new Runnable(){
		public void run() {
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryguanggao();
			handlerguanggao.sendMessage(msg);
		}
	};

	private Handler handlerguanggao = new Handler(){
		public void handleMessage(Message msg){
			if( msg.obj != null){
				// A null result stops here, so no images load and list stays null; otherwise the
				// download is queued on the same single-thread executor and starts only after this
				// fetch task has finished.
				list = (List<AdvertisementModel>) msg.obj;
				//加在广告图片
				executorService.submit(iamgeask);
			}
		};
	};
	private Handler updateHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// A message with what == 1 from UpdateManager closes this activity; every other code
			// is ignored.
			switch (msg.what) {
				case 1:
					MainActivity.this.finish();
					break;

				default:
					break;
			}		
		};
	};
	/**
	 * Downloads each entry's picture in list order, blocking the executor thread, then signals the
	 * main thread; whatever returnBitMap returns is added, so positions stay aligned with list.
	 */
	private Runnable iamgeask = new Runnable() {

		public void run() {
			Message msg = new Message();
			for(int i = 0;i < list.size();i++){
				bitmapList.add(HttpConnection.returnBitMap(list.get(i).getPic_url()));
			}
			handlerguanggaoimage.sendMessage(msg);
		}
	};

	private Handler handlerguanggaoimage = new Handler(){
		public void handleMessage(Message msg){
			// The adapter is attached only after all bitmaps are in bitmapList, since getCount
			// reads that list's size.
			gggallery.setAdapter(new MyImageAdapter(getApplicationContext(),
					list));	
		};
	};

	/**
	 * Created by automaicSwitchImage and run on the UI thread each time the timer fires.
	 */
	public TimerTask task;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; the platform rejects window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//更新
		UpdateManager manager = new UpdateManager(this);
		manager.setResHandler(updateHandler);
		manager.checkUpdate();   
		setContentView(R.layout.activity_main);

		// Published for the location AsyncTasks in do_apn and do_wifi.
		instance = this;
		sharZone = ((ImageButton) findViewById(R.id.btn_share));
		sharZone.setOnClickListener(this);
		// Both header_btn_back and btn_share lead to share().
		btn_share = ((Button) findViewById(R.id.header_btn_back));
		btn_share.setOnClickListener(this);

		yanglaobaoxian = (LinearLayout) findViewById(R.id.yanglaobaoxian);
		yanglaobaoxian.setOnClickListener(this);
		gongshangbaoxian = (LinearLayout)findViewById(R.id.gongsangbaoxian);
		gongshangbaoxian.setOnClickListener(this);
		yinghangdaikou = (LinearLayout)findViewById(R.id.yinhangdaikou);
		yinghangdaikou.setOnClickListener(this);
		yiliaobaoxian = (LinearLayout)findViewById(R.id.yiliaobaoxian);
		yiliaobaoxian.setOnClickListener(this);
		zuixinguanzui = (LinearLayout)findViewById(R.id.zuixinguanzhu);
		zuixinguanzui.setOnClickListener(this);
		banshizhinan = (LinearLayout)findViewById(R.id.banshizhinan);
		banshizhinan.setOnClickListener(this);
		// These two tiles are wired to the listener without being kept in fields.
		findViewById(R.id.shiye).setOnClickListener(this);
		findViewById(R.id.birth).setOnClickListener(this);

		xingxiang = (LinearLayout)findViewById(R.id.xinxiang);
		xingxiang.setOnClickListener(this);
		guangyu = (LinearLayout)findViewById(R.id.guanyu);
		guangyu.setOnClickListener(this);
		gerenzhongxin = (LinearLayout)findViewById(R.id.gerenzhongxin);
		gerenzhongxin.setOnClickListener(this);
		qitabaoxian = (LinearLayout)findViewById(R.id.qitabaoxian);
		qitabaoxian.setOnClickListener(this);
		wenda = (LinearLayout)findViewById(R.id.wenda);
		wenda.setOnClickListener(this);

		setPush();
		gggallery=(Gallery)findViewById(R.id.gallery_home_update);
		// Only shows a dialog; onCreate goes on and still submits the advertisement request
		// without a network.
		promptMessage();

		//请求广告
		executorService.submit(guanggaoask);



		//自动轮播
		automaicSwitchImage();

		// Clicks pass the gallery position to guanggaodiaozhuang, which indexes list.
		gggallery.setOnItemClickListener(this);

		//通知进入业务界面 标记位  ===1 推进  ==0 不推进
		if (getIntent().getIntExtra("flag", 0) == 1) {
			//获取通知类型  ==问答通知    ==菲问答通知
			int  type =	getIntent().getIntExtra("type", 1);
			//获取id
			String  id = getIntent().getStringExtra("id");
			 // type defaults to 1 when the extra is absent, and id is null when its extra is
			 // missing.
			 NotifyManager.intentNotifacion(this, type, id);
		}
		

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// list is null until the advertisement query returns, so earlier clicks are ignored.
		if(list!= null){
			guanggaodiaozhuang(position);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_btn_back:
			case R.id.btn_share:
				share();
				break;
			case R.id.yanglaobaoxian://养老保险
				Intent funintent = new Intent(this, PensionActivity.class);
				startActivity(funintent);
			break;
			case R.id.yiliaobaoxian://医疗保险
				Intent yiliaobaoxian = new Intent(this, MedicareActivity.class);
				startActivity(yiliaobaoxian);
				break;
			case R.id.gongsangbaoxian://工伤保险
				gongshanbaoxian();
				break;
			case R.id.yinhangdaikou://银行
				// The bank screen opens only when PayUtil.checkPay returns true; otherwise the
				// click does nothing here.
				if(PayUtil.checkPay(this)){
					Intent bank = new Intent(this, BankActivity.class);
					startActivity(bank);
				}
				break;

			case R.id.zuixinguanzhu://最新关注
				Intent news = new Intent(this, NewsMainActivity.class);
				startActivity(news);
				break;
			case R.id.banshizhinan://办事指南--立即办理
				// numflag is passed as the string "1", not an int, so the receiver must read it as
				// a string extra.
				Intent intentnamshi = new Intent(this, Guide_CompanyActivity.class).putExtra("numflag", "1");
				startActivity(intentnamshi);
				break;
			case R.id.xinxiang:
				Intent xinxiang = new Intent(this, InboxPolicyCeActivity.class);
				xinxiang.putExtra("title", "政策");
				startActivity(xinxiang);
				break;
			case R.id.guanyu:
				Intent guanyu = new Intent(this, AboutActivity.class);
				startActivity(guanyu);
				break;
			case R.id.gerenzhongxin:
				Intent gerenzhongxin = new Intent(this, UserActivity.class);
				startActivity(gerenzhongxin);
				break;
			case R.id.qitabaoxian:
				Intent qotabaoxian = new Intent(this, OtherActivity.class);
				startActivity(qotabaoxian);
				break;
			case R.id.wenda:
				Intent intentweda = new Intent(this, ReplyActivity.class);
				startActivity(intentweda);
				break;

			case R.id.shiye://保险,福利...
				Intent shiye = new Intent(this, OtherDetailActivity.class);
				// Both tiles open OtherDetailActivity; the int extra type selects the content, 2
				// for this tile and 1 for birth.
				shiye.putExtra("type", 2);
				startActivity(shiye);
				break;
			case R.id.birth:
				Intent bir = new Intent(this, OtherDetailActivity.class);
				bir.putExtra("type", 1);
				startActivity(bir);
				break;

		}
	}

	private void gongshanbaoxian(){
		Intent gongshanbaoxian = new Intent(this, WorkInjuryActivity.class);
		startActivity(gongshanbaoxian);
	}



	/**
	 * 广告图调转
	 * @param num
	 */
	public void guanggaodiaozhuang(int num){
		Intent intentgg = new Intent(this, AdvertisementActivity.class);
		// num is a gallery position; it indexes list directly, which holds because bitmapList is
		// built in list order.
		intentgg.putExtra("url", list.get(num).getWeb_url());
		startActivity(intentgg);
	}

	/**
	 * Returns type followed by the current time in milliseconds, or only the time when type is
	 * null; e.g. "img" at 1000 ms gives "img1000".
	 */
	private String buildTransaction(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	/**
	 * Builds one text share intent per installed ACTION_SEND handler, drops any whose package or
	 * activity name contains bluetooth, and puts handlers whose names contain mms, mm or weibo
	 * ahead of the rest.
	 */
	private void share(){
		String contenttitle=getString(R.string.msg_title);
		String content = getString(R.string.message);
		String shareUrl = getString(R.string.msg_url);

		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
		// An empty result skips sharing without any message.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(it, 0);
		
		if (!resInfo.isEmpty()){
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			List<Intent> temp = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
						Intent targeted = new Intent(Intent.ACTION_SEND);
						targeted.setType("text/plain"); 
				ActivityInfo activityInfo = info.activityInfo;

				Log.d("share", activityInfo.packageName);
						
				  if (
							!activityInfo.packageName.contains("bluetooth") &&  !activityInfo.name.contains("bluetooth")
							) {
						targeted.setType("text/*");
						targeted.putExtra(Intent.EXTRA_SUBJECT, "来自乐山社保的分享");
					  // e.g. title T, message M and URL U give the text #T#MU.
					  String webUrl = "#"+contenttitle+"#"+content+shareUrl;
						targeted.putExtra(Intent.EXTRA_TEXT, webUrl);
						targeted.setPackage(activityInfo.packageName);
						// Matched intents go to temp and continue, so each target ends up in
						// exactly one of the two lists.
						if (
								activityInfo.packageName.contains("mms")   ||  activityInfo.name.contains("mms")
								) {
							targeted.setPackage(activityInfo.packageName);
							temp.add(targeted);
							continue;
						} 
						
						if (
								activityInfo.packageName.contains("mm") || activityInfo.name.contains("mm")
								) {
							targeted.setPackage(activityInfo.packageName);
							temp.add(targeted);
							continue;
						} 
						if (
								activityInfo.packageName.contains("weibo") || activityInfo.name.contains("weibo")
								) {
							targeted.setPackage(activityInfo.packageName);
							temp.add(targeted);
							continue;
						} 
						targetedShareIntents.add(targeted);
					}
				
				
			}
			// Inserting temp at index 0 keeps the preferred handlers first in the initial-intent
			// array.
			targetedShareIntents.addAll(0, temp);
			// The loop may exclude every target (Bluetooth only): then there is nothing to share to.
			if (targetedShareIntents.isEmpty()) {
				return;
			}
			// remove takes the last element, so the chooser's main intent is a non-preferred
			// handler whenever one exists, and it is left out of the extra array.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1),
					"Select app to share"); 
			if (chooserIntent == null) {
				return;
			}
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			// The remaining targeted intents appear in the chooser beside the main one.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "Can't find share component to share",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Written by both getView and the timer task; the timer uses it only to decide when to reverse
	 * direction.
	 */
	private int gallery_postion = 0;
	/**
	 * true while the auto-scroll flings with left_postion, false while it flings back.
	 */
	private boolean isleft = true;
	/**
	 * Ping-pongs across the gallery: with 3 entries the counter goes 1, 2, 3 (clamped to 3,
	 * direction flips), then 2, 1, 0 (flips again); each tick flings once, including the tick that
	 * reverses.
	 */
	private void automaicSwitchImage(){
		this.task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the main thread (posted by the timer below), as getView also touches the
				// gallery and gallery_postion.
				if(list != null){
					if(isleft){
						gallery_postion = gallery_postion + 1;
						if(gallery_postion >= list.size()){
							isleft = false;
							gallery_postion = list.size();
						}
						gggallery.onFling(null, null, left_postion, 0);
					}else{
						gallery_postion = gallery_postion - 1;
						if(gallery_postion <= 0){
							isleft = true;
							gallery_postion = 0;
						}
						gggallery.onFling(null, null, -left_postion, 0);
					}
				}
			}
		};
		// The timer thread only posts task to the UI thread, first after 4000 ms and then every
		// 4000 ms; until list arrives each tick does nothing.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(task);
			}
		}, 4000, 4000);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no more ticks are posted to this destroyed activity.
		timer.cancel();
		super.onDestroy();
	}

	/**你确认退出*/
	protected void dialog() {
		// Built anew on each back press; only the confirm button ends the activity, cancel just
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		String s = "确定要退出吗?";
		builder.setMessage(s);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The logout request is sent in the background before finish.
						executorService.submit(new Runnable() {
							public void run() {
								// Runs after any tasks already queued on the same executor.
								UserAPI.getInstance().querylogdown(PublicFile.getSn_id());
							}
						});
						MainActivity.this.finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the dialog to the first key-down of a press, so holding back
		// does not stack dialogs; super.onKeyDown is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();
		}
		return false;
	}

	/**网络相应提示*/
	public void promptMessage() {
		// The dialog cannot be dismissed by back or outside taps; its only button finishes the
		// activity.
		if (!Gprs.GprsNetworkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("网络连接错误,请检查网络！");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MainActivity.this.finish();
				}
			});

			builder.create().show();
		}

	}

	/**
	 * Item count and images come from the outer bitmapList; the list passed in is only kept in
	 * listg.
	 */
	public class MyImageAdapter extends BaseAdapter {
		private Context mContext;
		List<AdvertisementModel> listg;

		public MyImageAdapter(Context c, List<AdvertisementModel> list) {
			mContext = c;
			this.listg = list;
		}

		public int getCount() {
			return bitmapList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is made on every call and convertView is not reused; the newest one is
			// also stored in the outer iv field.
			iv = new ImageView(mContext);

			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setImageBitmap(bitmapList.get(position));
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Moves the auto-scroll counter to the position just built, so the timer's next step
			// starts from there.
			gallery_postion =  position;

			return iv;
		}
	}

	/**push*/
	protected void  setPush(){
		// Registration runs only when PushUtils.getPushConfig returns 0; any exception is printed
		// and swallowed so onCreate continues.
		try {
			System.out.println("推送");
			//设置开启开关和appkey
			if(PushUtils.getPushConfig(this) == 0){//0为推送，1为关闭
				PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY,
						"YOUR_PUSH_API_KEY");
				
				// 开启调试模式
				PushSettings.enableDebugMode(this, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("推送设置异常");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent first, so later getIntent calls see this intent instead of the launch one.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Push: 绑定后从返回结果中获取appid，channelid，userid，这些内容在需要时可用以定位用户或与自己的服务器结合更好的完成消息推送应用
		String action = intent.getAction();

		// Only bind responses are handled; any other action or method is ignored.
		if ("bccsclient.action.RESPONSE".equals(action)) {
			String method = intent.getStringExtra("method");

			if ("method_bind".equals(method)) {
				int errorCode = intent.getIntExtra("errcode", 0);
				String content = intent.getStringExtra("content");

				String toastStr = null;

				if (errorCode == 0) {
					String appid = "";
					String channelid = "";
					String userid = "";

					// On a parse error the three ids keep their empty defaults, and those empty
					// strings are still written to preferences.
					try {
						JSONObject jsonContent = new JSONObject(content);
						JSONObject params = jsonContent.getJSONObject("response_params");
						appid = params.getString("appid");
						channelid = params.getString("channel_id");
						userid = params.getString("user_id");
						Log.i("pullsuccess", jsonContent.toString());
					} catch (JSONException e) {
						Log.e("MainActivity", "Parse bind json infos error: " + e);
					}

					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("appid", appid);
					editor.putString("channel_id", channelid);
					editor.putString("user_id", userid);
					// commit writes synchronously on the main thread before the toast is shown.
					editor.commit();

					toastStr = "Bind Success";

				} else {
					toastStr = "Bind Fail, Error Code: " + errorCode;
					// This code only adds a log line; the failure toast is shown either way.
					if (errorCode == 30607) {
						Log.d("Bind Fail", "update channel token-----!");
					}

				}
				Toast.makeText(this, toastStr, Toast.LENGTH_LONG).show();

			}
		}
	}
	/**
	 * Tries a location in AddressTask mode 0 in the background; a null result, including one
	 * caused by an exception, falls back to do_wifi from onPostExecute on the main thread.
	 */
	public void  do_apn(){
		AsyncTask<Void, Void, IAddressTask.MLocation> task = 
				new AsyncTask<Void, Void, IAddressTask.MLocation>(){
					@Override
					protected IAddressTask.MLocation doInBackground(Void... params) {
						IAddressTask.MLocation mlocation1 = null;
						try {
							mlocation1 = new AddressTask(instance.getApplicationContext(),0).doApnPost();
						} catch (Exception e) {
							Log.w("do_apn", "网络连接失败");
						}

						return mlocation1;
					}
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
					@Override
					protected void onPostExecute(IAddressTask.MLocation result) {
						if(result == null){
							do_wifi();
						}else{
							mylocation = new MyLocation();
							// Coordinates go through MyLocation's static setters; mylocation
							// itself is only replaced with a fresh instance.
							MyLocation.setMyLatitude(result.Latitude);
							MyLocation.setMyLongitude(result.Longitude);
						}
						super.onPostExecute(result);
					}
				};
		task.execute();
	}
	/**
	 * Second attempt in AddressTask mode 1; on failure it only prints a message, so mylocation
	 * keeps any earlier value.
	 */
	private void do_wifi(){
		AsyncTask<Void, Void, IAddressTask.MLocation> task = 
				new AsyncTask<Void, Void, IAddressTask.MLocation>(){
					@Override
					protected IAddressTask.MLocation doInBackground(Void... params) {
						IAddressTask.MLocation mlocation1 = null;
						try {
							mlocation1 = new AddressTask(instance.getApplicationContext(),1).doWifiPost();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return mlocation1;
					}
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
					@Override
					protected void onPostExecute(IAddressTask.MLocation result) {
						if(result != null){
							System.out.println("wifi...ok");
							mylocation = new MyLocation();
							MyLocation.setMyLatitude(result.Latitude);
							MyLocation.setMyLongitude(result.Longitude);
						}else{
							System.out.println("wifi...no");
						}
						super.onPostExecute(result);
					}
				};
		task.execute();
	}

	/**
	 * Returns every activity that handles a text/plain ACTION_SEND in the default category, as
	 * reported by the given context's PackageManager.
	 */
	public List<ResolveInfo> getShareApps(Context context){
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);  
		intent.addCategory(Intent.CATEGORY_DEFAULT);  
		intent.setType("text/plain");
		PackageManager pManager = context.getPackageManager();  
		mApps = pManager.queryIntentActivities(intent,0);       
		return mApps;
	}

}
