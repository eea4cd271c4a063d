/*
 * Read-only summary of one task with an id, name, type, state and start and end times, all held as
 * strings, so any time comparison needs the caller to parse them.
 */
package app.elrira.code.entity;

public class TaskListEntity extends BaseBean {
    private String endTime;

    private String id;

    private String startTime;

    private String state;

    private String taskName;

    private String type;


    public String getEndTime() {
        return endTime;
    }


    public String getId() {
        return id;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getState() {
        return state;
    }


    public String getTaskName() {
        return taskName;
    }


    public String getType() {
        return type;
    }
}
