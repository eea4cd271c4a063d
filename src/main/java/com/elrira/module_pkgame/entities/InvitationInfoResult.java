/*
 * Response wrapper that adds an InvitationInfoEntity payload; the field is package-private while
 * its getter and setter are public.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.ResultUtils;

public class InvitationInfoResult  extends ResultUtils{
    InvitationInfoEntity data;

    public InvitationInfoEntity getData() {
        return data;
    }

    public void setData(InvitationInfoEntity data) {
        this.data = data;
    }
}
