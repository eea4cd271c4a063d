/*
 * Extends ResultUtils and carries one BookMindSurpriseEntity as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookMindSurpriseResults extends ResultUtils {
    private BookMindSurpriseEntity data;

    public BookMindSurpriseEntity getData() {
        return data;
    }

    public void setData(BookMindSurpriseEntity data) {
        this.data = data;
    }
}
