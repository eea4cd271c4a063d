/*
 * Result wrapper whose data field carries a NewVipInfoEntity; data stays null until setData is
 * called.
 */
package app.elrira.code.entity;

public class NewVipInfoResult extends ResultUtils {
    private NewVipInfoEntity data;

    public NewVipInfoEntity getData() {
        return data;
    }

    public void setData(NewVipInfoEntity data) {
        this.data = data;
    }
}
