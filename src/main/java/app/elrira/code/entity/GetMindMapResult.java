/*
 * Extends ResultUtils with one GetMindMapDataBean payload, null until setData is called.
 */
package app.elrira.code.entity;

public class GetMindMapResult extends ResultUtils {

  private GetMindMapDataBean data;

  public GetMindMapDataBean getData() {
    return data;
  }

  public void setData(GetMindMapDataBean data) {
    this.data = data;
  }

}
