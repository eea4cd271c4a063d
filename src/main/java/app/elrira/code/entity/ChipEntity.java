/*
 * Persists chips in the ORMLite table chipentity with a generated int key. Each row stores cardId,
 * no, picUrl and state, but only no, picUrl and state are readable here.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chipentity")
public class ChipEntity extends DBBaseBean {
    @DatabaseField
    private String cardId;

    /**
     * Assigned by the database on create, so it is 0 before saving.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private int no;

    @DatabaseField
    private String picUrl;

    @DatabaseField
    private String state;


    public int getNo() {
        return no;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getState() {
        return state;
    }
}
