package app.elrira.code.entity;

public class ReadPlanQuestionResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
