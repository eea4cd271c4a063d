/*
 * Holds one IsHasOpenControlEntity in a package-private data field of a ResultUtils subclass.
 */
package app.elrira.code.entity;

public class IsHasOpenControlResult extends ResultUtils {
    IsHasOpenControlEntity data;

    public IsHasOpenControlEntity getData() {
        return data;
    }

    public void setData(IsHasOpenControlEntity data) {
        this.data = data;
    }
}
