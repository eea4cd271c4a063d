/*
 * Holds one LevelUpdateEntity, itself a ResultUtils subclass, as the data payload of another
 * ResultUtils.
 */
package app.elrira.code.entity;

public class LevelUpdateEntityResults extends ResultUtils {
    private LevelUpdateEntity data;

    public LevelUpdateEntity getData() {
        return data;
    }

    public void setData(LevelUpdateEntity data) {
        this.data = data;
    }
}
