/*
 * Holds a score, a rightCount and an ArrayList of SubmitInfo entries; unlike the beans around it,
 * this class extends nothing.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class SubmitInfoResultBean {
    /**
     * score and rightCount are Strings, so comparing or adding them needs a parse first.
     */
    private String score;
    /**
     * Null until setStudentTaskResultVos is called; the list given is stored as is.
     */
    private ArrayList<SubmitInfo> studentTaskResultVos;
    private String rightCount;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<SubmitInfo> getStudentTaskResultVos() {
        return studentTaskResultVos;
    }

    public void setStudentTaskResultVos(ArrayList<SubmitInfo> studentTaskResultVos) {
        this.studentTaskResultVos = studentTaskResultVos;
    }

    public String getRightCount() {
        return rightCount;
    }

    public void setRightCount(String rightCount) {
        this.rightCount = rightCount;
    }
}
