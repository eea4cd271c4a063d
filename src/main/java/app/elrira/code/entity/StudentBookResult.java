/*
 * Extends ResultUtils with one StudentBookEntity in data, which is null until setData is called.
 */
package app.elrira.code.entity;

public class StudentBookResult extends ResultUtils{

    private StudentBookEntity data;

    public StudentBookEntity getData() {
        return data;
    }

    public void setData(StudentBookEntity data) {
        this.data = data;
    }
}
