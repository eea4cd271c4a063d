/*
 * Extends ResultUtils with an ArrayList of SameCommentInfo items in data.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class SameCommentResults extends ResultUtils {
    /**
     * Initialised empty, so callers can iterate getData without a null check unless setData stored
     * null.
     */
    private ArrayList<SameCommentInfo> data=new ArrayList<SameCommentInfo>();

    public ArrayList<SameCommentInfo> getData() {
        return data;
    }

    public void setData(ArrayList<SameCommentInfo> data) {
        this.data = data;
    }
}
