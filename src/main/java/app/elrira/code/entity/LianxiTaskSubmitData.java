package app.elrira.code.entity;

public class LianxiTaskSubmitData extends BaseBean {
    private String reward;

    private int score;

    private String times;


    public String getReward() {
        return reward;
    }


    public int getScore() {
        return score;
    }


    public String getTimes() {
        return times;
    }
}
