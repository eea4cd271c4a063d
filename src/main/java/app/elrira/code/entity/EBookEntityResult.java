/*
 * Extends ResultUtils with a list of EBookEntity as payload, null until setData is called.
 */
package app.elrira.code.entity;

import java.util.List;

public class EBookEntityResult extends ResultUtils {

    private List<EBookEntity> data;

    public List<EBookEntity> getData() {
        return data;
    }

    public void setData(List<EBookEntity> data) {
        this.data = data;
    }
}
