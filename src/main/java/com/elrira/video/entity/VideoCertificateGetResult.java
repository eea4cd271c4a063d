/*
 * Result wrapper holding one VideoCertificateGetEntity as private data, reached only through
 * getData and setData; it is null until set.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.ResultUtils;

public class VideoCertificateGetResult extends ResultUtils {

    private VideoCertificateGetEntity data;

    public void setData(VideoCertificateGetEntity data) {
        this.data = data;
    }

    public VideoCertificateGetEntity getData() {
        return data;
    }
}
