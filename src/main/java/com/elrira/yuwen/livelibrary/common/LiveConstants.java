/*
 * Holds the strings the live library shares. Most are request paths grouped by backend area: user
 * center, pay, lessons, orders and addresses. The rest are a pay app scheme, sample image links
 * and a request code. distinctId is the only field that can change. SignedRequestInterceptor reads
 * it on every request and sends it as the distinctId parameter, so a new value applies from the
 * next request on.
 */
package com.elrira.yuwen.livelibrary.common;

public class LiveConstants {
    /**
     * Stays empty until something assigns it. Requests sent before then carry an empty distinctId
     * parameter.
     */
    public static String distinctId = "";

    public interface RequestCodes {
        int CODE = 3;
    }


    public interface UserCenterPaths {
        /**
         * Unlike the groups below, these paths have no leading slash. Keep each group's form when
         * adding entries.
         */
        String HAD_MOBILE_BIND_WECHAT = "user-center/user/lg/hadMobileBindWechat";
        String GET_USER_DETAIL = "user-center/user/wct/getUserDetail";
        String GET_BIND_STUDENT_LIST = "user-center/user/wct/getBindStudentList";
        String GET_RELATION_LIST = "user-center/user/rla/getRelationList";

    }

    public interface PayPaths {
        /**
         * The path ends with "?", so the query string is appended directly after it.
         */
        String WRAP_ORDER = "/pay-center/wrap/order?";
        /**
         * A custom app scheme, not a path on the API hosts.
         */
        String APP_SCHEME_URL = "yuwenparent://www.app.example";
    }

    public interface LessonPaths {
        /**
         * These paths start with a slash and are joined to a base URL by the caller.
         */
        String LESSON_LIST = "/foe/lesson/lessonList";
        String LESSON_DETAIL = "/foe/lesson/lessonDetail";
        String AD_PULL_LIST = "/basicapi-server/ad/ul/pullList";
        String ORDER_ADDRESS = "/foe/userAddress/orderAddress";
        String QUERY_ALL_DICT = "/foe/dict/queryAllDict";
        String UPGRADE_INFO = "/foe/upgrade/info";
        String SET_GRADE = "/foe/upgrade/setGrade";//提交年级

    }

    public interface OrderPaths {
        /**
         * Order, card and lesson-purchase endpoints share the /foe prefix with the lesson and
         * address groups.
         */
        String ORDER_PAY = "/foe/order/orderPay";
        String ORDER = "/foe/order/order";
        String LESSON_PREPARED = "/foe/userLesson/lessonPrepared";
        String PAY_OVER = "/foe/order/payOver";//支付完成
        String GET_ORDER = "/foe/order/getOrder";//订单详情
        String GET_TEACHER_INFO = "/foe/user/getTeacherInfo";//获取老师信息
        String ORDER_BIND_STUDENT = "/foe/order/orderBindStdentByUserId";
        String ORDER_LIST = "/foe/userLesson/orderList";//购课列表
        String CANCEL_ORDER = "/foe/order/cancelOrder";//取消订单
        String PAY_WITH_USER_CARD = "/foe/card/payMoneyWithUserCard";
        String PAY_CAN_USE_CARD_INFOS = "/foe/card/payCanUseCardInfos";
        String MY_CARD_INFOS = "/foe/card/myCardInfos";
    }

    public interface AddressPaths {
        /**
         * Address CRUD paths. Edits go through the id-based variants.
         */
        String LIST = "/foe/userAddress/list";
        String GET_BY_ID = "/foe/userAddress/getById";
        String UPDATE_BY_ID = "/foe/userAddress/updateById";
        String ADD = "/foe/userAddress/add";
        String DELETE_BY_ID = "/foe/userAddress/deleteById";
    }


    public interface ImageUrls {
        /**
         * Unlike the paths above, these links are complete absolute URLs and are used as written.
         */
        String FIRST_SAMPLE_IMAGE = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555406553365&di=9b96c4c8b5268bb9a4cab6434a863e18&imgtype=0&src=http%3A%2F%2Fimg.ph.126.net%2FO8V1lsYpTUFonRQbAB-lRA%3D%3D%2F6597347943100479738.jpg";
        String SECOND_SAMPLE_IMAGE = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555406670078&di=04f4272694b8b742acc39ff5344e3727&imgtype=0&src=http%3A%2F%2Fimg006.hc360.cn%2Fm7%2FM00%2F15%2F90%2FwKhQo1b2MEuEbIy_AAAAAGA09v0293.jpg";
        String THIRD_SAMPLE_IMAGE = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1555411982331&di=5ffef494e044a2b92eda649fbdfa1a0a&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201805%2F08%2F20180508203806_YdZsT.jpeg";

    }




}
