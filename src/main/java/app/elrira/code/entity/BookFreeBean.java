/*
 * Single boolean freeStatus, false by default; it does not extend BaseBean, so it is not
 * Serializable.
 */
package app.elrira.code.entity;

public class BookFreeBean {

    private boolean freeStatus;

    public void setFreeStatus(boolean freeStatus) {
        this.freeStatus = freeStatus;
    }

    public boolean isFreeStatus() {
        return freeStatus;
    }
}
