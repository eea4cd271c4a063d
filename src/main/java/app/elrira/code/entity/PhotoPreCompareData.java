/*
 * Holds a code and an info message, both read-only strings.
 */
package app.elrira.code.entity;

public class PhotoPreCompareData extends BaseBean {
    private String code;

    private String info;


    public String getCode() {
        return code;
    }


    public String getInfo() {
        return info;
    }
}
