/*
 * Result wrapper carrying one VideoDetailEntity as its data payload; it is null until setData is
 * called.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoDetailResult extends ResultUtils {

    private VideoDetailEntity data;


    public VideoDetailEntity getData() {
        return data;
    }

    public void setData(VideoDetailEntity data) {
        this.data = data;
    }
}
