/*
 * One list item with an id, a display name and a picture URL, all read-only strings.
 */
package app.elrira.code.entity;

public class LightCityListEntity extends BaseBean {
    private String id;

    private String name;

    private String picUrl;


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }
}
