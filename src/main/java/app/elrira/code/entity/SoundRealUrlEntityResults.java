/*
 * Extends ResultUtils with one SoundRealUrlEntity in data, which is null until setData stores it.
 */
package app.elrira.code.entity;

public class SoundRealUrlEntityResults extends ResultUtils{
    private SoundRealUrlEntity data;

    public SoundRealUrlEntity getData() {
        return data;
    }

    public void setData(SoundRealUrlEntity data) {
        this.data = data;
    }
}
