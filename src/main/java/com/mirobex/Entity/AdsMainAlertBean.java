/*
 * Holds one popup ad's display, action and share fields, as Gson fills them from each entry of the
 * response's ad list.
 */
package com.mirobex.Entity;

/**
 * One home-page popup ad. cycle 1 shows once ever, cycle 2 once a day; doneType "100" routes,
 * "103" opens a web page, "102" only closes.
 */
public class AdsMainAlertBean extends AdsBaseBean {
    /**
     * Only id, priority and cycle have setters. The other fields keep whatever Gson parsed, or
     * their defaults when the key was absent.
     */
    private long id;
    private String title;
    private String imgStandard;
    /**
     * doneType is a String, so it is compared as text such as "100", not as a number.
     */
    private String doneType;
    private String goUrl;
    private int priority;
    private int cycle;
    /**
     * shareFlag is an int, so a missing key reads as 0. Its values are not interpreted in this
     * class.
     */
    private int shareFlag;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgStandard() {
        return imgStandard;
    }

    public String getDoneType() {
        return doneType;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
