/*
 * Extends BaseBean with an isFinish string, a TaskSubmitRewardBean reward and an int score.
 */
package app.elrira.code.entity;

public class SubmitV3Data extends BaseBean {
    /**
     * isFinish is text rather than a boolean, so callers check it by comparing strings.
     */
    private String isFinish;
    private TaskSubmitRewardBean reward;

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public TaskSubmitRewardBean getReward() {
        return reward;
    }

    public void setReward(TaskSubmitRewardBean reward) {
        this.reward = reward;
    }

    /**
     * Unlike the String scores in other beans here, this score is an int and defaults to 0.
     */
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
