/*
 * Extends ResultUtils and carries a list of AudioEntity items as its data payload, null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class AudioEntityResult extends ResultUtils {
    private List<AudioEntity> data;

    public List<AudioEntity> getData() {
        return data;
    }

    public void setData(List<AudioEntity> data) {
        this.data = data;
    }
}
