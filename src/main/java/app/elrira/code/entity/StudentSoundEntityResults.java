package app.elrira.code.entity;

public class StudentSoundEntityResults extends ResultUtils {
    private StudentSoundEntityResults.Stub data;


    public StudentSoundEntityResults.Stub getData() {
        return data;
    }


    public static class Stub extends BaseBean {
        private String data;

        private String url;


        public String getData() {
            return data;
        }


        public String getUrl() {
            return url;
        }
    }
}
