package app.elrira.code.entity;

public class OnlyStateResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
