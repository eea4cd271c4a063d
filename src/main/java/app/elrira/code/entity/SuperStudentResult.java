/*
 * Extends ResultUtils with a list of SuperStudentEntity items in data, which stays null until
 * setData assigns a list.
 */
package app.elrira.code.entity;

import java.util.List;

public class SuperStudentResult extends ResultUtils {

    private List<SuperStudentEntity> data;

    public List<SuperStudentEntity> getData() {
        return data;
    }

    public void setData(List<SuperStudentEntity> data) {
        this.data = data;
    }
}
