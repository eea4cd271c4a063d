/*
 * Extends ResultUtils with one SurpriseEntity in data, which is null until setData stores it.
 */
package app.elrira.code.entity;

public class SurpriseResults extends ResultUtils {

    private SurpriseEntity data;

    public SurpriseEntity getData() {
        return data;
    }

    public void setData(SurpriseEntity data) {
        this.data = data;
    }
}
