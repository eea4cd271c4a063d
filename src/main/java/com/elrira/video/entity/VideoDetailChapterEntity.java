/*
 * Holds one entry of a video list. Server-style fields include ids, general and high play URLs
 * with their file sizes, progress, duration and status. Alongside them sit a chapter name, a
 * formatted duration string, a text color and three boolean flags. VideoDetailEntity keeps a list
 * of these in its videos field. Every member is a plain getter/setter pair with no validation, so
 * whoever builds an entry must fill each field it needs.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

public class VideoDetailChapterEntity extends BaseBean {

    private String chapterName;

    /**
     * Spelled isShowTilte, and its accessors isShowTilte and setShowTilte keep that spelling, so
     * callers and bindings must use it as is.
     */
    private boolean isShowTilte;
    private boolean isNeedShowMore;
    private boolean isNeedLastSelector;
    /**
     * Plain int with no range check; the getter returns whatever was last set, or 0 by default.
     */
    private int textColor;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * These accessors come before their field, which is declared further down; Java allows that.
     */
    public String getVideoDurationFormat() {
        return videoDurationFormat;
    }

    public void setVideoDurationFormat(String videoDurationFormat) {
        this.videoDurationFormat = videoDurationFormat;
    }

    /**
     * Kept apart from the int videoDuration. Nothing here derives one from the other, so both must
     * be set to agree.
     */
    private String videoDurationFormat;

    private long albumId;
    private long answerQuestionTime;
    private String createTime;
    private long fileGeneralSize;
    private long fileHighSize;
    private long id;
    /**
     * isTry, isView and latelyView are ints, not booleans; nothing here limits them to 0 or 1.
     */
    private int isTry;
    private int isView;
    private int latelyView;
    private long number;
    private String photov;
    private String playGeneralUrl;
    private String playHighUrl;
    /**
     * Progress is a double with no bounds enforced here.
     */
    private double progress;
    private String resourceId;

    private int status;
    private String title;
    private String updateTime;
    private int version;
    /**
     * Duration is an int while answerQuestionTime is a long; nothing converts between them.
     */
    private int videoDuration;


    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getAnswerQuestionTime() {
        return answerQuestionTime;
    }

    public void setAnswerQuestionTime(long answerQuestionTime) {
        this.answerQuestionTime = answerQuestionTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getFileGeneralSize() {
        return fileGeneralSize;
    }

    public void setFileGeneralSize(long fileGeneralSize) {
        this.fileGeneralSize = fileGeneralSize;
    }

    public long getFileHighSize() {
        return fileHighSize;
    }

    public void setFileHighSize(long fileHighSize) {
        this.fileHighSize = fileHighSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsTry() {
        return isTry;
    }

    public void setIsTry(int isTry) {
        this.isTry = isTry;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    public int getLatelyView() {
        return latelyView;
    }

    public void setLatelyView(int latelyView) {
        this.latelyView = latelyView;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getPhotov() {
        return photov;
    }

    public void setPhotov(String photov) {
        this.photov = photov;
    }

    public String getPlayGeneralUrl() {
        return playGeneralUrl;
    }

    public void setPlayGeneralUrl(String playGeneralUrl) {
        this.playGeneralUrl = playGeneralUrl;
    }

    public String getPlayHighUrl() {
        return playHighUrl;
    }

    public void setPlayHighUrl(String playHighUrl) {
        this.playHighUrl = playHighUrl;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isShowTilte() {
        return isShowTilte;
    }

    public void setShowTilte(boolean showTilte) {
        isShowTilte = showTilte;
    }

    public boolean isNeedShowMore() {
        return isNeedShowMore;
    }

    public void setNeedShowMore(boolean needShowMore) {
        isNeedShowMore = needShowMore;
    }

    public boolean isNeedLastSelector() {
        return isNeedLastSelector;
    }

    public void setNeedLastSelector(boolean needLastSelector) {
        isNeedLastSelector = needLastSelector;
    }
}
