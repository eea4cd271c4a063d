/*
 * Read-only holder for an id, a countryId and a picture URL. All are strings without setters.
 */
package app.elrira.code.entity;

public class CombineCardDateBean extends BaseBean {
    private String countryId;

    private String id;

    private String picUrl;


    public String getCountryId() {
        return countryId;
    }


    public String getId() {
        return id;
    }


    public String getPicUrl() {
        return picUrl;
    }
}
