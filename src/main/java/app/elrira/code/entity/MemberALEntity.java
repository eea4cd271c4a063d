/*
 * Holds two strings, orderStr and payNo, with plain accessors; nothing here checks or parses
 * either value.
 */
package app.elrira.code.entity;

public class MemberALEntity extends BaseBean{
    private String orderStr;
    private String payNo;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
