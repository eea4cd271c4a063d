/*
 * Holds the attributes of one list item: identity, titles and descriptive text, image and clip
 * addresses, prompt texts, times, counts and two prices. Every field is private and is reached
 * only through a plain getter and setter pair that reads or stores the value as is, with no
 * checks, conversion or copying. Counts and times are kept as strings, except totalViewCount,
 * which is a long. Prices are doubles, so callers parse or format these values themselves.
 * VideoListEntityParent carries a list of these records.
 */
package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

public class VideoListEntity extends BaseBean {

    /**
     * 版本号
     */
    private String version;

    /**
     * Integer flag with no range check; it stays 0 until setFreeStatus is called.
     */
    private int freeStatus;
    /**
     * Also an int that reads 0 when never set.
     */
    private int isNews;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * Kept as a string, not an int like freeStatus and isNews, so comparisons against it are
     * string comparisons.
     */
    private String status;
    /**
     * 开课时间
     */
    private String onlineTime;
    /**
     * Opaque string; nothing here parses or validates it.
     */
    private String thirdConfig;


    /**
     * Stored as text while totalViewCount is a long; turning it into a number with
     * Integer.parseInt throws NumberFormatException when it is null or non-numeric text such as
     * "1.2k".
     */
    private String viewCount;
    /**
     * Plain string with no enforced date format, so sorting by it gives time order only if every
     * value uses the same layout.
     */
    private String createTime;
    /**
     * 阅读数初始值
     */
    private String viewCountInit;


    /**
     * 详情图片
     */
    private String detailsImage;

    /**
     * Image address kept alongside detailsImage and coverImage; reads null until set.
     */
    private String topicalImage;

    /**
     * 解锁提示语
     */
    private String noticeUnlock;

    /**
     * 购买提示语
     */
    private String noticeBuy;

    /**
     * 课程简介
     */
    private String intro;

    /**
     * 一句话介绍
     */
    private String subhead;

    /**
     * 课程标题
     */
    private String title;

    /**
     * Identifier held as a string, so ids compare with equals, not ==.
     */
    private String id;

    /**
     * 课程缩略图
     */
    private String coverImage;

    /**
     * A string rather than a boolean; any value is accepted.
     */
    private String finishUpdate;

    /**
     * 分享图标
     */
    private String shareIcon;

    /**
     * 单独购买价格
     */
    private double price = 0.0;

    /**
     * Starts at 0, widened to 0.0 like price, so an unset price pair reads as zero rather than
     * missing. Both are binary doubles: adding 0.1 and 0.2 gives 0.30000000000000004, so round
     * sums before comparing or showing them.
     */
    private double dealPrice = 0;


    // 分享内容
    private String shareTitle;

    // 封面动态地址
    private String movieClipsUrl;

    // 最后一次更新时间
    private String newLastTime;

    // 评论总数
    private String commentCount;
    // 特权标签
    private String priceTag;

    // 分享提示语
    private String shareNotice;

    // 电子书主题背景图片
    private String themeBackground;

    // 阅读总次数
    private long totalViewCount;

    //总集数
    private String roundCount;
    //总页数
    private String pageCount;

    /**
     * Returns 0 for an object whose freeStatus was never set.
     */
    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public String getViewCountInit() {
        return viewCountInit;
    }

    public void setViewCountInit(String viewCountInit) {
        this.viewCountInit = viewCountInit;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    /**
     * Returns 0.0 when the deal price was never set, which cannot be told apart from a stored
     * zero.
     */
    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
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
     * The only counter here typed as a number; a long holds totals beyond int's limit of
     * 2,147,483,647.
     */
    public long getTotalViewCount() {
        return totalViewCount;
    }

    public void setTotalViewCount(long totalViewCount) {
        this.totalViewCount = totalViewCount;
    }

    /**
     * Gives 0.0 unless setPrice stored another value.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * Returns null for an object whose id was never set.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw text, or null if never set; unlike totalViewCount, no numeric default
     * applies.
     */
    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getShareNotice() {
        return shareNotice;
    }

    public void setShareNotice(String shareNotice) {
        this.shareNotice = shareNotice;
    }

    /**
     * A count held as text; callers must parse it before doing arithmetic.
     */
    public String getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(String roundCount) {
        this.roundCount = roundCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getNoticeBuy() {
        return noticeBuy;
    }

    public void setNoticeBuy(String noticeBuy) {
        this.noticeBuy = noticeBuy;
    }

    public String getNewLastTime() {
        return newLastTime;
    }

    public void setNewLastTime(String newLastTime) {
        this.newLastTime = newLastTime;
    }

    public String getThemeBackground() {
        return themeBackground;
    }

    public void setThemeBackground(String themeBackground) {
        this.themeBackground = themeBackground;
    }

    public String getMovieClipsUrl() {
        return movieClipsUrl;
    }

    public void setMovieClipsUrl(String movieClipsUrl) {
        this.movieClipsUrl = movieClipsUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getThirdConfig() {
        return thirdConfig;
    }

    public void setThirdConfig(String thirdConfig) {
        this.thirdConfig = thirdConfig;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getNoticeUnlock() {
        return noticeUnlock;
    }

    public void setNoticeUnlock(String noticeUnlock) {
        this.noticeUnlock = noticeUnlock;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishUpdate() {
        return finishUpdate;
    }

    public void setFinishUpdate(String finishUpdate) {
        this.finishUpdate = finishUpdate;
    }

    public int getIsNews() {
        return isNews;
    }

    public void setIsNews(int isNews) {
        this.isNews = isNews;
    }

    public String getDetailsImage() {
        return detailsImage;
    }

    public void setDetailsImage(String detailsImage) {
        this.detailsImage = detailsImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
