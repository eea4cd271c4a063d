/*
 * Extends ResultUtils with one CongshuAskEntity payload, null until setData is called.
 */
package app.elrira.code.entity;

public class CongshuAskResults extends ResultUtils {

  private CongshuAskEntity data;

  public CongshuAskEntity getData() {
    return data;
  }

  public void setData(CongshuAskEntity data) {
    this.data = data;
  }
}
