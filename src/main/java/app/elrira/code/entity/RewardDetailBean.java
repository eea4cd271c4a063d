/*
 * One reward entry: an id, an int gold amount, a location and a canGet flag.
 */
package app.elrira.code.entity;

public class RewardDetailBean extends BaseBean {
    /**
     * canGet and location have setters, so a caller can change them after loading, while gold and
     * id stay fixed.
     */
    private boolean canGet;

    private int gold;

    private String id;

    private String location;


    public boolean isCanGet() {
        return canGet;
    }


    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }


    public int getGold() {
        return gold;
    }


    public String getId() {
        return id;
    }


    public String getLocation() {
        return location;
    }


    public void setLocation(String location) {
        this.location = location;
    }
}
