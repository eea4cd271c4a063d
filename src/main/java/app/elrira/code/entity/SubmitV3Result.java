/*
 * Extends ResultUtils with one SubmitV3Data in data, which is null until setData assigns it.
 */
package app.elrira.code.entity;

public class SubmitV3Result extends ResultUtils {
    private SubmitV3Data data;

    public SubmitV3Data getData() {
        return data;
    }

    public void setData(SubmitV3Data data) {
        this.data = data;
    }
}
