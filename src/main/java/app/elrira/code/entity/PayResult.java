package app.elrira.code.entity;

public class PayResult extends ResultUtils {
    private String result;

    private String resultStatus;


    public String getResult() {
        return result;
    }


    public String getResultStatus() {
        return resultStatus;
    }
}
