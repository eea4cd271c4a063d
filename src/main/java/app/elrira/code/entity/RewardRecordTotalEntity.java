/*
 * Holds two int gold totals, one already rewarded and one not yet rewarded, as a plain mutable
 * bean with a getter and setter for each.
 */
package app.elrira.code.entity;

public class RewardRecordTotalEntity {
    /**
     * 已奖励金币
     */
    private int totalGetGold;
    /**
     * 未奖励金币
     */
    private int totalNotGetGold;

    public int getTotalGetGold() {
        return totalGetGold;
    }

    public void setTotalGetGold(int totalGetGold) {
        this.totalGetGold = totalGetGold;
    }

    public int getTotalNotGetGold() {
        return totalNotGetGold;
    }

    public void setTotalNotGetGold(int totalNotGetGold) {
        this.totalNotGetGold = totalNotGetGold;
    }
}
