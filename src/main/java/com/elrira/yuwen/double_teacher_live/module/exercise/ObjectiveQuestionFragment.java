/*
 * Renders one objective question, either multiple choice or true/false, as a list with a header
 * for its title and number and one row per option built by `getOptions`. The `ExerciseAction` mode
 * sets the header: DO hides both answer rows, REVIEW shows the student's answer, and CORRECTTION
 * shows the right answer, a wrong-answer label and an analysis footer. In DO mode, for a question
 * number above 0, the presenter submits the answer held by `ChooseOptionAdapter` when an option is
 * tapped and when the page becomes invisible. `getAnswer` and `bindLocalAnswer` connect the
 * presenter to the adapter's selection.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import app.teacher.code.base.BaseYmlFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveFooterQuestionBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveHeaderQuestionBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveObjQuestionBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveExerciseOptionEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.double_teacher_live.module.exercise.adapter.ChooseOptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ObjectiveQuestionFragment extends BaseYmlFragment<LiveObjQuestionBinding, SingleAnswerPresenter> implements AnswerContract.AnswerView {
    ChooseOptionAdapter adapter;
    ExerciseAction actionType;
    ExerciseListResult.DataBean entity;
    int questionNum;

    @Override
    protected void initViewsAndEvents() {
        // All three arguments must be present; `entity` and `actionType` are dereferenced below
        // without null checks.
        entity = (ExerciseListResult.DataBean) getBundle().getSerializable("entity");
        questionNum = getBundle().getInt("questionNum");
        actionType = (ExerciseAction) getBundle().getSerializable("actionType");
        View header = getActivity().getLayoutInflater().inflate(R.layout.live_header_question, null);
        LiveHeaderQuestionBinding headerBinding = DataBindingUtil.bind(header);
        headerBinding.tvContent.setText(entity.title);
        headerBinding.tvExerTitle.setText("练习" + this.questionNum);
        // The adapter gets the question type and mode so rows can render and react differently in
        // each mode.
        adapter = new ChooseOptionAdapter(entity.type, actionType);
        adapter.addHeaderView(header);
        switch (actionType) {
            case DO:
                headerBinding.llMyAnswer.setVisibility(View.GONE);
                headerBinding.llRightAnswer.setVisibility(View.GONE);
                break;
            case REVIEW:
                headerBinding.llMyAnswer.setVisibility(View.VISIBLE);
                headerBinding.llRightAnswer.setVisibility(View.GONE);
                headerBinding.tvMyAnswer.setText(entity.answer);
                break;
            case CORRECTTION:
                headerBinding.llMyAnswer.setVisibility(View.GONE);
                headerBinding.llRightAnswer.setVisibility(View.VISIBLE);
                // The right answer is shown without commas, e.g. "A,C" becomes "AC", but the
                // wrong-answer check compares the raw strings.
                headerBinding.tvRightAnswer.setText(entity.rightAnswer.replace(",", ""));
                if (!entity.rightAnswer.equals(entity.answer)) {
                    headerBinding.tvResult.setText("本题答错");
                    headerBinding.tvResult.setEnabled(false);
                }
                View footer = getActivity().getLayoutInflater().inflate(R.layout.live_footer_question, null);
                LiveFooterQuestionBinding footerQuestionBinding = DataBindingUtil.bind(footer);
                footerQuestionBinding.footerText.setText(entity.analyzeInfo);
                adapter.addFooterView(footer);
                break;
        }


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's `adapter` parameter shadows the field, so the field is reached
                // through `ObjectiveQuestionFragment.this`.
                if(actionType == ExerciseAction.DO &&
                        ObjectiveQuestionFragment.this.questionNum > 0) {
                    if (!TextUtils.isEmpty(ObjectiveQuestionFragment.this.adapter.getAnswer())){
                        mPresenter.submitAnswer();
                    }
                }
            }
        });
        mViewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.recyclerView.setAdapter(adapter);

        bindData(getOptions());
    }

    /**
     * Builds option rows by pushing them in reverse onto a stack and popping them, so they come
     * out in A-first order. Type 3 gives two rows, A correct and B wrong; any other type falls
     * through `default` into the choice case. There, `optionNumber` falls from its case through
     * every lower one: for 3 it pushes C, B and A and pops A, B, C, while a value outside 1..5
     * yields no rows.
     */
    private List<LiveExerciseOptionEntity> getOptions() {
        List<LiveExerciseOptionEntity> options = new ArrayList<>();
        Stack<LiveExerciseOptionEntity> stack = new Stack<>();
        switch (entity.type) {
            default:
            case 1:
                switch (entity.optionNumber) {
                    case 5:
                        LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                        option.index = "E";
                        option.content = entity.optionE;
                        stack.push(option);
                    case 4:
                        option = new LiveExerciseOptionEntity();
                        option.index = "D";
                        option.content = entity.optionD;
                        stack.push(option);
                    case 3:
                        option = new LiveExerciseOptionEntity();
                        option.index = "C";
                        option.content = entity.optionC;
                        stack.push(option);
                    case 2:
                        option = new LiveExerciseOptionEntity();
                        option.index = "B";
                        option.content = entity.optionB;
                        stack.push(option);
                    case 1:
                        option = new LiveExerciseOptionEntity();
                        option.index = "A";
                        option.content = entity.optionA;
                        stack.push(option);
                }
                break;
            case 3:
                LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                option.index = "B";
                option.content = "错误";
                stack.push(option);
                option = new LiveExerciseOptionEntity();
                option.index = "A";
                option.content = "正确";
                stack.push(option);
                break;
        }

        // The size is read once because each `pop` shrinks the stack.
        int size = stack.size();
        for (int i = 0; i < size; i++) {
            LiveExerciseOptionEntity entity = stack.pop();
            // Marks by substring containment, so an answer "A,C" marks both A and C as chosen; the
            // same holds for `rightAnswer`.
            if (!TextUtils.isEmpty(this.entity.answer) && this.entity.answer.contains(entity.index))
                entity.isChoosed = true;
            if (!TextUtils.isEmpty(this.entity.rightAnswer) && this.entity.rightAnswer.contains(entity.index)) {
                entity.isRightAnswer = true;
            }
            options.add(entity);
        }
        return options;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void bindData(List<LiveExerciseOptionEntity> data) {
        adapter.setNewData(data);
    }


    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public String getAnswer() {

        return adapter.getAnswer();
    }

    @Override
    public void bindLocalAnswer(String answer) {
        // An empty saved answer leaves the adapter's current selection untouched.
        if(TextUtils.isEmpty(answer)) {
            return;
        }
        adapter.setAnswer(answer);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected SingleAnswerPresenter createPresenter() {
        return new SingleAnswerPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_fragment_obj_question;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Leaving the page submits the answer. If this runs before `initViewsAndEvents`, `actionType`
     * is still null, the DO check fails, and `adapter` is never touched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser) {
            if(actionType == ExerciseAction.DO &&
                    questionNum > 0) {
                if (!TextUtils.isEmpty(adapter.getAnswer())){
                    mPresenter.submitAnswer();
                }
            }
        }
    }
}
