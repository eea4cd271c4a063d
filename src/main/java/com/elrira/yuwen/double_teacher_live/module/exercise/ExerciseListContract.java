/*
 * Declares the contract between a view and a presenter for a list of exercises that can be
 * answered, saved and submitted. The view reads its arguments Bundle and shows the list, the save
 * and submit dialogs, and the outcome of a submit, and it can quit. The presenter loads exercises,
 * saves or submits answers and handles back presses. It also reports unsaved changes, whether the
 * list is submitted, and the question count.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;

import java.util.List;

public interface ExerciseListContract {
    interface ExerciseListView extends BaseView {
        void bindData(List<ExerciseListResult.DataBean> list);
        void gotoSubmitSucess(boolean complete);
        void showSaveDialog();
        void showSubmitDialog();
        void showSubmitFail(String msg);
        Bundle getBundle();
        void quit();
    }

    abstract class BaseExerciseListPresenter<V> extends BasePresenter<V> {
        public abstract void loadExercises();
        public abstract void submitAnswers();
        public abstract void onBackPressed();
        public abstract void onExerciseLoaded(ExerciseListResult result);
        public abstract void saveAnswers();
        public abstract boolean hasUnsavedChanges();
        public abstract boolean isSubmitted();
        public abstract int getQuestionCount();
    }
}
