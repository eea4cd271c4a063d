/*
 * A BaseBean holding a list of EbookProgressInfo. The list is null, not empty, until setList is
 * called.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class EbookProgressBean extends BaseBean {
  private ArrayList<EbookProgressInfo> list;

  public ArrayList<EbookProgressInfo> getList() {
    return list;
  }

  public void setList(ArrayList<EbookProgressInfo> list) {
    this.list = list;
  }
}
