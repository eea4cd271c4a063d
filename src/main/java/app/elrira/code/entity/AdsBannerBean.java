/*
 * Maps one banner row of the ORMLite table "ads_banner" to a plain object with a getter and setter
 * per column. Every field carries @DatabaseField, so all of them are stored. No columnName is
 * given, so each column takes its field's name, and renaming a field changes the column the table
 * expects. Time values are kept as strings exactly as set, and nothing here parses or compares
 * them.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ads_banner")
public class AdsBannerBean extends DBBaseBean {

    /**
     * Local key that the database assigns on insert. It reads 0 on a new object until ORMLite
     * writes the generated value back, and it has no link to id.
     */
    @DatabaseField(generatedId = true)
    private long _id;
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are stored unchanged;
     * shareFlag works the same way.
     */
    @DatabaseField
    private int barFlag;
    @DatabaseField
    private String content;
    @DatabaseField
    private String createdTime;
    @DatabaseField
    private String doneType;
    @DatabaseField
    private String endTime;
    @DatabaseField
    private String goUrl;
    /**
     * Ordinary column that only setId fills. Nothing here makes it unique, so two rows may hold
     * the same id while _id still tells them apart.
     */
    @DatabaseField
    private long id;
    @DatabaseField
    private String imgStandard;
    @DatabaseField
    private long materialId;
    @DatabaseField
    private String materialTitle;
    /**
     * Boolean column read through isNeedLoginFlag rather than a get-prefixed method.
     */
    @DatabaseField
    private boolean needLoginFlag;
    @DatabaseField
    private String playButton;
    /**
     * Stored as given; nothing in this class sorts by it or limits its range.
     */
    @DatabaseField
    private int priority;
    @DatabaseField
    private int shareFlag;

    @DatabaseField
    private String shareSubTitle;

    @DatabaseField
    private String shareTitle;
    @DatabaseField
    private String shareUrl;
    /**
     * startTime and endTime are separate strings, and nothing here checks that the start comes
     * before the end.
     */
    @DatabaseField
    private String startTime;
    @DatabaseField
    private String title;
    @DatabaseField
    private String updatedTime;

    public String getPlayButton() {
        return playButton;
    }

    public void setPlayButton(String playButton) {
        this.playButton = playButton;
    }


    public long get_id() {
        return _id;
    }

    /**
     * ORMLite updates and deletes a row by this key, so changing it on a loaded object makes those
     * calls address a different row.
     */
    public void set_id(long _id) {
        this._id = _id;
    }

    public int getBarFlag() {
        return barFlag;
    }

    public void setBarFlag(int barFlag) {
        this.barFlag = barFlag;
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

    public String getDoneType() {
        return doneType;
    }

    public void setDoneType(String doneType) {
        this.doneType = doneType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImgStandard() {
        return imgStandard;
    }

    public void setImgStandard(String imgStandard) {
        this.imgStandard = imgStandard;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public boolean isNeedLoginFlag() {
        return needLoginFlag;
    }

    public void setNeedLoginFlag(boolean needLoginFlag) {
        this.needLoginFlag = needLoginFlag;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
