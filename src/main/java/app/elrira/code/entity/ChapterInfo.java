/*
 * Persists chapters in the ORMLite table chapterinfo with a database-generated int key. chapterId,
 * chapterPid, chapterLevel, chapterName and taskId are stored with each row. The nested
 * chapterInfos list is not a column.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "chapterinfo")
public class ChapterInfo extends DBBaseBean {
    @DatabaseField
    private String chapterId;

    /**
     * Starts as an empty, mutable list, and the getter hands out this same instance, so callers
     * add children to it directly. The raw type accepts any object. It is not stored.
     */
    private List chapterInfos = new ArrayList();

    @DatabaseField
    private String chapterLevel;

    @DatabaseField
    private String chapterName;

    @DatabaseField
    private String chapterPid;

    /**
     * Generated by the database on create, so it reads 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int dbId;

    @DatabaseField
    private String taskId;


    public String getChapterId() {
        return chapterId;
    }


    public List getChapterInfos() {
        return chapterInfos;
    }


    public String getChapterLevel() {
        return chapterLevel;
    }


    public String getChapterName() {
        return chapterName;
    }


    public String getChapterPid() {
        return chapterPid;
    }


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
