/*
 * Adds a ChallengeRecordData payload to the inherited ResultUtils fields. It is null until setData
 * is called.
 */
package app.elrira.code.entity;

public class ChallengeRecordResult extends ResultUtils {
    private ChallengeRecordData data;

    public ChallengeRecordData getData() {
        return data;
    }

    public void setData(ChallengeRecordData data) {
        this.data = data;
    }
}
