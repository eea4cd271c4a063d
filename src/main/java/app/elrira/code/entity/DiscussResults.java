/*
 * Adds a Discuss list, data, to ResultUtils. Nothing here assigns it.
 */
package app.elrira.code.entity;

import java.util.List;

public class DiscussResults extends ResultUtils {
    private List<Discuss> data;


    public List<Discuss> getData() {
        return data;
    }
}
