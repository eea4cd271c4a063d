/*
 * Read-only holder for a city name and a description string. Neither has a setter.
 */
package app.elrira.code.entity;

public class CardInfoEntity extends BaseBean {
    private String cityName;

    private String description;


    public String getCityName() {
        return cityName;
    }


    public String getDescription() {
        return description;
    }
}
