/*
 * Plain holder for a list of TaskQuestionSimpleEntity; unlike the sibling beans it extends neither
 * BaseBean nor ResultUtils.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskQuestionListSimpleBean {

    private List<TaskQuestionSimpleEntity> list ;

    public List<TaskQuestionSimpleEntity> getList()
    {
        return list;
    }

    public void setList(List<TaskQuestionSimpleEntity> list)
    {
        this.list = list;
    }
}
