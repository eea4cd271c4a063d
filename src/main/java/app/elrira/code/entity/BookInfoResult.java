/*
 * Adds a BookInfo list, data, to ResultUtils. Nothing here assigns the list.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookInfoResult extends ResultUtils {
    private List<BookInfo> data;


    public List<BookInfo> getData() {
        return data;
    }
}
