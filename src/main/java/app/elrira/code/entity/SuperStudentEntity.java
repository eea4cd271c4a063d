/*
 * ORMLite maps each annotated field to a column of the superstudent table, and a row holds a book
 * id, introduction, publish time, user name, avatar and web view url.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "superstudent")
public class SuperStudentEntity extends DBBaseBean {
    @DatabaseField
    private String bookId;

    /**
     * The database assigns this key on insert, so a new object keeps it at 0, and there is no
     * setter to change it.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String introduce;

    @DatabaseField
    private int isDeleted;

    @DatabaseField
    private String publishTime;

    @DatabaseField
    private String userAvatar;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String webViewUrl;


    public String getBookId() {
        return bookId;
    }


    public String getIntroduce() {
        return introduce;
    }


    public int getIsDeleted() {
        return isDeleted;
    }


    public String getUserAvatar() {
        return userAvatar;
    }


    /**
     * This is the only setter in the class, so the avatar is the one field that outside code can
     * change directly.
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }


    public String getUserName() {
        return userName;
    }


    public String getWebViewUrl() {
        return webViewUrl;
    }
}
