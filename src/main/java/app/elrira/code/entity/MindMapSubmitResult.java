/*
 * A ResultUtils whose data is one string returned after a submission.
 */
package app.elrira.code.entity;

public class MindMapSubmitResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
