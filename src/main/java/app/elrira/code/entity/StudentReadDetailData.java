/*
 * Extends BaseBean with an id, an isRemark value and a list of StudentReadDetailList rows.
 */
package app.elrira.code.entity;

import java.util.List;

public class StudentReadDetailData extends BaseBean {

    private String id;
    /**
     * isRemark is a String rather than a boolean, so callers compare its text.
     */
    private String isRemark;
    /**
     * Null until setList is called; the list passed in is stored as given.
     */
    private List<StudentReadDetailList> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(String isRemark) {
        this.isRemark = isRemark;
    }

    public List<StudentReadDetailList> getList() {
        return list;
    }

    public void setList(List<StudentReadDetailList> list) {
        this.list = list;
    }


}
