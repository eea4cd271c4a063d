/*
 * Carries one AnswerEntity as data; getData returns the stored reference, null if none was set.
 */
package app.elrira.code.entity;

public class AnswerEntityResult extends ResultUtils {


    private AnswerEntity data;

    public AnswerEntity getData() {
        return data;
    }

    public void setData(AnswerEntity data) {
        this.data = data;
    }
}
