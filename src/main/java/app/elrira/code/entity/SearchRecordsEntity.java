/*
 * Stores one past search string as a row of the searchrecordsentity table through ORMLite.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "searchrecordsentity")
public class SearchRecordsEntity extends DBBaseBean {
    /**
     * The database assigns dbId when a row is created; no getter exposes it here.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String searchStr;


    public String getSearchStr() {
        return searchStr;
    }


    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
