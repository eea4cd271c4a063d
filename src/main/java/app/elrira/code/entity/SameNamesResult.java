/*
 * Extends ResultUtils with one SameNameInfo in data.
 */
package app.elrira.code.entity;

public class SameNamesResult extends ResultUtils{
    private SameNameInfo data;

    /**
     * Reads and writes the code field inherited from ResultUtils; this class declares no code
     * field of its own.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SameNameInfo getData() {
        return data;
    }

    public void setData(SameNameInfo data) {
        this.data = data;
    }
}
