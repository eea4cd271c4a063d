/*
 * ORMLite maps this class to the topicinformation table, one row per question, keyed by the string
 * id. A row keeps the question content, chapter name, up to seven option texts, an option count,
 * the right answer, the student's answer, the result, the chosen position and the question and
 * task ids. Only choosePosition has a setter.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "topicinformation")
public class Topicinformation extends DBBaseBean {
    @DatabaseField
    private String chapterName;

    /**
     * Stored as a string, so any position it names must be parsed before use.
     */
    @DatabaseField
    private String choosePosition;

    @DatabaseField
    private String content;

    @DatabaseField
    private String doQuestionResult;

    /**
     * Primary key supplied by the object rather than generated by the database.
     */
    @DatabaseField(id = true)
    private String id;

    /**
     * There are seven fixed option columns; optionCount is a separate string column, and nothing
     * here checks it against how many options are filled.
     */
    @DatabaseField
    private String option1;

    @DatabaseField
    private String option2;

    @DatabaseField
    private String option3;

    @DatabaseField
    private String option4;

    @DatabaseField
    private String option5;

    @DatabaseField
    private String option6;

    @DatabaseField
    private String option7;

    @DatabaseField
    private String optionCount;

    @DatabaseField
    private String questionId;

    @DatabaseField
    private String rightAnswer;

    @DatabaseField
    private String studentAnswer;

    @DatabaseField
    private String taskId;


    public String getChapterName() {
        return chapterName;
    }


    public String getChoosePosition() {
        return choosePosition;
    }


    public void setChoosePosition(String choosePosition) {
        this.choosePosition = choosePosition;
    }


    public String getContent() {
        return content;
    }


    public String getId() {
        return id;
    }


    public String getOption1() {
        return option1;
    }


    public String getOption2() {
        return option2;
    }


    public String getOption3() {
        return option3;
    }


    public String getOption4() {
        return option4;
    }


    public String getOption5() {
        return option5;
    }


    public String getOption6() {
        return option6;
    }


    public String getOption7() {
        return option7;
    }


    public String getOptionCount() {
        return optionCount;
    }


    public String getQuestionId() {
        return questionId;
    }


    public String getRightAnswer() {
        return rightAnswer;
    }


    public String getStudentAnswer() {
        return studentAnswer;
    }
}
