/*
 * Extends ResultUtils and wraps one MemberALEntity as its data payload.
 */
package app.elrira.code.entity;

public class MemberALEntityResults extends ResultUtils {
    private MemberALEntity data;

    public MemberALEntity getData() {
        return data;
    }

    public void setData(MemberALEntity data) {
        this.data = data;
    }
}
