/*
 * Extends ResultUtils with one TaskCurrentInfoListData in data, which stays null until setData is
 * called.
 */
package app.elrira.code.entity;

public class TaskCurrentInfoListResult extends ResultUtils {

    private TaskCurrentInfoListData data;

    public TaskCurrentInfoListData getData() {
        return data;
    }

    public void setData(TaskCurrentInfoListData data) {
        this.data = data;
    }
}
