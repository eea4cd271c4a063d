package app.elrira.code.entity;

public class NianEntryResults extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
