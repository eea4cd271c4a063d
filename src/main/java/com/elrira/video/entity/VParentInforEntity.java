package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

/**
 * A parent bound to the pupil, as listed on the unlock screen: the name and the avatar.
 */
public class VParentInforEntity extends BaseBean {
    private String name;
    private String headImgUrl;

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
