/*
 * Extends ResultUtils and carries a list of AudioRecordEntity items as its data payload, which
 * stays null until setData is called.
 */
package app.elrira.code.entity;

import java.util.List;

public class AudioRecordEntityResult extends ResultUtils {
    private List<AudioRecordEntity> data;

    public List<AudioRecordEntity> getData() {
        return data;
    }

    public void setData(List<AudioRecordEntity> data) {
        this.data = data;
    }
}
