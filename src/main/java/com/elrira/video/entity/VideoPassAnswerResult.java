/*
 * Wraps one VideoPassAnswerEntity as the data payload of a ResultUtils response; getData returns
 * null until it is set.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoPassAnswerResult extends ResultUtils {
    private VideoPassAnswerEntity data;

    public void setData(VideoPassAnswerEntity data) {
        this.data = data;
    }

    public VideoPassAnswerEntity getData() {
        return data;
    }
}
