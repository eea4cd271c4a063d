/*
 * Describes one book activity entry and maps part of it to the ORMLite table home_activity_list.
 * Fields that carry @DatabaseField are stored as columns named after the field. The rest, such as
 * jdUrl, description, the done counts, the dates and the selection flag, exist only on the
 * in-memory object. Most numeric-looking values, including counts and prices, are held as Strings,
 * so callers convert them before doing arithmetic. The accessors read and write the fields
 * directly, with no checks.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="home_activity_list")
public class HomeActivityListEntity extends DBBaseBean {
	/**
	 * id=true makes id the primary key that ORMLite uses for queryForId, update and delete. It is
	 * not generated, so it must be set before the entity is stored.
	 */
	@DatabaseField(id=true)
    private Long id;
	@DatabaseField
    private String author;//作者
	/**
	 * Stored as text, so a value such as "12" must be parsed before it can be compared or summed.
	 */
	@DatabaseField
    private String praiseCount;//赞赏量
	@DatabaseField
    private String title;//书名
	@DatabaseField
    private String coverUrl;//图片地址
	@DatabaseField
    private String bookId;//书籍id
	@DatabaseField
    private String startTime;//开始学习时间
	@DatabaseField
    private String endTime;//结束学习时间
	@DatabaseField
    private String commentCount;//评论数
	@DatabaseField
    private String bookName;//书籍名称
	/**
	 * Primitive boolean column, so an entity that was never given a value stores false.
	 */
	@DatabaseField
    private boolean hasGuide;//是否有导读
	@DatabaseField
    private boolean hasSound;//是否有朗读
	@DatabaseField
    private String price;//价格
	@DatabaseField
    private String roundCount;//题目
	@DatabaseField
    private String picUrl;//分享图片地址
    private String jdUrl;//分享链接
	@DatabaseField
    private String gradeNames;//年级
	@DatabaseField
    private String bookAvagScore;//评分
	@DatabaseField
    private String coverUrl2;
	@DatabaseField
    private String ebookPrice;
	/**
	 * Boxed Long column, so unlike the primitive boolean columns it can be null.
	 */
	@DatabaseField
    private Long scoreCount;
	@DatabaseField
    private String wantCount;
    /**
     * These three counts and description are not columns, so they are lost on a round trip through
     * the table.
     */
    private String doneAnswerCount;
    private String doneActionCount;
    private String doneMindCount;
    private String description;//描述
	@DatabaseField
    private String conchNum;//海螺币数量（电子书不计费不需要此参数）
	@DatabaseField
    private String conchNumOfEbook;//海螺币数量（电子书计费需要此参数）
	@DatabaseField
    private String mindCount;//心理问题的count
	@DatabaseField
    private boolean hasEbook;//是否有电子书
	
	
	/**
	 * Every field from here to the end of the field list is unmapped, so it holds only what was
	 * set on this instance.
	 */
	private String isTeacherTask;
	
	private String doneCount;
	private String type;//任务的列表
	private String pushTime;
	/**
	 * Starts as "0" on every new instance, including those ORMLite builds from rows, because the
	 * initializer runs in the constructor and the field is never read from the table.
	 */
	private String activityId = "0";
	
	private String startDate;
	private String endDate;
	
	/**
	 * Plain selection flag, false until set.
	 */
	private boolean choose;
	
	private String bookClassify;
	
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	/**
	 * Reads bookPosition, which is declared further down; Java allows a method to refer to a field
	 * declared later.
	 */
	public int getBookPosition() {
		return bookPosition;
	}
	public void setBookPosition(int bookPosition) {
		this.bookPosition = bookPosition;
	}




	/**
	 * Unmapped int, 0 until setBookPosition is called.
	 */
	private int bookPosition;
	
	
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}


	public String getIsTeacherTask() {
		return isTeacherTask;
	}
	public void setIsTeacherTask(String isTeacherTask) {
		this.isTeacherTask = isTeacherTask;
	}


	/**
	 * Returns null for an entity whose id was never set.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	/**
	 * Bean-style getter for hasGuide; the boolean field name produces the isHas prefix.
	 */
	public boolean isHasGuide() {
		return hasGuide;
	}

	public void setHasGuide(boolean hasGuide) {
		this.hasGuide = hasGuide;
	}

	public boolean isHasSound() {
		return hasSound;
	}

	public void setHasSound(boolean hasSound) {
		this.hasSound = hasSound;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoundCount() {
		return roundCount;
	}

	public void setRoundCount(String roundCount) {
		this.roundCount = roundCount;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Returns only what was set on this instance, since the field has no column to load from.
	 */
	public String getJdUrl() {
		return jdUrl;
	}

	public void setJdUrl(String jdUrl) {
		this.jdUrl = jdUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getConchNum() {
		return conchNum;
	}

	public void setConchNum(String conchNum) {
		this.conchNum = conchNum;
	}

	public String getMindCount() {
		return mindCount;
	}

	public void setMindCount(String mindCount) {
		this.mindCount = mindCount;
	}

	public boolean isHasEbook() {
		return hasEbook;
	}

	public void setHasEbook(boolean hasEbook) {
		this.hasEbook = hasEbook;
	}

	public String getGradeNames() {
		return gradeNames;
	}

	public void setGradeNames(String gradeNames) {
		this.gradeNames = gradeNames;
	}

	public String getBookAvagScore() {
		return bookAvagScore;
	}

	public void setBookAvagScore(String bookAvagScore) {
		this.bookAvagScore = bookAvagScore;
	}

	/**
	 * Boxed value, so callers that unbox it must handle null.
	 */
	public Long getScoreCount() {
		return scoreCount;
	}

	public void setScoreCount(Long scoreCount) {
		this.scoreCount = scoreCount;
	}

	public String getCoverUrl2() {
		return coverUrl2;
	}

	public void setCoverUrl2(String coverUrl2) {
		this.coverUrl2 = coverUrl2;
	}

	public String getEbookPrice() {
		return ebookPrice;
	}

	public void setEbookPrice(String ebookPrice) {
		this.ebookPrice = ebookPrice;
	}

	public String getConchNumOfEbook() {
		return conchNumOfEbook;
	}

	public void setConchNumOfEbook(String conchNumOfEbook) {
		this.conchNumOfEbook = conchNumOfEbook;
	}

	public String getWantCount() {
		return wantCount;
	}

	public void setWantCount(String wantCount) {
		this.wantCount = wantCount;
	}

	public String getDoneAnswerCount() {
		return doneAnswerCount;
	}

	public void setDoneAnswerCount(String doneAnswerCount) {
		this.doneAnswerCount = doneAnswerCount;
	}

	public String getDoneActionCount() {
		return doneActionCount;
	}

	public void setDoneActionCount(String doneActionCount) {
		this.doneActionCount = doneActionCount;
	}

	public String getDoneMindCount() {
		return doneMindCount;
	}

	public void setDoneMindCount(String doneMindCount) {
		this.doneMindCount = doneMindCount;
	}

	/**
	 * type is unmapped, so it is null after a database load unless it is set again.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getDoneCount() {
		return doneCount;
	}
	public void setDoneCount(String doneCount) {
		this.doneCount = doneCount;
	}

	/**
	 * bookClassify is unmapped and starts null.
	 */
	public String getBookClassify() {
		return bookClassify;
	}

	public void setBookClassify(String bookClassify) {
		this.bookClassify = bookClassify;
	}
}
