/*
 * Read-only triple of id, state and type, each kept as a string rather than a number.
 */
package app.elrira.code.entity;

public class GoldStateEntity extends BaseBean {
    private String id;

    private String state;

    private String type;


    public String getId() {
        return id;
    }


    public String getState() {
        return state;
    }


    public String getType() {
        return type;
    }
}
