/*
 * Shows a paged list from OtherAPI.queryyinhang for the current sn_id, with a load-more footer.
 * The first page is fetched on a single-thread executor and delivered to handlerlistgs, which
 * builds the adapter. Later pages go through loadMore, which fetches on the same executor and
 * appends on the UI thread through handler. The list field is shared by the worker and the UI
 * thread and holds the page fetched last, while page_num counts the pages requested.
 */
package com.braterio.shebao.function.other.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.other.adapter.OtherBankAdapter;
import com.braterio.shebao.function.other.model.OtherBankModel;
import com.braterio.shebao.function.other.otherapi.OtherAPI;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherBankActivity extends ListActivity implements OnScrollListener {
	private int page_num = 1;
	private Handler handler = new Handler();
	/**
	 * One worker thread runs the fetches one at a time in submit order, so a second request waits
	 * for the first instead of running beside it.
	 */
	private ExecutorService executorservice = Executors.newSingleThreadExecutor();
	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	private List<OtherBankModel> list;
	private ListView listview;
	private OtherBankAdapter bankadapter;
	ProgressDialog dialog;
	private RelativeLayout relatgengduo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sb_qitabanklist);
		getIntent();
		
		listview = getListView();

		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		listview.addFooterView(loadMoreView);
		listview.setOnScrollListener(this);
		// The dialog is created after this submit. That works because handlerlistgs was created on
		// the UI thread, and its message cannot be handled until onCreate returns.
		executorservice.submit(listtaskgs);
		dialog = new ProgressDialog(this);
		dialog.setTitle(R.string.loading);
		dialog.setMessage("请稍后...");
		dialog.show();
	}

	private Runnable listtaskgs = new Runnable() {

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = OtherAPI.getInstance().queryyinhang(PublicFile.getSn_id(), page_num);
			handlerlistgs.sendMessage(msg);
		}
	};

	private Handler handlerlistgs = new Handler() {
		public void handleMessage(Message msg) {
			// A null result, meaning any failure inside queryyinhang, sets no adapter and only
			// shows a retry toast.
			if (msg.obj == null) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "获取数据为空，请重试！", Toast.LENGTH_SHORT).show();
			} else {
				dialog.dismiss();
				list = (List<OtherBankModel>) msg.obj;
				bankadapter = new OtherBankAdapter(getApplicationContext(),
						list);
				listview.setAdapter(bankadapter);
			}
		};
	};

	public void loadMore(View view) {
		// While the button shows the waiting text, a page is already in flight, so repeated taps
		// are ignored.
		if (loadMoreButton.getText().equals(getResources().getString(R.string.waiting))) {
			return;
		} else {
			dialog = ProgressDialog.show(this, "提示", "正在加载中，请稍等...", true, true);
			// page_num is raised before the fetch, and the worker task reads the new value; the
			// first tap goes from 1 to 2.
			page_num = page_num + 1;
			loadMoreButton.setText(getResources().getString(R.string.waiting));
			final Runnable r = new Runnable() {

				@Override
				public void run() {
					loadData();
					bankadapter.notifyDataSetChanged();
					// Scrolls back to the first row that was visible before loading. For example,
					// with firstVisibleItem 10 and 5 rows visible, onScroll stored
					// visibleLastIndex 14, and 14 - 5 + 1 gives 10.
					listview.setSelection(visibleLastIndex - visibleItemCount + 1);
					loadMoreButton.setText("点击获取更多");
				}
			};
			// The page is fetched on the worker thread; r then shows it on the UI thread.
			executorservice.submit(new Runnable() {
				@Override
				public void run() {
					list = OtherAPI.getInstance().queryyinhang(PublicFile.getSn_id(), page_num);
					handler.post(r);
				}
			});
		}
	}

	/**
	 * A null page ends paging with a toast; otherwise the page is appended to the adapter. Either
	 * way the dialog opened by loadMore is dismissed.
	 */
	private void loadData() {
		if (list == null) {
			Toast.makeText(getApplicationContext(), "已经是最后一页", Toast.LENGTH_SHORT)
					.show();
		} else {
			bankadapter.addItem(list);
		}
		dialog.dismiss();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Both values are kept so that loadMore can restore the scroll position.
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = bankadapter.getCount() - 1;
		int lastIndex = itemsLastIndex + 1;
	}
}
