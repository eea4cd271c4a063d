/*
 * Extends ResultUtils with a single RewardRecordTotalEntity payload in data, which stays null
 * until setData is called.
 */
package app.elrira.code.entity;

public class RewardRecordTotalResult extends ResultUtils{

    private RewardRecordTotalEntity data;

    public RewardRecordTotalEntity getData() {
        return data;
    }

    public void setData(RewardRecordTotalEntity data) {
        this.data = data;
    }
}
