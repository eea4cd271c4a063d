/*
 * Response wrapper whose data payload is a single TaskInfoNewDataBean, on top of what ResultUtils
 * carries.
 */
package app.elrira.code.entity;

public class TaskInfoNewResult extends ResultUtils
{
    private TaskInfoNewDataBean data ;

    public TaskInfoNewDataBean getData()
    {
        return data;
    }

    public void setData(TaskInfoNewDataBean data)
    {
        this.data = data;
    }
}
