/*
 * Adds a CardInfoEntity payload to the ResultUtils fields; it stays null until setData.
 */
package app.elrira.code.entity;

public class CardInfoEntityResult extends ResultUtils {
    private CardInfoEntity data;

    public CardInfoEntity getData() {
        return data;
    }

    public void setData(CardInfoEntity data) {
        this.data = data;
    }
}
