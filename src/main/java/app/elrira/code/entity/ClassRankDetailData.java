/*
 * Read-only holder for one rank row: avatar, name, rankNum and weekScore. All are strings, so
 * numeric ordering needs parsing first.
 */
package app.elrira.code.entity;

public class ClassRankDetailData extends BaseBean {
    private String avatar;

    private String name;

    private String rankNum;

    private String weekScore;


    public String getAvatar() {
        return avatar;
    }


    public String getName() {
        return name;
    }


    public String getRankNum() {
        return rankNum;
    }


    public String getWeekScore() {
        return weekScore;
    }
}
