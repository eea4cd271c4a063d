/*
 * A bean whose only own value is a message string, read by getMsg.
 */
package app.elrira.code.entity;

public class EditAddressEntity extends BaseBean {
    private String msg;


    public String getMsg() {
        return msg;
    }
}
