/*
 * One ranking row for a student, holding identity, avatar and headwear, scores, finish count and
 * time used, all as strings with getters only.
 */
package app.elrira.code.entity;

public class RankInfo extends BaseBean {
    /**
     * avatar and studentAvatar are separate fields side by side, and nothing here fills one from
     * the other, so check both.
     */
    private String avatar;

    private String finishTimes;

    private String headwearId;

    private String headwearUrl;

    /**
     * Scores and times are strings, so parse them before comparing; string order puts "9" after
     * "10".
     */
    private String maxScore;

    private String score;

    private String studentAvatar;

    private String studentId;

    private String studentName;

    private String totalScore;

    private String useTime;


    public String getAvatar() {
        return avatar;
    }


    public String getFinishTimes() {
        return finishTimes;
    }


    public String getHeadwearId() {
        return headwearId;
    }


    public String getHeadwearUrl() {
        return headwearUrl;
    }


    public String getMaxScore() {
        return maxScore;
    }


    public String getScore() {
        return score;
    }


    public String getStudentAvatar() {
        return studentAvatar;
    }


    public String getStudentId() {
        return studentId;
    }


    public String getStudentName() {
        return studentName;
    }


    public String getTotalScore() {
        return totalScore;
    }


    public String getUseTime() {
        return useTime;
    }
}
