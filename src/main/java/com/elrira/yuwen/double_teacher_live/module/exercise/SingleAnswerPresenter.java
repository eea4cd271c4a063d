/*
 * Presents one choice question: it reads the question, its number and the mode from the bundle. It
 * records the chosen answer in ExerciseSubmitCache under the question's schedule and id.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.text.TextUtils;

import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;

public class SingleAnswerPresenter extends AnswerContract.AnswerPresenter<AnswerContract.AnswerView> {
    ExerciseListResult.DataBean entity;
    int questionNum;

    ExerciseAction actionType;


    @Override
    public void initData() {
        entity = (ExerciseListResult.DataBean) mView.getBundle().getSerializable("entity");
        questionNum = mView.getBundle().getInt("questionNum");
        actionType = (ExerciseAction) mView.getBundle().getSerializable("actionType");
        switch (actionType) {
            case DO: {
                // Only DO mode restores a previous selection, and only when the cache holds a
                // non-empty answerSelect for this question id.
                ExerciseSubmitEntity.WorkListBean workListBean = ExerciseSubmitCache.findWorkBean(entity.id);
                if (workListBean != null && !TextUtils.isEmpty(workListBean.answerSelect))
                    mView.bindLocalAnswer(workListBean.answerSelect);
            }
            break;
            case CORRECTTION:
                break;
            case REVIEW:
                break;
        }
    }

    @Override
    public void submitAnswer() {
        // Overwrites this question's cached selection with whatever the view currently reports.
        ExerciseSubmitCache.setAnswerSelect(entity.scheduleId, entity.id, mView.getAnswer());
    }
}
