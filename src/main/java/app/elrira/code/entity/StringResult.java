/*
 * A result whose data is one string, which can be read or replaced through the setter.
 */
package app.elrira.code.entity;

public class StringResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }


    public void setData(String data) {
        this.data = data;
    }
}
