/*
 * Read-only pair of a thumbnail picture url and a type string.
 */
package app.elrira.code.entity;

public class SurpriseEntity extends BaseBean {
    private String thumbPicUrl;

    private String type;


    public String getThumbPicUrl() {
        return thumbPicUrl;
    }


    public String getType() {
        return type;
    }
}
