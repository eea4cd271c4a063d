/*
 * Extends ResultUtils and carries one BookFreeBean as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookFreeResult extends ResultUtils {

    private BookFreeBean data;

    public BookFreeBean getData() {
        return data;
    }

    public void setData(BookFreeBean data) {
        this.data = data;
    }

}
