/*
 * One badge: explanation, level and level code, a normal and a gray icon URL, and an integer
 * status that can be changed.
 */
package app.elrira.code.entity;

public class MyRiceBadgeEntity extends BaseBean {
    private String explain;

    private String iconUrl;

    /**
     * A second icon URL kept beside iconUrl; both are plain strings and either may be null.
     */
    private String iconUrlGray;

    private String level;

    private String lvCode;

    private int status;


    public String getExplain() {
        return explain;
    }


    public String getIconUrl() {
        return iconUrl;
    }


    public String getIconUrlGray() {
        return iconUrlGray;
    }


    public String getLevel() {
        return level;
    }


    public String getLvCode() {
        return lvCode;
    }


    public int getStatus() {
        return status;
    }


    /**
     * Status is the only writable field, so a badge's state can be updated locally after loading.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
