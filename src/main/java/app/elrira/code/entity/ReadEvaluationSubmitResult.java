package app.elrira.code.entity;

public class ReadEvaluationSubmitResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
