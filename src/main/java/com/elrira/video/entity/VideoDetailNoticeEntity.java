/*
 * Plain holder for one notice line plus two boolean flags, isShowTitle and isLastNotice, both
 * false by default. It adds no logic and has no base class.
 */
package com.elrira.video.entity;

public class VideoDetailNoticeEntity {

    private String noticeString;
    private boolean isShowTitle;
    private boolean isLastNotice;

    public String getNoticeString() {
        return noticeString;
    }

    public void setNoticeString(String noticeString) {
        this.noticeString = noticeString;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public boolean isLastNotice() {
        return isLastNotice;
    }

    public void setLastNotice(boolean lastNotice) {
        isLastNotice = lastNotice;
    }
}
