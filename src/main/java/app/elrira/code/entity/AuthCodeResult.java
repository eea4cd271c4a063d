/*
 * Wraps one AuthCodeEntity as its data payload, exposed through getAuthCodeEntity and
 * setAuthCodeEntity rather than getData.
 */
package app.elrira.code.entity;

public class AuthCodeResult extends ResultUtils {
    private AuthCodeEntity data;

    public AuthCodeEntity getAuthCodeEntity() {
        return data;
    }

    public void setAuthCodeEntity(AuthCodeEntity data) {
        this.data = data;
    }

}
