/*
 * Holds four strings. getBookInfo normalises its value so it never returns null, while the other
 * getters return whatever was stored.
 */
package app.elrira.code.entity;

import android.text.TextUtils;

public class CongshuAskEntity extends BaseBean {

  private String coverUrl;
  private String picUrl;
  private String tipInfo;
  private String bookInfo = "";

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  public String getTipInfo() {
    return tipInfo;
  }

  public void setTipInfo(String tipInfo) {
    this.tipInfo = tipInfo;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so after setBookInfo(null) this returns ""
   * rather than null. A non-empty value such as "abc" comes back unchanged.
   */
  public String getBookInfo() {
    return TextUtils.isEmpty(bookInfo) ? "" : bookInfo;
  }

  public void setBookInfo(String bookInfo) {
    this.bookInfo = bookInfo;
  }
}
