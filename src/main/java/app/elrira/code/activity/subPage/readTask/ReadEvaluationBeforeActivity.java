/*
 * Entry page for a reading evaluation: it takes the evaluation info from the intent's "data"
 * extra, or fetches it through TaskRepository when that extra is absent, and initData applies it.
 * State "2" opens the history page, "0" shows the message and closes, and any other value fills
 * the top-three ranking and stores the ids the start button needs. onResume switches the button
 * between start and continue, depending on whether a SharedPreferences entry exists for this
 * activity, paper and user. Sub-pages are opened with request code 1, and onActivityResult closes
 * this page unless they return result code 2.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.EvaluationInfoData;
import app.elrira.code.entity.EvaluationInfoResult;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.ReadCepingRultDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.List;

/**
 * 测评入口页
 */
@Route(path = "/eval/entry")
public class ReadEvaluationBeforeActivity extends BaseYMActivity {


    @BindView(R.id.head_iv1)
    CircleImageView head_iv1;

    @BindView(R.id.head_iv2)
    CircleImageView head_iv2;

    @BindView(R.id.head_iv3)
    CircleImageView head_iv3;

    @BindView(R.id.ceping_rult_tv)
    TextView ceping_rult_tv;

    @BindView(R.id.message_tv)
    TextView message_tv;

    @BindView(R.id.history_tv)
    TextView history_tv;
    @BindView(R.id.student_name1)
    TextView student_name1;
    @BindView(R.id.student_name2)
    TextView student_name2;
    @BindView(R.id.student_name3)
    TextView student_name3;
    @BindView(R.id.done_button)
    ImageView done_button;
    @BindView(R.id.back_iv)
    View back_iv;

    /**
     * Read from the evaluation data in initData but not read elsewhere on this page.
     */
    private int usedTime;//已经使用的时间

    private int limitTime; //未完成测评做题限时

    /**
     * Set only in initData's last branch; the start button passes limitTime, not this value, as
     * "needTime".
     */
    private int needTime;

    /**
     * activityId, paperId and paperSetId are assigned only when initData reaches its last branch
     * (state neither "2" nor "0"); until then they stay null.
     */
    private String activityId;//该测评的活动id

    private String paperId;//试卷id

    private String paperSetId;//试卷集id

    private String mState;//状态

    private String mMsg;

    private String from;

    private String userId;

    /**
     * True when saved progress exists for this evaluation; set in onResume and used only to choose
     * which analytics event the start button reports.
     */
    private boolean hasShared = false;

    private List<EvaluationInfoData.EvaluationInfoEntity> studentList;


    @Override
    public boolean isSystemBar() {
        return false;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.read_evaluation_before_layout2;
    }


    /**
     * Shared click hook that only reports the click to Sensors Data; the real handlers are
     * attached in initListener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The key joins activityId, paperId and userId, so while the ids are still null it reads
        // as "ReadEvaluation1.5_null_null_<userId>". Any non-empty stored value counts as saved
        // progress.
        String oldInfo = SharedPreferencesUtils.getStringWithDefault(this, "ReadEvaluation1.5_" + activityId + "_" + paperId + "_" + userId, null);
        if (TextUtils.isEmpty(oldInfo)) {
            done_button.setImageResource(R.drawable.ceping_button_start);
            hasShared = false;
        } else {
            done_button.setImageResource(R.drawable.ceping_button_continue);
            hasShared = true;
        }
    }

    @Override
    protected void processLogic() {
        Bundle bundle = getIntent().getExtras();
        // userId must be set before the first-visit flag is read below, because it is part of that
        // key.
        userId = UserSession.getCurrentUser().getId();
        if (bundle != null) {
            String msg = bundle.getString("msg");
            from = bundle.getString("from");
            // Data passed in by the caller skips the network request; a bundle without "data"
            // falls back to fetching it.
            EvaluationInfoData evaluationInfoData = (EvaluationInfoData) bundle.getSerializable("data");
            if (evaluationInfoData != null) {
                initData(evaluationInfoData, msg);
            } else {
                getEvaluationInfo();
            }
        } else {
            getEvaluationInfo();
        }
        SensorsEventTracker.trackEvaluationGetSet();
        initListener();
        message_tv.setText(SpanUtils.highlightText(Color.parseColor("#FFEE00"), "认真完成测评，刷新班级学霸榜！ 高分赢神秘奖励～", "神秘奖励～"));
        // The flag is per user and is written only when the dialog is shown. Opening the page from
        // anywhere other than "tasktab" therefore leaves the rules dialog pending for a later
        // tasktab visit.
        boolean hasFistVisit = SharedPreferencesUtils.getBoolean(this, "ReadEvaluationBeforeActivity_FistVisit" + userId);
        if ("tasktab".equals(from) && !hasFistVisit) {
            new ReadCepingRultDialog(this).show();
            SharedPreferencesUtils.putBoolean(this, "ReadEvaluationBeforeActivity_FistVisit" + userId, true);
        }
    }


    private void initListener() {
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics event differs for resuming and starting; hasShared reflects the
                // state from the last onResume.
                if (hasShared) {
                    SensorsEventTracker.trackContinueToAnswerQuestion();
                } else {
                    SensorsEventTracker.trackEvaluationGetSetAnswer();
                }
                // Prefixing "" turns a null state into "null", which matches neither branch, so
                // that case falls through to the toast. For example, state "1" starts the
                // answering page with request code 1.
                if ("1".equals("" + mState)) {//未完成指测评
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("paperId", paperId);
                    bundle.putString("paperSetId", paperSetId);
                    bundle.putInt("needTime", limitTime);
                    // The result comes back in onActivityResult, where any code other than 2
                    // closes this page.
                    gotoSubActivityForResult(ReadEvaluationActivity.class, bundle, 1);
                } else if ("2".equals("" + mState)) {//完成指历史记录
                    gotoSubActivityForResult(ReadEvaluationHistoryActivity.class, null, 1);
                } else {
                    showToast("" + mMsg);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // finish runs before the analytics call, but the tracking still happens because
                // finish only schedules the close.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ceping_rult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new ReadCepingRultDialog(ReadEvaluationBeforeActivity.this).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                gotoSubActivity(ReadEvaluationHistoryActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void getEvaluationInfo() {
        showLoadingDialog("");
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so initData can touch views and open
        // activities directly.
        TaskRepository.getInstance().getEvaluationInfo().continueWith(new Continuation<EvaluationInfoResult, Object>() {
            @Override
            public Object then(Task<EvaluationInfoResult> task) throws Exception {
                // Only code 1 with non-null data is used; any other result leaves the page as it
                // was, but for the loading dialog, which closes.
                if (task == null || task.getResult() == null || task.getResult().code != 1 || task.getResult().getData() == null) {
                    dismissLoadingDialog();
                    return null;
                }
                EvaluationInfoData evaluationInfoData = task.getResult().getData();
                initData(evaluationInfoData, task.getResult().msg);
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Called either with data from the intent or with the fetched result. The state, top students
     * and message are stored before the branch, so the start button's later check sees the same
     * state that was handled here.
     */
    private void initData(EvaluationInfoData evaluationInfoData, String msg) {
        usedTime = evaluationInfoData.getUsedTime();
        limitTime = evaluationInfoData.getLimitTime();
        mState = evaluationInfoData.getState();
        studentList = evaluationInfoData.getTopStudents();
        String showHistoryEntry = evaluationInfoData.getShowHistoryEntry();
        mMsg = msg;
        // INVISIBLE rather than GONE keeps the entry's space in the layout, so the surrounding
        // views do not shift.
        if ("1".equals(showHistoryEntry)) {
            history_tv.setVisibility(View.VISIBLE);
        } else {
            history_tv.setVisibility(View.INVISIBLE);
        }
        if ("2".equals(mState)) {//完成指历史记录
            // A finished evaluation goes straight to history; when that page returns with any code
            // but 2, onActivityResult closes this one too.
            gotoSubActivityForResult(ReadEvaluationHistoryActivity.class, null, 1);
        } else if ("0".equals(mState)) {
            showToast("" + mMsg);
            // With state "0" the page shows the server message and closes without showing the
            // start button.
            this.finish();
        } else {
            // Only this branch reveals the start button and fills the ranking and ids; the two
            // branches above leave them unset.
            done_button.setVisibility(View.VISIBLE);
            initStudentList(studentList);
            activityId = evaluationInfoData.getActivityId();
            paperId = evaluationInfoData.getPaperId();
            paperSetId = evaluationInfoData.getPaperSetId();
            needTime = evaluationInfoData.getNeedTime();
        }
    }

    /**
     * 初始化排名列表，目前最高三位
     */
    private void initStudentList(List<EvaluationInfoData.EvaluationInfoEntity> list) {
        // Nothing is shown when the list is null or empty, so the three slots keep their layout
        // defaults.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (EvaluationInfoData.EvaluationInfoEntity entity : list) {
            // The rank is compared as text, and only ranks 1, 2 and 3 fill a slot; others are
            // ignored. If two entries share a rank, the later entry overwrites the earlier one in
            // that slot.
            switch ("" + entity.getRank()) {
                case "1":
                    ImageLoadUtils.loadImage(ReadEvaluationBeforeActivity.this, entity.getAvatar(), head_iv1);
                    student_name1.setText(entity.getName());
                    break;
                case "2":
                    ImageLoadUtils.loadImage(ReadEvaluationBeforeActivity.this, entity.getAvatar(), head_iv2);
                    student_name2.setText(entity.getName());
                    break;
                case "3":
                    ImageLoadUtils.loadImage(ReadEvaluationBeforeActivity.this, entity.getAvatar(), head_iv3);
                    student_name3.setText(entity.getName());
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 keeps this page open. Any other code closes it, including RESULT_CANCELED
        // (0) from a back press on the sub-page and RESULT_OK (-1).
        if (resultCode == 2) {

        } else {
            finish();
        }

    }

}
