/*
 * Result wrapper carrying one PersonBookInfo as data, null until setData is called.
 */
package app.elrira.code.entity;

public class PersonBookInfoResult extends ResultUtils {
    private PersonBookInfo data;

    public PersonBookInfo getData() {
        return data;
    }

    public void setData(PersonBookInfo data) {
        this.data = data;
    }
}
