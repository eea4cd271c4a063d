/*
 * Plain holder of invitation details in public fields: the text, title, share link, match name,
 * user level and score limits.
 */
package com.elrira.module_pkgame.entities;

public class InvitationInfoEntity {
    public String inviteInfo;
    public int inviteMaxPeopleCount;
    public int inviteMaxMiScore;
    public String inviteTitle;
    public int inviteMiScore;
    public String shareUrl;
    public String matchName;
    public String userMatchLevel;
}
