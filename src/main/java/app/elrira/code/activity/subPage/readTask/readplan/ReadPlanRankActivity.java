/*
 * Shows a class's ranking for one reading plan. When the current user appears in it, a list header
 * summarizes their place and coins. processLogic reads the plan id, adds the header and starts an
 * asynchronous fetch, and readStudentClock fills the list and header on the UI thread. The header
 * text view is written in processLogic and read by the fetch callback, so it must be assigned
 * before the request starts.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.ReadPlanRankAdapter;
import app.elrira.code.entity.ReadPlanRankResult;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

@Route(path = "/teacher/readPlan")
public class ReadPlanRankActivity extends BaseYMActivity{

    @BindView(R.id.mlistview)
    ListView mlistview;

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    private ReadPlanRankAdapter readPlanRankListAdapter;
    private String mPlanId;

    /**
     * Clicks are only reported to analytics here.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
         // mPlanId stays null when the intent has no extras, and is passed on as is.
         Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            mPlanId = bundle.getString("planId");
        }
        View header = View.inflate(this, R.layout.readplan_rank_header,null);
        rank_info_tv = header.findViewById(R.id.rank_info_tv);
        // The header is added before any adapter is set, which older ListView versions require. It
        // stays above the ranked rows.
        mlistview.addHeaderView(header);
        readStudentClock(AppLike.getAppLike().getCurrentUser().getClassId(), mPlanId);
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    TextView rank_info_tv;
    /**
     * Shows a loading dialog, requests the ranking for the class and plan, and continues on the UI
     * thread so views can be changed. The dialog is dismissed first, so it closes whatever the
     * result.
     */
    private void readStudentClock(String classId, String planId) {
        showLoadingDialog("");
        TaskRepository.getInstance().getReadPlanRank(classId,planId).continueWith(new Continuation<ReadPlanRankResult, Object>() {
            @Override
            public Object then(Task<ReadPlanRankResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    ReadPlanRankResult result = task.getResult();

                    ReadPlanRankResult.ReadPlanRankData readPlanRankData = result.getData();
                    if(readPlanRankData != null){
                        List<ReadPlanRankResult.ReadPlanRankEntity> readPlanRankEntityList = readPlanRankData.getList();
                        // The adapter is built even when the list is null or empty, replacing
                        // whatever was shown before.
                        readPlanRankListAdapter = new ReadPlanRankAdapter(ReadPlanRankActivity.this,readPlanRankEntityList);
                        mlistview.setAdapter(readPlanRankListAdapter);

                        // Compares the current user's id, as a string, with each entry's
                        // studentId. The rank is the entry's list position plus one, so the
                        // server's order is the ranking: a match at index 2 shows rank 3. The
                        // header is written only when that entry has a non-empty chapterNo. If
                        // several entries match, the last one's text remains.
                        if(!ListUtils.isEmpty(readPlanRankEntityList)){
                            String curUserId = AppLike.getAppLike().getCurrentUser().getId()+"";
                            for(int i=0;i<readPlanRankEntityList.size();i++){
                                ReadPlanRankResult.ReadPlanRankEntity readPlanStudentRankEntity = readPlanRankEntityList.get(i);
                                if (curUserId.equals(readPlanStudentRankEntity.getStudentId())) {
                                    if(!TextUtils.isEmpty(readPlanStudentRankEntity.getChapterNo())){
                                        String rankInfo = "我的排名：";
                                        // Rank and coin values are wrapped in coloured, enlarged
                                        // font tags, which Html.fromHtml renders as styled spans.
                                        rankInfo += "第<font color='#FFD96B'><big>"+(i+1)+"</big></font>名    ";
                                        rankInfo += "获得米币：";
                                        rankInfo += "<font color='#FFD96B'><big>"+readPlanStudentRankEntity.getGold()+"</big></font>";
                                        rank_info_tv.setText(Html.fromHtml(rankInfo));
                                    }
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public boolean isSystemBar()
    {
        return false;
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.readplan_rank_layout;
    }
}
