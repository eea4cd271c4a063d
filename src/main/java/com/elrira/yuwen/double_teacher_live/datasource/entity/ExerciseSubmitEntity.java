/*
 * Builds the payload for submitting a schedule's exercise answers: one entry per work item, each
 * with a selected answer and a list of ordered subject answers. toString renders the whole tree as
 * JSON through a library helper. clone_myself copies each level into new objects, so changing a
 * copy's lists leaves the original's lists as they were.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import com.elrira.library.net.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseSubmitEntity implements Serializable {

    public long scheduleId;
    public String orderNo;
    public List<WorkListBean> workList;

    @Override
    public String toString() {
        return JsonUtils.toJson2(this);
    }


    /**
     * 深度复制
     */
    public ExerciseSubmitEntity clone_myself() {
        // A null workList stays null in the copy, while an empty one becomes a new empty list.
        ExerciseSubmitEntity exerciseSubmitEntity = new ExerciseSubmitEntity();
        exerciseSubmitEntity.scheduleId = this.scheduleId;
        exerciseSubmitEntity.orderNo = this.orderNo;

        if (this.workList != null) {
            exerciseSubmitEntity.workList = new ArrayList<>();
            for (WorkListBean workList : this.workList) {
                exerciseSubmitEntity.workList.add(workList.clone_myself());
            }
        }

        return exerciseSubmitEntity;
    }




    public static class WorkListBean implements Serializable {

        public String answerSelect;
        public long workId;
        public List<AnswerSubjectBean> answerSubject;

        public WorkListBean clone_myself() {
            WorkListBean workListBean = new WorkListBean();
            workListBean.workId = this.workId;
            workListBean.answerSelect = this.answerSelect;
            // This first shares the source list, but whenever that list is not null it is replaced
            // below by a new list of copied entries, so the copy never shares a non-null list.
            workListBean.answerSubject = this.answerSubject;

            if (this.answerSubject != null) {
                workListBean.answerSubject = new ArrayList<>();
                for (AnswerSubjectBean answerSubject : this.answerSubject) {
                    workListBean.answerSubject.add(answerSubject.clone_myself());
                }
            }
            return workListBean;
        }
    }



    public static class AnswerSubjectBean implements Serializable {

        public int order;
        public String content;
        public String contentUrl;

        /**
         * Copies the order number and both strings; strings are immutable, so sharing them still
         * completes the deep copy.
         */
        public AnswerSubjectBean clone_myself() {
            AnswerSubjectBean answerSubjectBean = new AnswerSubjectBean();
            answerSubjectBean.order = this.order;
            answerSubjectBean.contentUrl = this.contentUrl;
            answerSubjectBean.content = this.content;
            return answerSubjectBean;
        }
    }
}
