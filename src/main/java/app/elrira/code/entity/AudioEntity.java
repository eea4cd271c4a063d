/*
 * ORMLite row of table "audio" for one audio item of a book: name, number, sounder, url and a free
 * flag. id is the primary key. Only bookId and url have setters.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "audio")
public class AudioEntity extends DBBaseBean {
    /**
     * The book id is text here, while AudioPlayRecordEntity keeps it as a long.
     */
    @DatabaseField
    private String bookId;

    @DatabaseField
    private boolean free;

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private int no;

    @DatabaseField
    private String sounder;

    @DatabaseField
    private String url;


    public String getBookId() {
        return bookId;
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public boolean isFree() {
        return free;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public int getNo() {
        return no;
    }


    public String getSounder() {
        return sounder;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
