/*
 * Persists enum entries in the ORMLite table enuminfo with a generated int key. The string id is
 * an ordinary column, so two rows may share the same id.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "enuminfo")
public class EnumInfo extends DBBaseBean {
    @DatabaseField
    private String code;

    @DatabaseField(generatedId = true)
    private int dbId;

    /**
     * flag has a getter and a setter and is stored, so it can be toggled and saved.
     */
    @DatabaseField
    private boolean flag;

    /**
     * Not the key, since dbId is. setId changes only an ordinary column.
     */
    @DatabaseField
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;


    public String getCode() {
        return code;
    }


    public boolean isFlag() {
        return flag;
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


    /** The enum types the app asks the server for (EnumInfo.type). */
    public enum ColorEnum {
        grade, bookCategory, bookActivityContent
    }
}
