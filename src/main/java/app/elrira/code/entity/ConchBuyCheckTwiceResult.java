/*
 * Extends ResultUtils with a single ConchBuyCheckTwiceEntity payload, null until setData is
 * called.
 */
package app.elrira.code.entity;

public class ConchBuyCheckTwiceResult extends ResultUtils {

  private ConchBuyCheckTwiceEntity data;

  public void setData(ConchBuyCheckTwiceEntity data) {
    this.data = data;
  }

  public ConchBuyCheckTwiceEntity getData() {
    return data;
  }
}
