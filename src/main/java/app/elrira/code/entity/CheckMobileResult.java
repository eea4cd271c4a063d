/*
 * Wraps a CheckMobileEntity as the data of a ResultUtils response. It is null unless setData is
 * called.
 */
package app.elrira.code.entity;

public class CheckMobileResult extends ResultUtils {
    private  CheckMobileEntity data;

    public CheckMobileEntity getData() {
        return data;
    }

    public void setData(CheckMobileEntity data) {
        this.data = data;
    }
}
