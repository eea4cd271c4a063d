/*
 * Holds the data for one row of the get-Mi-coins page, with one getter and one setter per field
 * and no other logic.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

/**
 * One row of the get-Mi-coins page: title, subtitle, button text and state (0 done, 1 open), and
 * the forward path reported to analytics.
 */
public class PageMiBiEntity extends BaseBean {
    private String title;
    private String subTitle;
    private String buttonText;
    /**
     * No range check is made here, so any int is stored, including values other than 0 and 1.
     */
    private int buttonState;
    private String forward_path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public String getForward_path() {
        return forward_path;
    }

    /**
     * Stored as given, so a row without a path keeps null here.
     */
    public void setForward_path(String forward_path) {
        this.forward_path = forward_path;
    }
}
