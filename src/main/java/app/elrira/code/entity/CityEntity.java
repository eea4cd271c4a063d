/*
 * Read-only holder of five strings: id, name, picture URL, type and description. None of them has
 * a setter.
 */
package app.elrira.code.entity;

public class CityEntity extends BaseBean {
    private String description;

    private String id;

    private String name;

    private String picUrl;

    private String type;


    public String getDescription() {
        return description;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getType() {
        return type;
    }
}
