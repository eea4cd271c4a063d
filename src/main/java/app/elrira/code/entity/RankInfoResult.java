package app.elrira.code.entity;

public class RankInfoResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
