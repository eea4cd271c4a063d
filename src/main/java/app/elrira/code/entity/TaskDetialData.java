/*
 * Holds a list of TaskDetailEntity items and a TaskDetialReward, both null until set. It extends
 * ResultUtils rather than BaseBean, even though TaskDetialNewResult nests it as its data.
 */
package app.elrira.code.entity;

import java.util.List;

public class TaskDetialData extends ResultUtils {
    private List<TaskDetailEntity> list;
    private TaskDetialReward reward;

    public List<TaskDetailEntity> getList() {
        return list;
    }

    public void setList(List<TaskDetailEntity> list) {
        this.list = list;
    }

    public TaskDetialReward getReward() {
        return reward;
    }

    public void setReward(TaskDetialReward reward) {
        this.reward = reward;
    }
}
