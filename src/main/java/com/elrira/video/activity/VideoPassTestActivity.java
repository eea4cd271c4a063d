/*
 * Runs a timed quiz for one video. It fetches the questions, then either starts a countdown and
 * shows one question per page, or shows the earlier result when this is not a first attempt and no
 * retry was asked for. Each page reports its answer through changeToNextPage, which appends it to
 * one string and either moves to the next page or, after the last question, submits. The countdown
 * reaching zero also leads to submit, which sends the elapsed seconds and the joined answers and
 * then opens the result screen. Retrying from the history view updates a pass counter on the
 * server and relaunches this screen with continuePass true.
 */
package com.elrira.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ResultUtils;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.R2;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.entity.VideoPassAnswerEntity;
import com.elrira.video.entity.VideoPassAnswerResult;
import com.elrira.video.entity.VideoPassQuestionEntity;
import com.elrira.video.entity.VideoPassQuestionResult;
import com.elrira.video.fragment.VideoPassTestPage;
import app.elrira.code.view.customerView.CustomViewPager;
import com.elrira.video.view.PassResultCommonView;
import com.elrira.video.view.dialog.VideoPassExitDialog;

@Route(path = "/video/pass_test_url")
public class VideoPassTestActivity extends BaseActivity {

    @BindView(R2.id.toolbar_test)
    YMLToolbar toolbarTest;
    @BindView(R2.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R2.id.ll_question_parent)
    LinearLayout llQuestionParent;
    @BindView(R2.id.toolbar_result_history)
    YMLToolbar toolbarResultHistory;
    @BindView(R2.id.iv_history_bg)
    ImageView ivHistoryBg;
    @BindView(R2.id.tv_history_score)
    TextView tvHistoryScore;
    @BindView(R2.id.view_experice)
    PassResultCommonView viewExperice;
    @BindView(R2.id.view_pass_date)
    PassResultCommonView viewPassDate;
    @BindView(R2.id.tv_goto_pass)
    TextView tvGotoPass;
    @BindView(R2.id.ll_history_parent)
    LinearLayout llHistoryParent;

    private VideoPassQuestionEntity data;
    String videoId, title, chapterName, albumId;
    private int currentPageIndex;
    /**
     * Default of 90 seconds. requestData overwrites it with the server's value before the first
     * tick runs.
     */
    private int answerTotalTime = 90;
    /**
     * Seconds counted by the countdown handler and sent as the used time on submit.
     */
    private int usedTime;
    /**
     * True when this screen was relaunched from the history view. It forces the question page even
     * when the server says this is not a first attempt.
     */
    private boolean continuePass;
    private VideoPassExitDialog videoPassExitDialog;
    // ticks once per second and submits when the answer time runs out
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With 2 seconds left: tick 1 leaves 1, tick 2 leaves 0, and tick 3 submits without
            // re-posting. usedTime ends at 2, and no further ticks run.
            if (answerTotalTime <= 0) {
                submit();
            } else {
                usedTime++;
                answerTotalTime--;
                countDownHandler.sendEmptyMessageDelayed(0,1000);
            }
            // The label is refreshed after either branch, so it also updates on the tick that
            // submits.
            toolbarTest.getTvRight().setText(AppUtils.formatMinutesSeconds(answerTotalTime));
        }
    };
    /**
     * Answers are appended in page order; no separator is added here.
     */
    private StringBuilder answerString = new StringBuilder();

    @Override
    protected void findViewById() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_act_pass_test;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * The keys here must match the ones initData reads back.
     */
    public static Bundle buildBundle(String albumId, String videoId, String title, String chapterName, boolean continuePass) {
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        bundle.putString("videoId", videoId);
        bundle.putString("title", title);
        bundle.putString("chapterName", chapterName);
        bundle.putBoolean("continuePass", continuePass);
        return bundle;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    protected void setListener() {
        // Leaving from the history view finishes directly, with no exit dialog.
        toolbarResultHistory.setOnClickListener(v -> {
            finish();
        });
        toolbarTest.getLeftImage().setOnClickListener(v -> {
            onBackPressed();
        });
        tvGotoPass.setOnClickListener(v -> {
            // Only result code 1 relaunches the quiz in retry mode and closes this instance. Any
            // other result leaves this screen as it is.
            VideoRepository.getInstance().updatePassTimes(videoId).continueWith(new ResultCallback<ResultUtils, Object>() {
                @Override
                public Object onResult(Task<ResultUtils> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1){
                            RouterUtils.navigate(VideoPassTestActivity.this, "/video/pass_test_url", buildBundle(albumId, videoId, title, chapterName, true));
                            finish();
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void processLogic() {
        // initData must run before requestData, because the fetch uses videoId.
        initUI();
        initData();
        requestData();
    }

    private void initData() {

        if (getIntent() == null) {
            return;
        }
        videoId = getIntent().getStringExtra("videoId");
        albumId = getIntent().getStringExtra("albumId");
        title = getIntent().getStringExtra("title");
        chapterName = getIntent().getStringExtra("chapterName");
        continuePass = getIntent().getBooleanExtra("continuePass", false);
        // Swiping is disabled, so pages advance only through changeToNextPage.
        viewPager.setPagingEnabled(false);
        toolbarTest.setTitleText(chapterName);
    }

    private void initUI() {
        toolbarTest.getLeftImage().setImageResource(R.drawable.icon_common_black_back);
        toolbarResultHistory.getLeftImage().setImageResource(R.drawable.icon_common_black_back);
        toolbarTest.getRightImage().setImageResource(R.mipmap.video_icon_clock);
        toolbarTest.getTvRight().setTextColor(getResources().getColor(R.color.c333333));
    }


    private void requestData() {
        showLoadingDialog("");
        VideoRepository.getInstance().fetchPassQuestion(videoId).continueWith(new ResultCallback<VideoPassQuestionResult, Object>() {
            @Override
            public Object onResult(Task<VideoPassQuestionResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    data = task.getResult().getData();
                    // The server's time limit replaces the default and is shown right away, so the
                    // full time is visible before the first tick.
                    answerTotalTime = data.getAnswerTotalTime();
                    toolbarTest.getTvRight().setText(AppUtils.formatMinutesSeconds(answerTotalTime));
                    // The countdown starts only together with the question page. The history view
                    // never starts it.
                    if (data.getIsFirst() == 1 || continuePass) {
                        countDownHandler.sendEmptyMessageDelayed(0,1000);
                        showQuestionPage();
                    } else {
                        showHistoryPage();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showHistoryPage() {
        llHistoryParent.setVisibility(View.VISIBLE);
        llQuestionParent.setVisibility(View.GONE);
        viewExperice.setValue(data.getGold()+"");
        viewPassDate.setValue(data.getAnswerDate());
        tvHistoryScore.setText(data.getScore()+"");
    }

    private void showQuestionPage() {
        llHistoryParent.setVisibility(View.GONE);
        llQuestionParent.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built from the question at its position, plus its index and the
                // total count, e.g. index 2 of 5.
                return VideoPassTestPage.newInstance(title, data.getList().get(position), position, data.getList().size());
            }

            @Override
            public int getCount() {
                return data.getList().size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // changeToNextPage relies on this index. setCurrentItem there fires this callback,
                // which keeps the index in step.
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void changeToNextPage(String answer) {
        answerString.append(answer);
        // On the last page, for example index 4 of 5 questions, pending ticks are removed first so
        // the handler cannot submit a second time.
        if (currentPageIndex == data.getList().size() - 1) {
            countDownHandler.removeCallbacksAndMessages(null);
            submit();
        } else {
            viewPager.setCurrentItem(currentPageIndex + 1);
        }
    }

    @Override
    public void onBackPressed() {
        // The history view uses the normal back behavior. During the quiz, back asks for
        // confirmation instead.
        if(llHistoryParent.getVisibility() == View.VISIBLE){
            super.onBackPressed();
            return;
        }
        videoPassExitDialog = new VideoPassExitDialog(this).setOnBtnClick(() -> {
            videoPassExitDialog.dismiss();
            // Confirming exit posts the same event that the result screen posts on finish, and
            // leaves without submitting.
            EventBus.getDefault().post(new EventMessage(20102, VideoPassActivity.TAG, null));
            finish();
        });
        videoPassExitDialog.show();
    }

    private void submit() {
        showLoadingDialog("");
        // The time limit can run out while the exit dialog is open, so the dialog is closed before
        // submitting.
        if(videoPassExitDialog!=null) {
            videoPassExitDialog.dismiss();
        }
        VideoRepository.getInstance().submitPassAnswer(albumId, videoId, usedTime + "", answerString.toString()).continueWith(new ResultCallback<VideoPassAnswerResult, Object>() {
            @Override
            public Object onResult(Task<VideoPassAnswerResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    VideoPassAnswerEntity resultEntity = task.getResult().getData();
                    // The fetched first-attempt flag goes along with the result, so the result
                    // screen can pick its display case.
                    RouterUtils.navigate(VideoPassTestActivity.this, "/video/pass_test_result", VideoPassResultActivity.buildBundle(resultEntity,data.getIsFirst()));
                    finish();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so the handler does not keep submitting or updating views
        // after destroy.
        if(countDownHandler!=null){
            countDownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }
}
