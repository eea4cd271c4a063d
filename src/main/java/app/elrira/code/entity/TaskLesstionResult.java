/*
 * Response wrapper whose data payload is a LiveICourseDetailChildEntity from the
 * double_teacher_live datasource package, so this entity package depends on that module.
 */
package app.elrira.code.entity;

import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public class TaskLesstionResult extends ResultUtils
{
    private LiveICourseDetailChildEntity data ;

    public LiveICourseDetailChildEntity getData()
    {
        return data;
    }

    public void setData(LiveICourseDetailChildEntity data)
    {
        this.data = data;
    }
}
