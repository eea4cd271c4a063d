/*
 * Groups string constants into nested interfaces: in-app page routes, server endpoint paths split
 * across two groups, and event keys, plus a default count of 20. Fields declared in an interface
 * are implicitly public, static and final, so each is a compile-time constant read as
 * LiveConstants.Group.NAME. The class is marked deprecated, so every reference to it draws a
 * compiler warning.
 */
package com.elrira.yuwen.double_teacher_live;

@Deprecated
public class LiveConstants {

    /**
     * Route strings for in-app pages. ROOM_PAGE holds the same value as ApiPaths.LIVE_ROOM_PATH,
     * so changing one does not change the other.
     */
    public interface LivePagePaths {
        String ROOM_PAGE = "/live/room";
        String REPLAY_PAGE = "/live/replay";
        String EXERCISE_PAGE = "/live/exercise";
        String CORRECTION_PAGE = "/live/correction";
        String EXERCISE_SUBMIT_PAGE = "/live/exercisesubmit";
        String PICK_PICTURE_PAGE = "/live/pickpicture";
        String CLASSROOM_LIST_PAGE = "/live/classroom_list";
        String COURSE_EVALUATE_PAGE = "/live/course_evaluate";
    }

    /**
     * Endpoint paths, each beginning with "/foe/" except LIVE_ROOM_PATH and ATTACHMENT_ADD_PATH.
     * Values must stay distinct strings, since duplicates would make two names refer to the same
     * endpoint.
     */
    public interface ApiPaths {

        String LIVE_ROOM_PATH = "/live/room";
        String SIGNAL_TOKEN_PATH = "/foe/agora/getSignalToken";
        String SIGN_UP_PATH = "/foe/accist/signUp";
        String EVALUATE_PATH = "/foe/accist/evaluate";
        String COURSE_WARE_LIST_PATH = "/foe/interactivequestion/courseWareList";
        String ANSWER_PATH = "/foe/interactivequestion/answer";
        String RESULT_PATH = "/foe/interactivequestion/result";
        String RONG_TOKEN_PATH = "/foe/rongcloud/getToken";
        String JOIN_GROUP_PATH = "/foe/rongcloud/joinGroup";
        String QUIT_GROUP_PATH = "/foe/rongcloud/quitGroup";
        String QUERY_BAN_GROUP_PATH = "/foe/rongcloud/queryBanGroup";
        String QUERY_DICT_PATH = "/foe/dict/queryDict";
        String HAS_SIGN_UP_PATH = "/foe/accist/hasSignUp";
        String PLAYBACK_URL_PATH = "/foe/userLesson/getPlayBackUrl";
        String SCHEDULE_DETAIL_PATH = "/foe/userLesson/scheduleDetail";
        String JOIN_CLASS_PATH = "/foe/accist/joinClass";
        String CHAT_USER_INFO_PATH = "/foe/userLesson/getChatUserInfo";
        String LESSON_WORK_LIST_PATH = "/foe/lessonWork/lessonWorkList";
        String ANSWER_LIST_PATH = "/foe/lessonWorkAnswer/answerList";

        String SUBMIT_ANSWER_PATH = "/foe/lessonWorkAnswer/submitAnswer";
        String EVALUATION_PATH = "/foe/lessonWorkAnswer/evaluation";
        String SAVE_CHAT_MSG_PATH = "/foe/rongcloud/saveChatMsg";
        String QUERY_CHAT_MSG_PATH = "/foe/rongcloud/queryChatMsg";
        String USER_IN_CHANNEL_PATH = "/foe/agora/getUserInChannel";

        String ATTACHMENT_ADD_PATH = "attachment/add";

    }

    /**
     * A second group of "/foe/" endpoint paths. QUERY_ALL_DICT_PATH is a separate path from
     * ApiPaths.QUERY_DICT_PATH.
     */
    public interface FoeApiPaths {

        //获取课程列表
        String LESSON_LIST_PATH = "/foe/userLesson/lessonList";
        //获取日程的时间列表
        String SCHEDULE_LIST_PATH = "/foe/userLesson/scheduleList";

        String LESSON_DETAIL_PATH = "/foe/userLesson/lessonDetail";

        String QUERY_ALL_DICT_PATH = "/foe/dict/queryAllDict";

    }

    /**
     * Event name strings. The first four carry a lowercase "live_" prefix, while the last three
     * are uppercase with no prefix, so match each one exactly as written.
     */
    public interface EventKeys {
        String OPEN_CLASS_ROOM_EVENT = "live_open_class_room";

        String EXIT_CLASS_ROOM_EVENT = "live_exit_class_room";

        String OPEN_REPLAY_EVENT = "live_open_replay";

        String EXIT_REPLAY_EVENT = "live_exit_replay";

        String SHOW_RED_EVENT = "SHOW_RED";

        String NOT_SHOW_RED_EVENT = "NOT_SHOW_RED";

        String REFRESH_COURSE_LIST_EVENT = "REFRESH_COURSE_LIST";
    }

    /**
     * 默认条数20条
     */
    public static final  int DEFAULT_COUNT = 20;
}
