/*
 * Persists chapters in the ORMLite table ebookchapters, keyed by a caller-supplied Long id. bookId
 * is a primitive long, so an unset book reads 0. free and visitorLocked have setters, so their
 * stored values can be changed and saved.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ebookchapters")
public class EBookEntity extends DBBaseBean {
    @DatabaseField
    private long bookId;

    @DatabaseField
    private boolean free;

    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private int level;

    @DatabaseField
    private String name;

    @DatabaseField
    private int no;

    @DatabaseField
    private boolean visitorLocked;

    /**
     * wordCount is a long, so totals beyond the int range do not overflow.
     */
    @DatabaseField
    private long wordCount;


    public void setBookId(long bookId) {
        this.bookId = bookId;
    }


    public boolean isFree() {
        return free;
    }


    public void setFree(boolean free) {
        this.free = free;
    }


    public Long getId() {
        return id;
    }


    public int getLevel() {
        return level;
    }


    public String getName() {
        return name;
    }


    public int getNo() {
        return no;
    }


    public boolean isVisitorLocked() {
        return visitorLocked;
    }


    public void setVisitorLocked(boolean visitorLocked) {
        this.visitorLocked = visitorLocked;
    }


    public long getWordCount() {
        return wordCount;
    }
}
