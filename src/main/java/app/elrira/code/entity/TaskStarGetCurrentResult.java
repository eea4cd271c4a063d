package app.elrira.code.entity;

public class TaskStarGetCurrentResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
