/*
 * Extends ResultUtils and carries one BookMindSunbmitBean as its data payload, null until setData
 * is called.
 */
package app.elrira.code.entity;

public class BookMindSubmitResult extends ResultUtils {
    private BookMindSunbmitBean data;

    public BookMindSunbmitBean getData() {
        return data;
    }

    public void setData(BookMindSunbmitBean data) {
        this.data = data;
    }
}
