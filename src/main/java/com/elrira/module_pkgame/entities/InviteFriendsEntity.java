/*
 * One invited user's row: a name and a time, both held as Strings and returned unchanged, so the
 * time is never parsed here.
 */
package com.elrira.module_pkgame.entities;

public class InviteFriendsEntity {
    private String inviteUserName;
    private String inviteUserTime;

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getInviteUserTime() {
        return inviteUserTime;
    }

    public void setInviteUserTime(String inviteUserTime) {
        this.inviteUserTime = inviteUserTime;
    }
}
