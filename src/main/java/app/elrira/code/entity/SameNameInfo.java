/*
 * Groups SameNameBean rows with int code and flag values whose meanings are not defined here; the
 * list may be null.
 */
package app.elrira.code.entity;

import java.util.List;

public class SameNameInfo extends BaseBean {
    private int code;

    private int flag;

    private List<SameNameBean> list;


    public int getCode() {
        return code;
    }


    public int getFlag() {
        return flag;
    }


    public List<SameNameBean> getList() {
        return list;
    }
}
