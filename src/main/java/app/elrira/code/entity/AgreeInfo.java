/*
 * Read-only bean describing another user: id, name, avatar, province, grade and class names, a
 * comment count and whether they share the school. It has no setters.
 */
package app.elrira.code.entity;

public class AgreeInfo extends BaseBean {
    private String className;

    private int commentCount;

    private String gradeName;

    private String province;

    /**
     * false unless filled in.
     */
    private boolean sameSchool;

    private String userAvatar;

    private String userClassName;

    private String userId;

    private String userName;


    public String getClassName() {
        return className;
    }


    public int getCommentCount() {
        return commentCount;
    }


    public String getGradeName() {
        return gradeName;
    }


    public String getProvince() {
        return province;
    }


    public boolean isSameSchool() {
        return sameSchool;
    }


    public String getUserAvatar() {
        return userAvatar;
    }


    public String getUserClassName() {
        return userClassName;
    }


    public String getUserId() {
        return userId;
    }


    public String getUserName() {
        return userName;
    }
}
