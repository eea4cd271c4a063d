package app.elrira.code.entity;

public class EvaluationInfoData extends BaseBean {
    private String activityId;

    private int limitTime;

    private int needTime;

    private String paperId;

    private String paperSetId;

    private String showHistoryEntry;

    private String state;

    private String topStudents;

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


    public String getTopStudents() {
        return topStudents;
    }


    public int getUsedTime() {
        return usedTime;
    }
}
