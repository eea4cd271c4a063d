/*
 * Pairs a result view, which exposes its argument bundle and an argument-free bindData, with a
 * presenter base that adds nothing.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface  ExerciseResultContract {


    interface ResultView extends BaseView {

        Bundle getBundle();


        void bindData();
    }

    abstract class ResultPresenter<V> extends BasePresenter<V> {
    }

}
