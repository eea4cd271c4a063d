/*
 * Models a paged chat history response with total and displayed record counts and a list of
 * message rows. Each row records the sender and the target user with their names, icons and types,
 * the message text and type, the creation time, and the group, lesson and schedule it belongs to.
 * Both the result and its rows implement Serializable.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ChatHistoryResult extends BaseResponse implements Serializable {

    public int iTotalRecords;
    public int iTotalDisplayRecords;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String createdTime;
        public long groupId;
        public String groupName;
        public long id;
        public long lessonId;
        public String msg;
        public String msgType;
        public String scheduleId;
        public String targetUserIcon;
        public long targetUserId;
        public String targetUserName;
        public String targetUserType;
        public String userIcon;
        public long userId;
        public String userName;
        public String userType;
    }
}
