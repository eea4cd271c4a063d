/*
 * Pairs an id with a list name; both are strings with getters only.
 */
package app.elrira.code.entity;

public class SearchTuijianEntity extends BaseBean {
    private String id;

    private String listName;


    public String getId() {
        return id;
    }


    public String getListName() {
        return listName;
    }
}
