/*
 * Read-only holder for one evaluation: activity, paper and paper-set ids, state, a history-entry
 * marker, three time values and the top students as a list of the nested EvaluationInfoEntity.
 * limitTime, needTime and usedTime are ints, so arithmetic such as limitTime minus usedTime (600 -
 * 420 = 180) needs no parsing. showHistoryEntry is a string, not a boolean.
 */
package app.elrira.code.entity;

import java.util.List;

public class EvaluationInfoData extends BaseBean {
    private String activityId;

    private int limitTime;

    private int needTime;

    private String paperId;

    private String paperSetId;

    private String showHistoryEntry;

    private String state;

    /**
     * Not assigned here, so it may be null. Check it before iterating.
     */
    private List<EvaluationInfoEntity> topStudents;

    private int usedTime;


    public String getActivityId() {
        return activityId;
    }


    public int getLimitTime() {
        return limitTime;
    }


    public int getNeedTime() {
        return needTime;
    }


    public String getPaperId() {
        return paperId;
    }


    public String getPaperSetId() {
        return paperSetId;
    }


    public String getShowHistoryEntry() {
        return showHistoryEntry;
    }


    public String getState() {
        return state;
    }


    public List<EvaluationInfoEntity> getTopStudents() {
        return topStudents;
    }


    public int getUsedTime() {
        return usedTime;
    }


    /** One of the top students shown before an evaluation. */
    public static class EvaluationInfoEntity extends BaseBean {
        private String avatar;

        private String name;

        /**
         * rank is a string, so ordering students by it needs parsing first.
         */
        private String rank;


        public String getAvatar() {
            return avatar;
        }


        public String getName() {
            return name;
        }


        public String getRank() {
            return rank;
        }
    }
}
