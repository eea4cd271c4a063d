/*
 * Shows the user's challenge history as a pull-to-refresh list that loads more pages when the user
 * pulls up. processLogic styles the white toolbar, attaches an empty adapter, shows a loading
 * dialog and requests page 1. setListener wires the back icon and a pull-up handler that requests
 * the page after mcurPage. Each response is handled on the UI thread: it closes the dialog and the
 * refresh indicator, copies the server's paging numbers into the fields and appends that page's
 * rows to the adapter, so pages build up in one list. Once the server reports the current page
 * equal to the total, pulling is switched off.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.ChallengeRecordAdapter;
import app.elrira.code.entity.ChallengeRecordData;
import app.elrira.code.entity.ChallengeRecordResult;
import app.elrira.code.task.WritingApi;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

/**
 *
 * 挑战记录
 *
 */
public class ChallengeRecordActivity extends BaseYMActivity{

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.lv_record)
    PullToRefreshListView lv_record;

    private ChallengeRecordAdapter mAdapter;

    private int mPageSize =15;  //	每页显示最大数
    /**
     * The last page the server confirmed. The pull-up handler asks for mcurPage+1, and this field
     * changes only when a successful response echoes curPage back.
     */
    private int mcurPage=1;  //	当前页
    /**
     * Holds 100 until the first successful response replaces it with the server's total.
     */
    private int mTotalPage = 100;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(android.R.color.white);
    }

    @Override
    protected void processLogic() {
        // light status bar over a full-screen layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(android.R.color.white));
        toolbar.setTitleText("挑战记录");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));

        // Created with no data; rows arrive later through addChallenges in refreshUI.
        mAdapter = new ChallengeRecordAdapter(this,null);
        lv_record.setAdapter(mAdapter);

        // The response callback closes this dialog first, before any of its early returns.
        showLoadingDialog("");
        getServerData(mcurPage);

    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getLeftImage().setOnClickListener(this);
        lv_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mcurPage is not advanced here. For example, after page 2 loads and curPage
                // becomes 2, the next pull asks for 3. If a request fails, the same page is asked
                // for again on the next pull.
                getServerData(mcurPage+1);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
        // Reports every click to Sensors Data after the switch, so the back-icon click is recorded
        // too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_challenge_record;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    private Task<Object> getServerData(int page) {
        return WritingApi.getInstance().queryChallengeHistory(page).continueWith(new ResultCallback<ChallengeRecordResult, Object>() {
            @Override
            public Object onResult(Task<ChallengeRecordResult> task) throws Exception {
                // Both the dialog and the pull indicator are cleared before the null checks, so an
                // empty or failed response never leaves either one showing.
                dismissLoadingDialog();
                lv_record.onRefreshComplete();
                if (task==null){
                    return null;
                }
                if (task.getResult()==null){
                    return null;
                }

                if (task.getResult().code==1){
                    ChallengeRecordData data = task.getResult().getData();
                    if (data!=null){
                        // The paging values arrive as strings. Integer.parseInt throws on text
                        // that is not a number, which ends the callback before any rows are added.
                        mPageSize = Integer.parseInt(data.getPageSize());
                        mcurPage = Integer.parseInt(data.getCurPage());
                        mTotalPage = Integer.parseInt(data.getTotalPage());
                        // Equality is the only stop test. For example, curPage "3" with totalPage
                        // "3" disables pulling, so page 4 is never requested.
                        if (mcurPage==mTotalPage){
                            lv_record.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        refreshUI(data);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    private void refreshUI(ChallengeRecordData data) {
        // Appends rather than replaces, which is what makes each loaded page add to the rows
        // already shown.
        mAdapter.addChallenges(data.getDatas());


    }


}
