/*
 * Membership record with an end date, head wear id, picture URL and state, all strings; the state
 * is text, not a number or flag.
 */
package app.elrira.code.entity;

public class MemberEntity extends BaseBean {
    private String endDate;

    private String headWearId;

    private String picUrl;

    private String state;


    public String getEndDate() {
        return endDate;
    }


    public String getHeadWearId() {
        return headWearId;
    }


    public String getPicUrl() {
        return picUrl;
    }


    public String getState() {
        return state;
    }
}
