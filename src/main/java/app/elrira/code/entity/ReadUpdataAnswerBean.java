/*
 * Bean of an answer submission. It holds identifiers for the paper, paper set, activity and class,
 * the time used, and questionList with one answer entry per question. Nothing here checks that the
 * ids are present or that questionList is non-empty, so every field stays null until a caller sets
 * it.
 */
package app.elrira.code.entity;

import java.util.List;

public class ReadUpdataAnswerBean extends BaseBean {
    private String paperId;
    private String paperSetId;
    private String activityId;
    /**
     * Time used is kept as text, and this class fixes neither its unit nor its format.
     */
    private String usedTime;
    private String classId;
    private List<ReadUpdataAnswerListEntity> questionList;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperSetId() {
        return paperSetId;
    }

    public void setPaperSetId(String paperSetId) {
        this.paperSetId = paperSetId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<ReadUpdataAnswerListEntity> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<ReadUpdataAnswerListEntity> questionList) {
        this.questionList = questionList;
    }
}
