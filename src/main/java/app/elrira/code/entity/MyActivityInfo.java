/*
 * Describes one activity entry with imgUrl and toUrl strings, a name, start and end dates kept as
 * strings, and int and long status and count fields, each with a plain getter and setter. No
 * setter validates its input.
 */
package app.elrira.code.entity;

public class MyActivityInfo extends BaseBean{
    private String imgUrl;
    private String name;
    /**
     * Stored as an int, not a boolean, so nothing here limits it to two values.
     */
    private int isLongTime;
    private String toUrl;
    /**
     * enrolment and participant are longs while the status fields are ints; a long holds values
     * past 2,147,483,647 without overflow.
     */
    private long enrolment;
    /**
     * Dates stay as strings; nothing here parses them or checks that startDate comes before
     * endDate, so callers must check that range themselves.
     */
    private String endDate;
    private int activityStatus;
    private String startDate;
    private long participant;
    private int statusApply;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsLongTime(int isLongTime) {
        this.isLongTime = isLongTime;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public void setEnrolment(long enrolment) {
        this.enrolment = enrolment;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setParticipant(long participant) {
        this.participant = participant;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsLongTime() {
        return isLongTime;
    }

    public String getToUrl() {
        return toUrl;
    }

    public long getEnrolment() {
        return enrolment;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getParticipant() {
        return participant;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatusApply() {
        return statusApply;
    }

    public void setStatusApply(int statusApply) {
        this.statusApply = statusApply;
    }
}
