package app.elrira.code.entity;

public class PlanetGiftListResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
