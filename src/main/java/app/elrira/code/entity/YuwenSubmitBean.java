/*
 * Holds questionId, taskQuestionId and studentAnswer strings, each assigned through its own
 * setter. No getters exist, and any field that is not set stays null.
 */
package app.elrira.code.entity;

public class YuwenSubmitBean extends BaseBean {
    private String questionId;

    private String studentAnswer;

    private String taskQuestionId;


    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }


    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }


    public void setTaskQuestionId(String taskQuestionId) {
        this.taskQuestionId = taskQuestionId;
    }
}
