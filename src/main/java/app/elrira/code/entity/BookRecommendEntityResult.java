/*
 * Extends ResultUtils and carries one BookRecommendEntity as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookRecommendEntityResult extends ResultUtils {
    private BookRecommendEntity data;

    public BookRecommendEntity getData() {
        return data;
    }

    public void setData(BookRecommendEntity data) {
        this.data = data;
    }
}
