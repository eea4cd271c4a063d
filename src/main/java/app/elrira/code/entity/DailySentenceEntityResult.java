/*
 * Extends ResultUtils with a list of DailySentenceEntity as payload. The list is null until
 * setData supplies one.
 */
package app.elrira.code.entity;

import java.util.List;

public class DailySentenceEntityResult extends ResultUtils {

    private List<DailySentenceEntity> data;

    public void setData(List<DailySentenceEntity> data) {
        this.data = data;
    }

    public List<DailySentenceEntity> getData() {
        return data;
    }
}
