/*
 * Adds a CommentInfo list, data, to ResultUtils. setData stores the given list itself, not a copy.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class CommentInfoResult extends ResultUtils {
    private ArrayList<CommentInfo> data;


    public ArrayList<CommentInfo> getData() {
        return data;
    }


    public void setData(ArrayList<CommentInfo> data) {
        this.data = data;
    }
}
