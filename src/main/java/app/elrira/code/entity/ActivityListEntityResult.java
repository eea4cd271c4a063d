/*
 * ResultUtils subclass whose data is an ActivityListEntityData, which in turn holds the item list.
 */
package app.elrira.code.entity;

/**
 * 阅读项目实体类
 */

public class ActivityListEntityResult extends ResultUtils {

    private ActivityListEntityData data;

    public ActivityListEntityData getData() {
        return data;
    }

    public void setData(ActivityListEntityData data) {
        this.data = data;
    }
}
