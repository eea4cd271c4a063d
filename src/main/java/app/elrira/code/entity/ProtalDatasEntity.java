/*
 * Maps one row of the protal_datas table through ORMLite: each annotated field is a column, and
 * values are exposed through getters only, with no setters.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "protal_datas")
public class ProtalDatasEntity extends DBBaseBean {
    /**
     * generatedId makes the database assign this key when a row is created, so a new object is
     * saved without setting it; no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String icon;

    @DatabaseField
    private String iconWarn;

    @DatabaseField
    private int isLogin;

    @DatabaseField
    private String jumpLink;

    /**
     * jumpType and isLogin are stored as int codes, not booleans or enums, and their values are
     * not defined here.
     */
    @DatabaseField
    private int jumpType;

    @DatabaseField
    private String param;

    @DatabaseField
    private String paramTitle;

    @DatabaseField
    private String title;


    public String getIcon() {
        return icon;
    }


    public String getIconWarn() {
        return iconWarn;
    }


    public int getIsLogin() {
        return isLogin;
    }


    public String getJumpLink() {
        return jumpLink;
    }


    public int getJumpType() {
        return jumpType;
    }


    public String getParam() {
        return param;
    }


    public String getParamTitle() {
        return paramTitle;
    }


    public String getTitle() {
        return title;
    }
}
