/*
 * Read-only group of books with an id, name, remind text, book amount and book count, plus a list
 * of TotalBookData entries.
 */
package app.elrira.code.entity;

import java.util.List;

public class TotalBookInfo extends BaseBean {
    private String bookAmount;

    /**
     * bookCount is a string held apart from the books list, so it need not match the list size.
     */
    private String bookCount;

    private List<TotalBookData> books;

    private String id;

    private String name;

    private String remind;


    public String getBookAmount() {
        return bookAmount;
    }


    public String getBookCount() {
        return bookCount;
    }


    public List<TotalBookData> getBooks() {
        return books;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getRemind() {
        return remind;
    }
}
