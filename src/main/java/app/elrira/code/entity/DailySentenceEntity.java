/*
 * Maps a record onto the ORMLite table dailysentence and also serves as an in-memory bean. Only
 * fields marked @DatabaseField are persisted, so the others come back at their defaults (null or
 * 0) when a row is read. Through DBBaseBean it is Serializable, and it relies on the implicit
 * no-argument constructor that ORMLite needs to build instances from rows.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Changing tableName points the class at a different table, so rows already stored under
 * dailysentence would no longer be read.
 */
@DatabaseTable(tableName = "dailysentence")
public class DailySentenceEntity extends DBBaseBean {
  /**
   * id = true makes this the primary key, so two objects with the same id refer to the same row.
   * As a primitive long, an unset id is 0.
   */
  @DatabaseField(id = true)
  private long id;
  @DatabaseField
  private String coverUrl;
  @DatabaseField
  private String dailySectionCoverUrl;
  @DatabaseField
  private String categoryName;
  @DatabaseField
  private String title;
  @DatabaseField
  private String showTitle;
  @DatabaseField
  private String author;
  @DatabaseField
  private String content;
  @DatabaseField
  private String soundUrl;
  @DatabaseField
  private String soundAuthor;
  /**
   * splitImages and splitTimes are each stored as a single string. This class does not split or
   * parse them, so any structure inside them is left to callers.
   */
  @DatabaseField
  private String splitImages;
  @DatabaseField
  private String splitTimes;
  @DatabaseField
  private String sourceBaseUrl;

  private int playedCount;
  private String grades;

  private String createdTime;

  private int isOnline;
  private int isDelete;
  private String updatedTime;
  private String summaryTitle;
  private String summaryContent;

  public String getSummaryTitle() {
    return summaryTitle;
  }

  public void setSummaryTitle(String summaryTitle) {
    this.summaryTitle = summaryTitle;
  }

  public String getSummaryContent() {
    return summaryContent;
  }

  public void setSummaryContent(String summaryContent) {
    this.summaryContent = summaryContent;
  }

  public String getDailySectionCoverUrl() {
    return dailySectionCoverUrl;
  }

  public void setDailySectionCoverUrl(String dailySectionCoverUrl) {
    this.dailySectionCoverUrl = dailySectionCoverUrl;
  }

  public String getSourceBaseUrl() {
    return sourceBaseUrl;
  }

  public void setSourceBaseUrl(String sourceBaseUrl) {
    this.sourceBaseUrl = sourceBaseUrl;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public void setGrades(String grades) {
    this.grades = grades;
  }

  /**
   * Setting id changes which row a later store or lookup by key targets, because id is the table's
   * primary key.
   */
  public void setId(long id) {
    this.id = id;
  }

  public void setIsDelete(int isDelete) {
    this.isDelete = isDelete;
  }

  public void setIsOnline(int isOnline) {
    this.isOnline = isOnline;
  }

  public void setPlayedCount(int playedCount) {
    this.playedCount = playedCount;
  }

  public void setSoundAuthor(String soundAuthor) {
    this.soundAuthor = soundAuthor;
  }

  public void setSoundUrl(String soundUrl) {
    this.soundUrl = soundUrl;
  }

  public void setSplitImages(String splitImages) {
    this.splitImages = splitImages;
  }

  public void setSplitTimes(String splitTimes) {
    this.splitTimes = splitTimes;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUpdatedTime(String updatedTime) {
    this.updatedTime = updatedTime;
  }

  public String getAuthor() {
    return author;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public String getContent() {
    return content;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  public String getGrades() {
    return grades;
  }

  public long getId() {
    return id;
  }

  public int getIsDelete() {
    return isDelete;
  }

  public int getIsOnline() {
    return isOnline;
  }

  public int getPlayedCount() {
    return playedCount;
  }

  public String getSoundAuthor() {
    return soundAuthor;
  }

  public String getSoundUrl() {
    return soundUrl;
  }

  public String getSplitImages() {
    return splitImages;
  }

  public String getSplitTimes() {
    return splitTimes;
  }

  public String getTitle() {
    return title;
  }

  public String getUpdatedTime() {
    return updatedTime;
  }

  public String getShowTitle() {
    return showTitle;
  }

  public void setShowTitle(String showTitle) {
    this.showTitle = showTitle;
  }
}
