package app.elrira.code.entity;

/**
 * One coin history entry: gold and conch amounts as ints, a running total as a string, a creation
 * time, a remark and a flag.
 */
public class GoldDetailEntity extends BaseBean {
    private String allVirtualCoin;

    private int conch;

    private String createdTime;

    private boolean flag;

    private int gold;

    private String id;

    private String remark;


    public String getAllVirtualCoin() {
        return allVirtualCoin;
    }


    public int getConch() {
        return conch;
    }


    public String getCreatedTime() {
        return createdTime;
    }


    /**
     * The flag is the only value that can be set after the entry is loaded.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public int getGold() {
        return gold;
    }


    public String getId() {
        return id;
    }


    public String getRemark() {
        return remark;
    }
}
