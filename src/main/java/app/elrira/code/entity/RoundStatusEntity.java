/*
 * Maps a round's saved status to the roundstatus table through ORMLite. It holds the round id,
 * gold, a surprise value, a pass flag, the score, the time used and the update time.
 */
package app.elrira.code.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "roundstatus")
public class RoundStatusEntity extends DBBaseBean {
    @DatabaseField
    private String gold;

    @DatabaseField
    private String hasSurprise;

    /**
     * id = true makes this the primary key, and the database does not fill it as it would a
     * generated id. Set it with setId before creating a row; saving with an id already in use
     * refers to that same row.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private boolean isPass;

    @DatabaseField
    private String roundId;

    @DatabaseField
    private int score;

    @DatabaseField
    private String updatedTime;

    @DatabaseField
    private int usedTime;


    public String getGold() {
        return gold;
    }


    public String getHasSurprise() {
        return hasSurprise;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public boolean getIsPass() {
        return isPass;
    }


    public int getScore() {
        return score;
    }


    public String getUpdatedTime() {
        return updatedTime;
    }


    /**
     * updatedTime is a string the caller sets; nothing here stamps it when the row is saved.
     */
    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }


    public int getUsedTime() {
        return usedTime;
    }
}
