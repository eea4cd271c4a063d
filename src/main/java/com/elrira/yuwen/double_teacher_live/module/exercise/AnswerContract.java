/*
 * Pairs a choice-question view with a presenter that records the answer; the view supplies bundle
 * arguments, shows the options and a restored answer, and returns the current one.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveExerciseOptionEntity;

import java.util.List;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface AnswerContract {
    interface AnswerView extends BaseView {

        Bundle getBundle();

        void bindLocalAnswer(String answer);

        String getAnswer();

        void bindData(List<LiveExerciseOptionEntity> data);
    }

    abstract class AnswerPresenter<V> extends BasePresenter<V> {

        public abstract void submitAnswer();

    }
}
