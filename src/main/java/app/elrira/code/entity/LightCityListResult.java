/*
 * Extends ResultUtils and carries one LightCityDataEntity as its data payload, null until setData
 * is called.
 */
package app.elrira.code.entity;

public class LightCityListResult extends ResultUtils {
    private LightCityDataEntity data;

    public LightCityDataEntity getData() {
        return data;
    }

    public void setData(LightCityDataEntity data) {
        this.data = data;
    }
}
