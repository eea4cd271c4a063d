/*
 * ResultUtils subclass that carries one ActivityDetailEntity in data.
 */
package app.elrira.code.entity;

/**
 * 活动详情
 */

public class ActivityDetailEntityResults extends ResultUtils {
    
    private ActivityDetailEntity data;

    public ActivityDetailEntity getData() {
        return data;
    }

    public void setData(ActivityDetailEntity data) {
        this.data = data;
    }

}
