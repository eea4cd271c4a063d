/*
 * One account sharing a name: avatar, last login time, name, an int theme and a type string, all
 * with getters only.
 */
package app.elrira.code.entity;

public class SameNameBean extends BaseBean {
    private String avatar;

    private String lastLoginTime;

    private String name;

    private int theme;

    private String type;


    public String getAvatar() {
        return avatar;
    }


    public String getLastLoginTime() {
        return lastLoginTime;
    }


    public String getName() {
        return name;
    }


    public int getTheme() {
        return theme;
    }


    public String getType() {
        return type;
    }
}
