/*
 * Carries a list of ActivityListEntity as data; getData returns whatever reference setData stored,
 * possibly null.
 */
package app.elrira.code.entity;

import java.util.List;

public class AllBookActivityResults extends ResultUtils {

    private List<ActivityListEntity> data;

    public List<ActivityListEntity> getData() {

        return data;
    }

    public void setData(List<ActivityListEntity> data) {
        this.data = data;
    }
}
