/*
 * Maps a url, a key string and a value string to the ORMLite table tbl_timestamp, one row per
 * instance. Column names are given explicitly, so renaming a field does not rename its column.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tbl_timestamp")
public class KTimestamp {
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @DatabaseField(columnName = "url")
    String url;
    @DatabaseField(columnName = "timestampKey")
    String timestampKey;
    @DatabaseField(columnName = "timestampValue")
    String timestampValue;
    /**
     * generatedId=true lets the database assign id on insert. The field is 0 on a fresh object
     * until ORMLite fills it in on create, and no accessor exposes it outside the package.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    int id;

    public String getTimestampKey() {
        return timestampKey;
    }

    public void setTimestampKey(String key) {
        this.timestampKey = key;
    }

    public String getTimestampValue() {
        return timestampValue;
    }

    public void setTimestampValue(String value) {
        this.timestampValue = value;
    }

}
