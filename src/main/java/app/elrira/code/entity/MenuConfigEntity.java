/*
 * Pairs a menu entry id with its display text, both read-only strings.
 */
package app.elrira.code.entity;

public class MenuConfigEntity extends BaseBean {
    private String id;

    private String txt;


    public String getId() {
        return id;
    }


    public String getTxt() {
        return txt;
    }
}
