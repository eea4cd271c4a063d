/*
 * Loads the three evaluation label dictionaries and submits a rating for the schedule and order
 * given in the view's bundle. initData reads both ids and then starts loadLabels. loadLabels runs
 * the three requests on the io scheduler, waits for all of them through zip and passes the
 * combined EvaluateLabels to the view. submitEvaluation shows the loading dialog and posts the
 * score, remark, orderId and scheduleId; when a result arrives it hides the dialog and calls the
 * view's endEvaluate.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.os.Bundle;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveEvaluateResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

public class LiveCourseEvaluatePresenter extends LiveCourseEvaluateContract.EvaluatePresenter<LiveCourseEvaluateContract
        .EvaluateView> {
    /**
     * Last label set delivered by loadLabels; the view keeps its own reference through bindData.
     */
    EvaluateLabels labels;
    String scheduleId;
    String orderId;

    @Override
    public void initData() {
        Bundle bundle = mView.getBundle();
        // Missing keys become empty strings. submitEvaluation sends these ids, so initData must
        // run before it.
        scheduleId = bundle.getString("scheduleId","");
        orderId = bundle.getString("orderId","");
        loadLabels();
    }

    private void loadLabels() {
        mView.showDialogLoading();
        // zip combines the n-th emission of each source, so the combine function runs only once
        // all three dictionaries have arrived. Each source subscribes on the io scheduler, so the
        // three requests can run in parallel.
        Observable.zip(
                ApiConfig.getInstance().createService(LiveRoomApi.class).getDictionary
                        ("evaluation_label_general", "false").subscribeOn(Schedulers.io()),
                ApiConfig.getInstance().createService(LiveRoomApi.class).getDictionary
                        ("evaluation_label_satisfaction", "false").subscribeOn(Schedulers.io()),
                ApiConfig.getInstance().createService(LiveRoomApi.class).getDictionary
                        ("evaluation_label_very_satisfaction", "false").subscribeOn(Schedulers.io()),
                new Function3<LiveDictionaryResult, LiveDictionaryResult, LiveDictionaryResult,
                        EvaluateLabels>() {
                    @Override
                    public EvaluateLabels apply(LiveDictionaryResult generalresult,
                                            LiveDictionaryResult satisfactionresult,
                                            LiveDictionaryResult verySatisfactionresult)
                            throws Exception {
                        // The argument order fixes the tiers as general, satisfaction and very
                        // satisfaction, matching whole scores 1, 2 and 3 in the activity.
                        return new EvaluateLabels(generalresult, satisfactionresult,
                                verySatisfactionresult);
                    }
                })
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<EvaluateLabels>(this) {

                    @Override
                    public void onData(EvaluateLabels evaluateLabels) {
                        mView.dissDialogLoading();
                        labels = evaluateLabels;
                        mView.bindData(labels);
                    }
                });

    }

    @Override
    void submitEvaluation(int score, String remark) {
        mView.showDialogLoading();
        ApiConfig.getInstance().createService(LiveRoomApi.class).submitEvaluation(score, remark,
                orderId,scheduleId)
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<LiveEvaluateResult>(this) {
                    @Override
                    public void onData(LiveEvaluateResult result) {
                        mView.dissDialogLoading();
                        mView.endEvaluate();
                    }
                });
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the presenter that
     * created it.
     */
    class EvaluateLabels {
        public LiveDictionaryResult generalLabels;
        public LiveDictionaryResult satisfactionLabels;
        public LiveDictionaryResult verySatisfactionLabels;

        public EvaluateLabels(LiveDictionaryResult generalresult, LiveDictionaryResult
                satisfactionresult, LiveDictionaryResult verySatisfactionresult) {
            generalLabels = generalresult;
            satisfactionLabels = satisfactionresult;
            verySatisfactionLabels = verySatisfactionresult;
        }
    }
}
