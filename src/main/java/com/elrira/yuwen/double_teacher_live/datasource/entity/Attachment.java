package com.elrira.yuwen.double_teacher_live.datasource.entity;

/**
 * A file to upload (url is the local path) or an uploaded one (url is the server address).
 */
public class Attachment {

    private String url;
    private String displayName;
    private String isApproval;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIsApproval() {
        return isApproval;
    }
}
