/*
 * Asks the server whether a newer app version exists and offers it. checkUpdate sends the platform
 * and installed version code on a background thread, parses the reply with Gson, and posts the
 * dialog to the main thread through uiHandler. Accepting hands the file to the system
 * DownloadManager; declining a forced update sends message 1 to the handler given by
 * setResHandler.
 */
package com.braterio.shebao.tool.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.model.UpdateInfor;
import com.braterio.shebao.model.IO.IOupdate;
import com.braterio.shebao.tool.httpconnection.HttpConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新：服务器有新版本时提示下载；强制更新被拒绝时通知界面关闭（what=1）
 */
public class UpdateManager {

	private Context mContext;
	private Handler resHandler;
	/**
	 * Binds to the looper of the constructing thread, so the manager must be built on the main
	 * thread for the dialog to be shown there.
	 */
	private Handler uiHandler = new Handler();

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void setResHandler(Handler handler) {
		this.resHandler = handler;
	}

	/**
	 * 后台查询新版本
	 */
	public void checkUpdate() {
		new Thread() {
			public void run() {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("system", "android");
				params.put("version", getVersionCode());
				try {
					String res = HttpConnection.sendGetRequest(PublicFile.LESHAN_HOST + "checkUpdate", params, "UTF-8");
					Log.d("updateinfo", res);
					final IOupdate iupdate = new Gson().fromJson(res, IOupdate.class);
					// A reply without item offers no update and shows no dialog.
					if (iupdate != null && iupdate.item != null) {
						uiHandler.post(new Runnable() {
							public void run() {
								showUpdateDialog(iupdate.item);
							}
						});
					}
				} catch (Exception e) {
					Log.w("UpdateManager", "检查更新失败", e);
				}
			}
		}.start();
	}

	private void showUpdateDialog(final UpdateInfor infor) {
		// Only the exact string "0" makes the update optional; "1", any other text or a missing
		// value all force it.
		final boolean force = !"0".equals(infor.IsForce);
		// A forced dialog cannot be dismissed with Back, so the user must pick a button.
		new AlertDialog.Builder(mContext)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(infor.title)
				.setMessage(infor.summary)
				.setCancelable(!force)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startDownload(infor);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Without a result handler, declining a forced update only closes the
						// dialog.
						if (force && resHandler != null) {
							resHandler.sendEmptyMessage(1);
						}
					}
				}).show();
	}

	private void startDownload(UpdateInfor infor) {
		String url = infor.url;
		// The last path segment becomes the file name, e.g. ".../shebao.apk" gives "shebao.apk".
		String name = url.substring(url.lastIndexOf('/') + 1);
		DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
		down.setDescription(infor.summary);
		down.setTitle(infor.title);
		down.setDestinationInExternalFilesDir(mContext, null, name);
		((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(down);
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package reports version 0.
			return 0;
		}
	}
}
