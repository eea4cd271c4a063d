/*
 * ORMLite row of table "audioplayrecord" holding one audio's playback state: progress, duration,
 * url, kind and ids. Every field has a setter. id is a plain primary key, not generated, so the
 * caller's choice of id decides which plays share one row.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "audioplayrecord")
public class AudioPlayRecordEntity extends DBBaseBean {
    /** What a record is for, stored in type as the constant's name. */
    public enum AudioType {
        /**
         * Only the names are stored, so renaming a constant leaves rows already saved under the
         * old name matching no constant.
         */
        sound, guide, dailysentence
    }

    @DatabaseField
    private long bookId;

    @DatabaseField
    private long duration;

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private int progress;

    @DatabaseField
    private String soundUrl;

    /**
     * Plain text: the setter accepts any string, not only AudioType names.
     */
    @DatabaseField
    private String type;

    @DatabaseField
    private long typeId;


    public long getBookId() {
        return bookId;
    }


    public void setBookId(long bookId) {
        this.bookId = bookId;
    }


    public long getDuration() {
        return duration;
    }


    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public int getProgress() {
        return progress;
    }


    public void setProgress(int progress) {
        this.progress = progress;
    }


    public String getSoundUrl() {
        return soundUrl;
    }


    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public long getTypeId() {
        return typeId;
    }


    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
}
