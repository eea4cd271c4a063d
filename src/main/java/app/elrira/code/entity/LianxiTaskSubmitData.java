/*
 * Result of a task submission: an integer score, a times string and a nested TaskSubmitRewardBean
 * reward, which is null if absent.
 */
package app.elrira.code.entity;

public class LianxiTaskSubmitData extends BaseBean {
    private TaskSubmitRewardBean reward;

    private int score;

    private String times;


    public TaskSubmitRewardBean getReward() {
        return reward;
    }


    public int getScore() {
        return score;
    }


    public String getTimes() {
        return times;
    }
}
