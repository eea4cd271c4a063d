/*
 * Response wrapper that extends ResultUtils and carries one TaskTongbuData through its getter and
 * setter.
 */
package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.TaskTongbuData;

public class TaskTongBuResult extends ResultUtils {

    private TaskTongbuData data;

    public TaskTongbuData getData() {
        return data;
    }

    public void setData(TaskTongbuData data) {
        this.data = data;
    }
}
