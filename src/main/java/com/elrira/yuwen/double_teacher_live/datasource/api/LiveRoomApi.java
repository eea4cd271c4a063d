/*
 * Retrofit declarations for in-class features of a live lesson: sign-up and class joining, signal
 * and chat tokens, chat group membership and history, playback, courseware and in-class questions,
 * after-class exercises and evaluations. GET methods put their arguments in the URL query, while
 * methods marked @FormUrlEncoded send theirs as an application/x-www-form-urlencoded POST body.
 * Each method returns an Observable of an endpoint-specific result type or the shared
 * BaseResponse, and no request is made until it is subscribed.
 */
package com.elrira.yuwen.double_teacher_live.datasource.api;

import app.teacher.code.datasource.entity.BaseResponse;

import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatHistoryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatUserInfoResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.EvaluationResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.HasSignResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveCourseWareListResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveEvaluateResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveRongTokenResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveSignResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveTokenResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveUserStatusResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.QueryBanResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveRoomApi {

    @FormUrlEncoded
    @POST("/foe/accist/signUp")
    Observable<LiveSignResult> signUp(@Field("type") String type, @Field("mode") String mode, @Field("orderId") String orderId, @Field("scheduleId") String scheduleId);

    @POST("/live/room")
    Observable<Object> enterRoom();

    /**
     * 获取RtmToken
     */
    @GET("/foe/agora/getSignalToken")
    Observable<LiveTokenResult> getSignalToken(@Query("ymlId") String ymlId);

    /**
     * 用户在频道内接口
     */
    @GET("/foe/agora/getUserInChannel")
    Observable<LiveUserStatusResult> getUserInChannel(@Query("userId") String userId, @Query("channelId") String channelValue);

    /**
     * 获取回放URL
     */
    @FormUrlEncoded
    @POST("/foe/userLesson/getPlayBackUrl")
    Observable<PlaybackUrlResult> getPlaybackUrl(@Field("orderId") String orderId, @Field("scheduleId") String scheduleId);

    /**
     * score is an int and is written into the form as decimal text, so 5 becomes score=5; remark
     * and the ids go in as strings.
     */
    @FormUrlEncoded
    @POST("/foe/accist/evaluate")
    Observable<LiveEvaluateResult> submitEvaluation(@Field("score") int score, @Field("remark") String remark, @Field("orderId") String orderId, @Field("scheduleId") String scheduleId);


    /**
     * Quitting is a form POST, while joinChatGroup below is a GET, so the two calls carry their
     * ids in different parts of the request.
     */
    @FormUrlEncoded
    @POST("/foe/rongcloud/quitGroup")
    Observable<BaseResponse> quitChatGroup(@Field("userIcon") String userIcon, @Field("groupId") String groupId, @Field("scheduleId") String scheduleId, @Field("lessonId") String lessonId);

    /**
     * 用于记录聊天记录详细的内容
     */
    @FormUrlEncoded
    @POST("/foe/rongcloud/saveChatMsg")
    Observable<BaseResponse> saveChatMessage(@Field("userType") String userType, @Field("userIcon") String userIcon, @Field("scheduleId") String scheduleId, @Field("groupId") String groupId, @Field("msgType") int msgType, @Field("targetUserId") String targetUserId, @Field("targetUserType") String targetUserType, @Field("msg") String msg, @Field("userName") String userName);

    /**
     * 获取会话之前的内容
     */
    @GET("/foe/rongcloud/queryChatMsg")
    Observable<ChatHistoryResult> getChatMessages(@Query("scheduleId") String scheduleId, @Query("userType") String userType, @Query("groupId") String groupId);

    /**
     * 获取字典
     */
    @GET("/foe/dict/queryDict")
    Observable<LiveDictionaryResult> getDictionary(@Query("type") String type, @Query("showHide") String showHide);

    /**
     * 获取Token
     */
    @GET("/foe/rongcloud/getToken")
    Observable<LiveRongTokenResult> getRongToken(@Query("userId") String userId, @Query("name") String name, @Query("portraitUri") String portraitUri);

    /**
     * 进入群组
     */
    @GET("/foe/rongcloud/joinGroup")
    Observable<BaseResponse> joinChatGroup(@Query("userType") String userType, @Query("userIcon") String userIcon, @Query("scheduleId") String scheduleId, @Query("orderNo") String orderNo);

    /**
     * 判断当前群组是否禁言
     */
    @GET("/foe/rongcloud/queryBanGroup")
    Observable<QueryBanResult> getGroupBanStatus(@Query("scheduleId") String scheduleId, @Query("orderNo") String orderNo, @Query("groupId") String groupId);

    /**
     * 获取课件列表
     */
    @GET("/foe/interactivequestion/courseWareList")
    Observable<LiveCourseWareListResult> getCourseWareList(@Query("scheduleId") String scheduleId);


    /**
     * 获取课中题结果
     */
    @GET("/foe/interactivequestion/result")
    Observable<LiveCourseWareListResult> getQuestionResult(@Query("scheduleId") String scheduleId, @Query("masterTeacherId") String masterTeacherId, @Query("teacherId") String teacherId);

    /**
     * Posts one answer as eleven form fields; the int fields score and source are encoded as
     * decimal text, and a null String among the others is dropped from the body.
     */
    @FormUrlEncoded
    @POST("/foe/interactivequestion/answer")
    Observable<BaseResponse> submitQuestionAnswer(@Field("questionId") String questionId, @Field("lessonId") String lessonId, @Field("scheduleId") String scheduleId, @Field("classId") String classId, @Field("answer") String answer, @Field("score") int score, @Field("source") int source, @Field("userId") String userId, @Field("teacherId") String teacherId, @Field("masterTeacherId") String masterTeacherId, @Field("type") String type);

    /**
     * 获取课后练
     */
    @GET("/foe/lessonWork/lessonWorkList")
    Observable<ExerciseListResult> getExerciseList(@Query("scheduleId") String scheduleId, @Query("orderNo") String orderNo);

    /**
     * 获取答案
     */
    @GET("/foe/lessonWorkAnswer/answerList")
    Observable<ExerciseListResult> getExerciseAnswerList(@Query("scheduleId") String scheduleId, @Query("orderNo") String orderNo);

    /**
     * 获取评语
     */
    @GET("/foe/lessonWorkAnswer/evaluation")
    Observable<EvaluationResult> getExerciseEvaluation(@Query("scheduleId") String scheduleId, @Query("orderNo") String orderNo);

    /**
     * The whole submission travels in the single data field as one string, with orderNo sent
     * beside it.
     */
    @FormUrlEncoded
    @POST("/foe/lessonWorkAnswer/submitAnswer")
    Observable<BaseResponse> submitExerciseAnswer(@Field("data") String data, @Field("orderNo") String orderNo);

    /**
     * Although it only fetches schedule detail, this is a form POST, and its body is parsed into
     * LiveICourseDetailChildResult.
     */
    @FormUrlEncoded
    @POST("/foe/userLesson/scheduleDetail")
    Observable<LiveICourseDetailChildResult> getScheduleDetail(@Field("orderId") String orderId, @Field("scheduleId") String scheduleId, @Field("classId") String classId);

    /**
     * Takes the same orderId and scheduleId form fields as getChatUserInfo and joinClass, with
     * each endpoint returning its own result type.
     */
    @FormUrlEncoded
    @POST("/foe/accist/hasSignUp")
    Observable<HasSignResult> hasSignedUp(@Field("orderId") String orderId, @Field("scheduleId") String scheduleId);

    @FormUrlEncoded
    @POST("/foe/userLesson/getChatUserInfo")
    Observable<ChatUserInfoResult> getChatUserInfo(@Field("orderId") String orderId, @Field("scheduleId") String scheduleId);

    @FormUrlEncoded
    @POST("/foe/accist/joinClass")
    Observable<BaseResponse> joinClass(@Field("orderId") String orderId, @Field("scheduleId") String scheduleId);
}
