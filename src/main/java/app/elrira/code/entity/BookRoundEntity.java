/*
 * Serializable bean describing one round of a book. It holds counts, timestamps, ids and a round
 * number, all stored as Strings, plus a nested RoundStatusEntity. Every member is a plain getter
 * and setter pair with no checks or conversion, so callers must parse the numeric text themselves
 * and handle null for any value that was never set.
 */
package app.elrira.code.entity;

public class BookRoundEntity extends BaseBean {
    /**
     * The counts are Strings, so numeric use needs parsing. Integer.parseInt("12") gives 12, but
     * it throws NumberFormatException on null or on non-numeric text such as "".
     */
    private String donePeopleCount;
    private String questionCount;
    /**
     * Both timestamps are kept as the raw text that was set; no format is parsed or checked here.
     */
    private String updatedTime;
    private String createdTime;
    private String bookId;
    private String id;
    private String no;
    /**
     * Nested status object, null until setRoundStatusEntity is called and shared by reference with
     * whoever passed it in.
     */
    private RoundStatusEntity roundStatusEntity;
    /**
     * surplusTimes and totalTimes are both Strings. Nothing here keeps surplusTimes within
     * totalTimes.
     */
    private String surplusTimes;
    private String totalTimes;

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }


    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public String getDonePeopleCount() {
        return donePeopleCount;
    }

    public void setDonePeopleCount(String donePeopleCount) {
        this.donePeopleCount = donePeopleCount;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public RoundStatusEntity getRoundStatusEntity() {
        return roundStatusEntity;
    }

    public void setRoundStatusEntity(RoundStatusEntity roundStatusEntity) {
        this.roundStatusEntity = roundStatusEntity;
    }

    public String getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(String surplusTimes) {
        this.surplusTimes = surplusTimes;
    }
}
