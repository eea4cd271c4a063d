/*
 * Runs a set of lesson exercises as a swipeable pager in one of three modes read from the intent:
 * doing, reviewing or checking corrections. The presenter loads the questions and calls bindData,
 * which builds the pager and sets the question counter and bottom buttons. Each page change keeps
 * a 1-based index in step and redraws those buttons. A button's label decides what a tap does:
 * move to the next page, ask to confirm a submission, or close. In doing mode, leaving or
 * submitting goes through the presenter's unsaved-answer check and confirmation dialogs, and the
 * presenter answers through quit, gotoSubmitSucess or showSubmitFail.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.NavigationHelper;
import com.elrira.library.util.StatusBarUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.binding.ExerciseBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.view.dialog.ExerciseSaveBottomDialog;
import com.elrira.yuwen.double_teacher_live.view.dialog.ExerciseStartDialog;
import com.elrira.yuwen.double_teacher_live.view.dialog.ExerciseSubmitDialog;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.view.dialog.CommonOneBtnDialog;

import java.util.List;

/**
 * 习题
 */
@Route(path = "/live/exercise")
public class LiveExerciseActivity extends LiveBaseActivity<ExerciseBinding, ExerciseListContract.BaseExerciseListPresenter> implements ExerciseListContract.ExerciseListView {

    /**
     * Null until initViewsAndEvents maps the actionType extra. An unknown string leaves it null,
     * which getFinishBtnText, onClick and needShowStartDialog all treat as a non-doing mode.
     */
    ExerciseAction actionType;
    FragmentStatePagerAdapter pagerAdapter;
    /**
     * 1-based number of the page on screen, kept in step with the pager's 0-based position, so
     * position 0 is question 1.
     */
    int cur_index = 1;
    String lessonId = "";
    String lessonName = "";
    String scheduleId = "";
    String scheduleName = "";
    String orderNo = "";
    /**
     * Total question count, set by bindData, which refreshBottomBtn uses to recognise the last
     * page.
     */
    int count;
    ExerciseStartDialog exerciseStartDialog;
    ExerciseSaveBottomDialog saveDialog;
    ExerciseSubmitDialog submitDialog;

    @Override
    protected ExerciseListContract.BaseExerciseListPresenter createPresenter() {
        return new ExercisePresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_exercise;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.root2;
    }

    @Override
    protected void initViewsAndEvents() {
        scheduleId = getBundle().getString("scheduleId");
        lessonId = getBundle().getString("lessonId");
        lessonName = getBundle().getString("lessonName");
        scheduleName = getBundle().getString("scheduleName");
        orderNo = getBundle().getString("orderId");
        StatusBarUtils.setLightStatusBar(true, this);

        // The raw extra is compared as an exact string. The same string is read again in
        // onPageSelected and bindData to decide whether to report events.
        String actionTypeStr = getBundle().getString("actionType", "");
        switch (actionTypeStr) {
            case "DO":
                actionType = ExerciseAction.DO;
                break;
            case "REVIEW":
                actionType = ExerciseAction.REVIEW;
                break;
            case "CORRECTTION":
                actionType = ExerciseAction.CORRECTTION;
                // Opening in correction mode is itself reported as a check-result click.
                LiveEventReporter.reportClickCheckResult(lessonId, lessonName, scheduleId,  scheduleName);
                break;
            default:
                break;
        }
        mViewBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so selecting the second page shows 2 in the title.
                cur_index = position + 1;
                mViewBinding.titleIndex.setText(cur_index + "");
                refreshBottomBtn();
                // Only doing mode reports which page is viewed, out of how many.
                if ("DO".equals(getBundle().getString("actionType", ""))) {
                    LiveEventReporter.reportDoExerise(lessonId, lessonName, scheduleId,  scheduleName, pagerAdapter.getCount(), cur_index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Example with count 3: on page 1 only nextButton1 shows, labelled next. On page 2, lastButton
     * and nextButton2 show, with nextButton2 labelled next. On page 3, nextButton2 carries the
     * finish label. With count 1, nextButton1 carries the finish label straight away.
     */
    private void refreshBottomBtn() {
        if (cur_index == 1) {
            mViewBinding.nextButton1.setVisibility(View.VISIBLE);
            mViewBinding.nextButton2.setVisibility(View.GONE);
            mViewBinding.lastButton.setVisibility(View.GONE);
            if (count > 1) {
                mViewBinding.nextButton1.setText("下一题");
            } else {
                mViewBinding.nextButton1.setText(getFinishBtnText());
            }
        } else {
            mViewBinding.nextButton1.setVisibility(View.GONE);
            mViewBinding.nextButton2.setVisibility(View.VISIBLE);
            mViewBinding.lastButton.setVisibility(View.VISIBLE);

            if (cur_index == count) {
                mViewBinding.nextButton2.setText(getFinishBtnText());
            } else {
                mViewBinding.nextButton2.setText("下一题");
            }
        }
    }

    /**
     * onClick matches these labels literally, so changing a text here needs the same change in its
     * switch.
     */
    private String getFinishBtnText() {
        if (actionType == ExerciseAction.DO) {
            return "提交";
        } else {
            return "关闭";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mViewBinding.backButton) {
            // In doing mode a back tap is reported with the current question number, and unsaved
            // answers open the save dialog instead of closing.
            if (actionType == ExerciseAction.DO) {
                LiveEventReporter.reportExeriseBackClick(lessonId, lessonName, scheduleId, scheduleName, cur_index);
                if (mPresenter.hasUnsavedChanges()) {
                    showSaveDialog();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (v == mViewBinding.lastButton) {
            // lastButton is hidden on the first page, so this step back starts from page 2 or
            // later.
            mViewBinding.pager.setCurrentItem(mViewBinding.pager.getCurrentItem() - 1);
        } else if (v == mViewBinding.nextButton1 || v == mViewBinding.nextButton2) {
            // The action comes from the button's current label, set by refreshBottomBtn, not from
            // which of the two buttons was tapped.
            String text = ((TextView) v).getText().toString();
            switch (text) {
                case "下一题":
                    mViewBinding.pager.setCurrentItem(mViewBinding.pager.getCurrentItem() + 1);
                    break;
                case "提交":
                    // Submit moves on to the confirmation only when the presenter reports unsaved
                    // changes; otherwise a toast says nothing has been answered yet. The event
                    // records whether the presenter's question count is zero.
                    if (mPresenter.hasUnsavedChanges()) {
                        LiveEventReporter.reportExeriseSubmitClick(lessonId, lessonName, scheduleId,  scheduleName, mPresenter.getQuestionCount() == 0);
                        showSubmitDialog();
                    } else {
                        toast("还没有作答");
                    }
                    break;
                case "关闭":
                    finish();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    public void onBackPressed() {
        // The system back key goes through the back button's click path, so the same reporting and
        // save prompt apply.
        mViewBinding.backButton.performClick();
    }


    @Override
    public void showSaveDialog() {
        // Built on first use and then reused. Its three handlers either save the answers, call the
        // presenter's back handling (reported as clearing content), or only report a cancel.
        if (saveDialog == null) {
            saveDialog = new ExerciseSaveBottomDialog(this
                    , v -> {
                mPresenter.saveAnswers();
                LiveEventReporter.reportExeriseBackAffirmClick("保存作答", lessonId, lessonName, scheduleId,  scheduleName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
                    , v -> {
                mPresenter.onBackPressed();
                LiveEventReporter.reportExeriseBackAffirmClick("清空内容", lessonId, lessonName, scheduleId,  scheduleName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
                    , v -> {
                LiveEventReporter.reportExeriseBackAffirmClick("取消", lessonId, lessonName, scheduleId,  scheduleName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        saveDialog.show();
    }

    @Override
    public void showSubmitDialog() {
        if (submitDialog == null) {
            submitDialog = new ExerciseSubmitDialog(this
                    , v -> {
                mPresenter.submitAnswers();
                LiveEventReporter.reportExeriseSubmitAffirmClick(lessonId, lessonName, scheduleId,  scheduleName, mPresenter.getQuestionCount() == 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The title is set again on every show because the presenter's count of open questions
        // changes as the user answers.
        submitDialog.setTitle(getUndoCountTitle(mPresenter.getQuestionCount()));
        submitDialog.show();
    }

    /**
     * Example: 3 gives a title saying three questions are still unfinished before asking to
     * confirm, while 0 gives the plain confirmation question.
     */
    public String getUndoCountTitle(int undayCount) {
        if (undayCount != 0) {
            return "还有" + undayCount + "道题未完成，确定提交练习吗？";
        } else {
            return "确定提交练习吗？";
        }
    }

    @Override
    public void quit() {
        finish();
    }

    @Override
    public void gotoSubmitSucess(boolean isAllCorrect) {
        // The presenter's all-correct flag goes to the submit result screen under the key
        // isAllAnswer, and this screen then closes.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAllAnswer", isAllCorrect);
        NavigationHelper.navigate(this, "/live/exercisesubmit", bundle);
        finish();
    }

    @Override
    public void showSubmitFail(String result) {
        // Shows the failure text in a one-button dialog whose button closes the exercise screen.
        CommonOneBtnDialog.Builder pulldownAlertDialogBuilder = new CommonOneBtnDialog.Builder(this);
        pulldownAlertDialogBuilder.setTitle("提示").setContent(result).setButtonText("知道啦").
                setRightClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        pulldownAlertDialogBuilder.build().show();
    }

    @Override
    public void bindData(List<ExerciseListResult.DataBean> parseArray) {
        // Empty or missing data closes the screen with a toast saying there is no exercise.
        if (CollectionUtils.isEmpty(parseArray)) {
            showToast("当前没有练习");
            finish();
            return;
        }
        count = parseArray.size();//重置题号信息
        // The index restarts at 1 together with the fresh adapter set below.
        cur_index = 1;
        mViewBinding.titleTotal.setText("/" + count);
        mViewBinding.titleIndex.setText(cur_index + "");
        // The start dialog appears only in doing mode, and only when the presenter says the set
        // has not been submitted yet.
        if (needShowStartDialog()) {
            exerciseStartDialog = new ExerciseStartDialog(this, count);
            exerciseStartDialog.show();
        }

        // A new adapter is built on every bindData call and carries the action type that each page
        // fragment receives in its arguments.
        pagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), parseArray, actionType);
        mViewBinding.pager.setAdapter(pagerAdapter);

        if ("DO".equals(getBundle().getString("actionType", ""))) {
            // The first page is reported here with index 1, and later pages are reported from
            // onPageSelected.
            LiveEventReporter.reportDoExerise(lessonId, lessonName, scheduleId, scheduleName, pagerAdapter.getCount(), 1);
        }
        refreshBottomBtn();
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ExerciseSubmitCache whenever the activity is destroyed, whether or not anything
        // was submitted.
        ExerciseSubmitCache.clear();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each attached fragment, and through handleResult to their
        // nested children as well.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() != 0) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null) {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The mask keeps the low 16 bits of the request code; the support library uses the bits
        // above them to mark which fragment started the request. The method then recurses into
        // child fragments so nested pages receive the result too.
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> mFragments = fragment.getChildFragmentManager().getFragments();
        if (mFragments != null) {
            for (Fragment mFragment : mFragments) {
                if (mFragment != null) {
                    handleResult(mFragment, requestCode, resultCode, data);
                }
            }
        }
    }
    private boolean needShowStartDialog() {
        // Only doing mode can show the start dialog.
        if (actionType != ExerciseAction.DO) {
            return false;
        } else {
            return !mPresenter.isSubmitted();
        }
    }
}
