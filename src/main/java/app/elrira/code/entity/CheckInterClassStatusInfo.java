/*
 * Read-only holder for a single flag, kept as a string rather than a boolean.
 */
package app.elrira.code.entity;

public class CheckInterClassStatusInfo extends BaseBean {
    private String flag;


    public String getFlag() {
        return flag;
    }
}
