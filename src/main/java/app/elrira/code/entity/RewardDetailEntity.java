package app.elrira.code.entity;

import java.util.List;

/**
 * Splits rewards into two lists of RewardDetailBean, canGet and canNotGet, with gold and total
 * gold as strings and an int hasTask.
 */
public class RewardDetailEntity extends BaseBean {
    private List<RewardDetailBean> canGet;

    /**
     * Either list may be null when nothing set it; guard before counting entries.
     */
    private List<RewardDetailBean> canNotGet;

    private String gold;

    private int hasTask;

    private String totalGold;


    public List<RewardDetailBean> getCanGet() {
        return canGet;
    }


    public List<RewardDetailBean> getCanNotGet() {
        return canNotGet;
    }


    public String getGold() {
        return gold;
    }


    public int getHasTask() {
        return hasTask;
    }


    public String getTotalGold() {
        return totalGold;
    }
}
