/*
 * A result wrapper whose data holds one url string; getData returns null while the data field is
 * unfilled.
 */
package app.elrira.code.entity;

public class TeacherCommentResults extends ResultUtils {
    private TeacherCommentResults.Data data;


    public TeacherCommentResults.Data getData() {
        return data;
    }


    public static class Data extends BaseBean {
        private String url;


        public String getUrl() {
            return url;
        }
    }
}
