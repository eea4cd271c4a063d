/*
 * Holds one book comment with its book, author user, school and praise details. ORMLite stores the
 * fields marked @DatabaseField in the commentInfo table, keyed by id. Fields without the
 * annotation live only in memory and come back with Java defaults when a row is read. Getters
 * return fields as stored, except getPraiseUserNames, which runs the value through ToDBC. There
 * are two separate praise flags: praised, which is persisted, and isPraised, which is not.
 */
package app.elrira.code.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "commentInfo")
public class CommentInfo extends DBBaseBean {
	
	private String bookClassify;
	private boolean isShow;
	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	/**
	 * With id = true, this is the primary key. ORMLite matches rows by it for queryForId, update
	 * and delete. Because it is a primitive long, an unset id is 0.
	 */
	@DatabaseField(id = true)
	private long id;
	// 书籍作者
	@DatabaseField
	private String author;
	@DatabaseField
	// 基础书读过的人数
	private String baseBookReadedCount;
	@DatabaseField
	// 基础书想读的人数
	private String baseBookWantCount;
	// 书籍评分
	@DatabaseField
	private String bookAvagScore;
	// 书籍id
	@DatabaseField
	private Long bookId;
	// 书籍名称
	@DatabaseField
	private String bookName;
	// 书籍图片地址
	@DatabaseField
	private String bookPicUrl;
	// 评论正文
	@DatabaseField
	private String content;
	// 创建时间
	@DatabaseField
	private String createdTime;
	// 从哪个评论跳转过来的？
	@DatabaseField
	private Long fromCommentId;
	/**
	 * Persisted. Its accessors are isDeleted() and setDeleted(), without the "is" in the setter.
	 */
	@DatabaseField
	private boolean isDeleted;
	/**
	 * Not annotated, so the value is lost after a round trip through the table.
	 */
	private int godPraise;

	/**
	 * Persisted as an int. Its accessors sit at the top of the class, before this declaration.
	 */
	@DatabaseField
	private int isMember;
	// 是否点过赞?
	private boolean isPraised;
	// 是否同一个学校？
	private boolean isSameSchool;

	// 点赞量
	@DatabaseField
	private Long praiseCount;
	// 已经点赞的用户名字
	@DatabaseField
	private String praiseUserNames;
	/**
	 * This is the stored praise flag, and isPraised() reads it. The separate unstored isPraised
	 * field above is reached only through isIsPraised and setIsPraised, and setting one flag never
	 * changes the other.
	 */
	@DatabaseField
	// 是否点过赞?
	private boolean praised;
	// 省名
	private String province;
	// 是否阅读过？
	@DatabaseField
	private boolean readed;
	// 评论分数
	@DatabaseField
	private String score;
	@DatabaseField
	private String sLevel;
	// 学校ID
	@DatabaseField
	private Long schoolId;
	// 学校名称
	@DatabaseField
	private String schoolName;
	// 评论排序
	@DatabaseField
	private String orderBy;
	// 外框id
	@DatabaseField
	private String headwearId;

	// 外框图片地址
	@DatabaseField
	private String headwearUrl;

	// 更新时间
	@DatabaseField
	private String updatedTime;
	// 用户头像
	@DatabaseField
	private String userAvatar;
	// 用户所在的班级
	@DatabaseField
	private String userClassName;
	// 用户ID
	@DatabaseField
	private Long userId;
	// 用户名称
	@DatabaseField
	private String userName;
	// 多少人想读？
	@DatabaseField
	private String wantCount;
	// 是否想读？
	@DatabaseField
	private boolean wantRead;

	private String gradeName;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getBookClassify() {
		return bookClassify;
	}

	public void setBookClassify(String bookClassify) {
		this.bookClassify = bookClassify;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBaseBookReadedCount() {
		return baseBookReadedCount;
	}

	public void setBaseBookReadedCount(String baseBookReadedCount) {
		this.baseBookReadedCount = baseBookReadedCount;
	}

	public String getBaseBookWantCount() {
		return baseBookWantCount;
	}

	public void setBaseBookWantCount(String baseBookWantCount) {
		this.baseBookWantCount = baseBookWantCount;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookPicUrl() {
		return bookPicUrl;
	}

	public void setBookPicUrl(String bookPicUrl) {
		this.bookPicUrl = bookPicUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Long getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Long praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Returns the praised field, not the isPraised field.
	 */
	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public void setIsPraised(boolean _isPraised) {
		this.isPraised = _isPraised;
	}

	/**
	 * Reads the in-memory isPraised flag. This differs from what isPraised() returns.
	 */
	public boolean isIsPraised() {
		return isPraised;
	}

	public String getPraiseUserNames() {
		// The stored value keeps its original characters. Only the returned copy is converted, and
		// a null or empty value comes back as "".
		return ToDBC(praiseUserNames);
	}

	public void setPraiseUserNames(String praiseUserNames) {
		this.praiseUserNames = praiseUserNames;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public String getUserClassName() {
		return userClassName;
	}

	public void setUserClassName(String userClassName) {
		this.userClassName = userClassName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getWantCount() {
		return wantCount;
	}

	public void setWantCount(String wantCount) {
		this.wantCount = wantCount;
	}

	public boolean isWantRead() {
		return wantRead;
	}

	public void setWantRead(boolean wantRead) {
		this.wantRead = wantRead;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public boolean isSameSchool() {
		return isSameSchool;
	}

	public void setSameSchool(boolean isSameSchool) {
		this.isSameSchool = isSameSchool;
	}

	public Long getBookId() {
		return bookId;
	}

	public void setBookId(Long bookId) {
		this.bookId = bookId;
	}

	public Long getFromCommentId() {
		return fromCommentId;
	}

	public void setFromCommentId(Long fromCommentId) {
		this.fromCommentId = fromCommentId;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getsLevel() {
		return sLevel;
	}

	public void setsLevel(String sLevel) {
		this.sLevel = sLevel;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getBookAvagScore() {
		return bookAvagScore;
	}

	public void setBookAvagScore(String bookAvagScore) {
		this.bookAvagScore = bookAvagScore;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getHeadwearId() {
		return headwearId;
	}

	public void setHeadwearId(String headwearId) {
		this.headwearId = headwearId;
	}

	public String getHeadwearUrl() {
		return headwearUrl;
	}

	public void setHeadwearUrl(String headwearUrl) {
		this.headwearUrl = headwearUrl;
	}

	public int getGodPraise() {
		return godPraise;
	}

	public void setGodPraise(int godPraise) {
		this.godPraise = godPraise;
	}

	// 全角字符转半角
	public static String ToDBC(String input) {
		// TextUtils.isEmpty is true for both null and "", so toCharArray below never sees null.
		// Both cases return "".
		if (TextUtils.isEmpty(input)) {
			return "";
		}

		// toCharArray gives a fresh array, so input itself is left as it was.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is U+3000, the ideographic space, and it becomes an ordinary space, 32. The
			// continue skips the range test, which this value would fail anyway.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// The open range covers 65281 to 65374, the full-width forms of printable ASCII.
			// Subtracting 65248 maps them onto 33 to 126. For example, full-width "Ａ" (65313)
			// becomes 65, which is "A". Characters outside the range, such as CJK text, pass
			// through unchanged.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		// Builds the result from the converted array. It has the same length as the input, because
		// each char is replaced in place.
		return new String(c);
	}
}
