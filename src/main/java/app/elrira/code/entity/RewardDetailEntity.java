package app.elrira.code.entity;

import java.util.List;

public class RewardDetailEntity extends BaseBean {
    private List canGet;

    private List canNotGet;

    private String gold;

    private int hasTask;

    private String totalGold;


    public List getCanGet() {
        return canGet;
    }


    public List getCanNotGet() {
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
