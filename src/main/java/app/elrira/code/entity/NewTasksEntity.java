/*
 * Extends ResultUtils but keeps its own NewerTaskEntity data field. Alongside it sit an itemType,
 * title, titleSmall and titleNo, a location, a target Class and targetFragment string, an Android
 * Bundle, and an event-bus code and tag. Every field has a plain getter and setter, and none is
 * checked.
 */
package app.elrira.code.entity;

import android.os.Bundle;

public class NewTasksEntity extends ResultUtils {
    private int itemType;
    private String title;
    private NewerTaskEntity data;
    /**
     * A raw Class, so any class can be stored and nothing checks its kind.
     */
    private Class targetClass;
    private int titleNo;
    private int location;
    private String titleSmall;
    /**
     * Stores the caller's Bundle itself, so later changes to that Bundle show through getBundle.
     */
    private Bundle bundle;

    private int eventBusCode;
    private String eventBusTag;

    private String targetFragment;

    public String getTargetFragment() {
        return targetFragment;
    }

    public void setTargetFragment(String targetFragment) {
        this.targetFragment = targetFragment;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getEventBusTag() {
        return eventBusTag;
    }

    public void setEventBusTag(String eventBusTag) {
        this.eventBusTag = eventBusTag;
    }

    public int getEventBusCode() {
        return eventBusCode;
    }

    public void setEventBusCode(int eventBusCode) {
        this.eventBusCode = eventBusCode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getTitleSmall() {
        return titleSmall;
    }

    public void setTitleSmall(String titleSmall) {
        this.titleSmall = titleSmall;
    }

    public int getTitleNo() {
        return titleNo;
    }

    public void setTitleNo(int titleNo) {
        this.titleNo = titleNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NewerTaskEntity getData() {
        return data;
    }

    public void setData(NewerTaskEntity data) {
        this.data = data;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * A plain getter. The class does not implement MultiItemEntity, so an adapter sees this value
     * only if its own code calls getItemType.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
