/*
 * Shows a logged-in user's work-injury insurance summary and links to WorkInjuryJiaoFeiActivity
 * and WorkInjuryDaiyuActivity. onCreate sends users whose loginpower is 0 to the login screen.
 * Otherwise it shows a progress dialog and runs worktask on a background thread. worktask fetches
 * a WorkInjuryInfo and hands it to handlerwork on the main thread, which fills four text views or
 * shows an error. The purchase SDK callbacks share the pd dialog and the Purchase instance set at
 * the end of onCreate, and a completed order opens WorkInjuryJiaoFeiActivity.
 */
package com.braterio.shebao.function.workinjury.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.IAPListener;
import com.braterio.shebao.function.chinamobile.PayCallback;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.function.workinjury.api.WorkAPI;
import com.braterio.shebao.function.workinjury.model.WorkInjuryInfo;
import com.braterio.shebao.tool.util.Power;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.Purchase;

/**
 * 工伤保险
 * 
 * 
 */
public class WorkInjuryActivity extends Activity implements View.OnClickListener,
		PayCallback {

	private ProgressDialog dialog;
	/**
	 * A single worker thread keeps the network fetch off the UI thread.
	 */
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	/**
	 * Set only on the main thread by handlerwork, from the fetched record.
	 */
	private WorkInjuryInfo info;
	AQuery btnback;

	AQuery btn_letf;
	AQuery btn_right;
	AQuery state;
	AQuery pay_base;
	AQuery disabilityLev;
	AQuery careLev;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_workinjury);

		// 返回按钮
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		btn_letf = new AQuery(this).id(R.id.btn_mingxi_btn).clicked(this);
		btn_right = new AQuery(this).id(R.id.btn_mingxi_right).clicked(this);
		state = new AQuery(this).id(R.id.txt_state);
		pay_base = new AQuery(this).id(R.id.txt_pay_base);
		disabilityLev = new AQuery(this).id(R.id.txt_disabilityLev);
		careLev = new AQuery(this).id(R.id.txt_careLev);
		// finish() drops this screen, so Back from login does not return to an empty summary.
		if(Power.getInstance().loginpower(PublicFile.getSn_id())==0){
			Intent longinintent = new Intent(this, LoginActivity.class);
			startActivity(longinintent);
			finish();
		}else{
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
			// The dialog is shown before submitting, and handlerwork dismisses it on both failure
			// and success.
			executorService.submit(worktask);
		}
		// 标题
		((TextView) findViewById(R.id.personal_dynamic_header_name))
				.setText("工伤保险");
		// Obtained here because getDialogListener and onPayReturn call methods on purchase without
		// a null check.
		purchase = Purchase.getInstance();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_mingxi_btn:
			Intent jiaofeiIntent = new Intent(this,
					WorkInjuryJiaoFeiActivity.class);
			startActivity(jiaofeiIntent);
			break;
		case R.id.btn_mingxi_right:
			// When checkPay returns false, this click does nothing further.
			if (PayUtil.checkPay(WorkInjuryActivity.this)) {
				Intent daiyuIntent = new Intent(this,
						WorkInjuryDaiyuActivity.class);
				startActivity(daiyuIntent);
			} 
		     break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	private Runnable worktask = new Runnable() {
		@Override
		public void run() {
			// Runs on the executor thread. The result, possibly null, goes through handlerwork
			// because views may only be changed on the main thread.
			Message msg = new Message();
			msg.obj = WorkAPI.getInstance().getWorkInjuryInfo(
					PublicFile.getSn_id());
			handlerwork.sendMessage(msg);
		}
	};
	private IAPListener mListener;
	private Purchase purchase;
	private ProgressDialog pd;
	/**
	 * The no-argument Handler binds to the Looper of the thread creating the activity, which is
	 * the main thread, so handleMessage may touch views.
	 */
	private Handler handlerwork = new Handler() {
		public void handleMessage(Message msg) {
			// A null result means the fetch failed.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据失败,请检查网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				info = (WorkInjuryInfo) msg.obj;
				Log.d("modle", info.toString());
				if (info != null) {
					// A wiState of "-99" marks an error reply. Its text arrives in careLev and is
					// shown in a dialog whose button closes the screen.
					if("-99".equals(info.getWiState())){
						// Skips the dialog when the activity is already closing, since a window
						// cannot be shown for a finishing activity.
						if (isFinishing()) {
							return;
						}
						new AlertDialog.Builder(WorkInjuryActivity.this)
						.setTitle("提示").setMessage(info.getCareLev())
						.setNeutralButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									WorkInjuryActivity.this.finish();
								}
						}).create().show();
					
					}else{
						dialog.dismiss();
						info = (WorkInjuryInfo) msg.obj;
						// Type "3" makes workInjur_btn invisible while it keeps its space, and
						// removes the work_level and work_huli rows from the layout.
						if(info.getWiType().equals("3")){
							findViewById(R.id.workInjur_btn).setVisibility(View.INVISIBLE);
							findViewById(R.id.work_level).setVisibility(View.GONE);
							findViewById(R.id.work_huli).setVisibility(View.GONE);
						}
						state.text(info.getWiState());
						pay_base.text(info.getPay_base());
						disabilityLev.text(info.getDisabilityLev());
						careLev.text(info.getCareLev());
					}
					
					
				}

			}
		};
	};
	
	/**
	 * On the positive button, this shows pd, clears the SDK cache, sets app info and initialises
	 * the SDK. setAppInfo and init each catch and print their own exception, so a failure in one
	 * does not skip the other.
	 */
	private DialogInterface.OnClickListener getDialogListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// pd is built once and kept for onPayReturn to update or dismiss.
					if (pd == null) {
						pd = new ProgressDialog(WorkInjuryActivity.this);
						pd.setMessage("正在初始化服务");
						pd.show();
					}
					// 初始化
					purchase.clearCache(WorkInjuryActivity.this); // 清除缓存
					try {
						// 设置应用信息
						purchase.setAppInfo("APP_ID_PLACEHOLDER",
								"APP_KEY_PLACEHOLDER");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					try {
						// SDK 初始化
						purchase.init(WorkInjuryActivity.this, mListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}


	@Override
	public void onPayReturn(int state, int code, Map<String, Object> map) {
		Toast.makeText(WorkInjuryActivity.this,
				Purchase.getDescription(code), Toast.LENGTH_SHORT).show();

		// Both branches log the same fields and differ only in how a null map is printed.
		if (null != map) {
			Log.d("onPayReturn", "state:" + state + ",code:" + code + ",msg:"
					+ Purchase.getReason(code) + ",map:" + map.toString());
		} else {
			Log.d("onPayReturn", "state:" + state + ",code:" + code + ",msg:"
					+ Purchase.getReason(code) + ",map:" + null);
		}

		switch (state) {
		case 10000:
			// 请求订购
			if (pd != null) {
				pd.setMessage("正在付费");
			}
			try {

				// 发起一次购买商品的请求
				purchase.order(WorkInjuryActivity.this, "PAYCODE_PLACEHOLDER", 1, // 计费点id
						mListener); // 消息监听器，监听购买返回结果
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 10001:
			// 订购完成
			if(pd != null){
				pd.dismiss();
			}
			
			Intent jiaofeiIntent = new Intent(this,
					WorkInjuryJiaoFeiActivity.class);
			startActivity(jiaofeiIntent);
			break;

		default:
			if (pd != null) {
				pd.dismiss();
			}
			break;
		}
	}

}
