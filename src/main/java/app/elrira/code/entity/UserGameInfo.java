/*
 * Read-only snapshot of a user's game profile: name, avatar, headwear, class and school, join
 * time, and counters such as gold, ranks, book, note, mind and round counts and lightCity. Every
 * counter is a primitive int, so a missing value reads 0.
 */
package app.elrira.code.entity;

public class UserGameInfo extends BaseBean {
    private String avatar;

    private int bookCount;

    private String classname;

    private int gold;

    /**
     * headwearId and headwearUrl are separate fields, and this class does not look one up from the
     * other.
     */
    private String headwearId;

    private String headwearUrl;

    private String joinTime;

    private int lightCity;

    private int mindCount;

    private int noteCount;

    /**
     * rank and schoolRank are independent ints; nothing here derives one from the other.
     */
    private int rank;

    private int roundCount;

    private String schoolName;

    private int schoolRank;

    private String username;


    public String getAvatar() {
        return avatar;
    }


    public int getBookCount() {
        return bookCount;
    }


    public String getClassname() {
        return classname;
    }


    public int getGold() {
        return gold;
    }


    public String getHeadwearId() {
        return headwearId;
    }


    public String getHeadwearUrl() {
        return headwearUrl;
    }


    public String getJoinTime() {
        return joinTime;
    }


    public int getLightCity() {
        return lightCity;
    }


    public int getMindCount() {
        return mindCount;
    }


    public int getNoteCount() {
        return noteCount;
    }


    public int getRank() {
        return rank;
    }


    public int getRoundCount() {
        return roundCount;
    }


    public String getSchoolName() {
        return schoolName;
    }


    public int getSchoolRank() {
        return schoolRank;
    }


    public String getUsername() {
        return username;
    }
}
