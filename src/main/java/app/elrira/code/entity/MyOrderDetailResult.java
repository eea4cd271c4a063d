/*
 * Extends ResultUtils with a list of MyOrderDetailEntity items as data; setData keeps the caller's
 * list, not a copy.
 */
package app.elrira.code.entity;

import java.util.List;

public class MyOrderDetailResult extends ResultUtils {
    private List<MyOrderDetailEntity> data;

    public List<MyOrderDetailEntity> getData() {
        return data;
    }

    public void setData(List<MyOrderDetailEntity> data) {
        this.data = data;
    }
}
