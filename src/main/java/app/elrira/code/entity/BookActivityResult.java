/*
 * Extends ResultUtils and carries one BookActivityEntity as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookActivityResult extends ResultUtils {
    private BookActivityEntity data;

    public BookActivityEntity getData() {
        return data;
    }

    public void setData(BookActivityEntity data) {
        this.data = data;
    }
}
