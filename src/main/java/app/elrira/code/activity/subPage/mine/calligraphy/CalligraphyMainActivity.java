/*
 * Shows the calligraphy ranking screen and keeps it in sync with the server. Each onStart and
 * onNewIntent shows a loading dialog and queries WritingApi on the UI-thread executor. A response
 * with code 1 is stored in mData and drives refreshUI, which sets the remaining-challenge text,
 * the search button's image and clickability, and the score. Clicks on the back icon, class rank,
 * challenge record and search either finish the activity or open a sub-activity, and the search
 * click logs analytics from mData once it is loaded.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.WritingInfo;
import app.elrira.code.entity.WritingInfoData;
import app.elrira.code.task.WritingApi;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 书法英雄榜
 */
@Route(path = "/writing/writing")
public class CalligraphyMainActivity extends BaseYMActivity {
    /**
     * Assigned by the generated binding class once the layout is set, and set back to null by its
     * unbind.
     */
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.tv_class_rank)
    TextView tv_class_rank;
    @BindView(R.id.tv_challenge)
    TextView tv_challenge;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_remain_count)
    TextView tv_remain_count;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(android.R.color.white);
    }

    /**
     * Null until the first response with code 1 arrives; onClick checks it before reading the
     * score and count.
     */
    private WritingInfoData mData;

    /**
     * The binding class wires these four ids to this method through debouncing listeners, so rapid
     * repeat taps are suppressed before they reach here.
     */
    @OnClick({R.id.iv_title_bar_left, R.id.tv_class_rank, R.id.tv_challenge, R.id.iv_search})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.tv_class_rank:
                //跳转班级榜
                gotoSubActivity(ClassRankListActivity.class);
                break;
            case R.id.tv_challenge:
                //跳转挑战记录
                gotoSubActivity(ChallengeRecordActivity.class);
                break;
            case R.id.iv_search:
                //跳转搜索对手
                if (mData != null) {
                    SensorsEventTracker.trackSearchOpponent("寻找对手", mData.getWritingScore(), mData.getRemainCount());
                }
                gotoSubActivity(MatchPlayerActivity.class);
                break;
            default:
                break;
        }
        // Reports every handled click to the analytics SDK, including the back tap that finishes
        // the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        // The light-status-bar flag exists only from API 23, so older devices keep the default
        // bar; with layout-fullscreen the content draws under the bar and the icons turn dark on
        // the white background.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle("书法英雄");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));

        // Logs one event per processLogic call, stamped with today's date formatted as yyyy-MM-dd.
        SensorsEventTracker.trackPracticeWordMVP("消息中心", DateUtil.formatLongWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Refetches whenever the activity becomes visible, so returning from a challenge shows the
        // updated count and score.
        getServerData();
    }

    /**
     * The continuation runs on Task.UI_THREAD_EXECUTOR, so it can touch views directly; the
     * returned task is not used by either caller.
     */
    private Task<Object> getServerData() {
        showLoadingDialog("");
        return WritingApi.getInstance().queryWritingInfo().continueWith(new ResultCallback<WritingInfo, Object>() {
            @Override
            public Object onResult(Task<WritingInfo> task) throws Exception {
                //获取数据
                dismissLoadingDialog();
                if (task == null) {
                    return null;
                }
                if (task.getResult() == null) {
                    return null;
                }
                WritingInfo info = task.getResult();
                // Only code 1 counts as success; any other code leaves mData and the views as they
                // were.
                if (info.code == 1) {
                    mData = info.getData();
                    if (mData != null) {
                        refreshUI(mData);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The count arrives as a string. For "0" or a negative value the text says counts refresh at
     * 18:00 and the search button gets the exhausted image and stops taking clicks; for "3" it
     * shows "今日剩余次数: 3" and the button is clickable again.
     */
    private void refreshUI(WritingInfoData data) {
        String remaincount = data.getRemainCount();
        if (Integer.parseInt(remaincount) <= 0) {
            tv_remain_count.setText("每日18:00更新挑战次数");
            iv_search.setImageResource(R.drawable.btn_remaincount);
            iv_search.setClickable(false);
        } else {
            tv_remain_count.setText("今日剩余次数: " + remaincount);
            iv_search.setImageResource(R.drawable.btn_search_player);
            iv_search.setClickable(true);
        }
        tv_score.setText("书法力: " + data.getWritingScore());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when a running instance receives a new intent instead of a new activity being
        // created, so the data is fetched again then too.
        getServerData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_calligraphy;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
