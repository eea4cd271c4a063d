/*
 * Response envelope that adds one RecomentInfoEntity data field to the inherited code, msg and
 * timestamp.
 */
package app.elrira.code.entity;

public class RecomentInfoResult extends ResultUtils{

    private RecomentInfoEntity data;

    public RecomentInfoEntity getData() {
        return data;
    }

    public void setData(RecomentInfoEntity data) {
        this.data = data;
    }
}
