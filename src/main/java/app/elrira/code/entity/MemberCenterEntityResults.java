/*
 * Extends ResultUtils and carries one MemberCenterEntity as the data payload, null until set.
 */
package app.elrira.code.entity;

public class MemberCenterEntityResults extends ResultUtils {
    private MemberCenterEntity data;

    public MemberCenterEntity getData() {
        return data;
    }

    public void setData(MemberCenterEntity data) {
        this.data = data;
    }
}
