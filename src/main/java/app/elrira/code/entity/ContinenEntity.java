/*
 * Read-only holder for an id, a name and a list of CountryEntity objects. The list is not assigned
 * here.
 */
package app.elrira.code.entity;

import java.util.List;

public class ContinenEntity extends BaseBean {
    private List<CountryEntity> countryList;

    private String id;

    private String name;


    public List<CountryEntity> getCountryList() {
        return countryList;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }
}
