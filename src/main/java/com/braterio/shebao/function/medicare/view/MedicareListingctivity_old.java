/*
 * Lists MedicareAPI records page by page in a plain ListView with a load-more footer. onCreate
 * submits listtask to a single-thread executor, and handlerlist, bound to the main thread,
 * dismisses the progress dialog and attaches the adapter field. loadMore fetches the next page on
 * the executor, then posts loadData and the list refresh to the main thread 2000 ms later. Tapping
 * a row opens MedicareDetailsActivity with that row's date_num as the "qihao" extra, and the back
 * button finishes.
 */
package com.braterio.shebao.function.medicare.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.braterio.shebao.R;
import com.braterio.shebao.function.PublicFile;
import com.braterio.shebao.function.medicare.mediacreapi.MedicareAPI;
import com.braterio.shebao.function.medicare.model.MedicareDetalisModel;
import com.braterio.shebao.function.pension.adapter.PensionDatailsAdapter_old;
import com.braterio.shebao.function.pension.model.PensionListingModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself as scroll, click and item-click listener; each of these callbacks runs on the
 * main thread.
 */
public class MedicareListingctivity_old extends ListActivity implements AbsListView.OnScrollListener, View.OnClickListener,
        AdapterView.OnItemClickListener {

    // 返回按钮
    AQuery btnback;
    // 标题
    AQuery texttit;
    ProgressDialog dialog;
    private ExecutorService executorservice = Executors.newSingleThreadExecutor();
    /**
     * No-argument Handler created during construction on the main thread, so runnables posted to
     * it from the executor in loadMore run on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Item view that will be "Loading..."
     */
    private View loadMoreView;
    private Button loadMoreButton;

    private int visibleItemCount; // 当前窗口可见项总数
    private int visibleLastIndex = 0; // 最后的可视项索引
    /**
     * 1-based page index read by the executor tasks; loadMore increments it before each fetch.
     */
    private int page_num = 1;

    private RelativeLayout relatgengduo;
    private ListView listview;
    /**
     * Written on the executor thread in loadMore and read by loadData on the main thread after the
     * delayed post.
     */
    private List<MedicareDetalisModel> list;
    private PensionDatailsAdapter_old adapter;
    private Runnable listtask = new Runnable() {
        @Override
        public void run() {
            Message mgs = new Message();
            mgs.obj = MedicareAPI.getInstance().queryyiliaolist(
                    PublicFile.getSn_id(), page_num);
            handlerlist.sendMessage(mgs);
        }

    };
    /**
     * A null msg.obj shows the retry toast; otherwise the adapter field is set on the list view.
     * Both paths dismiss the dialog.
     */
    private Handler handlerlist = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "获取数据为空，请重试！",
                        Toast.LENGTH_SHORT).show();
            } else {
                dialog.dismiss();
                listview.setAdapter(adapter);

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sb_yanglaomxlist);
        texttit = new AQuery(this).id(R.id.personal_dynamic_header_name);
        texttit.text("医疗保险");
        listview = getListView();
        btnback = new AQuery(this).id(R.id.btn_back).clicked(this);
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        listview.addFooterView(loadMoreView); // 设置列表底部视图
        listview.setOnScrollListener(this);
        // Submitted before the dialog is built, but handlerlist only runs after onCreate returns,
        // so dialog is set by then.
        executorservice.submit(listtask);
        listview.setOnItemClickListener(this);
        dialog = new ProgressDialog(this);
        dialog.setTitle(com.braterio.shebao.R.string.loading);
        dialog.setMessage("请稍后...");
        dialog.show();

    }

    /**
     * 从服务器中加载更多数据,并把它添加到列表中
     *
     * @param view
     */
    public void loadMore(View view) {
        // The waiting text marks a load in flight, so repeated taps submit nothing until the
        // posted runnable restores the text.
        if (!loadMoreButton.getText().equals(
                getResources().getString(R.string.waiting))) {
            dialog = ProgressDialog.show(
                    MedicareListingctivity_old.this, "提示", "正在加载中，请稍等...",
                    true, true);
            // Incremented before the task reads it, so the first tap from page 1 fetches page 2.
            page_num = page_num + 1;
            loadMoreButton.setText(getResources().getString(R.string.waiting));
            // The page is fetched on the executor; loadData then runs on the main thread after a
            // 2000 ms delay.
            executorservice.submit(new Runnable() {
                public void run() {
                    list = MedicareAPI.getInstance().queryyiliaolist(PublicFile.getSn_id(),
                            page_num);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadData();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // This is the first visible row saved by onScroll; for example, 7 - 5
                            // + 1 = 3 keeps the view at row 3.
                            listview.setSelection(visibleLastIndex - visibleItemCount
                                    + 1); // 设置选中项
                            loadMoreButton.setText("点击获取更多");
                        }
                    }, 2000);
                }
            });
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Takes the page fetched in loadMore. A null result means there are no more pages; the
        // toast is shown and the dialog is still dismissed.
        if(list==null){
            Toast.makeText(getApplicationContext(), "已经是最后一页",
                    Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    /**
     * 滚动时调用此方法，firstVisibleItem当前第一个可见项的索引，visibleItemCount当前能看到的项目，totalItemCount总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // For example, first visible 3 and 5 visible rows give 7.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * 滚动状态改变时调用
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 没有适配器时无法计算索引
        if (adapter == null) {
            return;
        }

        // With 10 rows, itemsLastIndex is 9 and lastIndex is 10, the footer's position, so the log
        // fires only when scrolling stops with the footer as the last visible row.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1; // one more for the footer.
        // 滚动到最后一个项目
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex) {
            Log.i("LOADMORE", "loading...");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // getItemAtPosition returns the adapter's item for the row, which must be a
        // PensionListingModel or the cast throws.
        ListView listView = (ListView) parent;

        // 获取选中的项的信息
        PensionListingModel model = (PensionListingModel) listView
                .getItemAtPosition(position);
        String qihao = model.getDate_num();

        Intent intent = new Intent(this, MedicareDetailsActivity.class);

        // MedicareDetailsActivity reads this extra in onCreate as the key for its detail query.
        intent.putExtra("qihao", qihao);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back registers this listener in onCreate.
        if (v.getId() == R.id.btn_back)
            this.finish();
    }
}
