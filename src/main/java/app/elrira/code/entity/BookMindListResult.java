/*
 * Extends ResultUtils and carries a list of BookMindListBean items as its data payload, null until
 * set.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookMindListResult extends ResultUtils {
    private List<BookMindListBean> data;

    public List<BookMindListBean> getData() {
        return data;
    }

    public void setData(List<BookMindListBean> data) {
        this.data = data;
    }
}
