/*
 * Holds a question's isAnswer and isRight as ints, which read 0 when absent, and its state as a
 * string.
 */
package app.elrira.code.entity;

public class TaskQuestionSimpleEntity extends BaseBean {
    private int isAnswer;

    private int isRight;

    private String state;


    public int getIsAnswer() {
        return isAnswer;
    }


    public int getIsRight() {
        return isRight;
    }


    public String getState() {
        return state;
    }
}
