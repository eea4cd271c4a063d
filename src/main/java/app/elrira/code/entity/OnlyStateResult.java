/*
 * A ResultUtils whose only payload is OnlyStateData with one state string.
 */
package app.elrira.code.entity;

public class OnlyStateResult extends ResultUtils {
    private OnlyStateResult.OnlyStateData data;


    public OnlyStateResult.OnlyStateData getData() {
        return data;
    }


    /**
     * Kept as text, so callers compare it as a string.
     */
    public static class OnlyStateData extends BaseBean {
        private String state;


        public String getState() {
            return state;
        }
    }
}
