package app.elrira.code.entity;

public class MessageTagResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
