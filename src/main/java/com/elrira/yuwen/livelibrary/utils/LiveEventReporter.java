/*
 * Sends analytics events and a user profile to the Sensors Data SDK for the lesson and live-class
 * screens. Each public report method copies its arguments into a new JSONObject under fixed key
 * names. It then hands that object and a fixed event name to the private track, which adds
 * dataSource (a role label cached when the class loads) and $project (chosen from the current API
 * environment) before calling the SDK's track. setUserProfile does not go through track: it reads
 * the current user from UserSession and sends profile properties with its own project choice.
 * Every method is void, and JSON errors are printed rather than passed to the caller, so a failed
 * event is simply not sent.
 */
package com.elrira.yuwen.livelibrary.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.elrira.library.net.ServerConfig;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers, one for each analytics event. Each builds a fresh property object from its
 * arguments and passes it to track, which adds the shared terminal and project properties before
 * sending. With Android's org.json, putting a null String removes the key instead of storing a
 * JSON null, so null arguments are simply absent from the event.
 */
public class LiveEventReporter {

    /**
     * Computed once, when the class is first initialized, from the client role at that moment: the
     * parent label for PARENT, the other label for every other role. track stamps this cached
     * value on every event, so a role change after class load does not show in events.
     * setUserProfile instead repeats the same check on each call.
     */
    private static String terminalType = UserSession.getClientType() == UserSession.UserRole.PARENT ? "家长端" : "学生端";

    /**
     * Builds the profile from the current LiveUserInfo and sends it with profileSet. No earlier
     * call is needed, but nothing is sent when the session holds no user. The role label goes
     * under appDataResource rather than dataSource, and $project is chosen by a different
     * environment test than track uses.
     */
    public static void setUserProfile(){
        try {
            JSONObject userInfo = new JSONObject();
            LiveUserInfo user = UserSession.getUserInfo();
            // Returning before any put means a missing user sends no profile at all, rather than a
            // profile holding only the role and project keys.
            if(user == null)return;
            // Profile keys are fixed strings that do not always follow the field names: grade is
            // sent as gradeInt and wxOpenId as WXopenId, so any query on the profile must use
            // these keys.
            userInfo.put("userID",user.id);
            userInfo.put("userName",user.name);
            userInfo.put("gender",user.gender);
            userInfo.put("province",user.province);
            userInfo.put("city",user.city);
            userInfo.put("county",user.county);
            userInfo.put("school",user.school);
            userInfo.put("gradeInt",user.grade);
            userInfo.put("WXopenId",user.wxOpenId);
            // The role is read again here, not taken from terminalType, so the profile carries the
            // role that is current when this method runs, even if it changed after class load.
            userInfo.put("appDataResource",UserSession.getClientType() == UserSession.UserRole.PARENT ? "家长端" : "学生端");
            // Only RELEASE maps to the production project here; every other environment goes to
            // test. track uses the opposite test: only DEBUG maps to test. In an environment that
            // is neither, the profile and the events land in different projects.
            userInfo.put("$project",ServerConfig.getApiEnv()== ServerConfig.ApiEnv.RELEASE ? "yml_foe_prod" : "yml_foe_test");
            // Sends every key set above, including $project, as properties of the current profile
            // through the SDK's shared instance.
            SensorsDataAPI.sharedInstance().profileSet(userInfo);
        } catch (JSONException e) {
            // A JSONException from any put above ends up here. The profile is then not sent, and
            // the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Shared last step for every event. It mutates the object it is given by adding dataSource and
     * $project, then passes that same object to the SDK. These puts run after the caller's puts,
     * so a caller key named dataSource or $project would be replaced. It declares JSONException so
     * that each report method chooses how to handle failures.
     */
    private static void track(String event, JSONObject properties) throws JSONException {
        // Replacing null with an empty object lets a caller with no properties of its own pass
        // null, as reportAttendLesson does, without a NullPointerException on the puts below.
        if(properties == null)properties = new JSONObject();
        properties.put("dataSource",terminalType);
        // Worked cases: DEBUG gives yml_foe_test; RELEASE gives yml_foe_prod; any other
        // environment also gives yml_foe_prod, because this line tests only for DEBUG.
        properties.put("$project",ServerConfig.getApiEnv()== ServerConfig.ApiEnv.DEBUG ? "yml_foe_test" : "yml_foe_prod");
        // The event name passes through unchanged, so each string literal in the report methods is
        // the exact name the SDK records.
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
    /**
     * 进入上课/播放课
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 进入课次id
     * @param scheduleName 进入课次名称
     * @param scheduleIndex 进入课次序号
     * @param lessonType 进入课次类型
     * @param subjectType 课次科目
     * @param enterFrom 触发进入课次的按钮标志
     * @param restTime 当日剩余进入课次次数
     */
    public static void reportEnterSchedule(String lessonId,String lessonName,String scheduleId,String scheduleName,int scheduleIndex
    ,String lessonType,String subjectType,String enterFrom,int restTime){
        // All properties are put before track runs, so a JSONException on any put sends nothing
        // for this event. This method and the others down to reportSubmitScheduleComment catch
        // Exception, so an unchecked failure from track or the SDK is also printed and swallowed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            // scheduleIndex and restTime are ints, so they are stored as JSON numbers.
            // reportScheduleGeneralClick sends scheduleIndex as a String, so the same key appears
            // with two types across events.
            properties.put("scheduleIndex",scheduleIndex);
            properties.put("lessonType",lessonType);
            properties.put("subjectType",subjectType);
            properties.put("enterFrom",enterFrom);
            properties.put("restTime",restTime);
            // This event carries restTime and enterFrom. The scheduleGeneralClick event instead
            // adds scheduleButtonName and has no restTime.
            track("enterscheduleClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出播放课
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 退出课次id
     * @param scheduleName 退出课次名称
     * @param scheduleIndex 退出课次序号
     * @param lineTimeDuration 观看时长
     * @param isBroadcastEnd 直播结束时退出
     * @param isAutoBack 自动返回
     * @param broadcastStauts 直播状态
     */
    public static void reportQuitBroadcast(String lessonId,String lessonName,
                                           String scheduleId, String scheduleName,int scheduleIndex,
                                           int lineTimeDuration,boolean isBroadcastEnd,boolean isAutoBack,
                                           String broadcastStauts){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            properties.put("scheduleIndex",scheduleIndex);
            // The duration is forwarded exactly as given, with no unit conversion.
            // reportQuitPlayBack uses the same key for its own duration.
            properties.put("lineTimeDuration",lineTimeDuration);
            // These two flags are sent as the strings True and False, not as JSON booleans like
            // isChooseLabel in other events. For example, isBroadcastEnd true is stored as the
            // text True, so readers of this event must compare strings.
            properties.put("isBroadcastEnd",isBroadcastEnd? "True" : "False");
            properties.put("isAutoBack",isAutoBack? "True" : "False");
            // The key keeps the parameter's spelling broadcastStauts. Changing the literal would
            // record the status under a different property name from then on.
            properties.put("broadcastStauts",broadcastStauts);
            track("quitBroadcastRoom",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出结束点评
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param scheduleIndex 课次序号
     */
    public static void reportPopScheduleComment(String lessonId,String lessonName,
                                           String scheduleId, String scheduleName,
                                           int scheduleIndex){
        // Sends only the five identifying keys: the same set reportSubmitScheduleStars uses,
        // without its rating fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            properties.put("scheduleIndex",scheduleIndex);
            track("popscheduleComment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交课次点评弹窗打星
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param scheduleIndex 课次序号
     * @param starCount 本课互动打星个数
     * @param isChooseLabel 本课是否打标签
     */
    public static void reportSubmitScheduleStars(String lessonId,String lessonName,
                                           String scheduleId, String scheduleName,
                                           int scheduleIndex,int starCount, boolean isChooseLabel){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            properties.put("scheduleIndex",scheduleIndex);
            // starCount is recorded without any range check, so any int the caller passes,
            // including zero or a negative value, is stored as is.
            properties.put("starCount",starCount);
            // isChooseLabel goes in as a JSON boolean, unlike the True/False strings of
            // quitBroadcastRoom.
            properties.put("isChooseLabel",isChooseLabel);
            // reportSubmitScheduleComment records this same event name without scheduleIndex.
            // Whether a submitscheduleComment row carries that key therefore depends on which
            // method sent it.
            track("submitscheduleComment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param enterSource 进入来源
     */
    public static void reportHomePageView(String enterSource){
        // Only enterSource is specific to this event. Apart from it, the event holds just the two
        // keys track adds.
        try {
            JSONObject properties = new JSONObject();
            properties.put("enterSource",enterSource);
            track("chooseHomePageView",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records introducelessonPageView with price and sale data. org.json's put rejects NaN and
     * infinite doubles with a JSONException, so a non-finite lessonPrice makes this method print
     * the error and send nothing.
     */
    public static void reportIntroduceLessonView(String enterSource,String lessonId,String classId,String lessonName,
                                                 double lessonPrice,boolean themeDiscount,String saleState){
        try {
            JSONObject properties = new JSONObject();
            properties.put("enterSource",enterSource);
            properties.put("lessonId",lessonId);
            properties.put("classId",classId);
            properties.put("lessonName",lessonName);
            // Example: a lessonPrice of 99.0 is stored as a JSON number. Double.NaN throws at this
            // put, before saleState is set or track runs.
            properties.put("lessonPrice",lessonPrice);
            // themeDiscount is stored as a JSON boolean, so true means the lesson has a discount
            // activity and false means it has none.
            properties.put("themeDiscount",themeDiscount);
            properties.put("saleState",saleState);
            track("introducelessonPageView",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param lessonId 课程id
     * @param classId 班级id
     * @param lessonName 课程名称
     * @param lessonPrice 课程价格
     * @param themeDiscount 课程优惠活动(true为有，false为无)
     */
    public static void reportApplyClick(String lessonId,String classId, String lessonName,double lessonPrice,boolean themeDiscount){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("classId",classId);
            properties.put("lessonName",lessonName);
            // Same non-finite rule as above: a NaN or infinite price aborts this event at this
            // put.
            properties.put("lessonPrice",lessonPrice);
            properties.put("themeDiscount",themeDiscount);
            track("applyClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records applylessonPageView. Its keys match introducelessonPageView except that saleState is
     * not sent.
     */
    public static void reportApplyLessonView(String enterSource, String lessonId,String classId,String lessonName,
                                                 double lessonPrice,boolean themeDiscount){
        try {
            JSONObject properties = new JSONObject();
            properties.put("enterSource",enterSource);
            properties.put("lessonId",lessonId);
            properties.put("classId",classId);
            properties.put("lessonName",lessonName);
            properties.put("lessonPrice",lessonPrice);
            properties.put("themeDiscount",themeDiscount);
            track("applylessonPageView",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param lessonId 课程id
     * @param classId 班级id
     * @param lessonName 课程名称
     * @param lessonPrice 课程显示价格
     * @param themeDiscount 课程优惠活动(true为有，false为无)
     * @param payType 支付方式
     * @param actuallyPayPrice 课程实际支付价格
     */
    public static void reportPayClick(String lessonId,String classId, String lessonName,
                                      double lessonPrice,boolean themeDiscount,
                                      String payType,double actuallyPayPrice){
        // Sends both the displayed price lessonPrice and the charged actuallyPayPrice. Nothing
        // here checks how they relate, so a discount shows only as the difference between the two
        // values.
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("classId",classId);
            properties.put("lessonName",lessonName);
            properties.put("lessonPrice",lessonPrice);
            properties.put("payType",payType);
            // Both doubles go through put's finiteness check, so either one being NaN or infinite
            // drops the whole event, even though the other keys were already set.
            properties.put("actuallyPayPrice",actuallyPayPrice);
            properties.put("themeDiscount",themeDiscount);
            // The order of the puts above does not matter: JSONObject stores them by key, and
            // track only appends its two keys.
            track("payClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportPrepareLessonView(String enterSource,String lessonId,String lessonName){
        try {
            JSONObject properties = new JSONObject();
            // This view event keeps the enterSource key used by the other page-view events, next
            // to the lesson identity.
            properties.put("enterSource",enterSource);
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            track("preparelessonPageView",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * banner点击事件
     * @param bannerId bannerId
     * @param bannerIndex banner的顺序
     * @param bannerName   banner名称
     * @param bannerUrl banner链接
     */
    public static void reportBannerClick(String bannerId,int bannerIndex, String bannerName,String bannerUrl){
        try {
            JSONObject properties = new JSONObject();
            properties.put("bannerId",bannerId);
            // bannerIndex is the int the caller passes. No base is fixed here, so whether the
            // first banner is 0 or 1 depends on the caller.
            properties.put("bannerIndex",bannerIndex);
            properties.put("bannerName",bannerName);
            properties.put("bannerUrl",bannerUrl);
            track("chooseBannerClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportChooseLessonClick(String lessonId, String classId, int gradeType, String subjectType,
                                                int rankNumber,double lessonPrice, boolean themeDiscount){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("classId",classId);
            // gradeType and rankNumber are ints stored as JSON numbers. lessonPrice below follows
            // the same non-finite rule as the other price events.
            properties.put("gradeType",gradeType);
            properties.put("subjectType",subjectType);
            properties.put("rankNumber",rankNumber);
            properties.put("lessonPrice",lessonPrice);
            properties.put("themeDiscount",themeDiscount);
            track("chooselessonClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param lessonId 课程id
     * @param lessonName 课程名
     * @param lessonType 课程类型
     * @param subjectType 课程科目
     * @param themeDiscount 课程优惠活动（true为有，false为无）
     */
    public static void reportApplySuccessView(String lessonId, String lessonName, String lessonType,
                                               String subjectType,boolean themeDiscount){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("lessonType",lessonType);
            properties.put("subjectType",subjectType);
            // themeDiscount is a JSON boolean, as in the other lesson events, so the same key has
            // the same type across them.
            properties.put("themeDiscount",themeDiscount);
            track("applySuccessPageView",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPrepareLessonClick(String lessonId,String lessonName){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            // Only two identity keys. Any other context about the click is not recorded for this
            // event.
            track("preparelessonClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This event has no properties of its own. track supplies an empty object and still adds
     * dataSource and $project.
     */
    public static void reportAttendLesson(){
        try {
            track("attendlesson",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上课/查看回顾按钮点击
     * @param lessonId
     * @param lessonName
     * @param lessonType
     * @param subjectType
     * @param lessonState
     * @param isBroadcast
     */
    public static void reportAttendLessonClick(String lessonId, String lessonName, String lessonType,
                                               String subjectType, String lessonState, boolean isBroadcast){
        try {
            JSONObject properties = new JSONObject();
            // lessonState is a String and isBroadcast a JSON boolean. Both are sent as passed,
            // with no check that they agree with each other.
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("lessonType",lessonType);
            properties.put("subjectType",subjectType);
            properties.put("lessonState",lessonState);
            properties.put("isBroadcast",isBroadcast);
            track("attendlessonClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportScheduleGeneralClick(String scheduleButtonName, String lessonId, String lessonName,
                                                  String scheduleId, String scheduleName, String scheduleIndex,
                                                  String lessonType, String subjectType, String enterFrom){
        try {
            JSONObject properties = new JSONObject();
            // scheduleButtonName tells apart the different clicks that share this event name.
            // scheduleIndex here comes from a String parameter, so it is stored as text, not as
            // the number reportEnterSchedule sends.
            properties.put("scheduleButtonName",scheduleButtonName);
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            properties.put("scheduleIndex",scheduleIndex);
            properties.put("lessonType",lessonType);
            properties.put("subjectType",subjectType);
            properties.put("enterFrom",enterFrom);
            track("scheduleGeneralClick",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLessonListView(String lessonId,String lessonName,String pageSource){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            // This event records its source under pageSource, while the page-view events above use
            // enterSource. Queries must use the key each event actually carries.
            properties.put("pageSource",pageSource);
            track("lessonListPagePV",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLessonTimetableView(){
        try {
            // An empty object behaves the same as passing null to track: only dataSource and
            // $project are sent.
            track("lessonTimetablePV",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭结束点评弹窗
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportCloseScheduleComment(String lessonId,String lessonName, String scheduleId, String scheduleName){
        try {
            // Sends four of the five keys of popscheduleComment. scheduleIndex is not included in
            // this event.
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            track("closescheduleComment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交课次点评打星
     * @param lessonId
     * @param lessonName
     * @param scheduleId
     * @param scheduleName
     * @param starCount
     * @param isChooseLabel
     */
    public static void reportSubmitScheduleComment(String lessonId,
                                                   String lessonName,
                                                   String scheduleId,
                                                   String scheduleName,
                                                   int starCount,
                                                   boolean isChooseLabel){
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonId",lessonId);
            properties.put("lessonName",lessonName);
            properties.put("scheduleId",scheduleId);
            properties.put("scheduleName",scheduleName);
            properties.put("starCount",starCount);
            properties.put("isChooseLabel",isChooseLabel);
            // Same event name as reportSubmitScheduleStars. The only thing that tells the two
            // senders apart is whether scheduleIndex is present.
            track("submitscheduleComment",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on the methods catch only JSONException. An unchecked exception thrown by track
     * or the SDK therefore propagates to the caller instead of being printed and swallowed.
     */
    public static void reportGeneralButtonClick(String buttonName){
        try{
            JSONObject jsonObject = new JSONObject();
            // Every button reported through this method shares the event name generalButtonClick.
            // They are told apart only by this buttonName value.
            jsonObject.put("buttonName",buttonName);
            track("generalButtonClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 试听播放按钮点击
     * @param lessonId
     * @param lessonName
     */
    public static void reportAuditionClick(String lessonId,String lessonName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("auditionClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 暂停试听/切换试听课
     * @param lessonId
     * @param lessonName
     */
    public static void reportAuditionPauseClick(String lessonId, String lessonName,int playDuration){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            // playDuration is missing from the Javadoc. It is an int stored as a JSON number, with
            // no unit conversion here.
            jsonObject.put("playDuration",playDuration);
            track("auditionPauseClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 切换tab
     * @param lessonId
     * @param lessonName
     * @param tabName
     */
    public static void reportSlideTab(String lessonId, String lessonName,String tabName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            // tabName is the only key that differs between tab switches within the same lesson.
            jsonObject.put("tabName",tabName);
            track("slideTab",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 大纲
     * @param lessonId
     * @param lessonName
     */
    public static void reportOutlineClick(String lessonId, String lessonName){
        try{
            // This method and the four after it differ only in event name. Each sends just
            // lessonId and lessonName.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("outlineClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 新增地址
     * @param lessonId
     * @param lessonName
     */
    public static void reportAddAddressClick(String lessonId, String lessonName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("addAddressClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 关注公众号
     * @param lessonId
     * @param lessonName
     */
    public static void reportFollowWeChatClick(String lessonId, String lessonName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("followWeChatClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 开通学号
     * @param lessonId
     * @param lessonName
     */
    public static void reportDredgeStudentClick(String lessonId, String lessonName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("dredgeStudentClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 去授权公众号
     * @param lessonId
     * @param lessonName
     */
    public static void reportAccreditWeChatClick(String lessonId, String lessonName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            track("accreditWeChatClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 我的地址页浏览
     */
    public static void reportMyAddressView(){
        try{
            // The page and click events from here through reportMyListView have no keys of their
            // own. An empty object goes to track, which adds only dataSource and $project. The try
            // block is still needed because track declares JSONException.
            JSONObject jsonObject = new JSONObject();
            track("myAddressPageView",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 新建地址点击
     */
    public static void reportNewAddressClick(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("newAddressClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 编辑地址页浏览
     */
    public static void reportEditAddressView(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("editAddressPageView",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 进入我的
     */
    public static void reportMyView(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("myPageView",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 全部课程
     */
    public static void reportMyListClick(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("myListClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 地址管理
     */
    public static void reportMyAddressClick(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("myAddressClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 课程列表页
     */
    public static void reportMyListView(){
        try{
            JSONObject jsonObject = new JSONObject();
            track("myListPageView",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 课程列表筛选
     * @param lessonType
     * @param subjectType
     * @param lessonState
     */
    public static void reportLessonFiltrate(String lessonType, String subjectType, String lessonState){
        try{
            // Each call sends all three filter values it is given, not only the one that changed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonType",lessonType);
            jsonObject.put("subjectType",subjectType);
            jsonObject.put("lessonState",lessonState);
            track("lessonFiltrate",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 课程详情页点击
     * @param lessonButtonName
     * @param lessonId
     * @param lessonName
     * @param lessonType
     * @param subjectType
     */
    public static void reportLessonDetailClick(String lessonButtonName, String lessonId,
                                               String lessonName, String lessonType, String subjectType){
        try{
            JSONObject jsonObject = new JSONObject();
            // Follows the shape of scheduleGeneralClick, but is keyed by lessonButtonName and
            // carries no schedule fields.
            jsonObject.put("lessonButtonName",lessonButtonName);
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("lessonType",lessonType);
            jsonObject.put("subjectType",subjectType);
            track("lessonDetailGeneralClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 提交习题
     * @param lessonId 课程id
     * @param lessonName 课程名字
     * @param scheduleId 课次id
     * @param scheduleName 课次名字
     * @param isExeriseFinish 是否全部完成
     */
    public static void reportExeriseSubmitClick(String lessonId,String lessonName,
                                                String scheduleId,String scheduleName,
                                                boolean isExeriseFinish){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // isExeriseFinish is a JSON boolean. exeriseSubmitAffirmClick sends the same five
            // keys, so the two events differ only in name.
            jsonObject.put("isExeriseFinish",isExeriseFinish);
            track("exeriseSubmitClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 习题页面浏览
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param itemCount 习题总题数
     * @param currentCount 当前做到第几个试题
     */
    public static void reportDoExerise(String lessonId,String lessonName,
                                       String scheduleId,String scheduleName,
                                       int itemCount,int currentCount){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // Both counts are forwarded unchanged, with no check that currentCount lies within
            // itemCount. For example, itemCount 10 and currentCount 3 are stored as the numbers 10
            // and 3.
            jsonObject.put("itemCount",itemCount);
            jsonObject.put("currentCount",currentCount);
            track("doExerisePV",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 确认提交
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名字
     * @param isExeriseFinish 是否全部完成
     */
    public static void reportExeriseSubmitAffirmClick(String lessonId,String lessonName,
                                                String scheduleId,String scheduleName,
                                                boolean isExeriseFinish){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            jsonObject.put("isExeriseFinish",isExeriseFinish);
            track("exeriseSubmitAffirmClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 返回上一页点击
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param currentBackCount 用户总共返回上一页次数
     */
    public static void reportExeriseBackClick(String lessonId,String lessonName,
                                              String scheduleId,String scheduleName,
                                              int currentBackCount){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // The running total is kept by the caller. This method only forwards the number it is
            // given.
            jsonObject.put("currentBackCount",currentBackCount);
            track("exeriseBackClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 确认返回
     * @param backButtonName 确认返回按钮/继续答题
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportExeriseBackAffirmClick(String backButtonName,String lessonId,String lessonName,
                                              String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            // The key is BackButtonName, with a capital B, unlike the parameter and the other
            // camelCase keys. Queries on this event must use that exact spelling.
            jsonObject.put("BackButtonName",backButtonName);
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            track("exeriseBackAffirmClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 提交成功
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportExeriseSubmitSuccess(String lessonId,String lessonName,
                                                  String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // exeriseSubmitFailed below sends the same four keys. Success and failure differ only
            // in event name, with no error detail attached.
            track("exeriseSubmitSuccess",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 提交失败
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportExeriseSubmitFailed(String lessonId,String lessonName,
                                                  String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            track("exeriseSubmitFailed",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 查看答题结果
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportClickCheckResult(String lessonId,String lessonName,
                                                 String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // The event name is recorded exactly as this literal, including its leading capital
            // letter.
            track("ClickCheckResult",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 互动工具栏点击
     * @param broadcastButtonName 按钮名称
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportBroadcastButtonClick(String broadcastButtonName,String lessonId,String lessonName,
                                                 String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("broadcastButtonName",broadcastButtonName);
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // The event name is this exact literal, and its spelling does not match the method
            // name. Changing it would start a new event name rather than continue recording under
            // this one.
            track("boradcastButtonClick",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 快捷语发送
     * @param shortContent 快捷语内容
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportShortcutSend(String shortContent, String lessonId, String lessonName,
                                                 String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            // shortContent records the text of the quick phrase itself, so its value varies with
            // the content sent.
            jsonObject.put("shortContent",shortContent);
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            track("shortcutSend",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 互动发言发送
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     */
    public static void reportDiscussContentSend(String lessonId, String lessonName,
                                          String scheduleId,String scheduleName){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // Unlike shortcutSend, this event records only that a message was sent, not its
            // content.
            track("discussContentSend",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 退出回看
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param lineTimeDuration 回看时长
     */
    public static void reportQuitPlayBack(String lessonId, String lessonName,
                                                String scheduleId,String scheduleName,
                                          int lineTimeDuration){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // Uses the same duration key as quitBroadcastRoom. The event name quitPlayBack
            // separates the two, and this event carries no scheduleIndex or status fields.
            jsonObject.put("lineTimeDuration",lineTimeDuration);
            track("quitPlayBack",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     *
     * @param lessonId 课程id
     * @param lessonName 课程名称
     * @param scheduleId 课次id
     * @param scheduleName 课次名称
     * @param itemIndex 互动题在展示列表中顺序
     * @param questionInteractId 互动question_interact_id
     * @param answerState 答题状态
     */
    public static void reportSubmitInteractItem(String lessonId,
                                                 String lessonName,
                                                 String scheduleId,
                                                 String scheduleName,
                                                 int itemIndex,
                                                 String questionInteractId,
                                                 String answerState

    ){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lessonId",lessonId);
            jsonObject.put("lessonName",lessonName);
            jsonObject.put("scheduleId",scheduleId);
            jsonObject.put("scheduleName",scheduleName);
            // itemIndex is the question's position in the shown list, stored as a number.
            // questionInteractId and answerState are Strings.
            jsonObject.put("itemIndex",itemIndex);
            jsonObject.put("questionInteractId",questionInteractId);
            jsonObject.put("answerState",answerState);
            track("submitInteractItem",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * 底部找更多课程按钮点击
     * @param pageCurrentState
     */
    public static void reportFindMoreCourse(String pageCurrentState){
        try{
            JSONObject jsonObject = new JSONObject();
            // A single-key event. pageCurrentState is whatever String the caller passes, and no
            // value set is enforced here.
            jsonObject.put("pageCurrentState",pageCurrentState);
            track("findMoreCourse",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
