package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface LiveCourseEvaluateContract {


    interface EvaluateView extends BaseView {

        void bindData(LiveCourseEvaluatePresenter.EvaluateLabels labels);

        Bundle getBundle();

        void endEvaluate();
    }


    abstract class EvaluatePresenter<V> extends BasePresenter<V> {


        /**
         * Package-private. score is the whole-star rating; remark is the comma-joined label names, ""
         * when none are picked.
         */
        abstract void submitEvaluation(int score, String remark);

    }
}
