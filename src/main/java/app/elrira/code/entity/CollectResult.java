/*
 * Adds a CollectEntity list, data, to ResultUtils. Nothing here assigns it.
 */
package app.elrira.code.entity;

import java.util.List;

public class CollectResult extends ResultUtils {
    private List<CollectEntity> data;


    public List<CollectEntity> getData() {
        return data;
    }
}
