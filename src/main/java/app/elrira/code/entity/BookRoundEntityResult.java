/*
 * Extends ResultUtils and carries a list of BookRoundEntity items as its data payload, null until
 * set.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookRoundEntityResult extends ResultUtils {
    private List<BookRoundEntity> data;

    public List<BookRoundEntity> getData() {
        return data;
    }

    public void setData(List<BookRoundEntity> data) {
        this.data = data;
    }
}
