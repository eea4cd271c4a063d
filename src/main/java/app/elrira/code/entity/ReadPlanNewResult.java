package app.elrira.code.entity;

public class ReadPlanNewResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
