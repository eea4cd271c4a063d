package app.elrira.code.entity;

public class PswExitResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
