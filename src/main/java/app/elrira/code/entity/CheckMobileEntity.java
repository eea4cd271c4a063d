/*
 * Read-only holder for one int, exists. It reads 0 unless filled from outside.
 */
package app.elrira.code.entity;

public class CheckMobileEntity extends BaseBean {
    private int exists;


    public int getExists() {
        return exists;
    }
}
