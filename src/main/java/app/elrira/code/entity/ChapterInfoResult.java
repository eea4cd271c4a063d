/*
 * Adds a ChapterInfo list, data, to ResultUtils. Nothing here assigns it.
 */
package app.elrira.code.entity;

import java.util.List;

public class ChapterInfoResult extends ResultUtils {
    private List<ChapterInfo> data;


    public List<ChapterInfo> getData() {
        return data;
    }
}
