package app.elrira.code.entity;

public class StudentSoundEntityResults extends ResultUtils {
    private String data;


    public String getData() {
        return data;
    }
}
