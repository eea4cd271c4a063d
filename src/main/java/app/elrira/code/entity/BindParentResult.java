package app.elrira.code.entity;

/**
 * Carries one BindParentEntity as its data payload; the field is package-private and null until
 * set.
 */
public class BindParentResult extends ResultUtils {
    BindParentEntity data;

    public BindParentEntity getData() {
        return data;
    }

    public void setData(BindParentEntity data) {
        this.data = data;
    }

}
