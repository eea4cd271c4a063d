/*
 * Live user status response: integer record counts plus one data record with the user's role, join
 * and channel state, a check flag, and the device's id, type and version.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveUserStatusResult extends BaseResponse {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public DataBean data;

    public static class DataBean {

        public String role;//0家长 1 学生
        public String join;
        public String in_channel;
        public boolean checkFlag;
        public String channelId;
        public String deviceVersion;
        public String uid;
        public String deviceId;
        public String deviceType;//0 android 1 ios
    }
}
