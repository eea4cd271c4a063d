/*
 * Read-only pair of a class name and an int code, which reads 0 if absent.
 */
package app.elrira.code.entity;

public class UpgradeClassInfo extends BaseBean {
    private String className;

    private int code;


    public String getClassName() {
        return className;
    }


    public int getCode() {
        return code;
    }
}
