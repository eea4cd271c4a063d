/*
 * Serializable bean for one box: its boxNo, an opened int, a conch int and two
 * android.graphics.Rect areas, openRect and openedRect. The Rects are stored by reference, so
 * changing a Rect taken from a getter changes this box as well.
 */
package app.elrira.code.entity;

import android.graphics.Rect;

public class BoxEntity extends BaseBean {

    private int boxNo;
    private int opened;
    private Rect openRect;
    private int conch;
    private Rect openedRect;

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public int getOpened() {
        return opened;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public Rect getOpenRect() {
        return openRect;
    }

    public void setOpenRect(Rect openRect) {
        this.openRect = openRect;
    }

    public int getConch() {
        return conch;
    }

    public void setConch(int conch) {
        this.conch = conch;
    }

    public Rect getOpenedRect() {
        return openedRect;
    }

    public void setOpenedRect(Rect openedRect) {
        this.openedRect = openedRect;
    }
}
