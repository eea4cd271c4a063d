/*
 * Pairs a list of EBookEntity with an md5 string. The class neither computes md5 nor checks it
 * against the list, and it extends no base class.
 */
package app.elrira.code.entity;

import java.util.List;

public class EBookEntityV2Entity {

  private String md5;
  private List<EBookEntity> list;

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setList(List<EBookEntity> list) {
    this.list = list;
  }

  public String getMd5() {
    return md5;
  }

  public List<EBookEntity> getList() {
    return list;
  }

}
