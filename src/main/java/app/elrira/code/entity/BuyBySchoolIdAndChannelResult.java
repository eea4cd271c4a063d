/*
 * Carries one BuyBySchoolIdAndChannelEntity as its data payload; declaring the getter before the
 * field changes nothing at runtime.
 */
package app.elrira.code.entity;

public class BuyBySchoolIdAndChannelResult   extends ResultUtils {

    public BuyBySchoolIdAndChannelEntity getData() {
        return data;
    }

    private BuyBySchoolIdAndChannelEntity data;

    public void setData(BuyBySchoolIdAndChannelEntity data) {
        this.data = data;
    }
}
