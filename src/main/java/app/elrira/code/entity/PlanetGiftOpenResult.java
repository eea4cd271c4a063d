package app.elrira.code.entity;

public class PlanetGiftOpenResult extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
