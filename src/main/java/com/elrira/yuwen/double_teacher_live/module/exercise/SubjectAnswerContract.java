/*
 * Pairs a view with a presenter that edits the cached list of answer content URLs; the view
 * supplies bundle arguments, shows restored subject answers and returns the current answer.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;

import java.util.List;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface SubjectAnswerContract {


    interface SubjectAnswerView extends BaseView {

        Bundle getBundle();

        void bindLocalAnswer(List<ExerciseSubmitEntity.AnswerSubjectBean> answerSubject);

        String getAnswer();

    }

    abstract class SubjectAnswerPresenter<V> extends BasePresenter<V> {

        /**
         * Takes a single URL; the implementation in this package removes that URL from the cache.
         */
        public abstract void saveAnswer(String imageUrl);

        public abstract void saveAnswerSubjects(List<ExerciseSubmitEntity.AnswerSubjectBean> answerSubjects);

    }
}
