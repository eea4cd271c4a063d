/*
 * Extends ResultUtils with a single MatchPlayerData payload, read and written through getData and
 * setData.
 */
package app.elrira.code.entity;

public class MatchPlayerResult extends ResultUtils {
    private MatchPlayerData data;

    public MatchPlayerData getData() {
        return data;
    }

    public void setData(MatchPlayerData data) {
        this.data = data;
    }
}
