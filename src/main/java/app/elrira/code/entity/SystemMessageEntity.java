/*
 * ORMLite maps this class to the systemmessage table, one row per message, keyed by the numeric
 * id. Most fields have both a getter and a setter, so a message can be built or edited in code and
 * then saved; title, id and isDeleted can only be read. The hashMap field is not annotated, so it
 * lives only in memory and never reaches the table.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Map;

@DatabaseTable(tableName = "systemmessage")
public class SystemMessageEntity extends DBBaseBean {
    /**
     * Read flag kept per row; as a primitive boolean column it starts false on a new object.
     */
    @DatabaseField
    private boolean aleadyRead;

    @DatabaseField
    private String avatar;

    @DatabaseField
    private String content;

    @DatabaseField
    private String createdTime;

    /**
     * Stored as a string, apart from the int isDeleted column; this class does not keep the two in
     * step.
     */
    @DatabaseField
    private String delete;

    @DatabaseField
    private String doneType;

    @DatabaseField
    private String goUrl;

    /**
     * Not a database column: saving drops it, and a row read back from the table has it null; the
     * class has no setter, so nothing here fills it.
     */
    private Map<String,String> hashMap;

    @DatabaseField
    private String iconUrl;

    /**
     * Primary key supplied by the object rather than generated by the database; there is no
     * setter, and a primitive long starts at 0.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private int isDeleted;

    @DatabaseField
    private String msgId;

    @DatabaseField
    private String msgTag;

    /**
     * needParam and stringParam are plain columns, and this class does not tie the flag to whether
     * stringParam holds a value.
     */
    @DatabaseField
    private boolean needParam;

    @DatabaseField
    private String sLevel;

    @DatabaseField
    private String stringParam;

    @DatabaseField
    private String title;

    @DatabaseField
    private String titleKey1;

    @DatabaseField
    private String titleKey2;

    @DatabaseField
    private String type;

    @DatabaseField
    private String userName;


    public boolean isAleadyRead() {
        return aleadyRead;
    }


    public void setAleadyRead(boolean aleadyRead) {
        this.aleadyRead = aleadyRead;
    }


    public String getAvatar() {
        return avatar;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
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


    public String getDelete() {
        return delete;
    }


    public void setDelete(String delete) {
        this.delete = delete;
    }


    public String getDoneType() {
        return doneType;
    }


    public void setDoneType(String doneType) {
        this.doneType = doneType;
    }


    public String getGoUrl() {
        return goUrl;
    }


    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }


    /**
     * Returns the in-memory map itself, not a copy.
     */
    public Map<String,String> getHashMap() {
        return hashMap;
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public long getId() {
        return id;
    }


    public int getIsDeleted() {
        return isDeleted;
    }


    public String getMsgId() {
        return msgId;
    }


    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public String getMsgTag() {
        return msgTag;
    }


    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }


    public boolean isNeedParam() {
        return needParam;
    }


    public void setNeedParam(boolean needParam) {
        this.needParam = needParam;
    }


    public String getsLevel() {
        return sLevel;
    }


    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }


    public String getStringParam() {
        return stringParam;
    }


    public void setStringParam(String stringParam) {
        this.stringParam = stringParam;
    }


    public String getTitle() {
        return title;
    }


    public String getTitleKey1() {
        return titleKey1;
    }


    public void setTitleKey1(String titleKey1) {
        this.titleKey1 = titleKey1;
    }


    public String getTitleKey2() {
        return titleKey2;
    }


    public void setTitleKey2(String titleKey2) {
        this.titleKey2 = titleKey2;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }
}
