/*
 * Extends ResultUtils with one ScanCodeEntity in data, which is null until setData assigns it.
 */
package app.elrira.code.entity;

public class ScanCodeResults extends ResultUtils{
    private ScanCodeEntity data;

    public ScanCodeEntity getData() {
        return data;
    }

    public void setData(ScanCodeEntity data) {
        this.data = data;
    }
}
