/*
 * Read-only summary for one book: author, classify, id, name and cover URL, plus mindCount and
 * mindDoneCount as ints and mindGold as a string. Because both counts are ints, a ratio such as 3
 * of 5 can be computed directly. mindGold needs parsing first.
 */
package app.elrira.code.entity;

public class BookMindRiceTotalEntity extends BaseBean {
    private String author;

    private String bookClassify;

    private String bookId;

    private String bookName;

    private int mindCount;

    private int mindDoneCount;

    private String mindGold;

    private String picUrl;


    public String getAuthor() {
        return author;
    }


    public String getBookClassify() {
        return bookClassify;
    }


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public int getMindCount() {
        return mindCount;
    }


    public int getMindDoneCount() {
        return mindDoneCount;
    }


    public String getMindGold() {
        return mindGold;
    }


    public String getPicUrl() {
        return picUrl;
    }
}
