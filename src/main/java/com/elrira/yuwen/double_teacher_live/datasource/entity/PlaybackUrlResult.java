/*
 * Playback response; data holds the playback URL plus its type and record time, all as strings.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class PlaybackUrlResult extends BaseResponse{

    public DataBean data;

    public static class DataBean {

        public String playBackUrl;
        public String type;
        public String recordTime;
    }
}
