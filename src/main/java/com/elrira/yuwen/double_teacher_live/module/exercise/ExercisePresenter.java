/*
 * Drives the exercise list screen: it reads the mode and ids from the view's bundle, loads either
 * questions or graded answers, and submits, saves or discards the student's work. Answers live in
 * the static ExerciseSubmitCache, which per-question presenters fill and this class reads for
 * counts and sends to the server. In DO mode the list is bound only after the stored record for
 * the schedule has been loaded. Submitting first uploads answer images when any question has
 * subject content, then posts the cached entity, and the callback that ends the chain closes the
 * dialog spinner.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise;

import android.text.TextUtils;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.ToastUtils;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.AttachmentResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseSubmitEntity;
import com.elrira.yuwen.double_teacher_live.module.exercise.constant.ExerciseAction;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import java.util.List;

import app.teacher.code.base.BaseObserver;
import app.teacher.code.datasource.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.eventbus.EventBus;

public class ExercisePresenter extends ExerciseListContract.BaseExerciseListPresenter<ExerciseListContract.ExerciseListView> {

    /**
     * These default to empty strings, but every load replaces them with bundle values, which are
     * null when a key is absent.
     */
    String lessonId = "";
    String lessonName = "";
    String scheduleId = "";
    String scheduleName = "";
    String orderId = "";
    ExerciseAction actionType;
    /**
     * Set only from the DO-mode response; getQuestionCount reads its size.
     */
    ExerciseListResult exerciseListResult;


    @Override
    public void initData() {
        loadExercises();
    }


    @Override
    public void loadExercises() {
        mView.showLoading();
        // An unrecognised or missing value matches no case and leaves actionType unchanged (null
        // on the first load), so the answer-list branch below runs.
        String actionTypeS = mView.getBundle().getString("actionType", "");
        switch (actionTypeS) {
            case "DO":
                actionType = ExerciseAction.DO;
                break;
            case "REVIEW":
                actionType = ExerciseAction.REVIEW;
                break;
            case "CORRECTTION":
                actionType = ExerciseAction.CORRECTTION;
                break;
        }

        scheduleId = mView.getBundle().getString("scheduleId");
        lessonId = mView.getBundle().getString("lessonId");
        lessonName = mView.getBundle().getString("lessonName");
        scheduleName = mView.getBundle().getString("scheduleName");
        orderId = mView.getBundle().getString("orderId");

        // DO fetches the questions to answer and merges in local progress; REVIEW and CORRECTTION
        // fetch the answer list and bind it directly.
        if (actionType == ExerciseAction.DO) {
            ApiConfig.getInstance().createService(LiveRoomApi.class).getExerciseList(scheduleId, orderId)
                    .compose(RxSchedulers.<ExerciseListResult>observableIoMain())
                    .subscribe(new BaseObserver<ExerciseListResult>(this) {
                        @Override
                        public void onData(ExerciseListResult result) {
                            mView.dissLoading();
                            // Stored before onExerciseLoaded so that getQuestionCount can later
                            // use the question total.
                            exerciseListResult = result;
                            onExerciseLoaded(result);
                        }
                    });
        } else {
            ApiConfig.getInstance().createService(LiveRoomApi.class).getExerciseAnswerList(scheduleId, orderId)
                    .compose(RxSchedulers.<ExerciseListResult>observableIoMain())
                    .subscribe(new BaseObserver<ExerciseListResult>(this) {
                        @Override
                        public void onData(ExerciseListResult result) {
                            mView.dissLoading();
                            mView.bindData(result.data);
                        }
                    });
        }

    }

    @Override
    public void submitAnswers() {
        mView.showDialogLoading();
        // Any question with subject content forces an upload pass first; otherwise the cached
        // entity is posted as it is.
        List<ExerciseSubmitEntity.WorkListBean> workList = ExerciseSubmitCache.getCurrent().workList;
        for (ExerciseSubmitEntity.WorkListBean bean : workList) {
            if (!CollectionUtils.isEmpty(bean.answerSubject)) {
                uploadAttachmentsThenSubmit();
                return;
            }
        }
        submitAnswers2();
    }

    public void submitAnswers2() {
        // orderNo is set on the shared cache entity before it is serialised with toString into the
        // request body.
        ExerciseSubmitCache.getCurrent().orderNo = orderId;
        ApiConfig.getInstance().createService(LiveRoomApi.class).submitExerciseAnswer(ExerciseSubmitCache.getCurrent().toString(), orderId)
                .compose(RxSchedulers.<BaseResponse>observableIoMain())
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    public void onData(BaseResponse baseResponse) {
                        mView.dissDialogLoading();
                        // A null response only closes the dialog; nothing is reported or shown.
                        if (baseResponse != null) {
                            try {
                                if (baseResponse.code == 1) {
                                    // needPreview is true only when the cache holds a work record
                                    // for every loaded question. For example, 5 questions with 5
                                    // records give 0 and true, while 5 questions with 3 records
                                    // give 2 and false.
                                    boolean needPreview = getQuestionCount() == 0 ? true : false;
                                    mView.gotoSubmitSucess(needPreview);
                                    // onBackPressed deletes the local record and quits once the
                                    // deletion reports back; the posted event lets listeners
                                    // reload the course list.
                                    onBackPressed();
                                    EventBus.getDefault().post("REFRESH_COURSE_LIST");
                                    LiveEventReporter.reportExeriseSubmitSuccess(lessonId, lessonName, scheduleId, scheduleName);
                                } else {
                                    // Code -100 shows a dedicated failure message through the view
                                    // and any other failure code shows a toast. An empty msg shows
                                    // nothing, but every non-1 code is reported as a failure.
                                    if (!TextUtils.isEmpty(baseResponse.msg)) {
                                        if (baseResponse.code == -100)
                                            mView.showSubmitFail(baseResponse.msg);
                                        else{
                                            ToastUtils.show(BaseApplication.getContext(), baseResponse.msg);
                                        }
                                    }
                                    LiveEventReporter.reportExeriseSubmitFailed(lessonId, lessonName, scheduleId, scheduleName);
                                }
                            } catch (Exception e) {
                                // Exceptions thrown while handling the response take the same path
                                // as network errors: failure is reported and the dialog closes.
                                onError(e);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LiveEventReporter.reportExeriseSubmitFailed(lessonId, lessonName, scheduleId, scheduleName);
                        mView.dissDialogLoading();
                    }
                });
    }


    public void uploadAttachmentsThenSubmit() {
        // Each emission commits the pending upload results into the cache and starts a submit.
        // Both error and completion close the dialog, and an error also reports a failed
        // submission.
        ExerciseSubmitCache.uploadAnswerImages().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object t) {
                AttachmentResult updatedResult = (AttachmentResult) t;
                onUploaded(updatedResult);
            }

            public void onUploaded(AttachmentResult result) {
                ExerciseSubmitCache.commitPending();
                submitAnswers2();
            }

            @Override
            public void onError(Throwable e) {
                mView.dissDialogLoading();
                LiveEventReporter.reportExeriseSubmitFailed(lessonId, lessonName, scheduleId, scheduleName);
            }

            @Override
            public void onComplete() {
                mView.dissDialogLoading();
            }
        });
    }


    @Override
    public void saveAnswers() {

        // On success it shows a toast and closes the screen; failures are left to BaseObserver.
        ExerciseSubmitCache.saveToServer().subscribe(new BaseObserver<Boolean>(this) {
            @Override
            public void onData(Boolean result) {
                mView.toast("保存成功");
                mView.quit();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The screen quits only from the callback, after the stored record has been deleted.
        ExerciseSubmitCache.deleteRecord(this, new ExerciseSubmitCache.SubmitCallback() {
            @Override
            public void onLoaded(ExerciseSubmitEntity entity) {
                mView.quit();
            }
        });
    }

    @Override
    public void onExerciseLoaded(final ExerciseListResult result) {
        // Binding waits until the stored record for scheduleId has been loaded into
        // ExerciseSubmitCache, so the question list appears with local progress already available.
        ExerciseSubmitCache.loadRecord(scheduleId, this, new ExerciseSubmitCache.SubmitCallback() {
            @Override
            public void onLoaded(ExerciseSubmitEntity entity) {
                mView.bindData(result.data);
            }
        });
    }

    @Override
    public boolean isSubmitted() {
        // True when the current cache entity holds at least one work entry.
        ExerciseSubmitEntity entity = ExerciseSubmitCache.getCurrent();
        return entity != null && !CollectionUtils.isEmpty(entity.workList);

    }

    @Override
    public boolean hasUnsavedChanges() {
        // Any cached work entry for this schedule counts as unsaved.
        return ExerciseSubmitCache.getWorkCount(scheduleId) > 0;
    }

    @Override
    public int getQuestionCount() {
        // The number of questions still without a cached work entry: the total from the DO-mode
        // response minus the entries for this schedule.
        return exerciseListResult.data.size() - ExerciseSubmitCache.getWorkCount(scheduleId);
    }
}
