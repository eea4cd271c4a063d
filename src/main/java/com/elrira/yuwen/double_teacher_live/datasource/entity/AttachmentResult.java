package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

/**
 * Answer of /attachment/add: the uploaded file, with its server url.
 */
public class AttachmentResult extends BaseResponse {

    private Attachment data;

    public Attachment getData() {
        return data;
    }
}
