/*
 * One task item: mission id, name, integer step and gold reward, two URLs and a string state that
 * can be overwritten.
 */
package app.elrira.code.entity;

public class NewerTaskEntity extends BaseBean {
    private int gold;

    private String missionId;

    private String name;

    private String state;

    /**
     * Defaults to 0 when absent.
     */
    private int step;

    private String url;

    private String url1;


    public int getGold() {
        return gold;
    }


    public String getMissionId() {
        return missionId;
    }


    public String getName() {
        return name;
    }


    public String getState() {
        return state;
    }


    /**
     * The only setter, so a task's state can be changed locally without reloading the entry.
     */
    public void setState(String state) {
        this.state = state;
    }


    public int getStep() {
        return step;
    }


    public String getUrl() {
        return url;
    }


    public String getUrl1() {
        return url1;
    }
}
