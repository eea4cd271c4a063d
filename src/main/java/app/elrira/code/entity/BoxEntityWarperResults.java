/*
 * Extends ResultUtils and carries one BoxEntityWarper as its data payload, null until set.
 */
package app.elrira.code.entity;

public class BoxEntityWarperResults extends ResultUtils {

    private BoxEntityWarper data;

    public BoxEntityWarper getData() {
        return data;
    }

    public void setData(BoxEntityWarper data) {
        this.data = data;
    }
}
