/*
 * Shows the logged-in user's basic pension record and links to the in-service or retirement
 * payment lists. onCreate binds the views and checks login through Power. If that check returns 0
 * it opens LoginActivity and finishes; otherwise it shows a progress dialog and submits the fetch
 * task to a single-thread executor. The task calls PensionAPI.queryyanglao off the main thread and
 * posts the result to handleryanglao. The handler runs on the main thread, dismisses the dialog,
 * and then fills the fields, shows the server flag in an alert, or shows a failure toast.
 */
package com.braterio.shebao.function.pension.view;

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
import android.view.Window;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.pension.model.PensionModel;
import com.braterio.shebao.function.pension.pensionapi.PensionAPI;
import com.braterio.shebao.function.user.view.LoginActivity;
import com.braterio.shebao.tool.util.Power;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @描述 养老保险Activity
 */

public class PensionActivity extends Activity implements View.OnClickListener {

	/**
	 * A single worker thread keeps network calls off the UI thread; onDestroy shuts it down.
	 */
	private ExecutorService executorservice = Executors
			.newSingleThreadExecutor();
	// 获取养老保险基本信息
	Runnable yanglaoxinxi = new Runnable() {
		public void run() {
			// Runs on the executor thread. msg.obj is null on failure, a placeholder with sn_id
			// "-99" when the server rejects the request, or the parsed model.
			Message msg = new Message();
			msg.obj = PensionAPI.getInstance().queryyanglao(
					PublicFile.getSn_id());
			handleryanglao.sendMessage(msg);
		}
	};
	AQuery zhuangtai, danweibianhao, type, enterprise, institutions,
			yanglaomingxi, yanglaotuixiu, btnback;
	private PensionModel yanglaomodel;
	ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_yanglao);
		btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
		yanglaomodel = new PensionModel();
		zhuangtai = new AQuery(this).id(R.id.textzhuangtai);
		danweibianhao = new AQuery(this).id(R.id.textbianhao);
		type = new AQuery(this).id(R.id.text_type);
		enterprise = new AQuery(this).id(R.id.text_enterprise);
		institutions = new AQuery(this).id(R.id.text_instit);
		yanglaomingxi = new AQuery(this).id(R.id.yanglaojiaofei).clicked(this);
		yanglaotuixiu = new AQuery(this).id(R.id.yanglaodaiyu).clicked(this);
		// Only a result of 0 redirects to login. In that branch no task is submitted, so the
		// handler never runs and the null dialog is never touched.
		if (Power.getInstance().loginpower(PublicFile.getSn_id()) == 0) {
			Intent longinintent = new Intent(this, LoginActivity.class);
			startActivity(longinintent);
			finish();
		} else {
			dialog = new ProgressDialog(this);
			dialog.setTitle(R.string.loading);
			dialog.setMessage("请稍后...");
			dialog.show();
			// Submitted after dialog.show(), so the handler always has a dialog to dismiss.
			executorservice.submit(yanglaoxinxi);
		}

	}

	/**
	 * 显示养老保险基本信息
	 */
	private Handler handleryanglao = new Handler() {
		public void handleMessage(Message msg) {
			// A null result means a network or parse failure inside queryyanglao.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "获取数据失败,请检查网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				yanglaomodel = (PensionModel) msg.obj;
				Log.d("modle", yanglaomodel.toString());
				// After the null check above, the model is never null here; the "-99" sn_id is
				// what tells a rejected request apart from real data.
				if (yanglaomodel != null
						&& !"-99".equals(yanglaomodel.getSn_id())) {
					zhuangtai.text(yanglaomodel.getUser_status());
					danweibianhao.text(yanglaomodel.getCompany_num());
					type.text(yanglaomodel.getAiState());
					enterprise.text(yanglaomodel.getEnterprise());
					institutions.text(yanglaomodel.getInstitutions());

					// aiType "1" reveals the in-service payment entry and "2" reveals the
					// retirement entry. Any other value hides both sections, while their starting
					// visibility comes from the layout.
					String ai = yanglaomodel.getAiType();
					if ("1".equals(ai)) {
						yanglaomingxi.getTextView().setVisibility(View.VISIBLE);
					} else if ("2".equals(ai)) {
						yanglaotuixiu.getTextView()
								.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.yanglao_qiye).setVisibility(View.GONE);
						findViewById(R.id.yanglao_shiye).setVisibility(View.GONE);
					}
					
				} else if (!isFinishing()) {
					// The message is the flag that queryyanglao stored in aiState; pressing the
					// button closes this screen.
					AlertDialog dialog = new AlertDialog.Builder(
							PensionActivity.this).setTitle("提示")
							.setMessage(yanglaomodel.getAiState())
							.setNeutralButton("确定", new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									finish();
								}
							}).create();
					dialog.show();
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		// shutdown rejects new tasks but does not interrupt a query that is already running.
		executorservice.shutdown();
		super.onDestroy();
	}

	// 点击养老保险的缴费信息和退休金信息触发事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yanglaojiaofei:
			Intent intent = new Intent(this, PensionDetailsListingActivity.class);
			startActivity(intent);
			break;
		case R.id.yanglaodaiyu:
			Intent intent2 = new Intent(this, PensionRetireListingActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * Any value other than "1", including null, maps to the retired label.
	 */
	private String getaistate(String type) {
		if ("1".equals(type)) {
			return "在职";
		} else {
			return "退休";
		}
	}

}
