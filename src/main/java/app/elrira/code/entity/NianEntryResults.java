/*
 * A ResultUtils whose data, of nested type Stub, holds a boolean flag and a URL.
 */
package app.elrira.code.entity;

public class NianEntryResults extends ResultUtils {
    private NianEntryResults.Stub data;


    public NianEntryResults.Stub getData() {
        return data;
    }


    /**
     * Flag reads false and url null when the data leaves them out.
     */
    public static class Stub extends BaseBean {
        private boolean flag;

        private String url;


        public boolean isFlag() {
            return flag;
        }


        public String getUrl() {
            return url;
        }
    }
}
