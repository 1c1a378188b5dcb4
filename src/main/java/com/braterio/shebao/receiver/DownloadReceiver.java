/*
 * Handles DownloadManager broadcasts. A notification click opens the system downloads screen, and
 * a completed download is looked up by id to get its local URI. If this app's package owns the top
 * running task, the file goes straight to the package installer; otherwise the URI is saved in the
 * "cfg" preferences with hasNewPage set to true. The two system service fields are filled by
 * AndroidAnnotations through @SystemService.
 */
package com.braterio.shebao.receiver;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.googlecode.androidannotations.annotations.EReceiver;
import com.googlecode.androidannotations.annotations.SystemService;
import com.braterio.shebao.R;

import java.util.List;

@EReceiver
public class DownloadReceiver extends BroadcastReceiver {
	
	@SystemService DownloadManager downloadmanager;
	@SystemService ActivityManager activitymanager;
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String act = intent.getAction();
		// Actions other than these two are ignored.
		if (act.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			downloadComplete(context, intent);
		} else if (act.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			downloadViewClick(context);
		}
	}

	private void downloadViewClick(Context context) {
		Intent in = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		// NEW_TASK is needed because a receiver's Context is not an Activity.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);
	}

	private void downloadComplete(Context context, Intent intent) {
		DownloadManager.Query quary = new DownloadManager.Query();
		// Falls back to 0 when the extra is missing.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

		Log.d("downloadId", String.valueOf(downloadId));

		quary.setFilterById(downloadId);
		Cursor cur = downloadmanager.query(quary);
		// With no matching row, the cursor is closed and nothing else happens.
		if (!cur.moveToFirst()) {
			cur.close();
			return;
		}
		int index = cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
		String url = cur.getString(index);
		cur.close();

		// With no local URI there is nothing to install, so the download entry is removed.
		if (url == null) {
			downloadmanager.remove(downloadId);
			return;
		}

		// Only the topmost task is fetched, and its package is compared with ours. If the list is
		// null or empty, the file is neither installed nor recorded.
		List<ActivityManager.RunningTaskInfo> list = activitymanager.getRunningTasks(1);
		if (list != null && !list.isEmpty() && list.get(0) != null) {
			String topName = list.get(0).topActivity.getPackageName();
			Log.d("topActivity", topName);
			if (context.getPackageName().equals(topName)) {
				installApk(context, url);
			} else {
				SharedPreferences cfg = context.getSharedPreferences("cfg", Context.MODE_PRIVATE);
				// Anything reading this preference must use the key "loaclurl" exactly as written.
				cfg.edit().putBoolean("hasNewPage", true).putString("loaclurl", url).commit();
			}
		}

	}

	/**
	 * Asks before installing; a null path shows no dialog.
	 */
	private void showDialog(final Context context, final String path) {
		if (path != null) {
			new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle("下载完成")
					.setMessage("下载完成，是否现在安装？")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							installApk(context, path);
						}
					}).show();
		}
	}

	/**
	 * Opens the URI with the APK MIME type so the system package installer handles it.
	 */
	protected void installApk(Context context, String path) {
		Intent i = new Intent("android.intent.action.VIEW");
		i.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

}
