/*
 * Holds one class record as a plain object with a getter and setter per field, and serves as the
 * data of ApplyClassInfoResult. It has no ORMLite annotations and does not extend DBBaseBean, so
 * it is never stored in a local table. Setters store values as given with no checks, so a count
 * may be negative, or taskFinishCount may exceed taskCount.
 */
package app.elrira.code.entity;

public class ApplyClassInfo {

    /**
     * An int, not a boolean like isAllowJoin, so any integer is accepted; its accessors keep the
     * prefix as getIsCooperation and setIsCooperation.
     */
    private int isCooperation;
    /**
     * A long kept apart from id; nothing here ties one to the other.
     */
    private long classNo;
    private String createdTime;
    private long gradeId;
    private long id;
    /**
     * Read by isAllowJoin and written by setAllowJoin; it is false on a new object.
     */
    private boolean isAllowJoin;
    private String name;
    private long schoolId;
    private long schoolYearId;
    /**
     * Counters are longs that start at 0. taskCount, taskFinishCount and taskTotalScore are set
     * independently, and none is derived from another here.
     */
    private long studentCount;
    private long taskCount;
    private long taskFinishCount;
    private long taskTotalScore;
    private long teacherId;
    /**
     * Times, like createdTime and updatedTime, are kept as strings with no format check or
     * parsing.
     */
    private String teacherJoinTime;
    private String teacherName;
    private String teacherAvatar;
    /**
     * Set only through setTotalWordCount, with no link to the task counters.
     */
    private long totalWordCount;
    private String updatedTime;

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public int getIsCooperation() {
        return isCooperation;
    }

    public void setIsCooperation(int isCooperation) {
        this.isCooperation = isCooperation;
    }

    public long getClassNo() {
        return classNo;
    }

    public void setClassNo(long classNo) {
        this.classNo = classNo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAllowJoin() {
        return isAllowJoin;
    }

    public void setAllowJoin(boolean allowJoin) {
        isAllowJoin = allowJoin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getSchoolYearId() {
        return schoolYearId;
    }

    public void setSchoolYearId(long schoolYearId) {
        this.schoolYearId = schoolYearId;
    }

    public long getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(long studentCount) {
        this.studentCount = studentCount;
    }

    public long getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(long taskCount) {
        this.taskCount = taskCount;
    }

    public long getTaskFinishCount() {
        return taskFinishCount;
    }

    public void setTaskFinishCount(long taskFinishCount) {
        this.taskFinishCount = taskFinishCount;
    }

    public long getTaskTotalScore() {
        return taskTotalScore;
    }

    public void setTaskTotalScore(long taskTotalScore) {
        this.taskTotalScore = taskTotalScore;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherJoinTime() {
        return teacherJoinTime;
    }

    public void setTeacherJoinTime(String teacherJoinTime) {
        this.teacherJoinTime = teacherJoinTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getTotalWordCount() {
        return totalWordCount;
    }

    public void setTotalWordCount(long totalWordCount) {
        this.totalWordCount = totalWordCount;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
