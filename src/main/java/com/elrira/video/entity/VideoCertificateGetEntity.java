/*
 * Data holder on DBBaseBean for one record: id, type, user and object ids, title, honour time,
 * status and creation time, each with a plain setter and getter. VideoCertificateGetResult carries
 * one as its payload.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.DBBaseBean;

public class VideoCertificateGetEntity extends DBBaseBean{

    /**
     * The three ids are longs, so callers must not narrow them to int.
     */
    private long id;
    private int type;
    private long userId;
    private long objectId;
    private String title;
    /**
     * Both times are raw strings; nothing here parses or checks their format, and they stay null
     * until set.
     */
    private String honourTime;
    private int status;
    private String createTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHonourTime(String honourTime) {
        this.honourTime = honourTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getHonourTime() {
        return honourTime;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
