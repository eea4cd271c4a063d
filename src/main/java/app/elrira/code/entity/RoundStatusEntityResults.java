/*
 * Extends ResultUtils with a list of RoundStatusEntity items in data; the list is null until
 * setData assigns one.
 */
package app.elrira.code.entity;

import java.util.List;

public class RoundStatusEntityResults extends ResultUtils {
    private List<RoundStatusEntity> data;

    public List<RoundStatusEntity> getData() {
        return data;
    }

    public void setData(List<RoundStatusEntity> data) {
        this.data = data;
    }
}
