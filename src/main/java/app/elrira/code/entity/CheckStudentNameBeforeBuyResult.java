/*
 * Adds a CheckStudentNameBeforeBuy payload to the ResultUtils fields. The payload is null until it
 * is assigned through setData.
 */
package app.elrira.code.entity;

public class CheckStudentNameBeforeBuyResult extends ResultUtils {
    private CheckStudentNameBeforeBuy data;

    public CheckStudentNameBeforeBuy getData() {
        return data;
    }

    public void setData(CheckStudentNameBeforeBuy data) {
        this.data = data;
    }
}
