/*
 * Write-only holder for one submitted answer: answer, eQId, id, isRight and qType, all strings set
 * through setters. seteQId and setqType keep each field's lower-case second letter, so callers
 * must use that spelling.
 */
package app.elrira.code.entity;

public class ExerciseSubmitBean extends BaseBean {
    private String answer;

    private String eQId;

    private String id;

    private String isRight;

    private String qType;


    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public void seteQId(String eQId) {
        this.eQId = eQId;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }


    public void setqType(String qType) {
        this.qType = qType;
    }
}
