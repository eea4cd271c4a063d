/*
 * One school: its id, full and short name, and isCooperation, which is stored as an int rather
 * than a boolean.
 */
package app.elrira.code.entity;

public class SchoolBean extends BaseBean {
    private String id;

    private int isCooperation;

    private String name;

    private String shortName;


    public String getId() {
        return id;
    }


    public int getIsCooperation() {
        return isCooperation;
    }


    public String getName() {
        return name;
    }


    public String getShortName() {
        return shortName;
    }
}
