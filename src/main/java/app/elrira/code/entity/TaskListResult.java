/*
 * Response wrapper whose data payload is a list of TaskListEntity items; null until setData runs.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskListResult extends ResultUtils
{

    private List<TaskListEntity> data ;

    public List<TaskListEntity> getData()
    {
        return data;
    }

    public void setData(List<TaskListEntity> data)
    {
        this.data = data;
    }
}
