/*
 * ResultUtils subclass whose data is a list of ActiveMsgEntity, null until set.
 */
package app.elrira.code.entity;

import java.util.List;

/**
 * 活动信息
 */

public class ActiveMsgEntityResults extends ResultUtils {

    private List<ActiveMsgEntity> data;

    public List<ActiveMsgEntity> getData() {
        return data;
    }

    public void setData(List<ActiveMsgEntity> data) {
        this.data = data;
    }
}
