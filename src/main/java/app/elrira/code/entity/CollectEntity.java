/*
 * Persists saved items in the ORMLite table ebookcollect, keyed by a caller-supplied string id.
 * deleted is a stored flag read with isDeleted, so a row can be marked deleted while it is still
 * present. aleadyRead, createdTime, type and updatedTime are stored but have no accessor here.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ebookcollect")
public class CollectEntity extends DBBaseBean {
    @DatabaseField
    private boolean aleadyRead;

    @DatabaseField
    private String bookId;

    @DatabaseField
    private String bookName;

    @DatabaseField
    private String content;

    @DatabaseField
    private String createdTime;

    @DatabaseField
    private boolean deleted;

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String type;

    @DatabaseField
    private String updatedTime;


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getContent() {
        return content;
    }


    public boolean isDeleted() {
        return deleted;
    }


    public String getId() {
        return id;
    }
}
