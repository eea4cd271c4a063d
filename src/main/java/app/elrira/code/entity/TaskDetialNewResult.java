/*
 * Extends ResultUtils with one TaskDetialData in data, which itself carries the task list and the
 * reward.
 */
package app.elrira.code.entity;

public class TaskDetialNewResult extends ResultUtils {

    private TaskDetialData data;

    public TaskDetialData getData() {
        return data;
    }

    public void setData(TaskDetialData data) {
        this.data = data;
    }
}
