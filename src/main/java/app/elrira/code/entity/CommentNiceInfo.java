/*
 * Persists a praise count and an updated time in the ORMLite table commentNiceInfo, with a
 * generated int key. The class has no accessors.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "commentNiceInfo")
public class CommentNiceInfo extends DBBaseBean {
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private int praiseCount;

    @DatabaseField
    private String updatedTime;
}
