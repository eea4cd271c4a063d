/*
 * Wraps a list of TaskInfo records and returns the stored list itself.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskCurrentInfoListData extends BaseBean {
    private List<TaskInfo> list;


    public List<TaskInfo> getList() {
        return list;
    }
}
