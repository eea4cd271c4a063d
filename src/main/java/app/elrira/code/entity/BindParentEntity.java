/*
 * Read-only holder for an int code and a message string, with no setters.
 */
package app.elrira.code.entity;

public class BindParentEntity extends BaseBean {
    private int code;

    private String msg;


    public int getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }
}
