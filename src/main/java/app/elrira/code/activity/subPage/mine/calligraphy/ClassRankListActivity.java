/*
 * Shows the class leaderboard: the user's weekly score and rank, and a list of rank entries,
 * loaded once when the screen opens. processLogic styles the toolbar and calls getServerData.
 * getServerData shows a loading dialog, queries the class rank and, on the UI thread, passes a
 * successful result to refreshUI. There is no paging and no pull-to-refresh, and each response
 * builds a new list adapter.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.ClassRankAdapter;
import app.elrira.code.entity.ClassRankData;
import app.elrira.code.entity.ClassRankResult;
import app.elrira.code.task.WritingApi;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**

 * 班级排行榜

 */
public class ClassRankListActivity extends BaseYMActivity{

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.tv_classrank_score)
    TextView tv_classrank_score;
    @BindView(R.id.tv_classrank_rank)
    TextView tv_classrank_rank;
    @BindView(R.id.lv_ranklist)
    ListView lv_ranklist;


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
        toolbar.setTitleText("班级排行榜");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));

        getServerData();

    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getLeftImage().setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                finish();
                break;

        }
        // Records the click with Sensors Data after the switch, so back-icon taps are tracked as
        // well.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_ranklist;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    private Task<Object> getServerData() {
        // The dialog is shown here and closed as the first step of the callback, so it closes on
        // every path, including a null task or result.
        showLoadingDialog("");
        return WritingApi.getInstance().queryClassRank().continueWith(new ResultCallback<ClassRankResult, Object>() {
            @Override
            public Object onResult(Task<ClassRankResult> task) throws Exception {
                dismissLoadingDialog();
                if (task==null){
                    return null;
                }
                if (task.getResult()==null){
                    return null;
                }

                // Only code 1 counts as success. Any other code leaves the views as the layout
                // defines them.
                if (task.getResult().code==1){
                    ClassRankData data = task.getResult().getData();
                    if (data!=null){
                        refreshUI(data);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    private void refreshUI(ClassRankData data) {
        // A null or empty weekScore is shown as 0, giving "本周获得书法力 0"; any other value is shown
        // exactly as sent.
        tv_classrank_score.setText("本周获得书法力 " + (TextUtils.isEmpty(data.getWeekScore()) ? "0":data.getWeekScore()));
        // The rank is set as received, with no default like the one the score gets.
        tv_classrank_rank.setText(data.getWeekRank());
        // A fresh adapter is built on each call, so a later response replaces the list instead of
        // adding to it.
        lv_ranklist.setAdapter(new ClassRankAdapter(this,data.getRankDetails()));
    }
}
