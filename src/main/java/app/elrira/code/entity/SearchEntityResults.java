/*
 * Extends ResultUtils with a list of SearchEntity items in data, which is left null until setData
 * is called.
 */
package app.elrira.code.entity;

import java.util.List;

public class SearchEntityResults extends ResultUtils {
    public void setData(List<SearchEntity> data) {
        this.data = data;
    }

    public List<SearchEntity> getData() {
        return data;
    }

    private List<SearchEntity> data;
}
