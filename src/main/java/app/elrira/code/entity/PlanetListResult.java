package app.elrira.code.entity;

public class PlanetListResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
