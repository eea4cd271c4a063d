/*
 * A plain BaseBean carrying one record's fields with no logic: each setter stores its argument as
 * given and each getter returns it. Numeric fields are primitives and several others are typed
 * Object. Nothing here checks that the fields agree with each other, for example that state
 * matches retCode.
 */
package app.elrira.code.entity;

public class ConchBuyCheckTwiceEntity extends BaseBean {

  /**
   * Primitive fields read 0 (or 0.0 for price) when never set, so a 0 id, userId or
   * appleTransactionId cannot be told apart from a missing value.
   */
  private long id;
  private long userId;
  private String productId;
  /**
   * price is a float, so an amount such as 0.1 that is not an exact binary fraction is stored
   * approximately. Take care before doing arithmetic or equality checks on it.
   */
  private float price;
  private int conch;
  private int deviceType;
  private String payNo;
  /**
   * Object-typed fields accept any value, so callers must check for null and the runtime type
   * before casting what the matching getter returns.
   */
  private Object outPayNo;
  private Object appleReceiptData;
  private long appleTransactionId;
  private String appleSandbox;
  private int paymentMethod;
  private int state;
  private String retCode;
  private String retMsg;
  private Object conchDetailId;
  private String createdTime;
  private Object updatedTime;
  private Object errMsg;
  /**
   * userConch and virtualCoin are strings while conch is an int. Comparing or adding them needs an
   * explicit parse, which throws on null or non-numeric text.
   */
  private String userConch;
  private String virtualCoin;

  public String getVirtualCoin() {
    return virtualCoin;
  }

  public void setVirtualCoin(String virtualCoin) {
    this.virtualCoin = virtualCoin;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public void setConch(int conch) {
    this.conch = conch;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public void setPayNo(String payNo) {
    this.payNo = payNo;
  }

  public void setOutPayNo(Object outPayNo) {
    this.outPayNo = outPayNo;
  }

  public void setAppleReceiptData(Object appleReceiptData) {
    this.appleReceiptData = appleReceiptData;
  }

  public void setAppleTransactionId(long appleTransactionId) {
    this.appleTransactionId = appleTransactionId;
  }

  public void setAppleSandbox(String appleSandbox) {
    this.appleSandbox = appleSandbox;
  }

  public void setPaymentMethod(int paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setRetCode(String retCode) {
    this.retCode = retCode;
  }

  public void setRetMsg(String retMsg) {
    this.retMsg = retMsg;
  }

  public void setConchDetailId(Object conchDetailId) {
    this.conchDetailId = conchDetailId;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setUpdatedTime(Object updatedTime) {
    this.updatedTime = updatedTime;
  }

  public void setErrMsg(Object errMsg) {
    this.errMsg = errMsg;
  }

  public void setUserConch(String userConch) {
    this.userConch = userConch;
  }

  public long getId() {
    return id;
  }

  public long getUserId() {
    return userId;
  }

  public String getProductId() {
    return productId;
  }

  public float getPrice() {
    return price;
  }

  public int getConch() {
    return conch;
  }

  public int getDeviceType() {
    return deviceType;
  }

  public String getPayNo() {
    return payNo;
  }

  public Object getOutPayNo() {
    return outPayNo;
  }

  public Object getAppleReceiptData() {
    return appleReceiptData;
  }

  public long getAppleTransactionId() {
    return appleTransactionId;
  }

  public String getAppleSandbox() {
    return appleSandbox;
  }

  public int getPaymentMethod() {
    return paymentMethod;
  }

  public int getState() {
    return state;
  }

  public String getRetCode() {
    return retCode;
  }

  public String getRetMsg() {
    return retMsg;
  }

  public Object getConchDetailId() {
    return conchDetailId;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public Object getUpdatedTime() {
    return updatedTime;
  }

  public Object getErrMsg() {
    return errMsg;
  }

  public String getUserConch() {
    return userConch;
  }
}
