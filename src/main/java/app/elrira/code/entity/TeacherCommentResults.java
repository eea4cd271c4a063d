package app.elrira.code.entity;

public class TeacherCommentResults extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
