/*
 * Extends ResultUtils with a bare list of TaskDetailEntity items in data, without the reward that
 * TaskDetialData carries.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskDetialResult extends ResultUtils {

    private List<TaskDetailEntity> data;

    public List<TaskDetailEntity> getData() {
        return data;
    }

    public void setData(List<TaskDetailEntity> data) {
        this.data = data;
    }
}
