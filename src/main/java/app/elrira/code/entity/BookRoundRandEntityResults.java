/*
 * Extends ResultUtils and carries one BookRoundRandEntity2 as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookRoundRandEntityResults extends ResultUtils {
    private BookRoundRandEntity2 data;

    public BookRoundRandEntity2 getData() {
        return data;
    }

    public void setData(BookRoundRandEntity2 data) {
        this.data = data;
    }
}
