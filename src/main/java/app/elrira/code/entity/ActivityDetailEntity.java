/*
 * Activity detail record that ORMLite maps to the activitydetail table. Only seven fields carry
 * @DatabaseField: activityId as the primary key, plus author, bookId, bookName, coverUrl,
 * guideReadCoverUrl and summary. Only these survive a save and reload through ORMLite; the counts,
 * prices, flags, times and other text exist only on the object. The accessors are plain getters
 * and setters with no checks or conversions.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述：活动详细信息
 */
@DatabaseTable(tableName = "activitydetail")
public class ActivityDetailEntity extends DBBaseBean {

    //ID
    @DatabaseField(id = true)
    private Long activityId;
    //作者
    @DatabaseField
    private String author;
    //平均评分
    private float bookAvagScore;
    //书ID
    @DatabaseField
    private Long bookId;
    //书名
    @DatabaseField
    private String bookName;
    //评论数
    private int commentCount;
    //贝壳数
    private int conchNum;
    //电子书贝壳数
    private int conchNumOfEbook;
    //封面
    @DatabaseField
    private String coverUrl;
    //电子书章节数
    private int ebookChapterCount;
    //电子书价格
    private String ebookPrice;
    //结束时间
    private String endTime;
    //是否免费
    private boolean freeStatus;
    //书指导
    private int guideCount;
    /**
     * Annotated, so this cover URL is stored as a column, while the guide count above and the
     * flags below are not.
     */
    @DatabaseField
    private String guideReadCoverUrl;
    //是否有电子书
    private boolean hasEbook;
    //是否有书指导
    private boolean hasGuide;
    //是否有思维导图
    private boolean hasMind;
    //是否有音频
    private boolean hasSound;
    //京东地址
    private String jdUrl;
    //思维导图数量
    private int mindCount;
    //图片地址
    private String picUrl;
    //点赞数
    private int praiseCount;
    //原价
    private String price;
    //问题数
    private int quesitonCount;
    //圆桌数量
    private int roundCount;
    //评分数量
    private int scoreCount;
    //开始时间
    private String startTime;
    //描述
    @DatabaseField
    private String summary;

    //标题
    private String title;
    private String gradeNames;
    private String bookClassify;
    private String sourceDesc;

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getGradeNames() {
        return gradeNames;
    }

    public void setGradeNames(String gradeNames) {
        this.gradeNames = gradeNames;
    }

    public String getBookClassify() {
        return bookClassify;
    }

    public void setBookClassify(String bookClassify) {
        this.bookClassify = bookClassify;
    }


    public String getGuideReadCoverUrl() {
        return guideReadCoverUrl;
    }

    public void setGuideReadCoverUrl(String guideReadCoverUrl) {
        this.guideReadCoverUrl = guideReadCoverUrl;
    }

    /**
     * activityId is a boxed Long and is null on a new object until set; with id = true it is the
     * key that identifies the row.
     */
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The average score is a float and is not stored in the table.
     */
    public float getBookAvagScore() {
        return bookAvagScore;
    }

    public void setBookAvagScore(float bookAvagScore) {
        this.bookAvagScore = bookAvagScore;
    }

    /**
     * bookId is also a boxed Long, so it can be null, unlike the int counts, which default to 0.
     */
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

    /**
     * commentCount and the other int counts are not persisted, so a row read back from the table
     * has them at 0.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getConchNum() {
        return conchNum;
    }

    public void setConchNum(int conchNum) {
        this.conchNum = conchNum;
    }

    public int getConchNumOfEbook() {
        return conchNumOfEbook;
    }

    public void setConchNumOfEbook(int conchNumOfEbook) {
        this.conchNumOfEbook = conchNumOfEbook;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getEbookChapterCount() {
        return ebookChapterCount;
    }

    public void setEbookChapterCount(int ebookChapterCount) {
        this.ebookChapterCount = ebookChapterCount;
    }

    /**
     * Both ebookPrice and price are kept as strings, so no numeric formatting or rounding happens
     * here.
     */
    public String getEbookPrice() {
        return ebookPrice;
    }

    public void setEbookPrice(String ebookPrice) {
        this.ebookPrice = ebookPrice;
    }

    /**
     * startTime and endTime are raw strings that are never parsed here; their format is whatever
     * was assigned.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGuideCount() {
        return guideCount;
    }

    public void setGuideCount(int guideCount) {
        this.guideCount = guideCount;
    }

    /**
     * The has* flags are primitive booleans, so an unset flag reads false.
     */
    public boolean isHasEbook() {
        return hasEbook;
    }

    public void setHasEbook(boolean hasEbook) {
        this.hasEbook = hasEbook;
    }

    public boolean isHasGuide() {
        return hasGuide;
    }

    public void setHasGuide(boolean hasGuide) {
        this.hasGuide = hasGuide;
    }

    public boolean isHasMind() {
        return hasMind;
    }

    public void setHasMind(boolean hasMind) {
        this.hasMind = hasMind;
    }

    public boolean isHasSound() {
        return hasSound;
    }

    public void setHasSound(boolean hasSound) {
        this.hasSound = hasSound;
    }

    /**
     * jdUrl and picUrl are held only in memory; among the URLs, only coverUrl and
     * guideReadCoverUrl are columns.
     */
    public String getJdUrl() {
        return jdUrl;
    }

    public void setJdUrl(String jdUrl) {
        this.jdUrl = jdUrl;
    }

    public int getMindCount() {
        return mindCount;
    }

    public void setMindCount(int mindCount) {
        this.mindCount = mindCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuesitonCount() {
        return quesitonCount;
    }

    public void setQuesitonCount(int quesitonCount) {
        this.quesitonCount = quesitonCount;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * summary is one of the persisted text columns.
     */
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * title is not a column, unlike bookName and summary.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the primitive freeStatus, which is false when never set.
     */
    public boolean isFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(boolean freeStatus) {
        this.freeStatus = freeStatus;
    }
}
