/*
 * Read-only result of an exercise: HwHonorEntity and RankInfo lists, question and right counts as
 * ints, and score, submit time and use time as strings. Neither list is assigned here, so both may
 * be null. For a right rate, cast to double first, because 7 / 10 in int math is 0, and handle a
 * questionCount of 0.
 */
package app.elrira.code.entity;

import java.util.List;

public class ExerciseData extends BaseBean {
    private List<HwHonorEntity> honorlist;

    private List<RankInfo> list;

    private int questionCount;

    private int rightCount;

    private String score;

    private String submitTime;

    private String useTime;


    public List<HwHonorEntity> getHonorlist() {
        return honorlist;
    }


    public List<RankInfo> getList() {
        return list;
    }


    public int getQuestionCount() {
        return questionCount;
    }


    public int getRightCount() {
        return rightCount;
    }


    public String getScore() {
        return score;
    }


    public String getSubmitTime() {
        return submitTime;
    }


    public String getUseTime() {
        return useTime;
    }
}
