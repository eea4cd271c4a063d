package app.elrira.code.entity;

public class LoginInfoResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
