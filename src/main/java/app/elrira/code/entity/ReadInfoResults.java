/*
 * Response envelope whose data carries one ReadInfoEntity, null until setData is called.
 */
package app.elrira.code.entity;

public class ReadInfoResults extends ResultUtils{
    private ReadInfoEntity data;

    public ReadInfoEntity getData() {
        return data;
    }

    public void setData(ReadInfoEntity data) {
        this.data = data;
    }
}
