/*
 * Static helpers that read a stream into a byte array and that check, create, measure and delete
 * files and folders, mostly under external storage. Most methods first require external storage to
 * be in the MEDIA_MOUNTED state and return false, 0 or null otherwise; createSystemDir and both
 * GetFileName methods skip that check. getSDCardDir builds a path under the storage root and calls
 * mkdirs when isExist(String) reports it absent.
 */
package com.braterio.shebao.tool.httpconnection;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 文件操作
 *
 */
public class FileOp {
	
    /**
     * 从输入流中获取字节数组
     * @param inStream
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads 1 KB chunks until read returns -1; 2500 bytes arrive as 1024, 1024 and 452, and
        // the stream is closed here, so callers cannot reuse it.
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1 ){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }
    
    
	/**
	 * 在SD卡上创建文件夹
	 * @param fileName
	 */
	public static boolean createSDCardDir(String fileName) {
		if(android.os.Environment.MEDIA_MOUNTED.equals(
		      android.os.Environment.getExternalStorageState())){
		      File sdcardDir = Environment.getExternalStorageDirectory();
		          String path = sdcardDir.getPath()+"/"+fileName;
		         File path1 = new File(path);
		          // Returns true only when the folder was absent and mkdirs was called; the result
		          // of mkdirs is not checked.
		          if (!path1.exists()) {
		           // 若指定文件夹不存在，创建目录
		           path1.mkdirs();
		           return true;
		          }
		        }
		        return false;
	}
	
	/**
	 * 在系统根目录下创建文件夹
	 * @param fileName
	 */
	public static boolean createSystemDir(String fileName){
		// The path is resolved from the filesystem root; the return values follow createSDCardDir.
		String path = "/"+fileName;
        File p1 = new File(path);
        if (!p1.exists()) {
            p1.mkdirs();
            return true;
        }
        return false;
	}
	
	/**
	 * 文件夹是否存在
	 */
	public static boolean isExist(){
		if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			      File sdcardDir = Environment.getExternalStorageDirectory();
			      // Checks one fixed folder name under the storage root.
			      String path = sdcardDir.getPath()+"/"+"cdmediaTemp";
			      File p1 = new File(path);
			      if (p1.exists()) {
			       return true;
			      }	
			}
		return false;
	}
	
	public static boolean isSDExist(){
		if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			return true;
		}
		return false;
	}
	
	/**
	 * 路径文件是否存在
	 * @param fileDir
	 */
	public static boolean isExist(String fileDir){
		if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			      File sdcardDir = Environment.getExternalStorageDirectory();
			      // fileDir is used as a full path, not relative to the storage root, yet the
			      // mount state still gates the result.
			      File p1 = new File(fileDir);
			      if (p1.exists()) {
			       return true;
			      }	
			}
		return false;
	}
	
	/**
	 * 获取路径文件的大小 以byte为单位
	 * @param fileDir
	 */
	public static long getFileSize(String fileDir){
		long fileSize = 0;
		if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			      File sdcardDir = Environment.getExternalStorageDirectory();
			      File p1 = new File(fileDir);
			      if (p1.exists()) {
			    	  // Missing files and empty files both yield 0.
			    	  fileSize = p1.length();
			    	  return fileSize;
			      }	
			}
		return fileSize;
	}
	
	/**
	 * 删除指定文件
	 * @param fileDir
	 */
	public static void deleteFile(String fileDir){
		if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			      File sdcardDir = Environment.getExternalStorageDirectory();
			      File p1 = new File(fileDir);
			      // The result of delete is ignored, and nothing is done when storage is not
			      // mounted.
			      p1.delete();
			      return;
			}
	}
	
	/**
	 * 获取SD卡根目录
	 */
	public static String getSDdir() {
		if(android.os.Environment.MEDIA_MOUNTED.equals(
	      android.os.Environment.getExternalStorageState())){
	      File sdcardDir = Environment.getExternalStorageDirectory();
	      return sdcardDir.getPath();
		}
	    return null;
	}
	
	/**
     * 从URL中获取filename
     * @param URL
     * @param type
     */
    public static String GetFileName(String URL,String type){
    	String path = null;
    	try {
    		// Matches the first occurrence of type; a missing match returns null, and a null URL
    		// throws inside the try, so it also returns null.
    		int index = URL.indexOf(type);
     	   if (index != -1){
    			 // Keeps up to the end of the match, so the type ends the name; "a/b/c.jpg?x" with
    			 // "jpg" gives "c.jpg".
    			 path = URL.substring(0, index+type.length());
    			 String name = path.substring(path.lastIndexOf("/") + 1);
    			 return name;
    		   }
		} catch (Exception e) {
		     e.printStackTrace();
		}	
    	return null;
    }
    
    public static String GetFileName(String URL){
    	try {
    		// With no slash, lastIndexOf gives -1 and the whole string is returned; "a/b.png"
    		// gives "b.png".
    		String name = URL.substring(URL.lastIndexOf("/") + 1);
    		return name;
		} catch (Exception e) {
		     e.printStackTrace();
		}	
    	return null;
    }
    
    
    /**
     * 计算sdcard上的剩余空间，以MB为单位
     */
    private static long MB = 1024 * 1024;
    public static long freeSpaceOnSDcard() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Multiplying as doubles keeps large block counts from overflowing; 1000 blocks of 4096
        // bytes is about 3.9 MB, which the cast truncates to 3.
        double sdFreeMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize()) / MB;
        return (int) sdFreeMB;
    }
    
    /**
	 * 获取SD卡上的目录路径，不存在则创建
	 * @param filePath
	 */
	public static String getSDCardDir(String filePath) {
		try {
			if(android.os.Environment.MEDIA_MOUNTED.equals(
			      android.os.Environment.getExternalStorageState())){
			      File sdcardDir = Environment.getExternalStorageDirectory();
			          // Returns the path even if mkdirs fails, or null when storage is not
			          // mounted.
			          String path = sdcardDir.getPath()+File.separator+filePath;
			          if(!isExist(path)){
			        	  File path1 = new File(path);
			        	  path1.mkdirs();
			          }
			          return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		   return null;
	}
}
