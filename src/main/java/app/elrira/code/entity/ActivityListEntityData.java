/*
 * Bean that holds the list of ActivityListEntity items; ActivityListEntityResult wraps it as its
 * data.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 阅读项目实体类
 */

public class ActivityListEntityData extends BaseBean {

    private List<ActivityListEntity> list;

    public List<ActivityListEntity> getList() {
        return list;
    }

    public void setList(List<ActivityListEntity> list) {
        this.list = list;
    }
}
