/*
 * A ResultUtils whose data is a single string, null when absent.
 */
package app.elrira.code.entity;

public class OrderInfoResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
