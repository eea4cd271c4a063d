/*
 * Extends ResultUtils with one SameActivityInfo in data, which is null until setData stores a
 * value.
 */
package app.elrira.code.entity;

public class SameActivityInfoResult extends ResultUtils {

    private SameActivityInfo data;

    public SameActivityInfo getData() {
        return data;
    }

    public void setData(SameActivityInfo data) {
        this.data = data;
    }
}
