/*
 * Response envelope that adds one RewardDetailEntity data field to the inherited code, msg and
 * timestamp.
 */
package app.elrira.code.entity;

public class RewardDetailResult extends ResultUtils {
    private RewardDetailEntity data;

    public RewardDetailEntity getData() {
        return data;
    }

    public void setData(RewardDetailEntity data) {
        this.data = data;
    }
}
