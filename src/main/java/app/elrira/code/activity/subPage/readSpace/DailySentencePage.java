/*
 * Shows a paged, pull-to-refresh list of daily sentences fetched from BookApi. mPage is the shared
 * page counter: pulling down resets it to 0 and pulling up increments it. initPage requests that
 * page, then replaces the list for page 0 or appends for later pages. A failed request steps the
 * counter back, so the next pull asks for the same page again.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.DailySentenceAdapter;
import app.elrira.code.entity.DailySentenceEntity;
import app.elrira.code.entity.DailySentenceEntityResult;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DailySentencePage  extends BaseFragment {
    private YMLToolbar mToolBar;
    private PullToRefreshListView mPlistview;
    private DailySentenceAdapter mAdapter;
    /**
     * Zero-based page index, sent to the API as a string.
     */
    private  int mPage = 0;
    private List<DailySentenceEntity> mList = new ArrayList<>();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_daily_sentence,null);
    }

    @Override
    protected void findViewById(View view) {
        mToolBar =  (YMLToolbar) view.findViewById(R.id.toolbar_daily);
        mPlistview = (PullToRefreshListView) view.findViewById(R.id.plistview);


    }

    @Override
    protected void setListener() {
        mToolBar.getLeftImage().setOnClickListener(this);
        mPlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 0;
                initPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request and lowered again if the request fails.
                ++mPage;
                initPage();
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v == mToolBar.getLeftImage()){
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        mToolBar.setTitleText("每日一句");
        mAdapter = new DailySentenceAdapter(getActivity());
        mPlistview.setAdapter(mAdapter);
        initPage();
    }

    private void initPage() {
        BookApi.getInstance().getDailySentences(mPage + "")
                .continueWith(new ResultCallback<DailySentenceEntityResult, Object>() {
                    @Override
                    public Object onResult(Task<DailySentenceEntityResult> task) throws Exception {
                        // Stops the refresh spinner whatever the outcome.
                        mPlistview.onRefreshComplete();
                        DailySentenceEntityResult result = task == null ? null : task.getResult();
                        if (result == null || result.code != 1) {
                            // For example, if page 3 fails, mPage goes back to 2 and the next
                            // pull-up requests 3 again; page 0 is never lowered.
                            if (mPage > 0)
                                mPage--;
                            return null;
                        }
                        // Page 0 swaps the field to the result's own list, and later pages add to
                        // that same list.
                        if (mPage == 0){
                            if (!ListUtils.isEmpty(mList))
                                mList.clear();
                            mList = result.getData();
                        }else{
                            mList.addAll(result.getData());
                        }
                        // The adapter always gets the full accumulated list.
                        mAdapter.setEntities(mList, 0);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


}
