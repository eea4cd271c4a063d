/*
 * Extends ResultUtils with a single ConchBuyAliEntity payload that is null until setData is
 * called.
 */
package app.elrira.code.entity;

public class ConchBuyAliResult extends ResultUtils {

    private ConchBuyAliEntity data;

    public void setData(ConchBuyAliEntity data) {
        this.data = data;
    }

    public ConchBuyAliEntity getData() {
        return data;
    }
}
