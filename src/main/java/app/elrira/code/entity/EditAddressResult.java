/*
 * Extends ResultUtils with one EditAddressEntity payload, null until setData is called.
 */
package app.elrira.code.entity;

public class EditAddressResult extends ResultUtils {

    private EditAddressEntity data;

    public EditAddressEntity getData() {
        return data;
    }

    public void setData(EditAddressEntity data) {
        this.data = data;
    }
}
