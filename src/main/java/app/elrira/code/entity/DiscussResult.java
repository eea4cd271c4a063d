/*
 * Extends ResultUtils with one Discuss payload, null until setData is called.
 */
package app.elrira.code.entity;

public class DiscussResult extends ResultUtils {
    private Discuss data;

    public Discuss getData() {
        return data;
    }

    public void setData(Discuss data) {
        this.data = data;
    }


}
