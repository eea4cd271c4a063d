/*
 * Extends ResultUtils with a list of SchoolProvinceEntity items in data, which is null until
 * setData assigns one.
 */
package app.elrira.code.entity;

import java.util.List;

public class SchoolProvinceResults extends ResultUtils {
    public void setData(List<SchoolProvinceEntity> data) {
        this.data = data;
    }

    public List<SchoolProvinceEntity> getData() {
        return data;
    }

    private List<SchoolProvinceEntity> data;
}
