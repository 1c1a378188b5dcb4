/*
 * Every instance forwards to the one Universal Image Loader singleton; the constructor keeps
 * nothing.
 */
package org.quanoren.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * 图片异步加载：交给应用启动时初始化的 Universal Image Loader（内存缓存，行复用时只显示最后请求的图片）
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
