/*
 * Result wrapper whose data field holds a PhotoPreCompareData, null until setData is called.
 */
package app.elrira.code.entity;

public class PhotoPreCompareResult extends ResultUtils {



    private PhotoPreCompareData data;

    public PhotoPreCompareData getData() {
        return data;
    }

    public void setData(PhotoPreCompareData data) {
        this.data = data;
    }
}
