/*
 * Extends BaseBean and pairs a SubmitInfoResultBean result with a TaskSubmitRewardBean reward.
 * Both start null, and each setter replaces its object as a whole.
 */
package app.elrira.code.entity;

public class SubmitInfoFather extends BaseBean {
    private SubmitInfoResultBean result;
    private TaskSubmitRewardBean reward;

    public SubmitInfoResultBean getResult() {
        return result;
    }

    public void setResult(SubmitInfoResultBean result) {
        this.result = result;
    }

    public TaskSubmitRewardBean getReward() {
        return reward;
    }

    public void setReward(TaskSubmitRewardBean reward) {
        this.reward = reward;
    }
}
