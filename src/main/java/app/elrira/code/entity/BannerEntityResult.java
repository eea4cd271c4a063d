/*
 * Extends ResultUtils and holds its payload as a concrete ArrayList of BannerEntity, which is null
 * until setData is called.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class BannerEntityResult extends ResultUtils {
    private ArrayList<BannerEntity> data;

    public ArrayList<BannerEntity> getData() {
        return data;
    }

    public void setData(ArrayList<BannerEntity> data) {
        this.data = data;
    }
}
