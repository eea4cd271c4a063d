/*
 * Declares the evaluation screen's view and presenter contract. The view supplies its arguments
 * Bundle and receives the loaded EvaluationResult. The presenter exposes one load step.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.datasource.entity.EvaluationResult;

public interface EvaluationContract {
    interface EvaluationView extends BaseView {
        void bindData(EvaluationResult result);
        Bundle getBundle();

    }

    abstract class BaseEvaluationPresenter<V> extends BasePresenter<V> {
        abstract void loadEvaluation();

    }
}
