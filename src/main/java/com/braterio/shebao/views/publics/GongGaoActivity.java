/*
 * Shows the notice categories as tabs over a pager. onCreate shows a cancelable progress dialog
 * and starts loadType on a background thread. loadType fetches and parses the type list and hands
 * the result to showRes on the UI thread. The content view is set only after a non-empty list
 * arrives. Status "1" passes the items on, any other status passes an empty list, and any
 * exception passes null.
 */
package com.braterio.shebao.views.publics;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.adapter.publics.PublicsAdapter;
import com.braterio.shebao.model.IO.IOpublicType;
import com.braterio.shebao.model.publics.PublicsType;
import com.braterio.shebao.serves.BraterioServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.BaseFragmentActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@EActivity
public class GongGaoActivity extends BaseFragmentActivity {
	@StringRes
	String loadding;
	ViewPager pager;
	PublicsAdapter adapter;
	TabPageIndicator indicator;
	ProgressDialog pd;
	@RestService
	BraterioServices services;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is indeterminate and cancelable, and showRes dismisses it only if it is still
		// showing.
		pd = ProgressDialog.show(this, null, loadding, true, true);
		loadType();
	}

	void initView() {
		setContentView(R.layout.activity_publics);
		pager = (ViewPager) findViewById(R.id.publics_pager);
		pager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.publics_indicator);
		indicator.setViewPager(pager);
	}

	@Background
	void loadType() {
		StatService.onEventStart(this, "request_interface", getTitle() + "-类型");
		try {
			String res = services.loadPublicsType();
			IOpublicType ipt = GsonUtil.g.fromJson(res, IOpublicType.class);
			Log.d("publicsType", res);
			// A JSON parse error or a missing status array throws, and the catch below turns that
			// into the null error case.
			if (ipt.status[0].equals("1")) {
				showRes(ipt.item);
			} else {
				showRes(new ArrayList<PublicsType>());
			}
		} catch (Exception e) {
			showRes(null);
		}

		// Exceptions are caught above, so the end event is always paired with its start.
		StatService.onEventEnd(this, "request_interface", getTitle() + "-类型");
	}

	@UiThread
	void showRes(List<PublicsType> its) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		if (its == null) {
			Toast.makeText(this, R.string.empty_or_err_hint, Toast.LENGTH_SHORT).show();
		} else if (!its.isEmpty()) {
			// The adapter must exist before initView, which hands it to the pager.
			adapter = new PublicsAdapter(getSupportFragmentManager());
			adapter.putItems(its);
			initView();
		}
	}
}
