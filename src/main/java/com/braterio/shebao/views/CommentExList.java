/*
 * Shows one category of insurance records as a paged, expandable list. An integer extra on the
 * launching intent picks the category. That integer selects the title, the adapter, the service
 * call and the JSON model class, so the four switches must stay in step when a category is added.
 * Each page is fetched on a background thread, then decoded on the UI thread and handed to the
 * adapter; the footer button asks for the next page. Tapping a group opens the pay screen unless
 * the record is marked paid.
 */
package com.braterio.shebao.views;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.SystemService;
import com.googlecode.androidannotations.annotations.UiThread;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;
import com.googlecode.androidannotations.annotations.rest.RestService;
import com.braterio.shebao.R;
import com.braterio.shebao.SheBaoApp;
import com.braterio.shebao.adapter.CommentBaseExAdapter;
import com.braterio.shebao.adapter.gongshang.GongshangJiaofeiAdapter;
import com.braterio.shebao.adapter.gongshang.gsdaiyuExpandAdapter;
import com.braterio.shebao.adapter.shengyu.ShengYuListAdapter;
import com.braterio.shebao.adapter.shiye.ShiyeListAdapter;
import com.braterio.shebao.adapter.yanglao.YanglaoDaiyuAdapter;
import com.braterio.shebao.adapter.yanglao.YanglaoJiaofeiAdapter;
import com.braterio.shebao.adapter.yiliao.YiliaoJiaofeiAdapter;
import com.braterio.shebao.imp.BaoXian;
import com.braterio.shebao.model.BaseBaoxianMode;
import com.braterio.shebao.model.IO.IOBase;
import com.braterio.shebao.model.IO.IOGongshang_Jiaofei;
import com.braterio.shebao.model.IO.IOGongshang_daiyu;
import com.braterio.shebao.model.IO.IOShengYuList;
import com.braterio.shebao.model.IO.IOShiYeList;
import com.braterio.shebao.model.IO.IOyanglaoDaiyu;
import com.braterio.shebao.model.IO.IOyanglaoJiaofei;
import com.braterio.shebao.model.IO.IOyiLiaoJiaofei;
import com.braterio.shebao.serves.ShebaoServices;
import com.braterio.shebao.util.GsonUtil;
import com.braterio.shebao.views.pay.PayActivity_;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.common_expandable_listview)
public class CommentExList extends BaseActivity {

	@ViewById(android.R.id.list)
	ExpandableListView listView;

	@ViewById
	ViewStub subLoadding;

	@ViewById
	ViewStub subEmpty;

	@RestService
	ShebaoServices services;

	/**
	 * Footer button for the next page; it stays hidden until a page with items arrives and is
	 * disabled while a request runs.
	 */
	Button btnLoadMore;
	View footer;
	/**
	 * Loading dialog shown once in initView and dismissed in showResult when the first result
	 * arrives.
	 */
	ProgressDialog pd;
	@StringRes
	String loadding;
	/**
	 * Chosen by getAdapter from baoxianType; onResume reads its group count to decide whether a
	 * load is needed.
	 */
	CommentBaseExAdapter adapter;

	@SystemService
	LayoutInflater inf;

	/**
	 * 类型标识
	 */
	int baoxianType;

	/**
	 * 页码
	 */
	private int pageNo = 1;

	@AfterInject
	void getType() {
		// Read in AfterInject so the type is set before initView, initList and initTitle use it;
		// it is -1 when the extra is absent, which matches no case.
		baoxianType = getIntent().getIntExtra(BaoXian.Type, -1);
	}

	@AfterViews
	void initView() {
		// The last two arguments make the dialog indeterminate and cancelable with the back key.
		pd = ProgressDialog.show(this, null, loadding, true, true);
		footer = inf.inflate(R.layout.item_list_footer, null);

		btnLoadMore = (Button) footer.findViewById(R.id.list_loadmore);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(CommentExList.this, "btn_click",
						getTitle() + "-下一页", 1);
				// Disabled before the request so a second tap cannot ask for another page while
				// one is loading; showResult enables it again.
				btnLoadMore.setEnabled(false);
				btnLoadMore.setText(R.string.load_loading);
				// The counter moves before the request, so showResult sees the page just asked
				// for; after an empty page it stays at that number.
				pageNo = pageNo + 1;
				loadData(pageNo);
			}
		});
		btnLoadMore.setVisibility(View.INVISIBLE);

		// Runs after the footer is built, because initList attaches it to the list.
		initList();

		initTitle();
	}

	private void initTitle() {
		// Types with no case keep the activity's default title.
		switch (baoxianType) {
		case BaoXian.GongShang_diayu:
			setTitle("待遇明细");
			break;
		case BaoXian.YangLao_DaiYu:
			setTitle(R.string.yang_lao_btn_daiyu);
			break;
		case BaoXian.YangLao_JiaoFei:
			setTitle(R.string.yang_lao_btn_jiaofei);
			break;
		case BaoXian.YiLiao:
			setTitle("缴费明细");
			break;
		case BaoXian.GongShang_jiaofei:
			setTitle(R.string.gongshang_jiaofei);
			break;
		case BaoXian.ShengYu:
			setTitle(R.string.shengyu_btn);
			break;
		case BaoXian.ShiYe:
			setTitle(R.string.shiye_btn);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while nothing is shown, so coming back keeps the rows without a second copy.
		if (adapter.getGroupCount() == 0) loadData(pageNo);
	}

	/* 加载列表 */
	@Background
	void loadData(int page) {
		// Start and end events bracket the request, labelled with the title and the page, e.g.
		// title + "-第2页".
		StatService.onEventStart(this, "request_interface", getTitle() + "-第"
				+ page + "页");
		// Stays empty when the call throws or no case matches, and decode turns empty text into an
		// empty list.
		String res = "";
		try {
			switch (baoxianType) {
			case BaoXian.GongShang_diayu:
				// Every call passes the name and id held in SheBaoApp, which the login screens
				// fill, plus the page number.
				res = services.loadGongshang_DaiYu(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.YangLao_DaiYu:
				res = services.loadYangLoa_Daiyu(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.YangLao_JiaoFei:
				res = services.loadYangLoa_JiaoFei(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.YiLiao:
				res = services.loadYiliao_Jiaofei(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.GongShang_jiaofei:
				res = services.loadGongsahng_Jiaofei(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.ShengYu:
				res = services.loadShengYu_list(SheBaoApp.Name,
						SheBaoApp.Sn_id, page);
				break;
			case BaoXian.ShiYe:
				res = services
						.loadShiye_list(SheBaoApp.Name, SheBaoApp.Sn_id, page);
				break;
			}
		} catch (Exception e) {

		}
		// Called from the background thread; the UiThread annotation posts the work to the main
		// thread.
		showResult(res);
		StatService.onEventEnd(this, "request_interface", getTitle() + "-第"
				+ page + "页");
	}

	@UiThread
	void showResult(String res) {
		List<? extends BaseBaoxianMode> items = decode(res);
		Log.d("result", res);
		// The dialog is only open for the first load; later pages show progress through the footer
		// button's text instead.
		if (pd != null && pd.isShowing())
			pd.dismiss();

		if (items.isEmpty()) {
			btnLoadMore.setVisibility(View.INVISIBLE);
			// pageNo 1 with no items means the category has no records; on a later page, e.g.
			// pageNo 3, it means page 2 was the last.
			if (pageNo != 1)
				Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "你没有该分类信息", Toast.LENGTH_SHORT).show();

		} else {
			btnLoadMore.setVisibility(View.VISIBLE);
			btnLoadMore.setEnabled(true);
			btnLoadMore.setText(R.string.load_more);
			// The button is reset only when items arrived, so after an empty page it stays hidden
			// and no further page can be requested.
			adapter.putItems(items);
		}
	}

	/**
	 * Never returns null: blank text, a first status other than "1", an unmatched type (iob stays
	 * null) or any parse exception all give an empty list.
	 */
	private List<? extends BaseBaoxianMode> decode(String res) {
		List<? extends BaseBaoxianMode> list = null;
		if (TextUtils.isEmpty(res)) {
			list = new ArrayList<BaseBaoxianMode>();
		} else {
			IOBase iob = null;
			try {
				switch (baoxianType) {
				case BaoXian.GongShang_diayu:
					iob = GsonUtil.g.fromJson(res, IOGongshang_daiyu.class);
					break;
				case BaoXian.YangLao_DaiYu:
					iob = GsonUtil.g.fromJson(res, IOyanglaoDaiyu.class);
					break;
				case BaoXian.YangLao_JiaoFei:
					iob = GsonUtil.g.fromJson(res, IOyanglaoJiaofei.class);
					break;
				case BaoXian.YiLiao:
					iob = GsonUtil.g.fromJson(res, IOyiLiaoJiaofei.class);
					break;
				case BaoXian.GongShang_jiaofei:
					iob = GsonUtil
							.g.fromJson(res, IOGongshang_Jiaofei.class);
					break;
				case BaoXian.ShengYu:
					iob = GsonUtil.g.fromJson(res, IOShengYuList.class);
					break;
				case BaoXian.ShiYe:
					iob = GsonUtil.g.fromJson(res, IOShiYeList.class);
					break;
				}
				// Only the first status entry is checked; "1" marks success and the typed model
				// supplies the items.
				if ("1".equals(iob.status[0])) {
					list = iob.getItem();
				} else {
					list = new ArrayList<BaseBaoxianMode>();
				}
			} catch (Exception e) {
				Log.w("decode", e);
				list = new ArrayList<BaseBaoxianMode>();
			}
		}
		return list;
	}

	/**
	 * 初始化列表
	 */
	void initList() {
		// The loading stub is hidden at once; the progress dialog covers the first load instead.
		subLoadding.setVisibility(View.GONE);
		adapter = getAdapter(baoxianType);
		// The footer is added before setAdapter, since older platform versions accept footers only
		// on a list that has no adapter yet.
		listView.addFooterView(footer);
		listView.setAdapter(adapter);

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				Log.d("onGroupExpand", groupPosition + "");

				// Collapses every other group, so at most one group is open at a time.
				for (int i = 0; i < listView.getExpandableListAdapter()
						.getGroupCount(); i++) {

					if (groupPosition != i) {
						listView.collapseGroup(i);
					}
				}
			}
		});

		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				BaseBaoxianMode bbm = (BaseBaoxianMode) parent
						.getExpandableListAdapter().getGroup(groupPosition);
				StatService.onEvent(CommentExList.this, "item_select",
						getTitle() + "-" + bbm.getTitle(), 1);
				if (!bbm.isPay) {
					showPay();
				}
				// Returning true consumes the click so an unpaid group does not expand; false lets
				// the list expand or collapse it as usual.
				return bbm.isPay ? false : true;
			}
		});

	}

	protected void showPay() {
		PayActivity_.intent(this).start();
	}

	/**
	 * Maps each type to its adapter and returns null for any type without a case.
	 */
	private CommentBaseExAdapter getAdapter(int type) {
		CommentBaseExAdapter adapter = null;
		switch (type) {
		case BaoXian.GongShang_diayu:
			adapter = new gsdaiyuExpandAdapter();
			break;
		case BaoXian.GongShang_jiaofei:
			adapter = new GongshangJiaofeiAdapter();
			break;
		case BaoXian.ShengYu:
			adapter = new ShengYuListAdapter();
			break;
		case BaoXian.ShiYe:
			adapter = new ShiyeListAdapter();
			break;
		case BaoXian.YangLao_DaiYu:
			adapter = new YanglaoDaiyuAdapter();
			break;
		case BaoXian.YangLao_JiaoFei:
			adapter = new YanglaoJiaofeiAdapter();
			break;
		case BaoXian.YiLiao:
			adapter = new YiliaoJiaofeiAdapter();
			break;
		}
		return adapter;
	}
}
