/*
 * Drives the home screen: an auto-rotating ad carousel, an update check, sharing, and a grid of
 * buttons that open the feature screens. The carousel starts with one local placeholder page. A
 * background fetch of ad JSON then appends one page per ad, and a Timer posts a message to
 * ui_Handler every 4 seconds to advance the page. The update check runs on a background thread,
 * shows a dialog on the UI thread, and queues the package download with the system
 * DownloadManager. Sharing goes through either the one-key share menu or a chosen platform; a
 * successful share is reported to the server by shareSuccess. Most feature buttons log analytics
 * events and then pass through checkLogin, which relies on the static SheBaoApp.Name and Sn_id
 * fields.
 */
package com.braterio.shebao.views;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringArrayRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.adapter.HomeAdsAdapter;
import com.braterio.shebao.adapter.main.share.ShareAdapter;
import com.braterio.shebao.model.IO.IOAds;
import com.braterio.shebao.model.IO.IOupdate;
import com.braterio.shebao.model.UpdateInfor;
import com.braterio.shebao.model.ads.AdModel;
import com.braterio.shebao.push.Utils;
import com.braterio.shebao.serves.AdvNewServices;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.Base64;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.util.imgs.SmartImageDownLoader;
import com.braterio.shebao.views.bank.YinHangActivity_;
import com.braterio.shebao.views.gong_shang.GongShangActivity_;
import com.braterio.shebao.views.gride.GrideActivity_;
import com.braterio.shebao.views.inbox.ShouXinBoxActivity_;
import com.braterio.shebao.views.publics.GongGaoActivity_;
import com.braterio.shebao.views.shengyu.ShengyuActivity_;
import com.braterio.shebao.views.shiye.ShiYeActivity_;
import com.braterio.shebao.views.user.UserInforActivity_;
import com.braterio.shebao.views.vip.VIPActivity_;
import com.braterio.shebao.views.yanglao.YangLaoActivity_;
import com.braterio.shebao.views.yiliao.YiliaoActivity_;
import com.tendcloud.tenddata.TCAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AndroidAnnotations generates a MainActivity_ subclass that sets this layout and fills the
 * annotated fields; other screens are launched through their generated X_.intent builders.
 */
@EActivity(R.layout.activity_main_b)
public class MainActivity extends SherlockActivity{
	
	@ViewById ViewPager homePager;
	@ViewById CirclePageIndicator homeIndicator;
	@SystemService DownloadManager downloadmanager;

	@RestService ShebaoServices services;
	@RestService BraterioServices smartServices;
	@StringArrayRes String[] shares;
	
	@RestService AdvNewServices advSer;
	
	/**
	 * Page 0 is always the untagged placeholder, and ads are appended after it; the timer handler,
	 * the page listener and showAds all read or grow this list.
	 */
	List<ImageView> adlist;
	HomeAdsAdapter adapter;
	
	List<Platform> shareItems = new ArrayList<Platform>();
	ShareAdapter shareAdapter;
	SmartImageDownLoader smartImageDownLoader = null;
	
	Timer timer = null;
	TimerTask timerTask = null;
	/**
	 * Both the timer handler and the swipe listener write this index, so automatic rotation
	 * continues from whichever page was last shown.
	 */
	int index_current = 0;
	
	/**
	 * Created as a field of the activity, so it binds to the main thread's looper and
	 * handleMessage may touch views.
	 */
	Handler ui_Handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// Rotation only happens with two or more pages, so the placeholder alone never
				// moves.
				if(adlist !=null && adlist.size()>1){
				// The index wraps around: with 3 pages it goes 0→1→2→0, and any out-of-range value
				// also resets to 0.
				if(index_current >=0 && index_current<adlist.size()-1){ 
					index_current ++;
				}else{
					index_current = 0;
				}
				homePager.setCurrentItem(index_current);
				homeIndicator.setCurrentItem(index_current);
				}
				break;

			default:
				break;
			}
		}

	};

	//打开 计时
	void timeOpen(){
		try {
			// The timer and task are created lazily and then reused; Timer.schedule throws
			// IllegalStateException for a task that is already scheduled or a timer that was
			// cancelled, and the catch below logs it.
			if(timer == null)timer = new Timer();
			if(timerTask == null){
				timerTask = new TimerTask() {
					@Override
					public void run() {
						// The timer runs on its own thread, so instead of moving the pager it
						// posts message 11 to the main-thread handler.
						ui_Handler.obtainMessage(11).sendToTarget();
					}
				};
			}
			// The first tick fires immediately and later ticks come every 4000 ms.
			timer.schedule(timerTask, 0, 4000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//关闭计时
	void timePause(){
		try {
			// Cancelling discards every task scheduled on this timer.
			if(timer != null)timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@AfterInject
	void initActBar(){
		// Runs after injection and before the views exist; only the custom layout is shown,
		// because DISPLAY_SHOW_CUSTOM replaces all the other display flags.
		ActionBar bar = getSupportActionBar();
		bar.setCustomView(R.layout.actionbar_main);
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	}
	
	@AfterViews
	void initView() {
		// The downloader and adlist must exist before loadAds reaches showAds, which uses both.
		smartImageDownLoader = new SmartImageDownLoader(this);
		adlist = new ArrayList<ImageView>();
		// The placeholder carries no tag, so a click on it opens the share menu (see
		// adsClicklistener).
		ImageView am = new ImageView(this);
		am.setImageResource(R.drawable.background);
		am.setScaleType(ImageView.ScaleType.CENTER_CROP);
		am.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		am.setOnClickListener(adsClicklistener);
		adlist.add(am);
		adapter = new HomeAdsAdapter(adlist);
		
		homePager.setAdapter(adapter);
		homeIndicator.setViewPager(homePager);
		adapter.notifyDataSetChanged();
		
		// loadAds and checkUpdate are @Background, so they return at once; the listener and timer
		// are running before any ads arrive.
		addScrollAuto();
		timeOpen();
		loadAds();
		initShareSdk();
		checkUpdate();
	}

	void addScrollAuto(){
		
		homePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// Keeps index_current in step with manual swipes and moves the indicator to match.
				index_current = index;
				
				if(index_current < adlist.size()){
					index_current = index ;
					homePager.setCurrentItem(index_current);
					homeIndicator.setCurrentItem(index_current);
				}else{
					index_current = 0;
				}
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	//初始化百度推送sdk
	@AfterViews
	void initPush() {
		// Push registration happens only when no binding is recorded yet; the API key is read from
		// the manifest meta-data entry "api_key", and the device is tagged "test".
		Utils.logStringCache = Utils.getLogText(getApplicationContext());
		// 以apikey的方式登录
		// 这里把apikey存放于manifest文件中
		if (!Utils.hasBind(getApplicationContext())) {
			PushManager.startWork(getApplicationContext(),
					0,
					Utils.getMetaValue(this, "api_key"));
			List<String> list = new ArrayList<String>();
			list.add("test");
			PushManager.setTags(getApplicationContext(),list);
			PushManager.enableLbs(getApplicationContext());
		}
	}
	//load ads;
	@Background
	void loadAds(){
		try {
			// This network call runs on a worker thread; any failure falls through to
			// showAds(null), which only logs, so the placeholder page stays.
			String ads = advSer.loadAds();
			showAds(ads);
			Log.d("ads", ads);
		} catch (Exception e) {
			showAds(null);
			Log.w("adsErr", e);
		}
	}
	
	@UiThread
	void showAds(String ads){
		if(ads != null){
			homeIndicator.setVisibility(View.VISIBLE);
			
			// Each AdModel becomes a page that shows the placeholder image until its picture
			// finishes downloading; for example, 2 ads give 3 pages and rotation begins.
			IOAds iads = GsonUtil.g.fromJson(ads, IOAds.class);
			for(AdModel ad:iads.adv){
				ImageView am = new ImageView(this);
				am.setImageResource(R.drawable.background);
				am.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				am.setOnClickListener(adsClicklistener);
				// The tag carries the model so the click listener can tell ad pages from the
				// placeholder.
				am.setTag(ad);
				am.setScaleType(ImageView.ScaleType.CENTER_CROP);
				smartImageDownLoader.downloadImage(ad.imageURL, am,-1);
				adlist.add(am);
			}
			// Hands the grown list back to the adapter so the pager shows the new pages.
			adapter.putAds(adlist);
			
		}else{
			Log.d("---showads--", "没有广告图片！");
		}
	}
	
	View.OnClickListener adsClicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A null tag (the placeholder) opens sharing; type 1 opens the ad's url with
			// ACTION_VIEW; any other type does nothing.
			AdModel adm = (AdModel)v.getTag();
			if(adm == null){
				actMainRight();
			}else if(adm.type == 1){
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(adm.url));
				startActivity(in);
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// The statistics session is tracked by calling onResume and onPause of StatService as a
		// matching pair.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Background
	void checkUpdate(){
		// Sends the installed version code to the server; a non-null item in the reply means an
		// update is offered.
		int version = getVersionCode();
		String res = services.checkUpdate(version);
		Log.d("updateinfo",res);
		IOupdate iupdate = GsonUtil.g.fromJson(res, IOupdate.class);
		if(iupdate.item != null){
			showUpdateDialog(iupdate.item);
		}
	}
	
	@UiThread
	void showUpdateDialog(final UpdateInfor infor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(infor.title)
				.setMessage(infor.summary)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startDownload(infor);
					}
				});
		// Only IsForce "0" adds a Cancel button; any other value shows OK alone.
		if ("0".equals(infor.IsForce)) {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		builder.show();
	}

	protected void startDownload(UpdateInfor infor) {
		String url = infor.url;
		Log.d("downloadUrl", url);
		// The file name is the text after the last '/', so ".../files/app.apk" gives "app.apk"; a
		// url with no '/' gives the whole url, since lastIndexOf returns -1.
		String name = url.substring(url.lastIndexOf('/') + 1, url.length());
		Log.d("name", name);
		DownloadManager.Request down = new DownloadManager.Request(Uri
				.parse(url));
		down.setDescription(infor.summary);
		down.setTitle(infor.title);
		// The download waits for Wi-Fi and is saved in the root of the app's external files
		// directory, because the type passed is null.
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		down.setDestinationInExternalFilesDir(this, null, name);
		downloadmanager.enqueue(down);

	}

	private int getVersionCode() {
		// 999 is returned if the hard-coded package cannot be found.
		int versionCode = 999;
		try {
			versionCode = getPackageManager().getPackageInfo(
					"com.braterio.shebao", 0).versionCode;
			Log.d("versionCode", versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Click
	void actMainRight() {
		// Builds the share menu; the text ends with the user's Sn_id bytes Base64-encoded as a
		// query value.
		StatService.onEvent(this, "btn_click", "首页分享", 1);
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		 oks.setNotification(R.drawable.ic_launcher, "掌上社保乐山");
		// 分享文本
		String txt = "乐山社保正式推出免费手机移动应用，查询、办理社保业务，不用辛辛苦苦跑社保大厅了，详情请见：http://m.app-share.example?id=" + Base64.encode(SheBaoApp.Sn_id.getBytes());
		oks.setText(txt);
		oks.setAddress("");
		oks.setCallback(getShareListener());
		oks.setShareContentCustomizeCallback(getShareCong());
		// 启动分享菜单
		oks.show(this);
	}
	
	/**
	 * Called for each platform before it shares; SMS is reported here because onComplete skips it,
	 * so an SMS share counts once it is started, not when it completes.
	 */
	private ShareContentCustomizeCallback getShareCong() {
		return new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (platform.getName().equals(ShortMessage.NAME)) {
					shareSuccess();
                }
			}
		};
	}

	/**
	 * The index follows the insertion order in initShareSdk: 0 SinaWeibo, 1 TencentWeibo, 2
	 * Wechat, 3 WechatMoments, 4 ShortMessage; any other index throws IndexOutOfBoundsException.
	 */
	public void shareMsg(int index){
		Platform pf = shareItems.get(index);
		Platform.ShareParams sp = getparams(pf.getName());
		String content = "乐山社保正式推出免费手机移动应用，查询、办理社保业务，不用辛辛苦苦跑社保大厅了，详情请见：http://m.app-share.example?id=" + Base64.encode(SheBaoApp.Sn_id.getBytes());
		sp.text = content;
		pf.setPlatformActionListener(getShareListener());
		pf.share(sp);
	}

	private PlatformActionListener getShareListener() {
		return new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// 操作失败的处理代码
				Log.w("分享错误",t);
				showMsg("分享失败");
			}
			
			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				// 成功的后续处理
				if (!platform.getName().equals(ShortMessage.NAME)) shareSuccess();
				showMsg("分享成功");
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				// 取消的后续处理
				showMsg("取消分享");
			}
		};
	}
	
	@UiThread
	void showMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Background
	void shareSuccess(){
		services.loadDoTask(SheBaoApp.Sn_id, SheBaoApp.Name);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops ticks from being posted to the handler after the activity is
		// gone.
		ShareSDK.stopSDK(this);
		timePause();
	}

	/**
	 * The order of these adds sets the indices that shareMsg uses.
	 */
	private void initShareSdk() {
		ShareSDK.initSDK(this);
		shareItems.add(ShareSDK.getPlatform(this,SinaWeibo.NAME));
		shareItems.add(ShareSDK.getPlatform(this,TencentWeibo.NAME));
		shareItems.add(ShareSDK.getPlatform(this,Wechat.NAME));
		shareItems.add(ShareSDK.getPlatform(this, WechatMoments.NAME));
		shareItems.add(ShareSDK.getPlatform(this, ShortMessage.NAME));
		shareAdapter = new ShareAdapter(shareItems);
	}

	/**
	 * Picks the ShareParams subclass by platform name; any name that doesn't match goes to
	 * ShortMessage params with an empty address and reports the share at once.
	 */
	Platform.ShareParams getparams(String name){
		Platform.ShareParams params = null;
		if(TencentWeibo.NAME.equals(name)){
			params = new TencentWeibo.ShareParams();
		}else if(SinaWeibo.NAME.equals(name)){
			params = new SinaWeibo.ShareParams();
		}else if(Wechat.NAME.equals(name)){
			params = new Wechat.ShareParams();
		}else if(WechatMoments.NAME.equals(name)){
			params = new WechatMoments.ShareParams();
		}else{
			ShortMessage.ShareParams msg = new ShortMessage.ShareParams();
			params = msg;
			msg.address = "";
			shareSuccess();
		}
		
		return params;
	}

	
	@Click(R.id.btnYL)
	void clickYanglao(){
		// Analytics events are recorded before the login check, so taps by logged-out users are
		// counted too.
		StatService.onEvent(this, "btn_click", "养老保险", 1);
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "养老保险！");
		if(!checkLogin())return;
		YangLaoActivity_.intent(this).start();
	}

	@Click(R.id.btnYI)
	void clickYiliao(){
		StatService.onEvent(this, "btn_click", "医疗保险", 1);
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "医疗保险！");
		if(!checkLogin())return;
		YiliaoActivity_.intent(this).start();
	}

	@Click(R.id.btnGS)
	void clickGomgshang(){
		StatService.onEvent(this, "btn_click", "工伤保险", 1);
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "工伤保险！");
		if(!checkLogin())return;
		GongShangActivity_.intent(this).start();
	}

	@Click(R.id.btnSY)
	void clickShiye(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "失业保险！");
		StatService.onEvent(this, "btn_click", "失业保险", 1);
		if(!checkLogin())return;
		ShiYeActivity_.intent(this).start();
	}

	@Click(R.id.btnSHY)
	void clickShengyu(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "生育保险！");
		StatService.onEvent(this, "btn_click", "生育保险", 1);
		if(!checkLogin())return;
		ShengyuActivity_.intent(this).start();
	}

	@Click(R.id.btnYH)
	void clickBank(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "银行代扣！");
		StatService.onEvent(this, "btn_click", "银行代扣", 1);
		if(!checkLogin())return;
		YinHangActivity_.intent(this).start();;
	}

	/**
	 * News, guide, inbox and about open without a login check.
	 */
	@Click(R.id.btnNW)
	void clickNews(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "最新公告！");
		StatService.onEvent(this, "btn_click", "最新公告", 1);
		GongGaoActivity_.intent(this).start();
	}

	@Click(R.id.btnBS)
	void clickGride(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "办事指南！");
		StatService.onEvent(this, "btn_click", "办事指南", 1);
		GrideActivity_.intent(this).start();;
	}

	@Click(R.id.btnSXX)
	void clickInbox(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "收信箱！");
		StatService.onEvent(this, "btn_click", "收信箱", 1);
		ShouXinBoxActivity_.intent(this).start();
	}

	@Click(R.id.btnAbout)
	void clickAbout(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "关于！");
		StatService.onEvent(this, "btn_click", "关于", 1);
		AboutActivity_.intent(this).start();;
	}

	@Click(R.id.btnPersionInfor)
	void clickPersion(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "个人中心！");
		StatService.onEvent(this, "btn_click", "个人中心", 1);
		if(!checkLogin())return;
		UserInforActivity_.intent(this).start();;
	}

	@Click(R.id.btnVIP)
	void clickVip(){
		TCAgent.onEvent(this, this.getClass().getSimpleName(), "会员！");
		StatService.onEvent(this, "btn_click", "会员", 1);
		if(!checkLogin())return;
		VIPActivity_.intent(this).start();;
	}
	
	/**
	 * Same as showMsg, but also writes the message to the log.
	 */
	@UiThread
	void showmsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		Log.d("result", msg);
	}
	
	//check if user login
	private boolean checkLogin(){
		// Login counts as present when neither field equals ""; a null field does not match "" and
		// so passes the check. On failure the login screen opens and the caller stops.
		if("".equals(SheBaoApp.Name)||"".equals(SheBaoApp.Sn_id)){
			LoginActivity_.intent(this).start();;
			return false;
		}
		return true;
	}
}
