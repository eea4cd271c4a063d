/*
 * Describes a book activity post: author, book, text and question content, time window, the
 * poster's details and headwear, thumbnail links and praise state. answerList holds objects of
 * this same type, so one object can carry the answers under it. Praise count, praised flag, answer
 * list and sLevel have setters, letting a caller update a post in place.
 */
package app.elrira.code.entity;

import java.util.List;

public class SameActivityInfo extends BaseBean {
    /**
     * Items are SameActivityInfo, so each answer has the same fields and may carry its own list;
     * walk it with a null check at each level.
     */
    private List<SameActivityInfo> answerList;

    private String author;

    private String bookActivityId;

    private String bookName;

    private String content;

    private String createdTime;

    private String description;

    private String endTime;

    private String gradeName;

    private String headwearId;

    private String headwearUrl;

    private String id;

    private String picUrl;

    /**
     * praiseCount is a string, so an update must parse, change and write it back. For example, "4"
     * becomes "5" after one praise, and setPraised(true) has to be set separately.
     */
    private String praiseCount;

    private boolean praised;

    private String province;

    private String publishTime;

    private String questionContent;

    /**
     * The field sLevel gives the accessors getsLevel and setsLevel, with a lower-case s after get
     * and set.
     */
    private String sLevel;

    private String startTime;

    /**
     * A list of strings that may be null; guard before looping.
     */
    private List<String> thumAttachments;

    private String title;

    private String userAvatar;

    private String userClassName;

    private String userId;

    private String userName;


    public List<SameActivityInfo> getAnswerList() {
        return answerList;
    }


    public void setAnswerList(List<SameActivityInfo> answerList) {
        this.answerList = answerList;
    }


    public String getAuthor() {
        return author;
    }


    public String getBookActivityId() {
        return bookActivityId;
    }


    public String getBookName() {
        return bookName;
    }


    public String getContent() {
        return content;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    public String getDescription() {
        return description;
    }


    public String getEndTime() {
        return endTime;
    }


    public String getGradeName() {
        return gradeName;
    }


    public String getHeadwearId() {
        return headwearId;
    }


    public String getHeadwearUrl() {
        return headwearUrl;
    }


    public String getId() {
        return id;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getPraiseCount() {
        return praiseCount;
    }


    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }


    public boolean isPraised() {
        return praised;
    }


    public void setPraised(boolean praised) {
        this.praised = praised;
    }


    public String getProvince() {
        return province;
    }


    public String getPublishTime() {
        return publishTime;
    }


    public String getQuestionContent() {
        return questionContent;
    }


    public String getsLevel() {
        return sLevel;
    }


    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }


    public String getStartTime() {
        return startTime;
    }


    public List<String> getThumAttachments() {
        return thumAttachments;
    }


    public String getTitle() {
        return title;
    }


    public String getUserAvatar() {
        return userAvatar;
    }


    public String getUserClassName() {
        return userClassName;
    }


    public String getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName;
    }
}
