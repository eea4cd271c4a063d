/*
 * Extends ResultUtils with one StudentReadDetailData in data, which is null until setData assigns
 * it.
 */
package app.elrira.code.entity;

public class StudentReadDetailResult extends ResultUtils {
    private StudentReadDetailData data;

    public StudentReadDetailData getData() {
        return data;
    }

    public void setData(StudentReadDetailData data) {
        this.data = data;
    }
}
