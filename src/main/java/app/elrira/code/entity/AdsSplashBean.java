/*
 * Maps one splash entry of the ORMLite table "ads_splash" to a plain object with a getter and
 * setter per column. It stores the same content columns as the banner entity except playButton,
 * and adds isLocalFileExit and localFilePath to record a local file for the entry. Every field is
 * annotated without a columnName, so each column takes its field's name, and renaming a field
 * changes the table layout ORMLite expects.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ads_splash")
public class AdsSplashBean extends DBBaseBean {

    /**
     * Generated key held as an int, where the banner table uses a long. It reads 0 on a new object
     * until ORMLite inserts the row and writes the assigned value back.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * The column is named isLocalFileExit after the field, while the accessors are isLocalFileExit
     * and setLocalFileExit. Nothing here links this flag to localFilePath or looks at the file
     * system, so the caller must keep the two in step.
     */
    @DatabaseField
    private boolean isLocalFileExit;

    /**
     * Stored as given; this class neither creates, checks nor deletes the file it names.
     */
    @DatabaseField
    private String localFilePath;

    /**
     * An int flag, so any integer is stored unchanged; shareFlag behaves the same way.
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
     * Ordinary column separate from _id, filled only through setId and not made unique by any rule
     * here.
     */
    @DatabaseField
    private long id;

    @DatabaseField
    private String imgStandard;

    @DatabaseField
    private long materialId;

    @DatabaseField
    private String materialTitle;

    @DatabaseField
    private boolean needLoginFlag;

    /**
     * Stored as given; nothing in this class orders entries by it.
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
     * Kept as a string; nothing here parses it or checks it against endTime.
     */
    @DatabaseField
    private String startTime;

    @DatabaseField
    private String title;

    @DatabaseField
    private String updatedTime;


    public int get_id() {
        return _id;
    }

    /**
     * ORMLite updates and deletes rows by this key, so changing it on a loaded object points those
     * calls at a different row.
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    public boolean isLocalFileExit() {
        return isLocalFileExit;
    }

    public void setLocalFileExit(boolean localFileExit) {
        isLocalFileExit = localFileExit;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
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
