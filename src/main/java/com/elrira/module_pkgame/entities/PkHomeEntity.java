/*
 * Holds the data for one match's home screen: identifiers, name and picture, timing strings, round
 * and question counts, state values, scores, several links and a nested per-user object. Each
 * field is private and reached through a plain getter and setter with no checks or conversion, so
 * a value comes back exactly as it was set. Until they are set, object and String fields are null
 * and numeric fields are 0.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class PkHomeEntity extends BaseBean {


    /**
     * The picture link is kept as text, while picId holds a separate numeric id.
     */
    private String picUrl;
    private int parentHelpCount;
    /**
     * The match time is kept only as a String; nothing here parses it.
     */
    private String matchTimeStr;
    /**
     * id, picId and updateUserId are long, so ids beyond the int range fit.
     */
    private long id;
    private String name;
    private long picId;
    /**
     * hasKnowledge, deliveryMode and state are int codes, and this class gives none of their
     * values a meaning.
     */
    private int hasKnowledge;
    private int deliveryMode;
    private int roundCount;
    private int questionCount;
    private String helpStudentUrl;
    private String helpParentUrl;
    private long updateUserId;
    private int state;
    /**
     * The four timestamps are Strings, so comparing or ordering them first needs parsing.
     */
    private String startTime;
    private String endTime;
    private String createTime;
    private String updateTime;
    /**
     * Nested per-user object. It stays null if never set, so it has to be checked before anything
     * is read through it.
     */
    private PkHomeUserBean bizMatchUser;
    /**
     * inviteScore and userCurrScore are plain int totals with no range checks.
     */
    private int inviteScore;
    private int userCurrScore;
    /**
     * buttonState is an int whose values have no meaning defined here.
     */
    private int buttonState;
    /**
     * Like the two help links, these links are kept as text with no format checks.
     */
    private String wrongQuestionUrl;

    private String knowledgeUrl;
    private String parentPkUrl;




    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getParentHelpCount() {
        return parentHelpCount;
    }

    public void setParentHelpCount(int parentHelpCount) {
        this.parentHelpCount = parentHelpCount;
    }

    public String getMatchTimeStr() {
        return matchTimeStr;
    }

    public void setMatchTimeStr(String matchTimeStr) {
        this.matchTimeStr = matchTimeStr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPicId() {
        return picId;
    }

    public void setPicId(long picId) {
        this.picId = picId;
    }

    public int getHasKnowledge() {
        return hasKnowledge;
    }

    public void setHasKnowledge(int hasKnowledge) {
        this.hasKnowledge = hasKnowledge;
    }

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getHelpStudentUrl() {
        return helpStudentUrl;
    }

    public void setHelpStudentUrl(String helpStudentUrl) {
        this.helpStudentUrl = helpStudentUrl;
    }

    public String getHelpParentUrl() {
        return helpParentUrl;
    }

    public void setHelpParentUrl(String helpParentUrl) {
        this.helpParentUrl = helpParentUrl;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this entity.
     */
    public PkHomeUserBean getBizMatchUser() {
        return bizMatchUser;
    }

    public void setBizMatchUser(PkHomeUserBean bizMatchUser) {
        this.bizMatchUser = bizMatchUser;
    }

    public int getInviteScore() {
        return inviteScore;
    }

    public void setInviteScore(int inviteScore) {
        this.inviteScore = inviteScore;
    }

    public int getUserCurrScore() {
        return userCurrScore;
    }

    public void setUserCurrScore(int userCurrScore) {
        this.userCurrScore = userCurrScore;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public String getWrongQuestionUrl() {
        return wrongQuestionUrl;
    }

    public void setWrongQuestionUrl(String wrongQuestionUrl) {
        this.wrongQuestionUrl = wrongQuestionUrl;
    }

    public String getKnowledgeUrl() {
        return knowledgeUrl;
    }

    public void setKnowledgeUrl(String knowledgeUrl) {
        this.knowledgeUrl = knowledgeUrl;
    }

    public String getParentPkUrl() {
        return parentPkUrl;
    }

    public void setParentPkUrl(String parentPkUrl) {
        this.parentPkUrl = parentPkUrl;
    }
}
