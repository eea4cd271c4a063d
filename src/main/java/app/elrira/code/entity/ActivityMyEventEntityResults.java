/*
 * ResultUtils subclass that carries one ActivityMyEventEntity in data.
 */
package app.elrira.code.entity;

/**
 * 阅读项目细节
 */

public class ActivityMyEventEntityResults extends ResultUtils {
    
    private ActivityMyEventEntity data;

    public ActivityMyEventEntity getData() {
        return data;
    }

    public void setData(ActivityMyEventEntity data) {
        this.data = data;
    }
}
