/*
 * Response wrapper whose payload lists the invited friends along with their summed score, on top
 * of the fields inherited from ResultUtils.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

import java.util.ArrayList;

public class InviteFriendListResult extends ResultUtils {


    InviteFriendsData data;

    /**
     * A non-static inner class, so every InviteFriendsData is tied to an enclosing
     * InviteFriendListResult and can only be created through one. The sum is held as a long.
     */
    public class InviteFriendsData {
        private ArrayList<InviteFriendsEntity> inviteList;
        private long inviteSumScore;

        public long getInviteSumScore() {
            return inviteSumScore;
        }

        public void setInviteSumScore(long inviteSumScore) {
            this.inviteSumScore = inviteSumScore;
        }

        public ArrayList<InviteFriendsEntity> getInviteList() {
            return inviteList;
        }

        public void setInviteList(ArrayList<InviteFriendsEntity> inviteList) {
            this.inviteList = inviteList;
        }
    }

    public InviteFriendsData getData() {
        return data;
    }

    public void setData(InviteFriendsData data) {
        this.data = data;
    }
}
