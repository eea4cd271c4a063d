/*
 * Stores a student's answers locally in the ORMLite table localtaskanswerindex, one row per string
 * id, with the answer, a second answer form, a local index and a type. Every field has a setter,
 * so rows are built in the app and then saved.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "localtaskanswerindex")
public class LocalTaskAnswerEntity extends DBBaseBean {
    @DatabaseField
    private String guiStudentAnswer;

    /**
     * Primary key, so saving another entity with an id already present addresses the same row.
     */
    @DatabaseField(id = true)
    private String id;

    /**
     * Kept as a string, so any numeric index must be parsed by the reader.
     */
    @DatabaseField
    private String localIndex;

    @DatabaseField
    private String studentAnswer;

    /** The kind of task an answer belongs to; its name is stored in type. */
    public enum taskEnum {
        ZhutiTask
    }

    /**
     * Stored as a plain string column rather than as the enum, so it accepts any text, not only
     * taskEnum names such as ZhutiTask.
     */
    @DatabaseField
    private String type;


    public String getGuiStudentAnswer() {
        return guiStudentAnswer;
    }


    public void setGuiStudentAnswer(String guiStudentAnswer) {
        this.guiStudentAnswer = guiStudentAnswer;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getLocalIndex() {
        return localIndex;
    }


    public void setLocalIndex(String localIndex) {
        this.localIndex = localIndex;
    }


    public String getStudentAnswer() {
        return studentAnswer;
    }


    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }
}
