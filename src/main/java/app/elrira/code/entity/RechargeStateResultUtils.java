/*
 * Response envelope that adds one RechargeStateEntity data field to the inherited code, msg and
 * timestamp.
 */
package app.elrira.code.entity;

public class RechargeStateResultUtils extends ResultUtils{

    private RechargeStateEntity data;

    public RechargeStateEntity getData() {
        return data;
    }

    public void setData(RechargeStateEntity data) {
        this.data = data;
    }
}
