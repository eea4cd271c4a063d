/*
 * Presents one open-ended question whose answer is a list of content URLs. It restores cached
 * entries in DO mode and adds or removes URLs in ExerciseSubmitCache, keyed by the question's
 * schedule and id.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import com.elrira.library.util.CollectionUtils;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;

import java.util.List;

public class SubjectAnswerPresenterImpl extends SubjectAnswerContract.SubjectAnswerPresenter<SubjectAnswerContract.SubjectAnswerView> {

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
                // Restores only in DO mode, and only when the cached work entry has at least one
                // subject item.
                ExerciseSubmitEntity.WorkListBean workListBean = ExerciseSubmitCache.findWorkBean(entity.id);
                if (workListBean != null && !CollectionUtils.isEmpty(workListBean.answerSubject))
                    mView.bindLocalAnswer(workListBean.answerSubject);
            }
            break;
            case CORRECTTION:
                break;
            case REVIEW:
                break;
        }
    }

    @Override
    public void saveAnswer(String contentUrl) {
        // Removes the given URL from this question's cached subject content.
        ExerciseSubmitCache.removeAnswerContent(entity.scheduleId, entity.id, contentUrl);
    }

    @Override
    public void saveAnswerSubjects(List<ExerciseSubmitEntity.AnswerSubjectBean> answerSubjects) {
        // A null or empty list adds nothing; otherwise each item's URL is added in list order,
        // with one cache call per item.
        if (CollectionUtils.isEmpty(answerSubjects)) {
            return;
        }
        for (ExerciseSubmitEntity.AnswerSubjectBean bean : answerSubjects) {
            ExerciseSubmitCache.addAnswerContent(entity.scheduleId, entity.id, bean.contentUrl);
        }
    }


}
