/*
 * Extends ResultUtils with a list of SearchTuijianEntity items in data, which stays null until
 * setData assigns a list.
 */
package app.elrira.code.entity;

import java.util.List;

public class SearchTuijianResult extends ResultUtils{
    private List<SearchTuijianEntity> data;

    public List<SearchTuijianEntity> getData() {
        return data;
    }

    public void setData(List<SearchTuijianEntity> data) {
        this.data = data;
    }
}
