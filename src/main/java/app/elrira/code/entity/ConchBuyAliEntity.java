/*
 * A plain BaseBean holding two strings, payNo and orderStr. Setters store and getters return them
 * without checks, and both are null until set.
 */
package app.elrira.code.entity;

public class ConchBuyAliEntity extends BaseBean {
  private String payNo;
  private String orderStr;

  public void setPayNo(String payNo) {
    this.payNo = payNo;
  }

  public void setOrderStr(String orderStr) {
    this.orderStr = orderStr;
  }

  public String getPayNo() {
    return payNo;
  }

  public String getOrderStr() {
    return orderStr;
  }
}
