/*
 * Pairs the inherited ResultUtils fields with a CheckInterClassStatusInfo payload. The payload
 * stays null until setData runs.
 */
package app.elrira.code.entity;

public class CheckInterClassStatusResult extends ResultUtils {
    private CheckInterClassStatusInfo data;

    public CheckInterClassStatusInfo getData() {
        return data;
    }

    public void setData(CheckInterClassStatusInfo data) {
        this.data = data;
    }
}
