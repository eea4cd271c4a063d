/*
 * Drives the course activity. initData has the view build its pager, and loadFilterData fetches
 * filter dictionaries from LiveCourseRepository, sorts them by type into four lists and hands them
 * to the view. A failed request or a non-success result code makes the view show a network error
 * instead.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.RxSchedulers;
import com.elrira.yuwen.double_teacher_live.datasource.LiveCourseRepository;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.entity.LiveResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class LiveMyCoursesActivityPresenter extends CourseActivityContract.CourseActivityBasePresenter<CourseActivityContract.CourseActivityView> {

    @Override
    public void initData() {
        mView.setViewPager();
    }

    @Override
    void loadFilterData() {
        // Errors pass through doOnError, which shows the network error before the observer
        // receives them.
        LiveCourseRepository.getInstance().getFilterDict().compose(RxSchedulers.observableIoMain()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showNetError();
            }
        }).subscribe(new BaseObserver<LiveResult<List<LiveICourseFilterDictEntity>>>(this) {
            @Override
            public void onData(LiveResult<List<LiveICourseFilterDictEntity>> entity) {
                // Only a SUCCESS code dispatches; any other code shows the error and leaves the
                // filters unbound.
                if(entity.code == LiveResult.SUCCESS){
                    dispatchFilterData(entity.data);
                }else{
                    mView.showNetError();
                }
            }
        });
    }

    /**
     * Matches each entry by its type string. A type missing from the response leaves its list null
     * for the view, and a repeated type keeps the later entry. Example: a response holding only
     * subject_type [A] yields subjectList [全部, A] and three nulls.
     */
    private void dispatchFilterData(List<LiveICourseFilterDictEntity> filterDatas){
        // With null data, the view's bindFilterData is never called.
        if(filterDatas == null)
            return;

        List<LiveICourseFilterDictEntity> statusList =null;
        List<LiveICourseFilterDictEntity> typeIconList=null;
        List<LiveICourseFilterDictEntity> subjectList=null;
        List<LiveICourseFilterDictEntity> gradeList=null;
        for (LiveICourseFilterDictEntity entity : filterDatas) {
            if(entity.type.equals("user_lesson_status")){
                statusList = addAllOption(entity.lessonDictionaryVoList);
            }
            if(entity.type.equals("lesson_type_icon")){
                typeIconList = addAllOption(entity.lessonDictionaryVoList);
            }
            if(entity.type.equals("subject_type")){
                subjectList = addAllOption(entity.lessonDictionaryVoList);
            }
            // Grade gets no 全部 entry, unlike the other three lists.
            if(entity.type.equals("foe_grade")){
                gradeList = (entity.lessonDictionaryVoList);
            }
        }

        mView.bindFilterData(statusList,typeIconList,subjectList,gradeList);
    }

    /**
     * 添加选项：精选，做为第一个筛选项
     */
    public List<LiveICourseFilterDictEntity> addChoiceOption(List<LiveICourseFilterDictEntity> list){
        // Inserts into the given list itself and returns it, so the caller's list changes; a null
        // list starts a new one. Example: [A, B] becomes [精选, A, B].
        if(list == null){
            list = new ArrayList<>();
        }
        LiveICourseFilterDictEntity entity = new LiveICourseFilterDictEntity();
        entity.name = "精选";
        entity.code = "";
        list.add(0,entity);
        return list;
    }

    /**
     * 添加选项：全部，做为第一个筛选项
     */
    public List<LiveICourseFilterDictEntity> addAllOption(List<LiveICourseFilterDictEntity> list){
        // Same in-place insert as addChoiceOption; [A] becomes [全部, A], and null becomes [全部].
        if(list == null){
            list = new ArrayList<>();
        }
        LiveICourseFilterDictEntity entity = new LiveICourseFilterDictEntity();
        entity.name = "全部";
        entity.code = "";
        list.add(0,entity);
        return list;
    }
}
