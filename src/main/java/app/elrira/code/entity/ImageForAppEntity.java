/*
 * Holds a picture URL and the string time it was last updated, both read-only.
 */
package app.elrira.code.entity;

public class ImageForAppEntity extends BaseBean {
    private String picUrl;

    private String updatedTime;


    public String getPicUrl() {
        return picUrl;
    }


    public String getUpdatedTime() {
        return updatedTime;
    }
}
