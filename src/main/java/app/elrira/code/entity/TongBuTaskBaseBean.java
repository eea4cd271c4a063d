/*
 * Read-only pair of co and op, where op is a boxed Integer that may be null.
 */
package app.elrira.code.entity;

public class TongBuTaskBaseBean extends BaseBean {
    private String co;

    private Integer op;


    public String getCo() {
        return co;
    }


    public Integer getOp() {
        return op;
    }
}
