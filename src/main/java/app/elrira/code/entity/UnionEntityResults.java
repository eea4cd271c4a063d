/*
 * Response wrapper whose data payload is a single UnionEntity; null until set.
 */
package app.elrira.code.entity;

public class UnionEntityResults extends ResultUtils {

    public UnionEntity getData() {
        return data;
    }

    public void setData(UnionEntity data) {
        this.data = data;
    }

    private UnionEntity data;

}
