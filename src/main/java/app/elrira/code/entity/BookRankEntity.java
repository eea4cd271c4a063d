/*
 * Persists ranking rows in the ORMLite table bookrank, keyed by a caller-supplied string id. All
 * ten fields are stored columns, but the class has only getters. Rows get their values when
 * ORMLite loads them, not from any method in this class.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bookrank")
public class BookRankEntity extends DBBaseBean {
    @DatabaseField
    private String bookAuthor;

    @DatabaseField
    private String bookCoverUrl;

    @DatabaseField
    private String bookId;

    @DatabaseField
    private String bookName;

    /**
     * Primary key set by the caller (id = true). Saving two objects with the same id targets the
     * same row.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String picUrl;

    /**
     * score and scoreCount are stored as text. Sorting by them in a query compares strings, so 9
     * sorts after 10.
     */
    @DatabaseField
    private String score;

    @DatabaseField
    private String scoreCount;

    @DatabaseField
    private String typeName;


    public String getBookAuthor() {
        return bookAuthor;
    }


    public String getBookCoverUrl() {
        return bookCoverUrl;
    }


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getScore() {
        return score;
    }


    public String getScoreCount() {
        return scoreCount;
    }


    public String getTypeName() {
        return typeName;
    }
}
