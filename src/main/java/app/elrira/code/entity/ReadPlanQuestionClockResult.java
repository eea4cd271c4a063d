package app.elrira.code.entity;

public class ReadPlanQuestionClockResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
