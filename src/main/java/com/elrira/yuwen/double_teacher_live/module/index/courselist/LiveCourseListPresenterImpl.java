/*
 * Presenter that fetches a lesson's course detail and a schedule's playback URL on an IO thread
 * and hands each result to the view on the main thread. Both requests show a loading dialog first
 * and dismiss it when a response arrives. The view's id getters feed the detail request. The
 * playback result's type chooses between two view routes.
 */
package com.elrira.yuwen.double_teacher_live.module.index.courselist;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.yuwen.double_teacher_live.datasource.LiveCourseRepository;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.livelibrary.entity.LiveResult;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import io.reactivex.functions.Consumer;

class LiveCourseListPresenterImpl extends LiveCourseListContract.LiveCourseListPresenter<LiveCourseListContract.LiveCourseListView> {
    @Override
    public void initData() {

    }

    @Override
    void loadCourseDetail() {
        mView.showDialogLoading();
        // The ids are read from the view when this is called, so the view must already hold them.
        LiveCourseRepository.getInstance().getCourseDetail(mView.getLessonId(), mView.getClassId(), mView.getOrderId()).compose(RxSchedulers
                .<LiveResult<LiveICourseDetailEntity>>observableIoMain())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // doOnError runs before the failure reaches the observer, and onData never
                        // runs on failure, so the dialog is dismissed here.
                        mView.dissDialogLoading();
                        mView.showNetError();
                    }
                })
                .subscribe(new BaseObserver<LiveResult<LiveICourseDetailEntity>>(this) {
                    @Override
                    public void onData(LiveResult<LiveICourseDetailEntity> entityRes) {
                        mView.dissDialogLoading();
                        // Any code other than LiveResult.SUCCESS is shown as a network error, even
                        // if data came back.
                        if(entityRes.code==LiveResult.SUCCESS){
                            mView.bindTaskData(entityRes.data);
                        }else{
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void lookPlayback(final LiveICourseDetailChildEntity entity) {
        mView.showDialogLoading();
        ApiConfig.getInstance().createService(LiveRoomApi.class).getPlaybackUrl(entity.orderId, entity.scheduleId).compose(RxSchedulers.<PlaybackUrlResult>observableIoMain()).subscribe(new BaseObserver<PlaybackUrlResult>(this){
            @Override
            public void onData(PlaybackUrlResult playbackUrlResult) {
                mView.dissDialogLoading();
                // A null payload means there is nothing to play. The server message is toasted and
                // no click event is reported.
                if(playbackUrlResult.data==null){
                    mView.toast(playbackUrlResult.msg);
                }else{
                    // The click is reported as soon as data exists, before the type checks. It is
                    // logged even when type is neither "1" nor "2".
                    LiveEventReporter.reportScheduleGeneralClick("查看回放",entity.lessonId,entity.lessonName,
                            entity.scheduleId,entity.scheduleName,"0",entity.lessonTypeDesc,
                            entity.lessonSubjectDesc, "课程详情列表页");
                    //幻托
                    if("1".equals(playbackUrlResult.data.type)){
                        // Type "1" passes the whole playback result. Type "2" below passes the
                        // list entity instead. Any other type stops here with nothing shown after
                        // the report.
                        mView.goHuantuo(playbackUrlResult);
                        return;
                    }
                    //历史
                    if("2".equals(playbackUrlResult.data.type)){
                        mView.goPlayHistory(entity);
                        return;
                    }
                }
            }
        });
    }
}
