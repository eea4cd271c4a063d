/*
 * Read-only book entry that holds a name and a picture url.
 */
package app.elrira.code.entity;

public class TotalBookData extends BaseBean {
    private String name;

    private String picUrl;


    public String getName() {
        return name;
    }


    public String getPicUrl() {
        return picUrl;
    }
}
