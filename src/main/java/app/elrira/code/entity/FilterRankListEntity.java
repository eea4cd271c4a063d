/*
 * Read-only record of an id, name, type name and boolean flag; no setter exists, so fields are
 * filled by reflection and unset ones stay null or false.
 */
package app.elrira.code.entity;

public class FilterRankListEntity extends BaseBean {
    private boolean flag;

    private String id;

    private String name;

    private String typeName;


    public boolean isFlag() {
        return flag;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getTypeName() {
        return typeName;
    }
}
