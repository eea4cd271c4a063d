/*
 * Response envelope whose data carries one ReadRankEntity, null until setData is called.
 */
package app.elrira.code.entity;

public class ReadRankResult extends ResultUtils {
    private ReadRankEntity data;

    public ReadRankEntity getData() {
        return data;
    }

    public void setData(ReadRankEntity data) {
        this.data = data;
    }
}
