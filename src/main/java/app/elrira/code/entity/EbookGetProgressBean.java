/*
 * Read-only holder for a float progress. It reads 0 until something assigns it.
 */
package app.elrira.code.entity;

public class EbookGetProgressBean extends BaseBean {
    private float progress;


    public float getProgress() {
        return progress;
    }
}
