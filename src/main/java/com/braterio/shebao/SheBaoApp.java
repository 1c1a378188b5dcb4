/*
 * Application subclass that, on process start, turns on statistics debug mode, registers the
 * analytics agent and initialises the shared image loader with default settings before any screen
 * can request images.
 */
package com.braterio.shebao;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.braterio.shebao.model.vip.VipLevel;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class SheBaoApp extends FrontiaApplication{
	
	/**
	 * Static fields shared by the whole process; they start at these defaults on every process
	 * start and are not persisted here.
	 */
	public static boolean ispay = false;
	public static String Sn_id = "";
	public static String Name = "";
	public static List<VipLevel> vipleves = new ArrayList<VipLevel>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		StatService.setDebugOn(true);//百度统计调试模式
		TCAgent.init(this);//talkingdata注册   

		/**
		 * 初始化imageLoader
		 */
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		ImageLoader.getInstance().init(configuration);
	}

}
