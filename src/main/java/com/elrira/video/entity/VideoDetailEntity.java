/*
 * Detail record for one video collection. It holds title, images, prices, notices, counts, share
 * texts, status flags and two lists: comments as VideoDetailCommentEntity and videos as
 * VideoDetailChapterEntity entries. VideoDetailResult carries one as its data. Every member is a
 * plain getter/setter pair with no checks or copying, and half the fields are declared below their
 * accessors.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

import java.util.List;

public class VideoDetailEntity extends BaseBean{
    /**
     * Stored apart from the comments list; nothing ties it to comments.size(), so the two can
     * differ.
     */
    private long commentCount;

    private long id;

    private String title;

    private String coverImage;

    private String subhead;
    private String intro;
    /**
     * Both prices are binary doubles; any rounding or formatting for display is left to callers.
     */
    private double dealPrice;
    private double price;
    private String priceTag;

    /**
     * The single-string notices and the notice lists further down are independent; setting one
     * never updates the other.
     */
    private String noticeBuy;
    private String noticeUnlock;
    /**
     * Lists are stored by reference, so changing a list returned by a getter also changes this
     * entity.
     */
    private List<String> noticeBuys;
    private List<String> noticeUnlocks;
    private int roundCount;
    /**
     * Plain int flag, 0 by default; no allowed values are enforced here.
     */
    private int freeStatus;

    public List<String> getNoticeBuys() {
        return noticeBuys;
    }

    public void setNoticeBuys(List<String> noticeBuys) {
        this.noticeBuys = noticeBuys;
    }

    public List<String> getNoticeUnlocks() {
        return noticeUnlocks;
    }

    public void setNoticeUnlocks(List<String> noticeUnlocks) {
        this.noticeUnlocks = noticeUnlocks;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getDetailsImage() {
        return detailsImage;
    }

    public void setDetailsImage(String detailsImage) {
        this.detailsImage = detailsImage;
    }

    public int getFinishUpdate() {
        return finishUpdate;
    }

    public void setFinishUpdate(int finishUpdate) {
        this.finishUpdate = finishUpdate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsNews() {
        return isNews;
    }

    public void setIsNews(int isNews) {
        this.isNews = isNews;
    }

    public int getIsQuestion() {
        return isQuestion;
    }

    public void setIsQuestion(int isQuestion) {
        this.isQuestion = isQuestion;
    }

    public String getMovieClipsUrl() {
        return movieClipsUrl;
    }

    public void setMovieClipsUrl(String movieClipsUrl) {
        this.movieClipsUrl = movieClipsUrl;
    }

    public String getNewLastTime() {
        return newLastTime;
    }

    public void setNewLastTime(String newLastTime) {
        this.newLastTime = newLastTime;
    }

    public String getNoticeBuy() {
        return noticeBuy;
    }

    public void setNoticeBuy(String noticeBuy) {
        this.noticeBuy = noticeBuy;
    }

    public String getNoticeUnlock() {
        return noticeUnlock;
    }

    public void setNoticeUnlock(String noticeUnlock) {
        this.noticeUnlock = noticeUnlock;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getShareNotice() {
        return shareNotice;
    }

    public void setShareNotice(String shareNotice) {
        this.shareNotice = shareNotice;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getThemeBackground() {
        return themeBackground;
    }

    public void setThemeBackground(String themeBackground) {
        this.themeBackground = themeBackground;
    }

    public String getThirdConfig() {
        return thirdConfig;
    }

    public void setThirdConfig(String thirdConfig) {
        this.thirdConfig = thirdConfig;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicalImage() {
        return topicalImage;
    }

    public void setTopicalImage(String topicalImage) {
        this.topicalImage = topicalImage;
    }

    /**
     * totalViewCount is an int, while viewCount and viewCountInit are longs; nothing here combines
     * or compares them.
     */
    public int getTotalViewCount() {
        return totalViewCount;
    }

    public void setTotalViewCount(int totalViewCount) {
        this.totalViewCount = totalViewCount;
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

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getViewCountInit() {
        return viewCountInit;
    }

    public void setViewCountInit(long viewCountInit) {
        this.viewCountInit = viewCountInit;
    }

    public List<VideoDetailCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<VideoDetailCommentEntity> comments) {
        this.comments = comments;
    }

    public List<VideoDetailChapterEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoDetailChapterEntity> videos) {
        this.videos = videos;
    }

    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    /**
     * These fields sit below their accessors; Java field order has no effect on them.
     */
    private String createTime;

    private String detailsImage;

    private int finishUpdate;

    /**
     * isBuy, isNews and isQuestion are ints, not booleans; any value can be set.
     */
    private int isBuy;

    private int isNews;

    private int isQuestion;

    private String movieClipsUrl;

    private String newLastTime;

    private String onlineTime;

    private int pageCount;

    private String shareIcon;

    private String shareNotice;

    private String shareTitle;

    private int status;

    private String themeBackground;

    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    private String thirdConfig;

    private String topicalImage;

    private int totalViewCount;

    private String updateTime;

    private int version;

    private long viewCount;

    private long viewCountInit;

    private List<VideoDetailCommentEntity> comments;

    /**
     * Holds VideoDetailChapterEntity entries; null until set, not an empty list.
     */
    private List<VideoDetailChapterEntity> videos;
}
