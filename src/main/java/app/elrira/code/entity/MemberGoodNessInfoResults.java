/*
 * Extends ResultUtils with a MemberGoodNessInfo list as data; setData keeps the caller's list, not
 * a copy.
 */
package app.elrira.code.entity;

import java.util.List;

public class MemberGoodNessInfoResults  extends ResultUtils {
    private List<MemberGoodNessInfo> data;

    public List<MemberGoodNessInfo> getData() {
        return data;
    }

    public void setData(List<MemberGoodNessInfo> data) {
        this.data = data;
    }
}
