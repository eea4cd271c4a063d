/*
 * Extends ResultUtils and adds a warning message, an int flag, a tel string and old and new school
 * strings. Each field is stored and returned without checks.
 */
package app.elrira.code.entity;

public class CovertSchoolEntity extends ResultUtils {

  private String warnMessage;
  /**
   * An unset flag reads 0, so any value check on it also sees 0 when nothing was ever assigned.
   */
  private int flag;
  private String tel;
  private String oldSchool;
  private String newSchool;

  public void setWarnMessage(String warnMessage) {
    this.warnMessage = warnMessage;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setTel(String tel) {
    this.tel = tel;
  }

  public void setOldSchool(String oldSchool) {
    this.oldSchool = oldSchool;
  }

  public void setNewSchool(String newSchool) {
    this.newSchool = newSchool;
  }

  public String getWarnMessage() {
    return warnMessage;
  }

  public int getFlag() {
    return flag;
  }

  public String getTel() {
    return tel;
  }

  public String getOldSchool() {
    return oldSchool;
  }

  public String getNewSchool() {
    return newSchool;
  }
}
