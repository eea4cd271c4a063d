/*
 * Plain data holder on BaseBean. It carries a list of VParentInforEntity records, two int
 * counters, one boolean flag and an int state, each through an unchecked getter and setter.
 * VHasOpenControlEntityParent wraps one of these in its data field.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

import java.util.ArrayList;

public class VHasOpenControlEntity extends BaseBean {

    /**
     * Package-private, unlike the other fields, so same-package code can read or replace the list
     * directly; it is null until set, and the getter returns that same list.
     */
    ArrayList<VParentInforEntity> bindParentInfo;
    private int sendTime;
    private int sendSurplusTime;
    private boolean isOpenWindow;
    private int state;

    public ArrayList<VParentInforEntity> getBindParentInfo() {
        return bindParentInfo;
    }

    public void setBindParentInfo(ArrayList<VParentInforEntity> bindParentInfo) {
        this.bindParentInfo = bindParentInfo;
    }

    public int getSendTime() {
        return sendTime;
    }

    public void setSendTime(int sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendSurplusTime() {
        return sendSurplusTime;
    }

    public void setSendSurplusTime(int sendSurplusTime) {
        this.sendSurplusTime = sendSurplusTime;
    }

    public boolean isOpenWindow() {
        return isOpenWindow;
    }

    public void setOpenWindow(boolean openWindow) {
        isOpenWindow = openWindow;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
