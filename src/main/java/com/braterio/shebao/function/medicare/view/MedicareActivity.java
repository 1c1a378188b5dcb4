/*
 * Shows the medical-insurance summary screen. onCreate first checks login through Power. If that
 * check returns 0, it opens LoginActivity and finishes. Otherwise it shows a progress dialog and
 * submits a task to a single-thread executor. The task calls MedicareAPI.queryyiliao off the main
 * thread and posts the result to handleryiliao on the main thread. The handler dismisses the
 * dialog and then either shows a failure toast, shows an alert built from the "-99" error
 * placeholder, or fills the text views. The buttons open the ledger list or, if the payment check
 * passes, the card-swipe screen. onDestroy shuts the executor down.
 */
package com.braterio.shebao.function.medicare.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.chinamobile.IAPListener;
import com.braterio.shebao.function.chinamobile.PayUtil;
import com.braterio.shebao.function.medicare.mediacreapi.MedicareAPI;
import com.braterio.shebao.function.medicare.model.MedicareModel;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mm.purchasesdk.Purchase;

public class MedicareActivity extends Activity implements View.OnClickListener {
	AQuery texttitle, yiliaoshuaka, yiliaomingxi, btnback, textylname,
			textylsex, textylfirsttime, textylbianhao, textylzhuangtai,
			textylrenyuanleibie, textyljiaofeibili, textyljiaofeijishu,
			textyldanwenbianhao, textyldanwentime, textylyue,textylshengbaojishu;
	ProgressDialog dialog;
	private MedicareModel yiliao;
	AQuery aq;
	private IAPListener mListener;

	public Purchase purchase;
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();

	/**
	 * Runs on the executor thread because queryyiliao blocks on the network. Its result, which may
	 * be null, travels back in the Message.
	 */
	private Runnable yiliaotsk = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = MedicareAPI.getInstance().queryyiliao(
					PublicFile.getSn_id());
			handleryiliao.sendMessage(msg);
		}
	};
	/**
	 * This Handler is created during field initialisation on the main thread, so handleMessage
	 * runs there and may update views.
	 */
	private Handler handleryiliao = new Handler() {
		public void handleMessage(Message msg) {
			yiliao = (MedicareModel) msg.obj;
			// A null result means MedicareAPI hit an exception while requesting or parsing.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据失败,请检查网络！",
						Toast.LENGTH_SHORT).show();
			} else if ("-99".equals(yiliao.getHiState())) {
				// This branch handles the error placeholder: total holds the result code, which
				// becomes the alert text, and pressing OK closes the screen.
				dialog.dismiss();
				// Showing a dialog on an activity that is already finishing can fail, so the alert
				// is skipped in that case.
				if (isFinishing()) {
					return;
				}
				new AlertDialog.Builder(MedicareActivity.this)
						.setTitle("提示")
						.setMessage(yiliao.getTotal())
						.setNeutralButton("确定",
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}

								}).create().show();
			} else {
				dialog.dismiss();
				// When hiType is "3", yiliao_btn is hidden with INVISIBLE, so its layout space is
				// kept.
				if (yiliao.getHiType().equals("3")) {
					findViewById(R.id.yiliao_btn).setVisibility(View.INVISIBLE);
				}
				aq.find(R.id.textylsex).text(yiliao.getHiState());
				aq.find(R.id.textylzhuangtai).text(yiliao.getUser_status());
				aq.find(R.id.textylshifouyicanbao).text(yiliao.getSupMed());
				aq.find(R.id.textyljiaofeijishu).text(yiliao.getPay_base());
				aq.find(R.id.textylyue).text(yiliao.getTotal());
				textylyue.text(yiliao.getTotal());
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yiliao);
		aq = new AQuery(this);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
		texttitle.text("医疗保险");
		textylsex = new AQuery(this).id(R.id.textylsex);
		textylzhuangtai = new AQuery(this).id(R.id.textylzhuangtai);
		textyljiaofeijishu = new AQuery(this).id(R.id.textyljiaofeijishu);
		textylyue = new AQuery(this).id(R.id.textylyue);
		yiliaomingxi = new AQuery(this).id(R.id.yiliaomingxi).clicked(this);
		yiliaoshuaka = new AQuery(this).id(R.id.yiliaoshuaka).clicked(this);
		// A return value of 0 from loginpower sends the user to login. Calling finish means
		// pressing back from login does not return to this screen.
		if (Power.getInstance().loginpower(PublicFile.getSn_id()) == 0) {
			Intent longinintent = new Intent(MedicareActivity.this,
					LoginActivity.class);
			startActivity(longinintent);
			this.finish();
		} else {
			// The dialog is created only in this branch, and the task that the handler answers is
			// submitted only here, so the handler's dismiss calls always find a dialog.
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
			executorservice.submit(yiliaotsk);
		}

	}

	@Override
	protected void onDestroy() {
		// shutdown refuses new tasks but does not interrupt a running query, which still completes
		// and posts its message.
		executorservice.shutdown();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.yiliaomingxi:
			Intent intent = new Intent(MedicareActivity.this,
					MedicareListingctivity.class);
			startActivity(intent);
			break;
		case R.id.yiliaoshuaka:
			// While the static IAPListener.isbusy flag is set, only a toast appears and no screen
			// opens.
			if (IAPListener.isbusy) {
				Toast.makeText(this, "isbusy", Toast.LENGTH_SHORT).show();
			} else {
				// The card-swipe screen opens only when PayUtil.checkPay returns true.
				if (PayUtil.checkPay(MedicareActivity.this)) {
					Intent intent2 = new Intent(MedicareActivity.this,
							MedicareCardActivity.class);
					startActivity(intent2);
				}
			}

			break;
		default:
			break;
		}
	}

}
