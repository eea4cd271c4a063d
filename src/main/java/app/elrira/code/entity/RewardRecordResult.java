/*
 * Response envelope that adds one RewardRecordEntity data field to the inherited code, msg and
 * timestamp.
 */
package app.elrira.code.entity;

public class RewardRecordResult extends ResultUtils {
    private RewardRecordEntity data;

    public RewardRecordEntity getData() {
        return data;
    }

    public void setData(RewardRecordEntity data) {
        this.data = data;
    }
}
