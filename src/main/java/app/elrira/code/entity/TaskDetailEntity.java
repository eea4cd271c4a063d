/*
 * Extends BaseBean with the details of one task entry: id, chapter names, type, read and finish
 * times, detailNos, state, end time, course and book names, worldCount, questionCount and a nested
 * TaskInfo. Most values are strings that are stored and returned unchanged. state is the
 * exception: it is kept as an int but handed out as text.
 */
package app.elrira.code.entity;

public class TaskDetailEntity extends BaseBean {
    private String id;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    private String chapterName;
    private String chapterNames;
    private String type;
    private String readTimes;
    private String finishTimes;
    private String detailNos;
    /**
     * Stored as an int, so setState takes a number while getState returns a String.
     */
    private int state;
    private  String endTime;
    private  String courseName;
    private  String bookName;
    /**
     * worldCount is an int that defaults to 0, while questionCount is held as a String.
     */
    private int worldCount;
    private String questionCount;
    private TaskInfo taskForStudent;

    public int getWorldCount() {
        return worldCount;
    }

    public void setWorldCount(int worldCount) {
        this.worldCount = worldCount;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The accessors are named task while the field is taskForStudent, so bean-based tools expose
     * this as a task property.
     */
    public TaskInfo getTask() {
        return taskForStudent;
    }

    public void setTask(TaskInfo taskForStudent) {
        this.taskForStudent = taskForStudent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterNames() {
        return chapterNames;
    }

    public void setChapterNames(String chapterNames) {
        this.chapterNames = chapterNames;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReadTimes() {
        return readTimes;
    }

    public void setReadTimes(String readTimes) {
        this.readTimes = readTimes;
    }

    public String getFinishTimes() {
        return finishTimes;
    }

    public void setFinishTimes(String finishTimes) {
        this.finishTimes = finishTimes;
    }

    /**
     * Returns the int as decimal text; for example, state 3 gives "3". An unset state gives "0",
     * so this getter never returns null.
     */
    public String getState() {
        return state+"";
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDetailNos() {
        return detailNos;
    }

    public void setDetailNos(String detailNos) {
        this.detailNos = detailNos;
    }
}
