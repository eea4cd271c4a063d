/*
 * Extends ResultUtils and carries one BookTestData as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BookTestResult extends ResultUtils {
    private BookTestData data;

    public BookTestData getData() {
        return data;
    }

    public void setData(BookTestData data) {
        this.data = data;
    }
}
