/*
 * Extends ResultUtils with one EBookEntityV2Entity payload, null until setData is called.
 */
package app.elrira.code.entity;

public class EBookEntityV2Result extends ResultUtils {

  private EBookEntityV2Entity data;

  public void setData(EBookEntityV2Entity data) {
    this.data = data;
  }

  public EBookEntityV2Entity getData() {
    return data;
  }
}
