/*
 * Response wrapper whose data payload is a TaskQuestionListSimpleBean, so the question list sits
 * one level deeper at getData().getList().
 */
package app.elrira.code.entity;

public class TaskQuestionListSimpleResult extends ResultUtils
{

    private TaskQuestionListSimpleBean data ;

    public TaskQuestionListSimpleBean getData()
    {
        return data;
    }

    public void setData(TaskQuestionListSimpleBean data)
    {
        this.data = data;
    }
}
