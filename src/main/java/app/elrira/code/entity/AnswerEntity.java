/*
 * Represents an answer both as a row of the ORMLite table "answer" and as a plain object carrying
 * author details. Only fields annotated with @DatabaseField are stored. gradeName, the attachment
 * and thumbnail lists and the author fields live in memory only, so an entity read back from the
 * table has them null or 0. The attachment list is stored through the StringAttachments text
 * column as Gson JSON. getAttachments and getStringAttachments each convert the other form when
 * their own is empty.
 */
package app.elrira.code.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "answer")
public class AnswerEntity extends DBBaseBean {

    /**
     * Primary key taken from the object itself rather than generated. It must be set before
     * insert, and two rows with the same id cannot both be stored.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long questionId;
    @DatabaseField
    private String content;
    @DatabaseField
    private boolean isDeleted;
    @DatabaseField
    private boolean isPraised;
    @DatabaseField
    private long praiseCount;
    @DatabaseField
    private String createdTime;
    @DatabaseField
    private String type;

    private String gradeName;

    /**
     * Only stored copy of the attachments. ORMLite reads and writes this field directly, not
     * through its getter, so a list given to setAttachments is saved only if this field is also
     * set. One way is setStringAttachments(getStringAttachments()) while this field is still
     * empty.
     */
    @DatabaseField
    private String StringAttachments;

    @DatabaseField
    private String bookActivityId;

    private List<String> attachments;
    private String headwearId;
    private String headwearUrl;
    private String province;
    private int sLevel;
    private String userAvatar;
    private String userClassName;
    private String userName;
    private List<String> thumAttachments;


    @Override
    public String toString() {
        // Prints the raw attachments field, not the getAttachments fallback. An entity loaded from
        // the table therefore shows attachments=null even when StringAttachments holds JSON. The
        // author fields are left out.
        return "AnswerEntity{" +
                "id=" + id +
                ", questionId=" + questionId +
                ", content='" + content + '\'' +
                ", isDeleted=" + isDeleted +
                ", isPraised=" + isPraised +
                ", praiseCount=" + praiseCount +
                ", createdTime='" + createdTime + '\'' +
                ", type='" + type + '\'' +
                ", StringAttachments='" + StringAttachments + '\'' +
                ", bookActivityId='" + bookActivityId + '\'' +
                ", attachments=" + attachments +
                '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    // Falls back to parsing the stored JSON column when no list is set
    public List<String> getAttachments() {
        // An empty list is treated like null, so setting an empty list does not stop the JSON
        // column from being parsed.
        if (attachments != null && attachments.size() != 0) {
            return attachments;
        }
        // TextUtils.isEmpty treats null and "" alike. A string such as ["a","b"] yields a new
        // two-element list on each call, so changes to that list are not kept. Malformed JSON
        // makes Gson throw JsonSyntaxException out of this getter.
        if (!TextUtils.isEmpty(StringAttachments)) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            return gson.fromJson(StringAttachments, new TypeToken<List<String>>() {
            }.getType());
        }
        return null;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    // Falls back to serializing the attachment list when no JSON is stored
    public String getStringAttachments() {
        // The stored text wins over the list here, the reverse of getAttachments. After both are
        // set with different contents, the two getters report different attachments.
        if (!TextUtils.isEmpty(StringAttachments)) {
            return StringAttachments;
        }
        if (attachments != null && attachments.size() != 0) {
            // A list of "a" and "b" becomes ["a","b"]. The result is not written back to
            // StringAttachments, so each call serializes again.
            Gson gson = new GsonBuilder().serializeNulls().create();
            return gson.toJson(attachments);
        }
        return null;
    }

    public void setStringAttachments(String stringAttachments) {
        StringAttachments = stringAttachments;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getsLevel() {
        return sLevel;
    }

    public void setsLevel(int sLevel) {
        this.sLevel = sLevel;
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

    public String getBookActivityId() {
        return bookActivityId;
    }

    public void setBookActivityId(String bookActivityId) {
        this.bookActivityId = bookActivityId;
    }

    public List<String> getThumAttachments() {
        return thumAttachments;
    }

    public void setThumAttachments(List<String> thumAttachments) {
        this.thumAttachments = thumAttachments;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
