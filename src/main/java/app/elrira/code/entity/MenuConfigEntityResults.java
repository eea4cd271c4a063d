/*
 * Extends ResultUtils and carries a list of MenuConfigEntity items as data, null until setData.
 */
package app.elrira.code.entity;

import java.util.List;

public class MenuConfigEntityResults extends ResultUtils {
    private List<MenuConfigEntity> data;

    public List<MenuConfigEntity> getData() {
        return data;
    }

    public void setData(List<MenuConfigEntity> data) {
        this.data = data;
    }
}
