/*
 * One answered question: id, question id, answer text and a right-or-wrong marker, all strings set
 * through setters.
 */
package app.elrira.code.entity;

public class BookTestAnswerListEntity extends BaseBean {
    private String answer;

    private String id;

    /**
     * isRight is public as well as having a getter and setter, so it can be changed directly
     * without calling setIsRight.
     */
    public String isRight;

    private String questionId;


    public String getAnswer() {
        return answer;
    }


    public void setAnswer(String answer) {
        this.answer = answer;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getIsRight() {
        return isRight;
    }


    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }


    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
