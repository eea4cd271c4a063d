/*
 * Read-only holder for a status string and a target URL, toUrl. There are no setters.
 */
package app.elrira.code.entity;

public class BuyBySchoolIdAndChannelEntity extends BaseBean {
    private String status;

    private String toUrl;


    public String getStatus() {
        return status;
    }


    public String getToUrl() {
        return toUrl;
    }
}
