/*
 * ORMLite row of table "activitylist" describing one book activity: the book, its times, counts
 * and flags. id is the primary key, so no two rows share it. Only bookId, bookName, choose, picUrl
 * and type can be changed through setters.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "activitylist")
public class ActivityListEntity extends DBBaseBean {
    @DatabaseField
    private String activityId;

    @DatabaseField
    private String author;

    @DatabaseField
    private String bookAvagScore;

    @DatabaseField
    private String bookClassify;

    /**
     * A Long, so it can be null; BookCardAdapter appends it to "" and would then send "null".
     */
    @DatabaseField
    private Long bookId;

    @DatabaseField
    private String bookName;

    /**
     * int fields such as this one are 0 when unset.
     */
    @DatabaseField
    private int bookState;

    @DatabaseField
    private boolean choose;

    /**
     * BookCardAdapter shows this as the participant count.
     */
    @DatabaseField
    private int commentCount;

    @DatabaseField
    private String endTime;

    @DatabaseField
    private String gradeNames;

    @DatabaseField
    private boolean hasEbook;

    @DatabaseField
    private boolean hasGuide;

    @DatabaseField
    private boolean hasSound;

    /**
     * Primary key; BookCardAdapter sends this id, not activityId, under the "activityId" key.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String isParentPush;

    @DatabaseField
    private String isTeacherTask;

    @DatabaseField
    private int mindCount;

    @DatabaseField
    private String picUrl;

    @DatabaseField
    private int roundCount;

    @DatabaseField
    private int scoreCount;

    @DatabaseField
    private String startTime;

    @DatabaseField
    private String title;

    /**
     * BookCardAdapter opens the read space for "0" or "1" and the introduction for "2"; other
     * values open nothing.
     */
    @DatabaseField
    private String type;

    /**
     * Kept as text, unlike the int counts above.
     */
    @DatabaseField
    private String wantCount;


    public String getActivityId() {
        return activityId;
    }


    public String getAuthor() {
        return author;
    }


    public String getBookAvagScore() {
        return bookAvagScore;
    }


    public String getBookClassify() {
        return bookClassify;
    }


    public Long getBookId() {
        return bookId;
    }


    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }


    public String getBookName() {
        return bookName;
    }


    public void setBookName(String bookName) {
        this.bookName = bookName;
    }


    public int getBookState() {
        return bookState;
    }


    public boolean isChoose() {
        return choose;
    }


    public void setChoose(boolean choose) {
        this.choose = choose;
    }


    public int getCommentCount() {
        return commentCount;
    }


    public String getEndTime() {
        return endTime;
    }


    public String getGradeNames() {
        return gradeNames;
    }


    public boolean isHasEbook() {
        return hasEbook;
    }


    public boolean isHasGuide() {
        return hasGuide;
    }


    public boolean isHasSound() {
        return hasSound;
    }


    public String getId() {
        return id;
    }


    public String getIsParentPush() {
        return isParentPush;
    }


    public String getIsTeacherTask() {
        return isTeacherTask;
    }


    public int getMindCount() {
        return mindCount;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public int getRoundCount() {
        return roundCount;
    }


    public int getScoreCount() {
        return scoreCount;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getTitle() {
        return title;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getWantCount() {
        return wantCount;
    }
}
