/*
 * ORMLite maps this class to the taskinfo table, keyed by the string id. Each row describes one
 * task: names, class, book, times, counts, scores, progress, state and type. Only classId,
 * rightCount, score, submitTime, taskOrderNo and useTime have setters, so code can record a result
 * on a loaded task and save it back; the rest are read-only here.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "taskinfo")
public class TaskInfo extends DBBaseBean {
    /**
     * Scores, counts and times are string columns, so sorting or arithmetic on them needs a parse
     * first, and a null or non-numeric value fails that parse.
     */
    @DatabaseField
    private String averageScore;

    @DatabaseField
    private String bookName;

    @DatabaseField
    private String classId;

    @DatabaseField
    private String className;

    /**
     * A primitive boolean column, so a new object starts with it false.
     */
    @DatabaseField
    private boolean deleted;

    @DatabaseField
    private String endTime;

    @DatabaseField
    private String finishCount;

    /**
     * Primary key supplied by the object rather than generated by the database; with no setter,
     * each row keeps the id it was filled with.
     */
    @DatabaseField(id = true)
    private String id;

    /**
     * An int flag, so it reads 0 when never filled.
     */
    @DatabaseField
    private int isPassTime;

    @DatabaseField
    private String maxScore;

    @DatabaseField
    private String maxScoreTime;

    @DatabaseField
    private int mindCount;

    @DatabaseField
    private String name;

    @DatabaseField
    private String progress;

    @DatabaseField
    private String questionCount;

    @DatabaseField
    private String rightCount;

    /**
     * score and rightCount have separate setters and are not linked, so changing one does not
     * update the other.
     */
    @DatabaseField
    private String score;

    @DatabaseField
    private String sortIndex;

    @DatabaseField
    private String startTime;

    @DatabaseField
    private String state;

    @DatabaseField
    private String studentTaskId;

    @DatabaseField
    private String submitTime;

    @DatabaseField
    private String taskCount;

    @DatabaseField
    private String taskName;

    /**
     * Int order number with a setter, so callers can renumber tasks before saving; sortIndex is a
     * separate string column.
     */
    @DatabaseField
    private int taskOrderNo;

    @DatabaseField
    private String testLimitTime;

    /**
     * Type is an int, while most other descriptive fields are strings.
     */
    @DatabaseField
    private int type;

    @DatabaseField
    private String useTime;

    @DatabaseField
    private String wordCount;


    public String getAverageScore() {
        return averageScore;
    }


    public String getBookName() {
        return bookName;
    }


    public String getClassId() {
        return classId;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }


    public String getClassName() {
        return className;
    }


    public boolean isDeleted() {
        return deleted;
    }


    public String getEndTime() {
        return endTime;
    }


    public String getFinishCount() {
        return finishCount;
    }


    public String getId() {
        return id;
    }


    public int getIsPassTime() {
        return isPassTime;
    }


    public String getMaxScore() {
        return maxScore;
    }


    public String getMaxScoreTime() {
        return maxScoreTime;
    }


    public int getMindCount() {
        return mindCount;
    }


    public String getName() {
        return name;
    }


    public String getProgress() {
        return progress;
    }


    public String getQuestionCount() {
        return questionCount;
    }


    public String getRightCount() {
        return rightCount;
    }


    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }


    public String getScore() {
        return score;
    }


    public void setScore(String score) {
        this.score = score;
    }


    public String getSortIndex() {
        return sortIndex;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getState() {
        return state;
    }


    public String getStudentTaskId() {
        return studentTaskId;
    }


    public String getSubmitTime() {
        return submitTime;
    }


    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }


    public String getTaskCount() {
        return taskCount;
    }


    public String getTaskName() {
        return taskName;
    }


    public int getTaskOrderNo() {
        return taskOrderNo;
    }


    public void setTaskOrderNo(int taskOrderNo) {
        this.taskOrderNo = taskOrderNo;
    }


    public String getTestLimitTime() {
        return testLimitTime;
    }


    public int getType() {
        return type;
    }


    public String getUseTime() {
        return useTime;
    }


    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }


    public String getWordCount() {
        return wordCount;
    }
}
