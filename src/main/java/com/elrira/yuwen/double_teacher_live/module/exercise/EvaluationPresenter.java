/*
 * Loads an exercise evaluation for one schedule and order and hands it to the view. initData reads
 * both ids from the view's Bundle before it calls loadEvaluation, so loading depends on that
 * order. The request goes through the LiveRoomApi service, which the shared ApiConfig instance
 * creates. It runs on the IO-to-main schedulers, so the view hides its loading indicator and
 * receives the result through bindData on the main thread.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.EvaluationResult;

public class EvaluationPresenter extends EvaluationContract.BaseEvaluationPresenter<EvaluationContract.EvaluationView> {
    String scheduleId;
    String orderId;
    @Override
    public void initData(){
        scheduleId = mView.getBundle().getString("scheduleId");
        orderId = mView.getBundle().getString("orderId");
        loadEvaluation();
    }
    @Override
    public void loadEvaluation() {
        mView.showLoading();
        ApiConfig.getInstance().createService(LiveRoomApi.class).
                getExerciseEvaluation(scheduleId,orderId).compose(RxSchedulers.observableIoMain()).
                subscribe(new BaseObserver<EvaluationResult>(this) {
                    @Override
                    public void onData(EvaluationResult evaluationResult) {
                        mView.dissLoading();
                        mView.bindData(evaluationResult);
                    }
                });
    }
}
