/*
 * Extends ResultUtils and holds a list of MyRiceEntity items as its data payload.
 */
package app.elrira.code.entity;

import java.util.List;

public class MyRiceEntityResults extends ResultUtils {
    private List<MyRiceEntity> data;

    public List<MyRiceEntity> getData() {
        return data;
    }

    public void setData(List<MyRiceEntity> data) {
        this.data = data;
    }
}
