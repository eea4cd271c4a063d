/*
 * Persists book summaries in the ORMLite table bookInfo, one row per id. Every field is a stored
 * column. The string id is the primary key, so it must be set before a create or update, and two
 * objects with the same id map to one row.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bookInfo")
public class BookInfo extends DBBaseBean {
    @DatabaseField
    private String activityId;

    @DatabaseField
    private String author;

    @DatabaseField
    private String bookClassify;

    @DatabaseField
    private String bookId;

    /**
     * Written through setFlag and stored as a column. This class offers no getter for it.
     */
    @DatabaseField
    private boolean flag;

    /**
     * Primary key chosen by the caller (id = true), not generated by the database.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String picUrl;

    /**
     * Readable through getState but with no setter here. It stays 0 unless a loaded row fills it.
     */
    @DatabaseField
    private int state;


    public String getActivityId() {
        return activityId;
    }


    public String getAuthor() {
        return author;
    }


    public void setAuthor(String author) {
        this.author = author;
    }


    public String getBookClassify() {
        return bookClassify;
    }


    public void setBookClassify(String bookClassify) {
        this.bookClassify = bookClassify;
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public int getState() {
        return state;
    }
}
