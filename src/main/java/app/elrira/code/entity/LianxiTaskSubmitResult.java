/*
 * Holds one LianxiTaskSubmitData as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

/**
 * 练习题确定送
 */
public class LianxiTaskSubmitResult extends ResultUtils {
    private LianxiTaskSubmitData data;

    public LianxiTaskSubmitData getData() {
        return data;
    }

    public void setData(LianxiTaskSubmitData data) {
        this.data = data;
    }

}
