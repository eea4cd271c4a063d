/*
 * Carries a list of AnswerEntity as data; getData returns the very list setData stored.
 */
package app.elrira.code.entity;

import java.util.List;

public class AnswerListEntityResult extends ResultUtils {


    private List<AnswerEntity> data;

    public List<AnswerEntity> getData() {
        return data;
    }

    public void setData(List<AnswerEntity> data) {
        this.data = data;
    }
}
