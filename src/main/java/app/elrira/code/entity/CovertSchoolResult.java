/*
 * Extends ResultUtils with one CovertSchoolEntity payload, null until setData is called.
 */
package app.elrira.code.entity;

public class CovertSchoolResult extends ResultUtils {

    private CovertSchoolEntity data;

    public void setData(CovertSchoolEntity data) {
        this.data = data;
    }

    public CovertSchoolEntity getData() {
        return data;
    }
}
