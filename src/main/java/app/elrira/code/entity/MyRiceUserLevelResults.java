/*
 * Extends ResultUtils and carries one MyRiceUserLevelEntity as its data payload.
 */
package app.elrira.code.entity;

public class MyRiceUserLevelResults extends ResultUtils {
    private MyRiceUserLevelEntity data;

    public MyRiceUserLevelEntity getData() {
        return data;
    }

    public void setData(MyRiceUserLevelEntity data) {
        this.data = data;
    }
}
