package app.elrira.code.entity;

public class ReadPlanProgressResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
