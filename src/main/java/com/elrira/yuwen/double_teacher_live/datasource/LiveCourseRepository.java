/*
 * Lazily created singleton that turns live-course queries into Retrofit calls on LiveCourseApi and
 * returns the resulting Observables unchanged. Each method asks ApiConfig for a LiveCourseApi
 * service and forwards its arguments; only getLessonList reshapes them first, into a query map.
 * Nothing is cached or transformed here, so subscribers handle LiveResult unwrapping, errors and
 * threading.
 */
package com.elrira.yuwen.double_teacher_live.datasource;

import android.text.TextUtils;

import com.elrira.yuwen.double_teacher_live.datasource.api.LiveCourseApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListParentEntity;
import com.elrira.yuwen.livelibrary.entity.LiveCourseListEntity;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.entity.LiveResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCourseRepository {

    /**
     * volatile makes the reference written inside the synchronized block visible to threads that
     * read it in the unlocked first check of getInstance.
     */
    private static volatile LiveCourseRepository instance;

    private LiveCourseRepository() {

    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static LiveCourseRepository getInstance() {

        if (instance == null) {
            synchronized (LiveCourseRepository.class) {
                if (instance == null) {
                    instance = new LiveCourseRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取课程表日期对应的直播课程列表
     */
    public Observable<LiveResult<List<LiveICourseDetailChildEntity>>> getScheduleList(String startDate, String endDate) {
        return ApiConfig.getInstance().createService(LiveCourseApi.class).getScheduleList(startDate, endDate);
    }

    /**
     * Sends the same scheduleList request, with the same dates, as getScheduleList.
     */
    public Observable<LiveResult<List<LiveICourseDetailChildEntity>>> getScheduleListInRange(String startDate, String endDate) {
        return ApiConfig.getInstance().createService(LiveCourseApi.class).getScheduleList(startDate, endDate);
    }

    public Observable<LiveResult<List<LiveCourseListEntity>>> getLessonDetail(String lessonId) {
        return ApiConfig.getInstance().createService(LiveCourseApi.class).getLessonDetail(lessonId);
    }

    public Observable<LiveResult<List<LiveICourseListParentEntity>>> getLessonList(String courseState, String subjectType, String selectTabType, String roleType, String userId, int pageIndex, int pageSize) {

        // Filters are put only when non-empty, so null or "" values are left out of the query,
        // while pageIndex and pageSize are always sent as decimal text. For example, courseState
        // "", subjectType "2", pageIndex 1 and pageSize 20 give subject=2, pageIndex=1 and
        // pageSize=20, with no status. HashMap fixes no order for the parameters.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(courseState)) {
            params.put("status", courseState);
        }

        if (!TextUtils.isEmpty(subjectType)) {
            params.put("subject", subjectType);
        }

        if (!TextUtils.isEmpty(selectTabType)) {
            params.put("selectTabType", selectTabType);
        }

        if (!TextUtils.isEmpty(roleType)) {
            params.put("roleType", roleType);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);


        return ApiConfig.getInstance().createService(LiveCourseApi.class).getLessonList(params);
    }

    public Observable<LiveResult<List<LiveICourseFilterDictEntity>>> getFilterDict() {
        return ApiConfig.getInstance().createService(LiveCourseApi.class).getFilterDict();
    }

    /**
     * roleType goes out as the classId query parameter and userId as orderId, following the
     * annotations in LiveCourseApi.
     */
    public Observable<LiveResult<LiveICourseDetailEntity>> getCourseDetail(String courseId, String roleType, String userId) {
        return ApiConfig.getInstance().createService(LiveCourseApi.class).getCourseDetail(courseId, roleType, userId);
    }
}
