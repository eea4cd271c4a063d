package com.elrira.video.entity;

/**
 * One comment under an album: who wrote it (name, class, avatar) and the text. Only the first
 * comment of the list shows the section title.
 */
public class VideoDetailCommentEntity {
    private String userName;
    private String className;
    private String userAvatar;
    private String content;
    private boolean isShowTitle;

    public String getUserName() {
        return userName;
    }

    public String getClassName() {
        return className;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }
}
