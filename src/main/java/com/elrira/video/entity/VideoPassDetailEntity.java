/*
 * Pairs an int isFinish value with a list of VideoPassSubjectInfo items, each reached through a
 * plain setter and getter.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class VideoPassDetailEntity extends BaseBean {
    private int isFinish;
    private List<VideoPassSubjectInfo> list;

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setList(List<VideoPassSubjectInfo> list) {
        this.list = list;
    }

    public int getIsFinish() {
        return isFinish;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<VideoPassSubjectInfo> getList() {
        return list;
    }
}
