package app.elrira.code.entity;

public class YuwenGetTaskInfoResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
