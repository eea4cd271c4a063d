/*
 * Extends BaseBean with the per-item results of one read. It holds score and grade pairs for
 * phone, fluency, integrity and tone, plus an overall score, colorTab, useTime, no, id and
 * studentUrl. Every field is a String that is held and returned as set, with no parsing, so
 * numeric scores stay text and any arithmetic on them needs a parse first.
 */
package app.elrira.code.entity;

public class StudentReadDetailList extends BaseBean {

    /**
     * The score and grade of the same measure are separate fields that are set independently;
     * nothing in this class keeps them consistent.
     */
    private String phoneScore;
    private String integrityGrade;
    private String fluencyScore;
    private String phoneGrade;
    private String id;
    private String fluencyGrade;
    private String integrityScore;

    private String toneScore;
    private String toneGrade;

    /**
     * The overall score is a String like the per-measure scores, and it is not computed from them
     * in this class.
     */
    private String score;
    private String colorTab;
    /**
     * useTime is text, and this class enforces no unit or format on it.
     */
    private String useTime;
    private String no;
    private String studentUrl;

    /**
     * The accessors are not in field order, but each getter and setter touches only its same-named
     * field.
     */
    public String getStudentUrl() {
        return studentUrl;
    }

    public void setStudentUrl(String studentUrl) {
        this.studentUrl = studentUrl;
    }

    public String getIntegrityGrade() {
        return integrityGrade;
    }

    public void setIntegrityGrade(String integrityGrade) {
        this.integrityGrade = integrityGrade;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getIntegrityScore() {
        return integrityScore;
    }

    public void setIntegrityScore(String integrityScore) {
        this.integrityScore = integrityScore;
    }

    public String getToneScore() {
        return toneScore;
    }

    public void setToneScore(String toneScore) {
        this.toneScore = toneScore;
    }

    public String getToneGrade() {
        return toneGrade;
    }

    public void setToneGrade(String toneGrade) {
        this.toneGrade = toneGrade;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getColorTab() {
        return colorTab;
    }

    public void setColorTab(String colorTab) {
        this.colorTab = colorTab;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFluencyScore() {
        return fluencyScore;
    }

    public void setFluencyScore(String fluencyScore) {
        this.fluencyScore = fluencyScore;
    }

    public String getPhoneScore() {
        return phoneScore;
    }

    public void setPhoneScore(String phoneScore) {
        this.phoneScore = phoneScore;
    }

    public String getPhoneGrade() {
        return phoneGrade;
    }

    public void setPhoneGrade(String phoneGrade) {
        this.phoneGrade = phoneGrade;
    }


    public String getFluencyGrade() {
        return fluencyGrade;
    }

    public void setFluencyGrade(String fluencyGrade) {
        this.fluencyGrade = fluencyGrade;
    }

}
