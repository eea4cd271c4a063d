/*
 * Result wrapper for one OrderStateInfo; data starts as a new instance, so getData is non-null
 * unless setData(null) is called.
 */
package app.elrira.code.entity;

public class OrderStateResult extends ResultUtils{
    private OrderStateInfo data = new OrderStateInfo();

    public OrderStateInfo getData() {
        return data;
    }

    public void setData(OrderStateInfo data) {
        this.data = data;
    }
}
