/*
 * Carries a single lastCheckpotId string, wrapped in the nested LastCheckPotData, as the data of a
 * ResultUtils subclass.
 */
package app.elrira.code.entity;

import java.io.Serializable;

public class LastCheckPotResult extends ResultUtils {
    public LastCheckPotData getData() {
        return data;
    }

    public void setData(LastCheckPotData data) {
        this.data = data;
    }

    private LastCheckPotData data;

    /**
     * Non-static inner class, so each instance can only be created with an enclosing
     * LastCheckPotResult and keeps a hidden reference to it.
     */
    public class LastCheckPotData implements Serializable {
        private String lastCheckpotId;

        public String getLastCheckpotId() {
            return lastCheckpotId;
        }

        public void setLastCheckpotId(String lastCheckpotId) {
            this.lastCheckpotId = lastCheckpotId;
        }
    }
}
