/*
 * One invitation record: the invitee's id, name and avatar, invite and end dates, a conch count
 * kept as a string, and a boolean state.
 */
package app.elrira.code.entity;

public class InviteClassDataBean extends BaseBean {
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    private String conchCount;

    private String endDate;

    private String inviteDate;

    private String invitee;

    private String inviteeAvatar;

    private String inviteeName;

    /**
     * False when the data leaves it out.
     */
    private boolean state;


    public String getConchCount() {
        return conchCount;
    }


    public String getEndDate() {
        return endDate;
    }


    public String getInviteDate() {
        return inviteDate;
    }


    public String getInvitee() {
        return invitee;
    }


    public String getInviteeAvatar() {
        return inviteeAvatar;
    }


    public String getInviteeName() {
        return inviteeName;
    }


    public boolean getState() {
        return state;
    }
}
