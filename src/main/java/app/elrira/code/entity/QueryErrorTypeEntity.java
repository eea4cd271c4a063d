/*
 * Pairs an error type code with its display value; both are strings with getters only.
 */
package app.elrira.code.entity;

public class QueryErrorTypeEntity extends BaseBean {
    private String code;

    private String value;


    public String getCode() {
        return code;
    }


    public String getValue() {
        return value;
    }
}
