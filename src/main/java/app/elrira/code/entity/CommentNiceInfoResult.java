/*
 * Extends ResultUtils with a payload list of CommentNiceInfo. The list stays null until setData
 * supplies one, so callers must check it before iterating.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class CommentNiceInfoResult extends ResultUtils {

    private ArrayList<CommentNiceInfo> data;

    public ArrayList<CommentNiceInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CommentNiceInfo> data) {
        this.data = data;
    }
}
