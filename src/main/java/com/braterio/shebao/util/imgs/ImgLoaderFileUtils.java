/*
 * Stores, loads, checks and deletes image files in one cache folder. The folder is placed on
 * external storage when it is mounted, and otherwise in the app cache directory that the
 * constructor records. SmartImageDownLoader uses it as the disk layer beneath its memory cache.
 */
package com.braterio.shebao.util.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/***
 * sd卡文件管理
 */
public class ImgLoaderFileUtils {
	 
	public static String cacheImgDir="/idraw_sheBao_Cache";
	/** sd卡api 文件管理 */

	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Static, and set only by the constructor, so the fallback path depends on an instance having
	 * been built first.
	 */
	private static String mDataRootPath = null;
	private static final String FOLDER_NAME = cacheImgDir;

	public ImgLoaderFileUtils(Context context) {
		mDataRootPath = context.getCacheDir().getPath();
	}

	/***
	 * 获取存储文件夹
	 */
	private static String getStorageDirectory() {
		// Checked on every call, so files saved while storage was mounted are looked up in the
		// other folder once it is unmounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? mSdRootPath + FOLDER_NAME : mDataRootPath + FOLDER_NAME;
	}

	/**
	 * 保存图片
	 * 
	 * @param fileName 文件名
	 * @param bitmap 图片
	 * @throws IOException 
	 */
	public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
		// A null bitmap writes nothing, so a failed download leaves no empty file behind.
		if (bitmap == null) {
			return;
		}
		
		String path = getStorageDirectory();
		File folderFile = new File(path);
		if (!folderFile.exists()) {
			// mkdir creates only the last folder level; the parent must already exist.
			folderFile.mkdir();
		}
		File file = new File(path + File.separator + fileName);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		// Always encoded as JPEG at full quality, whatever the file name says.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
		
	}

	/***
	 * 读取图片
	 * 
	 * @param fileName 文件名
	 */ 
	public Bitmap getBitmap(String fileName) {

		Bitmap  bm = null;
		 
		try {
		// Returns null when the file is missing or can't be decoded; out-of-memory and other
		// errors are caught, so callers only ever see null.
		bm = BitmapFactory.decodeFile(getStorageDirectory() + File.separator + fileName); 

		}catch (OutOfMemoryError e) { 
			System.err.println("getBitmap--decodeFile---???\ufffd?\u6ea2\ufffd?\ufffd\ufffd??\ufffd?\ufffd?\ufffd????");
		} catch (Exception e) {
			Log.d("getBitmap--exception--", "--csy---file");
		}
		return bm;
	}

	/***
	 * 文件是否存在
	 * 
	 * @param fileName 文件名
	 */
	public boolean isFileExists(String fileName) {
		return new File(getStorageDirectory() + File.separator + fileName).exists();
	}

	/**
	 * 返回文件大小
	 * 
	 * @param fileName 文件名
	 */
	public long getFileSize(String fileName) {
		return new File(getStorageDirectory() + File.separator + fileName).length();
	}

	/**
	 * 
	 * 删除所有缓存文件
	 */
	public void deleteFile() {
		// Deletes each direct child and then the folder itself; the next save recreates the
		// folder.
		File dirFile = new File(getStorageDirectory());
		if (!dirFile.exists()) {
			return;
		}
		if (dirFile.isDirectory()) {
			String[] children = dirFile.list();
			for (int i = 0; i < children.length; i++) {
				new File(dirFile, children[i]).delete();
			}
		}
		dirFile.delete();
	}

}
