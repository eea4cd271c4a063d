/*
 * Extends ResultUtils with one EbookGetProgressBean payload, null until setData is called.
 */
package app.elrira.code.entity;

public class EbookGetProgressResult extends ResultUtils {

    private EbookGetProgressBean data;

    public EbookGetProgressBean getData() {
        return data;
    }

    public void setData(EbookGetProgressBean data) {
        this.data = data;
    }
}
