package app.elrira.code.entity;

public class ReadPlanListResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
