/*
 * Carries four score amounts, for homework, invites, reading and sign-in, on top of the fields
 * inherited from ResultUtils. The homework amount is a String while the other three are int, so
 * until they are set the homework amount reads null and the others read 0.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class GetMiBiEntity extends ResultUtils {
    private String homeworkDoneMiScore;
    private int inviteMiScore;
    private int readRushMiScore;
    private int signInMiScore;

    public String getHomeworkDoneMiScore() {
        return homeworkDoneMiScore;
    }

    public void setHomeworkDoneMiScore(String homeworkDoneMiScore) {
        this.homeworkDoneMiScore = homeworkDoneMiScore;
    }

    public int getInviteMiScore() {
        return inviteMiScore;
    }

    public void setInviteMiScore(int inviteMiScore) {
        this.inviteMiScore = inviteMiScore;
    }

    public int getReadRushMiScore() {
        return readRushMiScore;
    }

    public void setReadRushMiScore(int readRushMiScore) {
        this.readRushMiScore = readRushMiScore;
    }

    public int getSignInMiScore() {
        return signInMiScore;
    }

    public void setSignInMiScore(int signInMiScore) {
        this.signInMiScore = signInMiScore;
    }
}
