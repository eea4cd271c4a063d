/*
 * Retrofit declarations for the live-course endpoints, each returning an Observable of LiveResult
 * whose payload type tells the converter how to parse the body. The paths start with a slash, so
 * Retrofit resolves them against the host root of the configured base URL.
 */
package com.elrira.yuwen.double_teacher_live.datasource.api;

import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListParentEntity;
import com.elrira.yuwen.livelibrary.entity.LiveCourseListEntity;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.entity.LiveResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LiveCourseApi {

    /**
     * Each map entry becomes one query parameter; Retrofit rejects a QueryMap that holds a null
     * key or value, so callers must leave such entries out.
     */
    @GET("/foe/userLesson/lessonList")
    Observable<LiveResult<List<LiveICourseListParentEntity>>> getLessonList(@QueryMap Map<String, String> params);

    @GET("/foe/userLesson/lessonDetail")
    Observable<LiveResult<List<LiveCourseListEntity>>> getLessonDetail(@Query("lessonId") String lessonId);

    @GET("/foe/dict/queryAllDict")
    Observable<LiveResult<List<LiveICourseFilterDictEntity>>> getFilterDict();

    /**
     * Hits the same lessonDetail path as getLessonDetail but expects a single detail object
     * instead of a list, and adds classId and orderId query parameters.
     */
    @GET("/foe/userLesson/lessonDetail")
    Observable<LiveResult<LiveICourseDetailEntity>> getCourseDetail(@Query("lessonId") String courseId, @Query("classId") String roleType, @Query("orderId") String userId);

    /**
     * 课程表日期对应的课程列表
     */
    @GET("/foe/userLesson/scheduleList")
    Observable<LiveResult<List<LiveICourseDetailChildEntity>>> getScheduleList(@Query("startDate") String startDate, @Query("endDate") String endDate);

}
