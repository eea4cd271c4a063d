/*
 * Pairs the inherited ResultUtils fields with a CombineCardDateBean payload, which is null until
 * setData.
 */
package app.elrira.code.entity;

public class CombineCardResult extends ResultUtils {
    private CombineCardDateBean data;

    public CombineCardDateBean getData() {
        return data;
    }

    public void setData(CombineCardDateBean data) {
        this.data = data;
    }
}
