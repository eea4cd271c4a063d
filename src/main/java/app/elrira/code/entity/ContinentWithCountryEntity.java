/*
 * Bundles a list of ContinenEntity, a list of CountryEntity and three count strings. The counts
 * are stored separately and never computed from the lists, so nothing keeps them equal to the list
 * sizes. Either list is null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class ContinentWithCountryEntity extends BaseBean {

  /**
   * Counts are held as text, so numeric use needs parsing, for example with Integer.parseInt,
   * which throws on null or on non-digit text.
   */
  private String continentCount;
  private String countryCount;
  private String pointCityCount;

  private List<ContinenEntity> continent;

  private List<CountryEntity> country;


  public List<ContinenEntity> getContinent() {
    return continent;
  }

  public void setContinent(List<ContinenEntity> continent) {
    this.continent = continent;
  }

  public List<CountryEntity> getCountry() {
    return country;
  }

  public void setCountry(List<CountryEntity> country) {
    this.country = country;
  }


  public String getPointCityCount() {
    return pointCityCount;
  }

  public void setPointCityCount(String pointCityCount) {
    this.pointCityCount = pointCityCount;
  }

  public String getContinentCount() {
    return continentCount;
  }

  public void setContinentCount(String continentCount) {
    this.continentCount = continentCount;
  }

  public String getCountryCount() {
    return countryCount;
  }

  public void setCountryCount(String countryCount) {
    this.countryCount = countryCount;
  }
}
