/*
 * ORMLite row of table "activemsg" with a message's content, creation time and user name, all
 * read-only through getters.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "activemsg")
public class ActiveMsgEntity extends DBBaseBean {
    @DatabaseField
    private String content;

    @DatabaseField
    private String createdTime;

    /**
     * dbId is generated on insert, so the table has no server key and the same message stored
     * twice makes two rows.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String userName;


    public String getContent() {
        return content;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getUserName() {
        return userName;
    }
}
