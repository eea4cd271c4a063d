/*
 * Pairs a detail string with a list of TaskTongBuListBean questions and returns the stored list
 * itself.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskTongbuData extends BaseBean {
    private String detail;

    private List<TaskTongBuListBean> list;


    public String getDetail() {
        return detail;
    }


    public List<TaskTongBuListBean> getList() {
        return list;
    }
}
