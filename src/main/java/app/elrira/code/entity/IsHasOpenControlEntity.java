/*
 * Holds a list of BindParentInforEntity records, a window flag and an int state under BaseBean.
 * The fields are package-private, so classes in this package can also read or write them directly
 * and bypass the accessors.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class IsHasOpenControlEntity extends BaseBean {
    ArrayList<BindParentInforEntity> bindParentInfo;
    /**
     * Primitive fields default to false and 0 when never set.
     */
    boolean isOpenWindow;
    int state;

    public ArrayList<BindParentInforEntity> getBindParentInfo() {
        return bindParentInfo;
    }

    public void setBindParentInfo(ArrayList<BindParentInforEntity> bindParentInfo) {
        this.bindParentInfo = bindParentInfo;
    }

    /**
     * The accessors drop the is prefix: isOpenWindow() reads this flag and setOpenWindow() writes
     * it.
     */
    public boolean isOpenWindow() {
        return isOpenWindow;
    }

    public void setOpenWindow(boolean isOpenWindow) {
        this.isOpenWindow = isOpenWindow;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
