/*
 * Extends ResultUtils with a list of MindMapListDataBean entries as data; null until setData
 * stores the caller's list.
 */
package app.elrira.code.entity;

import java.util.List;

public class MindMapListResult extends ResultUtils {
    private List<MindMapListDataBean> data;

    public List<MindMapListDataBean> getData() {
        return data;
    }

    public void setData(List<MindMapListDataBean> data) {
        this.data = data;
    }
}
