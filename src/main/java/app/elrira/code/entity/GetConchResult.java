/*
 * Extends ResultUtils with one GetConchBean payload, null until set.
 */
package app.elrira.code.entity;

public class GetConchResult extends ResultUtils {

  private GetConchBean data;

  public GetConchBean getData() {
    return data;
  }

  public void setData(GetConchBean data) {
    this.data = data;
  }
}
