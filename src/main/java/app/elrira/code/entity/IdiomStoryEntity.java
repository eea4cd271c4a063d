/*
 * Maps the ORMLite table idiomstory to rows of id, name, pinyin and summary, so idiom stories can
 * be stored and read locally.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "idiomstory")
public class IdiomStoryEntity extends DBBaseBean {
    /**
     * Primary key, so a duplicate id cannot form a second row.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String pinYin;

    @DatabaseField
    private String summary;


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getPinYin() {
        return pinYin;
    }


    public String getSummary() {
        return summary;
    }
}
