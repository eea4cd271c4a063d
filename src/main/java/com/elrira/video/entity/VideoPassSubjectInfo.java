package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

/**
 * One pass (a video's test) on the pass map: its video and album, whether it is open, valid and
 * passed, the best score, and the tries left of the total.
 */
public class VideoPassSubjectInfo extends BaseBean {
    private String albumId;
    private String videoId;
    private String title;
    private String chapterName;
    private int isOpen;
    private int isPass;
    private int isValid;
    private int score;
    private String surplusNum;
    private String totalNum;

    public String getAlbumId() {
        return albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getIsValid() {
        return isValid;
    }

    public int getScore() {
        return score;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
