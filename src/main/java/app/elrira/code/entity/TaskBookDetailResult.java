/*
 * Extends ResultUtils with one TaskBookDetailData in data, which is null until setData assigns it.
 */
package app.elrira.code.entity;

public class TaskBookDetailResult extends ResultUtils {

    private TaskBookDetailData data;

    public TaskBookDetailData getData() {
        return data;
    }

    public void setData(TaskBookDetailData data) {
        this.data = data;
    }
}
