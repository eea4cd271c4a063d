/*
 * One row of the level detail list: the name, awards and star count as Strings, plus a drawable
 * resource id.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class GetLevelDetailBean extends BaseBean {
    /**
     * PkLevelDetailDialog sets this to a mipmap id chosen by the row's position in the list.
     */
    private int drawableId;
    private String allAwards;
    private String levelName;
    private String starCount;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getAllAwards() {
        return allAwards;
    }

    public void setAllAwards(String allAwards) {
        this.allAwards = allAwards;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }
}
