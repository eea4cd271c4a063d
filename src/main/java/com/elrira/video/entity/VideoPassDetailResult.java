/*
 * Wraps one VideoPassDetailEntity as the data payload of a ResultUtils response; getData returns
 * null until it is set.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoPassDetailResult extends ResultUtils {

    private VideoPassDetailEntity data;

    public void setData(VideoPassDetailEntity data) {
        this.data = data;
    }

    public VideoPassDetailEntity getData() {
        return data;
    }
}
