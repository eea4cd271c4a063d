/*
 * Holds one question with its content, answer, id and up to seven option texts; all are read-only
 * except the feedback flag, which can be overwritten after loading.
 */
package app.elrira.code.entity;

public class GoThroughQuestionEntity extends BaseBean {
    private String an;

    private String con;

    private String flagFeedback;

    private String id;

    /**
     * Options are fixed fields op1 to op7, and any option the data leaves out reads as null.
     */
    private String op1;

    private String op2;

    private String op3;

    private String op4;

    private String op5;

    private String op6;

    private String op7;


    public String getAn() {
        return an;
    }


    public String getCon() {
        return con;
    }


    public String getFlagFeedback() {
        return flagFeedback;
    }


    /**
     * The only writable field, so feedback state changes locally without touching the rest of the
     * question.
     */
    public void setFlagFeedback(String flagFeedback) {
        this.flagFeedback = flagFeedback;
    }


    public String getId() {
        return id;
    }


    public String getOp1() {
        return op1;
    }


    public String getOp2() {
        return op2;
    }


    public String getOp3() {
        return op3;
    }


    public String getOp4() {
        return op4;
    }


    public String getOp5() {
        return op5;
    }


    public String getOp6() {
        return op6;
    }


    public String getOp7() {
        return op7;
    }
}
