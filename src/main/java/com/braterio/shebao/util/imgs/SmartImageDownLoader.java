/*
 * Loads images from URLs into ImageViews through a memory LRU cache, then the disk cache in
 * ImgLoaderFileUtils, then a download on a two-thread pool. A hit returns the bitmap at once; a
 * miss returns null and later posts the result through a Handler to the calling thread. The
 * download thread then saves the bitmap to disk and adds it to memory. Bitmaps are resized by
 * getNewSize, which reads the shared dest_height field.
 */
package com.braterio.shebao.util.imgs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class SmartImageDownLoader {
	/**
	 * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
	 */
	private LruCache<String, Bitmap> mMemoryCache;
	private ExecutorService mImageThreadPool = null;
	private ImgLoaderFileUtils fileUtils;

	/**
	 * 初始化内存缓存和文件缓存
	 * 
	 * @param context
	 */

	public SmartImageDownLoader(Context context) {

		// The limit is in bytes, because sizeOf counts bytes. For example, a 64 MB heap gives an 8
		// MB cache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int mCacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}

		};
		// fileUtils is always null at this point. Creating it also records the cache directory
		// that ImgLoaderFileUtils falls back to.
		if (fileUtils == null) {
			fileUtils = new ImgLoaderFileUtils(context);
		}
	}

	/***
	 * 线程池
	 */
	public ExecutorService getThreadPool() {
		// The pool is created on first use, and again after cancelTask has cleared it.
		if (mImageThreadPool == null) {
			synchronized (ExecutorService.class) {
				if (mImageThreadPool == null) {
					// 用2个线程来进行图片下载
					mImageThreadPool = Executors.newFixedThreadPool(2);
				}
			}
		}
		return mImageThreadPool;
	}

	/**
	 * 添加缓存
	 * 
	 * @param key
	 * @param bitmap
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// The first bitmap stored under a key is kept; later puts for that key and null bitmaps
		// are ignored.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * 获取内存缓存
	 * 
	 * @param key
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * 目标宽高，-1表示未设置
	 */
	int dest_width = -1;
	// getNewSize reads these when the resize actually runs, which for a download is on a pool
	// thread. It therefore sees the value from the most recent call.
	int dest_height = -1;
	
	public void downloadImage(final String url, final ImageView imv, final int width , final SimpleSmartListener smartListener ) {
 
		// A cache hit calls loadEnd and then loadSuccess or loadFail at once; a miss calls them
		// once, when the download finishes.
		dest_height = -1;
		// The listener gets no view here.
		if(smartListener!=null) smartListener.loadStart(null);	
		
		Bitmap bmp = downloadImage(url, new onImageLoaderListener() {
			
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				
				if(smartListener!=null) smartListener.loadEnd();
					
				
				if (bitmap != null && imv != null) {
					imv.setImageBitmap(bitmap);
					imv.setBackgroundResource(0);		
					if(smartListener!=null) smartListener.loadSuccess(bitmap);
				}else{
					if(smartListener!=null) smartListener.loadFail("");
				}
			
			}
		}, width);
		
		// On a miss, the listener callback above reports the result later.
		if (bmp == null) return;
		if(smartListener!=null) smartListener.loadEnd();
			
		
		if (bmp != null && imv != null) {
			imv.setImageBitmap(bmp);
			imv.setBackgroundResource(0);		
			if(smartListener!=null) smartListener.loadSuccess(bmp);
		}else{
			if(smartListener!=null) smartListener.loadFail("");
		}
		
	}
	
	
	public void downloadImage(final String url, final ImageView imv, final int width ) {
		dest_height = -1;
		Bitmap bmp = downloadImage(url, new onImageLoaderListener() {
			
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
				 
				if (bitmap != null && imv != null) {
					imv.setImageBitmap(bitmap);
					imv.setBackgroundResource(0);		
				}
			
			}
		}, width);
	 
		if (bmp != null && imv != null) {
			imv.setImageBitmap(bmp);
			imv.setBackgroundResource(0);		 
		}
		
	}
	public void downloadImage(final String url, final ImageView imv, final int width ,final int height) {
		// The height is kept in a field for the resize; the width-only calls clear it.
		dest_height = height;
		dest_width = width;
		
		Bitmap bmp = downloadImage(url, new onImageLoaderListener() {
			
			@Override
			public void onImageLoader(Bitmap bitmap, String url) {
					
				if (bitmap != null && imv != null) {
					imv.setImageBitmap(bitmap);
					imv.setBackgroundResource(0);		
				}
			
			}
		}, dest_width);
		
		
		if (bmp != null && imv != null) {
			imv.setImageBitmap(bmp);
			imv.setBackgroundResource(0);		 
		}
		
	}
	/**
	 * 加载图片，有缓存时直接返回，否则异步下载并通过listener回调
	 * 
	 * @param url
	 * @param listener
	 */
	
	public Bitmap downloadImage(final String url, final onImageLoaderListener listener, final int _dest_width) {
		final String subUrl = url.replaceAll("[^\\w]", "");
		Bitmap bitmap = showCacheBitmap(subUrl, _dest_width);

		if (bitmap == null) {
			// The no-argument Handler binds to the calling thread's Looper, so this method must
			// run on a thread that has one (normally the UI thread).
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					listener.onImageLoader((Bitmap) msg.obj, url);
				}
			};
			getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = getBitmapFormUrl(url, _dest_width);
					// The result is posted before the disk save and the cache insert, and a null
					// result is posted too, so the listener also hears about failures.
					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					handler.sendMessage(msg);
					try {
						fileUtils.savaBitmap(subUrl, bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The stored bitmap is already resized, so later memory hits need no further
					// scaling.
					addBitmapToMemoryCache(subUrl, bitmap);
				}
			});
			return null;
		} else {
			return bitmap;
		}
	}

	/**
	 * 获取缓存图片
	 * 
	 * @param subUrl
	 */
	public Bitmap showCacheBitmap(String subUrl, final int width) {
		// A zero-length file counts as absent. A disk hit is resized to the requested width before
		// it goes into memory.
		if (getBitmapFromMemCache(subUrl) != null) {
			return getBitmapFromMemCache(subUrl);
		} else if (fileUtils.isFileExists(subUrl) && fileUtils.getFileSize(subUrl) != 0) {
			Bitmap bitmap = fileUtils.getBitmap(subUrl);
			if (bitmap != null) {
				try {
					bitmap = getNewSize(width, bitmap);
					if (bitmap != null) {
						addBitmapToMemoryCache(subUrl, bitmap);
					}
				} catch (Exception e) {
				}

				return bitmap;
			}
		}
		return null;
	}

	/**
	 * 从url获取图片
	 * 
	 * @param url
	 */
	private Bitmap getBitmapFormUrl(String url, final int width) {
		// Uses 30-second connect and read timeouts and returns null on any error or out-of-memory.
		// The connection is closed in finally on every path.
		HttpURLConnection con = null;
		try {
			URL mImageUrl = new URL(url);
			con = (HttpURLConnection) mImageUrl.openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setDoInput(true);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(con.getInputStream());
			} catch (OutOfMemoryError e) {
				return null;
			}
			if (bitmap != null)
				bitmap = getNewSize(width, bitmap);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	// Width -1 or 0 returns the bitmap unchanged. Otherwise the height keeps the aspect ratio with
	// integer division: 400x300 at width 200 gives 200*300/400 = 150. A dest_height other than -1
	// replaces that height.
	public Bitmap getNewSize(int width, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		} else if (-1 == width || width == 0) {
			return bitmap;
		} else {
			int org_wid = bitmap.getWidth();
			int org_height = bitmap.getHeight();
			int desc_wid = width;
			int des_heit = desc_wid * org_height / org_wid;

			if (dest_height != -1) {
				des_heit = dest_height;
			}
			Bitmap b = null;
			try {
				b = Bitmap.createScaledBitmap(bitmap, desc_wid, des_heit, true);

			} catch (Exception e) {
				e.printStackTrace();
			}

			int after_wid = b.getWidth();
			int after_hei = b.getHeight();
			System.out.println("--???\u6d7c\u7a3f????\u3224??\u6434?\u951b?\u951b?\u951b?\u951b?\u951b?>>" + after_hei);
			System.out.println("--???\u6d7c\u7a3f????\u3220?\u85c9\u5bb3\u951b?\u951b?\u951b?\u951b?\u951b?>>" + after_wid);
			return b;
		}
	}

	/**
	 * 加载图片监听回调
	 * 
	 */
	public interface onImageLoaderListener {
		/**
		 * Receives the bitmap, or null on failure, on the thread that created the Handler.
		 */
		void onImageLoader(Bitmap bitmap, String url);
	}

	/**
	 * 取消图片下载
	 */
	public synchronized void cancelTask() {
		if (mImageThreadPool != null) {
			mImageThreadPool.shutdownNow();
			mImageThreadPool = null;
		}
	}

}
