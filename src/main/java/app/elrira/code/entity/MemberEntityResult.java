/*
 * Extends ResultUtils with a single MemberEntity payload exposed through getData and setData.
 */
package app.elrira.code.entity;

public class MemberEntityResult extends ResultUtils {
    private MemberEntity data;

    public MemberEntity getData() {
        return data;
    }

    public void setData(MemberEntity data) {
        this.data = data;
    }
}
