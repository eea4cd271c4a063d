/*
 * Result wrapper for a list of OrderStateInfo; data starts as an empty ArrayList, so callers can
 * iterate it before any setData call.
 */
package app.elrira.code.entity;

import java.util.ArrayList;
import java.util.List;

public class PayOrderResults extends ResultUtils{
    private List<OrderStateInfo> data = new ArrayList<OrderStateInfo>();

    public List<OrderStateInfo> getData() {
        return data;
    }

    public void setData(List<OrderStateInfo> data) {
        this.data = data;
    }
}
