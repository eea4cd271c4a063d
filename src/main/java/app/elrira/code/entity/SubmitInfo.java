/*
 * Carries one answered question as read-only strings: its question id and task-question id, the
 * student's answer and the result.
 */
package app.elrira.code.entity;

public class SubmitInfo extends BaseBean {
    private String doQuestionResult;

    private String questionId;

    private String studentAnswer;

    private String taskQuestionId;


    public String getDoQuestionResult() {
        return doQuestionResult;
    }


    public String getQuestionId() {
        return questionId;
    }


    public String getStudentAnswer() {
        return studentAnswer;
    }


    public String getTaskQuestionId() {
        return taskQuestionId;
    }
}
