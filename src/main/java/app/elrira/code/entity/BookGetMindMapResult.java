/*
 * Extends ResultUtils and carries one BookGetMindMapDataBean as its data payload, null until
 * setData is called.
 */
package app.elrira.code.entity;

public class BookGetMindMapResult extends ResultUtils{
    private BookGetMindMapDataBean data;

    public BookGetMindMapDataBean getData() {
        return data;
    }

    public void setData(BookGetMindMapDataBean data) {
        this.data = data;
    }
}
