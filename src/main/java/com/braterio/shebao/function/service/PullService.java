/*
 * Polls the server for push flags while the service runs and posts a status-bar notification when
 * any flag is "1". onStart schedules runnable on the main-thread handler after one second. Each
 * run submits pulltask to a single-thread executor when a sn_id is set, then reschedules itself
 * after time minutes. pulltask calls PullAPI.TuiSong off the main thread and sends the result to
 * handlerpull, which copies the four flags into fields that addNotificaction then reads. onDestroy
 * sets threadDisable, which stops the next reschedule.
 */
package com.braterio.shebao.function.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.inbox.view.InboxEnquireActivity;
import com.braterio.shebao.function.inbox.view.InboxPolicyCeActivity;
import com.braterio.shebao.function.inbox.view.InboxUrgeActivity;
import com.braterio.shebao.function.medicare.view.MedicareCardActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PullService extends Service {
	PullModel pull;
	private Intent intent;
	private String wenda, cuijiao, shuaka, zhengce;
	private int time;
	boolean threadDisable;
	/**
	 * Created with the service, so runnable and its reschedules run on the main thread.
	 */
	private Handler handler = new Handler();
	int count = 0;
	/**
	 * One worker thread runs requests one at a time, so slow replies queue instead of overlapping.
	 */
	private ExecutorService executorServicepull = Executors
			.newSingleThreadExecutor();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// getTimes must return a numeric string or parseInt throws out of onStart; "0" is replaced
		// by 5 minutes, and "10" gives a 600000 ms period.
		time = Integer.parseInt(PublicFile.getTimes());
		System.out.println(time);
		if (time == 0) {
			time = 5;
			handler.postDelayed(runnable, 1000);
		} else {
			handler.postDelayed(runnable, 1000);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		threadDisable = true;
	}

	// 每隔 time 分钟轮询一次推送
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Once set, no new post is made and the chain ends; a run already queued still
			// executes but does nothing.
			if (!threadDisable) {
				count++;
				if (PublicFile.getSn_id() != null) {
					executorServicepull.submit(pulltask);
				}
				// Minutes to milliseconds: 5 becomes 300000. It reschedules even without a sn_id,
				// so polling starts as soon as one appears.
				handler.postDelayed(this, time * 60000);
			}
		}
	};
	/**
	 * 推送线程
	 */
	private Runnable pulltask = new Runnable() {
		public void run() {
			Message msg = new Message();
			msg.obj = PullAPI.getInstance().TuiSong(PublicFile.getSn_id());
			handlerpull.sendMessage(msg);
		}
	};

	private Handler handlerpull = new Handler() {
		public void handleMessage(Message msg) {
			// A null result, from a failed request or status "0" or "2", produces no notification.
			if (msg.obj != null) {
				pull = (PullModel) msg.obj;
				wenda = pull.getQuestion();
				cuijiao = pull.getPrompt_pay_taxes();
				shuaka = pull.getPay_by_card();
				zhengce = pull.getPolicy();
				if (wenda.equals("1") || cuijiao.equals("1")
						|| shuaka.equals("1") || zhengce.equals("1")) {
					addNotificaction();
				}
			}
		}
	};

	/**
	 * 创建通知栏
	 */
	private void addNotificaction() {
		// 获取系统的NotificationManager服务
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		// 设置通知在状态栏的图标
		notification.icon = R.drawable.noti;
		notification.tickerText = "新消息";
		// 通知时发出默认的声音
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		// When several flags are "1" only one target is chosen, in the order question, policy,
		// card, taxes; policy and card both "1" opens InboxPolicyCeActivity.
		if (wenda.equals("1")) {
			intent = new Intent(this, InboxEnquireActivity.class);
		} else if (zhengce.equals("1")) {
			intent = new Intent(this, InboxPolicyCeActivity.class);
		} else if (shuaka.equals("1")) {
			intent = new Intent(this, MedicareCardActivity.class);
		} else if (cuijiao.equals("1")) {
			intent = new Intent(this, InboxUrgeActivity.class);
		}
		// FLAG_ONE_SHOT lets the pending intent fire only once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);

		notification.setLatestEventInfo(PullService.this, "提示：",
				"您有一条掌上社保推送消息", contentIntent);

		// 发出通知
		notification.icon = R.drawable.icon;
		notification.tickerText = "掌上社保有未读的新消息";
		// The fixed id 1 makes each new notification replace the previous one instead of stacking.
		manager.notify(1, notification);

	}
}
