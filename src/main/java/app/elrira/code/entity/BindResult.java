package app.elrira.code.entity;

/**
 * data starts as a new BindResultEntity, so a fresh BindResult returns a non-null, all-default
 * entity from getData.
 */
public class BindResult extends ResultUtils {
    private BindResultEntity data = new BindResultEntity();

    public BindResultEntity getData() {
        return data;
    }

    public void setData(BindResultEntity data) {
        this.data = data;
    }
}
