/*
 * Persists pairs of a user and a book in the ORMLite table classmatebookList, with a generated int
 * key. Because the key is generated, saving the same user and book twice makes two rows. Nothing
 * here prevents such duplicates.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "classmatebookList")
public class ClassmateBookListEntity extends DBBaseBean {
    @DatabaseField
    private String bookId;

    @DatabaseField
    private String bookName;

    @DatabaseField
    private String bookPicUrl;

    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String userId;

    @DatabaseField
    private String userName;


    public String getBookId() {
        return bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getBookPicUrl() {
        return bookPicUrl;
    }


    public String getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName;
    }
}
