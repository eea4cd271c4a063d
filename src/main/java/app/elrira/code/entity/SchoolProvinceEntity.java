/*
 * Extends BaseBean with a list of SchoolProvinceItemBean items and a firstLetter string. Both
 * start null and change only through their setters, which store the given list or string as is.
 */
package app.elrira.code.entity;

import java.util.List;

public class SchoolProvinceEntity extends BaseBean {
    public void setItems(List<SchoolProvinceItemBean> items) {
        this.items = items;
    }

    public List<SchoolProvinceItemBean> getItems() {
        return items;
    }

    private List<SchoolProvinceItemBean> items;
    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

}
