/*
 * Response envelope whose data carries one Reply, null until set.
 */
package app.elrira.code.entity;

public class ReplyResult extends ResultUtils{
    private Reply data;

    public Reply getData() {
        return data;
    }

    public void setData(Reply data) {
        this.data = data;
    }
}
