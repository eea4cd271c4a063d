/*
 * Stores one holdTime string as supplied, with no parsing and no default value.
 */
package app.elrira.code.entity;

public class CodeBean extends BaseBean {
    private String     holdTime;

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }
}
