/*
 * A reward for a task: gold amount as a string, an expiry time, an integer status and a tip text,
 * all read-only.
 */
package app.elrira.code.entity;

public class ParentRewardForTaskEntity extends BaseBean {
    private String expireTime;

    private String gold;

    private int status;

    private String tip;


    public String getExpireTime() {
        return expireTime;
    }


    public String getGold() {
        return gold;
    }


    public int getStatus() {
        return status;
    }


    public String getTip() {
        return tip;
    }
}
