/*
 * Extends ResultUtils with one StudentGetUrlData in data, which stays null until setData assigns
 * it.
 */
package app.elrira.code.entity;

public class StudentGetUrlResult extends ResultUtils{

    private StudentGetUrlData data;

    public StudentGetUrlData getData() {
        return data;
    }

    public void setData(StudentGetUrlData data) {
        this.data = data;
    }


}
