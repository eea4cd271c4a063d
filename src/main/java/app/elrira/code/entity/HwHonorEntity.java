/*
 * Read-only honour record: integer honour type and ranking, plus score, submit time and time used
 * kept as strings.
 */
package app.elrira.code.entity;

public class HwHonorEntity extends BaseBean {
    private int honorType;

    /**
     * An absent ranking reads as 0, so it cannot be told apart from a sent 0.
     */
    private int ranking;

    private String score;

    private String submitTime;

    private String useTime;


    public int getHonorType() {
        return honorType;
    }


    public int getRanking() {
        return ranking;
    }


    public String getScore() {
        return score;
    }


    public String getSubmitTime() {
        return submitTime;
    }


    public String getUseTime() {
        return useTime;
    }
}
