package app.elrira.code.entity;

public class PlanHistoryResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
