/*
 * A result whose data is a list of Integer values, which may be null.
 */
package app.elrira.code.entity;

import java.util.List;

public class SignEntityResults extends ResultUtils {
    private List<Integer> data;


    public List<Integer> getData() {
        return data;
    }
}
