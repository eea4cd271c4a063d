/*
 * Plain holder for header data: an image URL, a title, a long people count and four int flags
 * (isQuestion, finishUpdate, isBuy, islocker), stored without checks and with no base class.
 * Several names match fields in VideoDetailEntity, but nothing here copies values between them.
 */
package com.elrira.video.entity;

public class VideoHeadEntity {

    private String headImgUrl;
    /**
     * Spelled videoTilte, and its accessors keep that spelling.
     */
    private String videoTilte;
    private long people;
    private int isQuestion;
    private int finishUpdate;
    private int isBuy;
    private int islocker;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getVideoTilte() {
        return videoTilte;
    }

    public void setVideoTilte(String videoTilte) {
        this.videoTilte = videoTilte;
    }

    public long getPeople() {
        return people;
    }

    public void setPeople(long people) {
        this.people = people;
    }

    public int getIsQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(int isQuestion) {
        this.isQuestion = isQuestion;
    }

    public int getFinishUpdate() {
        return finishUpdate;
    }

    public void setFinishUpdate(int finishUpdate) {
        this.finishUpdate = finishUpdate;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIslocker() {
        return islocker;
    }

    public void setIslocker(int islocker) {
        this.islocker = islocker;
    }
}
