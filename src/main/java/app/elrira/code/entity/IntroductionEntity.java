/*
 * Stores introduction entries in the ORMLite table introduction, keyed by a long id, with author,
 * name, number, two URLs, a boxed book id and a flag.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "introduction")
public class IntroductionEntity extends DBBaseBean {
    @DatabaseField
    private String author;

    /**
     * Boxed Long, so the column can hold null; unboxing a null value throws NullPointerException.
     */
    @DatabaseField
    private Long bookId;

    @DatabaseField
    private boolean flag;

    /**
     * Primary key; a primitive long is 0 when unset, so an unset id still maps to key 0.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String no;

    /**
     * Unlike url, realurl has a setter, so it can be filled in after the row is loaded and saved
     * back.
     */
    @DatabaseField
    private String realurl;

    @DatabaseField
    private String url;


    public String getAuthor() {
        return author;
    }


    public Long getBookId() {
        return bookId;
    }


    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }


    public boolean isFlag() {
        return flag;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public long getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getNo() {
        return no;
    }


    public String getRealurl() {
        return realurl;
    }


    public void setRealurl(String realurl) {
        this.realurl = realurl;
    }


    public String getUrl() {
        return url;
    }
}
