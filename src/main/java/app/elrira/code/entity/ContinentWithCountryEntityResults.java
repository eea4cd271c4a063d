/*
 * Extends ResultUtils with one ContinentWithCountryEntity payload, null until setData is called.
 */
package app.elrira.code.entity;

public class ContinentWithCountryEntityResults extends ResultUtils {

  private ContinentWithCountryEntity data;

  public ContinentWithCountryEntity getData() {
    return data;
  }

  public void setData(ContinentWithCountryEntity data) {
    this.data = data;
  }
}
