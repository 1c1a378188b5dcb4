/*
 * Shows one record from MedicareAPI's detail query for the value passed in the "qihao" extra.
 * onCreate stores that value, shows a progress dialog and hands the fetch to a single-thread
 * executor. The worker calls MedicareAPI with the session id from PublicFile and that value, then
 * posts the result to a Handler bound to the main thread. The handler closes the dialog and either
 * shows a retry toast on null or copies the model's getters into the layout's text views. The back
 * button finishes the activity.
 */
package com.braterio.shebao.function.medicare.view;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.braterio.shebao.function.medicare.mediacreapi.MedicareAPI;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MedicareDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Shared by every field fill in handleryiliaoxq; each id() call retargets it to one view
     * before text() sets that view's text.
     */
    private AQuery aq;
    AQuery btnback;
    AQuery texttitle;
    // 征集期次
    AQuery textylmxqihao;
    // 领取时间
    AQuery textylmxshishoushijian;
    // 单位申报编号
    AQuery textylmxdanwenbianhao;
    // 缴费年限
    AQuery textylmxjiaofeinianxian;
    // 个人缴交月数
    AQuery textylmxgerenshijiaoyue;
    // 个人账户月数
    AQuery textylmxgerenzhangfuyue;
    // 单位缴交金额
    AQuery textylmxdanweishijiaojine;
    // 划入个人账户部分
    AQuery textylmxhuarugerenzhangfu;
    ProgressDialog dialog;
    /**
     * Read from the "qihao" intent extra in onCreate and sent with the session id to the detail
     * query; it is null if the extra is absent.
     */
    private String date_num;
    private MedicareDetalisModel lyxqm;
    /**
     * One worker thread, so fetches run off the UI thread and in submission order.
     */
    private ExecutorService executorservice = Executors
            .newSingleThreadExecutor();
    /**
     * Runs on the executor thread and touches no views; it only forwards the query result,
     * possibly null, to handleryiliaoxq. It reads that field only when run, after construction has
     * assigned every field, so the later declaration causes no problem.
     */
    private Runnable yiliaoxqtsk = new Runnable() {

        @Override
        public void run() {
            Message mgs = new Message();
            mgs.obj = MedicareAPI.getInstance().queryyiliaoxiangqing(
                    PublicFile.getSn_id(), date_num);
            handleryiliaoxq.sendMessage(mgs);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sb_yiliaoxiangqing);
        aq = new AQuery(this);
        Intent intent = getIntent();
        date_num = intent.getStringExtra("qihao");
        btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
        texttitle = new AQuery(this).id(R.id.personal_dynamic_header_name);
        texttitle.text("医疗保险明细");
        dialog = new ProgressDialog(this);
        dialog.setTitle(com.braterio.shebao.R.string.loading);
        dialog.setMessage("请稍后...");
        // Both branches of the handler dismiss this dialog, so it stays up until a result, null or
        // not, arrives.
        dialog.show();
        executorservice.submit(yiliaoxqtsk);

    }

    /**
     * Created during construction on the main thread, so with no looper argument it binds to the
     * main looper and handleMessage may update views.
     */
    private Handler handleryiliaoxq = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                dialog.dismiss();
                Toast.makeText(getBaseContext(), "获取数据为空,请重试！",
                        Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                // Any non-null obj is cast to MedicareDetalisModel; another type would throw
                // ClassCastException here.
                lyxqm = (MedicareDetalisModel) msg.obj;
                aq.id(R.id.txt_y_paybase).text(lyxqm.getPay_base());
                aq.id(R.id.txt_y_unitypay).text(lyxqm.getFact_company());
                aq.id(R.id.txt_y_personpay).text(lyxqm.getFact_personal());
                aq.id(R.id.txt_y_planpay).text(lyxqm.getAssigned_toacc());
                aq.id(R.id.txt_y_unityPayBase).text(lyxqm.getUnityPayBase());
                aq.id(R.id.txt_y_unityPayPro).text(lyxqm.getUntiyPayPro());
                aq.id(R.id.txt_y_personPayPro).text(lyxqm.getPersionPayPro());
                aq.id(R.id.txt_y_personAccountMoney).text(lyxqm.getPersonAccountMoney());

            }
        }

    };

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener in onCreate; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;

            default:
                break;
        }
    }

}
