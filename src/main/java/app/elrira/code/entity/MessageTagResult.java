/*
 * A ResultUtils whose data is a list of tag strings, null if absent.
 */
package app.elrira.code.entity;

import java.util.List;

public class MessageTagResult extends ResultUtils {
    private List<String> data;


    public List<String> getData() {
        return data;
    }
}
