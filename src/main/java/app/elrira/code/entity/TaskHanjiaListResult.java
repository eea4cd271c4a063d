package app.elrira.code.entity;

public class TaskHanjiaListResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
