/*
 * Shows the user's opened e-book records in a pull-to-refresh list. processLogic hides the
 * toolbar, binds the reader's book collection, shows a loading dialog, fills the empty view's
 * image and text, creates the adapter and puts the list into refreshing mode. The pull-down
 * listener and the reload button both call initPage. initPage asks the remote API for the record
 * list and then, on the UI thread, reads the records from the local DAO. A failed request with no
 * local records shows the server-error view; any other outcome goes to initlv. onDestroy unbinds
 * the collection that initEbookSetting bound.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.dao.EbookRecordDao;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.EbookRecordAdapter;
import app.elrira.code.entity.EbookRecordEntity;
import app.elrira.code.entity.EbookRecordEntityResults;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

/**
 * 购买电子书记录界面
 */

public class BuyEBookPage extends BaseFragment {
    /**
     * Its adapter is set only when there are records to show; otherwise it is set to null and the
     * list falls back to the empty view.
     */
    private PullToRefreshListView comment_lv;
    private EbookRecordAdapter ebookRecordAdapter;
    /**
     * Replaced on each load by the DAO's full list, so the empty ArrayList made in processLogic
     * only lasts until the first response.
     */
    List<EbookRecordEntity> list;

    private View toolbar;
    private View server_break;
    private View net_break;
    private View tv_load_again;
    /**
     * Inflated separately rather than found in the page layout; initlv attaches it as the list's
     * empty view.
     */
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // findViewById reads iv_des and tv_des out of this view, so it has to be inflated here
        // first.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return layoutInflater.inflate(R.layout.page_sub_my_comment,null);
    }

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView)view.findViewById(R.id.comment_lv);
        toolbar = view.findViewById(R.id.toolbar);

        server_break = view.findViewById(R.id.server_break);
        net_break = view.findViewById(R.id.net_break);

        // The reload button sits inside the network-error view, so net_break must be found before
        // it.
        tv_load_again = net_break.findViewById(R.id.tv_load_again);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the title-bar back button pops the page, but every click is still reported to
        // analytics.
        if(v.getId()==R.id.iv_title_bar_left){
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        // Only pull-down does anything, because the mode set in processLogic is PULL_FROM_START.
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                initPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });

        // Retrying from the network-error view runs the same load as a pull-down.
        tv_load_again.setOnClickListener(v -> {
            initPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void processLogic() {
        toolbar.setVisibility(View.GONE);
        // Binds the collection before any load starts; onDestroy relies on the field this sets.
        initEbookSetting();
        // initPage closes this dialog in its callback, and initlv closes it again.
        mActivity.showLoadingDialog("");
        ImageLoadUtils.loadImageResource(getContext(), com.elrira.video.R.mipmap.icon_list_empty_new, iv_des);
        tv_des.setText("暂无电子书开通记录～");
        ebookRecordAdapter = new EbookRecordAdapter(mActivity);
        comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Puts the list into its refreshing state; the finished state is set again by
        // onRefreshComplete in initPage or initlv.
        comment_lv.setRefreshing(true);
        list = new ArrayList<>();
    }
    /**
     * Set in initEbookSetting and cleared in onDestroy, so getCollection only works between those
     * two calls.
     */
    private FBReaderApp myFBReaderApp;
    /**
     * Reuses the running FBReaderApp if one exists; otherwise it creates one with a new
     * BookCollectionShadow. Then it binds that app's collection to its service with the
     * application context and no callback.
     */
    public void initEbookSetting(){
        myFBReaderApp = (FBReaderApp) FBReaderApp.Instance();
        if (myFBReaderApp == null) {
            myFBReaderApp = new FBReaderApp(new BookCollectionShadow());
        }
        getCollection().bindToService(AppLike.getInstance(), null);
    }

    /**
     * The cast assumes the app's Collection is a BookCollectionShadow, which holds for an app
     * created in initEbookSetting.
     */
    private BookCollectionShadow getCollection() {
        return (BookCollectionShadow) myFBReaderApp.Collection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before the field is nulled, since getCollection reads myFBReaderApp.
        getCollection().unbind();
        myFBReaderApp = null;
    }

    private void initPage() {
        RemoteApi.getInstance().getEbookRecordList().continueWith(new ResultCallback<EbookRecordEntityResults, Object>() {
            @Override
            public Object onResult(Task<EbookRecordEntityResults> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // The rows shown come from the local DAO, not from the task result; the result
                // code only decides the error case.
                list = new EbookRecordDao().listAll();
                // The error view appears only when the request failed and nothing is stored
                // locally. With code 0 and three local records, the three records are shown. With
                // code 1 and no records, initlv shows the empty view.
                if ((task == null || task.getResult() == null || task.getResult().code != 1) && ListUtils.isEmpty(list)) {
                    net_break.setVisibility(View.GONE);
                    server_break.setVisibility(View.VISIBLE);
                    comment_lv.onRefreshComplete();
                } else {
                    server_break.setVisibility(View.GONE);
                    net_break.setVisibility(View.GONE);
                    initlv(list);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the records through the adapter, or clears the adapter and shows the empty view, then
     * ends the loading and refresh states in both cases.
     */
    private void initlv(List<EbookRecordEntity> list) {
        if(!ListUtils.isEmpty(list)){
            comment_lv.setAdapter(ebookRecordAdapter);
            ebookRecordAdapter.setRecords(list);
        }else {
            comment_lv.setAdapter(null);
            comment_lv.setEmptyView(empty);
        }
        mActivity.dismissLoadingDialog();
        comment_lv.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only switches the two error views on resume; it does not reload the list.
        if (!ConnectManager.isNetworkAvailable(mActivity)) {//无网络
            net_break.setVisibility(View.VISIBLE);
            server_break.setVisibility(View.GONE);
        }else {
            net_break.setVisibility(View.GONE);
            server_break.setVisibility(View.GONE);
        }
    }
}
