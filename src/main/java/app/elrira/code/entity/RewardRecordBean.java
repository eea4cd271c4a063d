/*
 * One reward history line: date and time, gold amount, name, status name and an int type, all with
 * getters only.
 */
package app.elrira.code.entity;

public class RewardRecordBean extends BaseBean {
    private String dateTime;

    /**
     * gold is a string here, unlike the int gold in RewardDetailBean.
     */
    private String gold;

    private String name;

    private String statusName;

    private int type;


    public String getDateTime() {
        return dateTime;
    }


    public String getGold() {
        return gold;
    }


    public String getName() {
        return name;
    }


    public String getStatusName() {
        return statusName;
    }


    public int getType() {
        return type;
    }
}
