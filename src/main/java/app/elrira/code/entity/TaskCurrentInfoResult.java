/*
 * Extends ResultUtils with one TaskInfo in data.
 */
package app.elrira.code.entity;

public class TaskCurrentInfoResult extends ResultUtils{

    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }

    /**
     * Built eagerly and package-private, so getData starts out non-null.
     */
    TaskInfo data=new TaskInfo();
}
