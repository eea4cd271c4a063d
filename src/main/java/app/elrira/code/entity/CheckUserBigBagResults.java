/*
 * Adds an int data value to ResultUtils. It reads 0 until something assigns it.
 */
package app.elrira.code.entity;

public class CheckUserBigBagResults extends ResultUtils {
    private int data;


    public int getData() {
        return data;
    }
}
