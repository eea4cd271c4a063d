/*
 * Extends ResultUtils with one ShareEntity payload.
 */
package app.elrira.code.entity;

public class ShareResults extends ResultUtils {
    /**
     * Package-private, so classes in this package can read it directly.
     */
    ShareEntity data;

    public ShareEntity getData() {
        return data;
    }

    public void setData(ShareEntity data) {
        this.data = data;
    }
}
