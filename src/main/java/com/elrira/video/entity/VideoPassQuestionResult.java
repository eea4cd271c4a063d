/*
 * Carries one VideoPassQuestionEntity as the data of a ResultUtils response; getData returns null
 * until setData is called.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoPassQuestionResult extends ResultUtils {

    private VideoPassQuestionEntity data;

    public VideoPassQuestionEntity getData() {
        return data;
    }

    public void setData(VideoPassQuestionEntity data) {
        this.data = data;
    }
}
