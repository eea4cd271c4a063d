/*
 * Extends ResultUtils and carries a list of BookMindRiceTotalEntity items as its data payload,
 * which stays null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookMindRiceEntityResult extends ResultUtils {
    private List<BookMindRiceTotalEntity> data;

    public List<BookMindRiceTotalEntity> getData() {
        return data;
    }

    public void setData(List<BookMindRiceTotalEntity> data) {
        this.data = data;
    }
}
