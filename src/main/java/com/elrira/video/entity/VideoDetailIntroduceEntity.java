/*
 * Plain holder pairing an int selectTitleType with a contentUrl string; it has no base class, and
 * values are stored unchecked.
 */
package com.elrira.video.entity;

public class VideoDetailIntroduceEntity {

    private int selectTitleType;
    private String contentUrl;

    public int getSelectTitleType() {
        return selectTitleType;
    }

    public void setSelectTitleType(int selectTitleType) {
        this.selectTitleType = selectTitleType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
