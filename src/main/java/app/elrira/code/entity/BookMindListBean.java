/*
 * Read-only holder for one list entry: id, name, gold, state, submit time and three counts.
 * donePeopleCount, hasTimes and totalTimes are strings, so callers must parse them before doing
 * arithmetic. Only score is an int.
 */
package app.elrira.code.entity;

public class BookMindListBean extends BaseBean {
    private String donePeopleCount;

    private String gold;

    private String hasTimes;

    private String id;

    private String name;

    private int score;

    private String state;

    private String submitTime;

    private String totalTimes;


    public String getDonePeopleCount() {
        return donePeopleCount;
    }


    public String getGold() {
        return gold;
    }


    public String getHasTimes() {
        return hasTimes;
    }


    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public int getScore() {
        return score;
    }


    public String getState() {
        return state;
    }


    public String getSubmitTime() {
        return submitTime;
    }


    public String getTotalTimes() {
        return totalTimes;
    }
}
