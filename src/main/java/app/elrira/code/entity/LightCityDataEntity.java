/*
 * Holds a country name, a point count kept as a String, and a list of LightCityListEntity items,
 * each with a plain getter and setter.
 */
package app.elrira.code.entity;

import java.util.List;

public class LightCityDataEntity extends BaseBean {
    private String myPointCount;
    private String countryName;
    /**
     * Null until setCityList runs; the setter keeps the caller's list itself, not a copy.
     */
    private List<LightCityListEntity> cityList;

    public String getMyPointCount() {
        return myPointCount;
    }

    public void setMyPointCount(String myPointCount) {
        this.myPointCount = myPointCount;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public List<LightCityListEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<LightCityListEntity> cityList) {
        this.cityList = cityList;
    }
}
