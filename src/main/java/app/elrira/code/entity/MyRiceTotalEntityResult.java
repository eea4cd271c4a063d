/*
 * Extends ResultUtils with one MyRiceTotalEntity as data, null until setData is called.
 */
package app.elrira.code.entity;

public class MyRiceTotalEntityResult extends ResultUtils {
    private MyRiceTotalEntity data;

    public MyRiceTotalEntity getData() {
        return data;
    }

    public void setData(MyRiceTotalEntity data) {
        this.data = data;
    }
}
