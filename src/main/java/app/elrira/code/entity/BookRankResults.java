/*
 * Extends ResultUtils and carries a list of BookRankEntity items as its data payload, null until
 * set.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookRankResults extends ResultUtils {
    private List<BookRankEntity> data;

    public List<BookRankEntity> getData() {
        return data;
    }

    public void setData(List<BookRankEntity> data) {
        this.data = data;
    }
}
