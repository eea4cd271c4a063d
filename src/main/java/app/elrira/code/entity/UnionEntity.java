/*
 * Holds a single read-only tn string.
 */
package app.elrira.code.entity;

public class UnionEntity extends BaseBean {
    private String tn;


    public String getTn() {
        return tn;
    }
}
