/*
 * Read-only holder for a head image URL and a name. Neither field has a setter.
 */
package app.elrira.code.entity;

public class BindParentInforEntity extends BaseBean {
    private String headImgUrl;

    private String name;


    public String getHeadImgUrl() {
        return headImgUrl;
    }


    public String getName() {
        return name;
    }
}
