/*
 * Serializable bean pairing a bookName with a list of BookTestListEntity items; both are null
 * until set, and the list is stored by reference.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookTestData extends BaseBean {
    private String bookName;
    private List<BookTestListEntity> list;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<BookTestListEntity> getList() {
        return list;
    }

    public void setList(List<BookTestListEntity> list) {
        this.list = list;
    }
}
