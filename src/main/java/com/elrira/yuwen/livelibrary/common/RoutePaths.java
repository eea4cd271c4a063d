/*
 * Gathers the route strings that name screens and fragments, grouped by module: live course
 * screens, a base web view, and course choosing, paying, ordering and address screens. Routes
 * within a group mostly share a first segment (live, base_live, choose_course). The exception is
 * the web view route in LiveRoutes, which sits under /open.
 */
package com.elrira.yuwen.livelibrary.common;

public class RoutePaths {

    public interface LiveRoutes {
        String FRAGMENT_MY_COURSE = "/live/fragment_mycourse";
        String COURSE_LIST = "/live/course_list";
        String COURSE_TABLE = "/live/course_table";
        String COURSE_DETAIL = "/live/course_detail";
        String REPLAY = "/live/replay";
        /**
         * Sits under /open, not /live, even though it is grouped with the live routes.
         */
        String OPEN_WEB_VIEW = "/open/webView";
    }

    public interface BaseWebRoutes {
        /**
         * The only route in its group, under the base_live prefix.
         */
        String BASE_WEB_VIEW = "/base_live/base_web_view";
    }

    public interface ChooseCourseRoutes {
        String FRAGMENT_CHOOSE_COURSE = "/choose_course/fragment_choose_course";
        String COURSE_INTRO = "/choose_course/course_intro";
        String COURSE_PAY = "/choose_course/course_pay";
        String COURSE_GET_SUCCESS = "/choose_course/course_get_success";
        String COURSE_READY = "/choose_course/course_ready";
        String AUTHOR = "/choose_course/author";
        String COURSE_PAY_H5 = "/choose_course/course_pay_h5";
        String COURSE_ORDER_LIST = "/choose_course/course_order_list";
        String COURSE_ORDER_LIST_FRAGMENT = "/choose_course/course_order_list_fragment";
        String COURSE_ORDER_ADDRESS = "/choose_course/course_order_address";
        String COURSE_ORDER_ADDRESS_EDIT = "/choose_course/course_order_address_edit";
        /**
         * Its last segment is upper case, unlike its neighbours, so every reference has to copy it
         * exactly.
         */
        String SEARCH_COURSE_CODE = "/choose_course/SEARCH_COURSE_CODE";
        String MY_CARD = "/choose_course/my_card";
    }
}
