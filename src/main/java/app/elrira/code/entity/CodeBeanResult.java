/*
 * A ResultUtils response whose CodeBean payload is created in the constructor, so getData is
 * non-null until someone calls setData(null).
 */
package app.elrira.code.entity;

public class CodeBeanResult extends ResultUtils {

    public CodeBeanResult(){
        // The field has no initializer, so this assignment stands and an empty CodeBean with a
        // null holdTime is returned.
        data = new CodeBean();
    }

    private CodeBean data;

    public CodeBean getData() {
        return data;
    }

    public void setData(CodeBean data) {
        this.data = data;
    }
}
