/*
 * Holds one answer to send back: ability type, answer, id, question score, result and type. These
 * are set through setters, and no getters are given.
 */
package app.elrira.code.entity;

public class ReadUpdataAnswerListEntity extends BaseBean {
    private String abilityType;

    private String answer;

    private String id;

    private String questionScore;

    /**
     * result is public while the other fields are private, so it can also be assigned directly
     * without setResult.
     */
    public String result;

    private String type;


    public void setAbilityType(String abilityType) {
        this.abilityType = abilityType;
    }


    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setQuestionScore(String questionScore) {
        this.questionScore = questionScore;
    }


    public void setResult(String result) {
        this.result = result;
    }


    public void setType(String type) {
        this.type = type;
    }
}
