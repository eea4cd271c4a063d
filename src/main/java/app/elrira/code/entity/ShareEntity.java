/*
 * Share content with a title, description, image link and share link. The field names are all
 * lower case, so the getters read getImageurl and getShareurl.
 */
package app.elrira.code.entity;

public class ShareEntity extends BaseBean {
    private String des;

    private String imageurl;

    private String shareurl;

    private String title;


    public String getDes() {
        return des;
    }


    public String getImageurl() {
        return imageurl;
    }


    public String getShareurl() {
        return shareurl;
    }


    public String getTitle() {
        return title;
    }
}
