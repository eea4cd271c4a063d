/*
 * Holds shared constants for the live module: event names, server API paths, sign-up channel
 * codes, in-app route paths and the list page size. It also picks the refund page address from the
 * current API environment. All members are static or interface constants, so nothing here holds
 * state.
 */
package com.elrira.yuwen.livelibrary;

import com.elrira.library.net.ServerConfig;

public class LiveConfig {

    /**
     * The number of items requested per page in paged list calls.
     */
    public static final int PAGE_SIZE = 20;

    /** 事件名 */
    public interface LiveEventName {
        /**
         * The names come in open/exit pairs, one pair for the classroom and one for replay.
         */
        String LIVE_OPEN_CLASS_ROOM = "live_open_class_room";
        String LIVE_EXIT_CLASS_ROOM = "live_exit_class_room";
        String LIVE_OPEN_REPLAY = "live_open_replay";
        String LIVE_EXIT_REPLAY = "live_exit_replay";


        /** 显示小红点*/
        String SHOW_RED = "SHOW_RED";
        /** 隐藏小红点*/
        String NOT_SHOW_RED = "NOT_SHOW_RED";
        /*刷新直播课列表*/
        String REFRESH_COURSE_LIST = "REFRESH_COURSE_LIST";
    }

 /****************************** 公用接口常量 *******************************/
    public interface ApiPath{
        /**直播房间 */
        String LIVE_ROOM = "/live/room";
        /**获取声网信令token:getSignalToken */
        String SIGNAL_TOKEN = "/foe/agora/getSignalToken";
        /***
         * 注册课程调用接口
         */
        String SIGN_UP = "/foe/accist/signUp";
        /***
         * 测评
         */
        String EVALUATE = "/foe/accist/evaluate";
        /***
         * 测评课件列表
         */
        String COURSEWARE_LIST="/foe/interactivequestion/courseWareList";

        /***
         * 提交测评答案
         */
        String ANSWER="/foe/interactivequestion/answer";
        /***
         * 测评结果
         */
        String RESULT="/foe/interactivequestion/result";
        /***
         * 获取融云token
         */
        String RONG_CLOUD_TOKEN="/foe/rongcloud/getToken";
        /***
         * 加入群组
         */
        String JOIN_GROUP="/foe/rongcloud/joinGroup";
        /***
         * 退出群组
         */
        String QUIT_GROUP="/foe/rongcloud/quitGroup";
        /***
         * 查询禁言列表
         */
        String QUERY_BAN_GROUP="/foe/rongcloud/queryBanGroup";
        /***
         * 字典查询
         */
        String DICT_QUERY="/foe/dict/queryDict";
        /**
         * 是否报名（或购买）该课程
         */
        String HAS_SIGN_UP = "/foe/accist/hasSignUp";
        /**
         * 查询课程回放地址
         */
        String PLAYBACK_URL = "/foe/userLesson/getPlayBackUrl";
        /**
         * 查询课程详情
         */
        String SCHEDULE_DETAIL = "/foe/userLesson/scheduleDetail";

        /**加入班级 */
        String JOIN_CLASS = "/foe/accist/joinClass";
        /**获取聊天用户信息接口 */
        String CHAT_USER_INFO = "/foe/userLesson/getChatUserInfo";
        /**获取课后练列表 */
        String LESSON_WORK_LIST = "/foe/lessonWork/lessonWorkList";
        /**查询作业答案列表 */
        String ANSWER_LIST = "/foe/lessonWorkAnswer/answerList";
        /**提交课后作业答案 */
        String SUBMIT_ANSWER = "/foe/lessonWorkAnswer/submitAnswer";
        /**作业评分 */
        String EVALUATION = "/foe/lessonWorkAnswer/evaluation";
        /**保存消息 */
        String SAVE_CHAT_MSG = "/foe/rongcloud/saveChatMsg";
        /**查询历史消息 */
        String QUERY_CHAT_MSG = "/foe/rongcloud/queryChatMsg";
        /**是否在声网通话频道 */
        String USER_IN_CHANNEL = "/foe/agora/getUserInChannel";
        /**添加附件接口 */
        String ATTACHMENT_ADD = "attachment/add";
    }

    /** 报名渠道码 */
    public interface SignUpChannel{
        /***
         *  注册路径参数
         */
        String SIGN_UP_CHANNEL_PARAM = "PARAM_SIGN_UP_CHANNEL";

        /**
         * The codes are zero-padded two-digit strings, so compare them as strings, not as
         * integers. The list jumps from 13 to 25.
         */
        String CHANNEL_01 = "01";
        String CHANNEL_02 = "02";
        String CHANNEL_03 = "03";
        String CHANNEL_04 = "04";
        String CHANNEL_05 = "05";
        String CHANNEL_06 = "06";
        String CHANNEL_07 = "07";
        String CHANNEL_08 = "08";
        String CHANNEL_09 = "09";
        String CHANNEL_10 = "10";
        String CHANNEL_11 = "11";
        String CHANNEL_12 = "12";
        String CHANNEL_13 = "13";
        String CHANNEL_25 = "25";
        String CHANNEL_26 = "26";
    }

    /**
     * LIVE_ROOM_PATH has the same value as ApiPath.LIVE_ROOM but is a separate constant, so
     * changing one does not change the other.
     */
    public interface LiveApiPath{
        /**直播房间 */
        String LIVE_ROOM_PATH = "/live/room";
        /**直播回放 */
        String REPLAY = "/live/replay";
        /**练习 */
        String EXERCISE = "/live/exercise";
        /**批改 */
        String CORRECTION = "/live/correction";
        /**练习提交 */
        String EXERCISE_SUBMIT = "/live/exercisesubmit";
        /**选择图片 */
        String PICK_PICTURE = "/live/pickpicture";
        /*直播课列表*/
        String CLASSROOM_LIST = "/live/classroom_list";
        /*课程评价*/
        String COURSE_EVALUATE = "/live/course_evaluate";
    }

/****************************** 直播API常量 *******************************/
    public interface LessonApi{

        /***
         * 课程列表
         */
        String LESSON_LIST = "/foe/userLesson/lessonList";
        /**获取直播课目列表*/
        String SCHEDULE_LIST = "/foe/userLesson/scheduleList";
        /**课程详情*/
        String LESSON_DETAIL = "/foe/userLesson/lessonDetail";
        /*请求字典数据*/
        String DICT_ALL = "/foe/dict/queryAllDict";

    }

    /**
     * Builds the refund page address by switching on ServerConfig.getApiEnv(). DEBUG gets the test
     * host, while RELEASE and GRAY share one address.
     */
    public static String getRefundUrl(){
        // Stays empty and is returned as "" when the environment matches none of the three cases.
        String currentUrl = "";
        // Switching on an enum throws NullPointerException if getApiEnv() returns null.
        switch (ServerConfig.getApiEnv()){
            case DEBUG: {
                currentUrl = "http://wxt.test.example/live/wxOut/refund";
                break;
            }
            case RELEASE:{
                currentUrl = "http://wx.live.example/live/wxOut/refund";
                break;
            }
            // GRAY deliberately points at the same address as RELEASE.
            case GRAY:{
                currentUrl = "http://wx.live.example/live/wxOut/refund";
                break;
            }
        }
        return currentUrl;
    }
}
