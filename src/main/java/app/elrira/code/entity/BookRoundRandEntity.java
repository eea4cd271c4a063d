/*
 * Read-only holder for one ranked user: user name and avatar, school and class, headwear id and
 * URL, gold, score, used time and sLevel. Every field is a string.
 */
package app.elrira.code.entity;

public class BookRoundRandEntity extends BaseBean {
    private String className;

    private String gold;

    private String headwearId;

    private String headwearUrl;

    private String id;

    private String sLevel;

    private String schoolName;

    /**
     * score and usedTime are strings, so ordering users by them needs parsing first.
     */
    private String score;

    private String usedTime;

    private String userAvatar;

    private String userName;


    public String getClassName() {
        return className;
    }


    public String getGold() {
        return gold;
    }


    public String getHeadwearId() {
        return headwearId;
    }


    public String getHeadwearUrl() {
        return headwearUrl;
    }


    public String getId() {
        return id;
    }


    /**
     * The getter keeps the field's lower-case s, so it is getsLevel, not getSLevel. Callers must
     * use that spelling.
     */
    public String getsLevel() {
        return sLevel;
    }


    public String getSchoolName() {
        return schoolName;
    }


    public String getScore() {
        return score;
    }


    public String getUsedTime() {
        return usedTime;
    }


    public String getUserAvatar() {
        return userAvatar;
    }


    public String getUserName() {
        return userName;
    }
}
