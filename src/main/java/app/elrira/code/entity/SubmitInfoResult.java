/*
 * Extends ResultUtils with one SubmitInfoFather in data.
 */
package app.elrira.code.entity;

public class SubmitInfoResult extends ResultUtils{
    /**
     * Created eagerly, so getData returns non-null unless setData stored null.
     */
    private SubmitInfoFather data =new SubmitInfoFather();

    public SubmitInfoFather getData() {
        return data;
    }

    public void setData(SubmitInfoFather data) {
        this.data = data;
    }
}
