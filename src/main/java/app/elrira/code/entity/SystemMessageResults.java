/*
 * Extends ResultUtils with a list of SystemMessageEntity items in data, which is null until
 * setData assigns a list.
 */
package app.elrira.code.entity;

import java.util.List;

public class SystemMessageResults extends ResultUtils {

    private List<SystemMessageEntity> data;

    public List<SystemMessageEntity> getData() {
        return data;
    }

    public void setData(List<SystemMessageEntity> data) {
        this.data = data;
    }
}
