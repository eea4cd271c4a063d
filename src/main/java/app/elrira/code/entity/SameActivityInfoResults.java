/*
 * Extends ResultUtils with a list of SameActivityInfo items in data.
 */
package app.elrira.code.entity;

import java.util.ArrayList;
import java.util.List;

public class SameActivityInfoResults extends ResultUtils {
    /**
     * Starts as an empty ArrayList, so getData returns non-null unless setData was passed null.
     */
    private List<SameActivityInfo> data=new ArrayList<SameActivityInfo>();

    public List<SameActivityInfo> getData() {
        return data;
    }

    public void setData(List<SameActivityInfo> data) {
        this.data = data;
    }
}
