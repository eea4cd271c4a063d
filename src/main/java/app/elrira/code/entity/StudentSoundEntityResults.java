/*
 * A result wrapper whose data is a Stub carrying a url and a list of further Stubs, so the
 * structure can nest to any depth.
 */
package app.elrira.code.entity;

import java.util.List;

public class StudentSoundEntityResults extends ResultUtils {
    private StudentSoundEntityResults.Stub data;


    public StudentSoundEntityResults.Stub getData() {
        return data;
    }


    public static class Stub extends BaseBean {
        private List<StudentSoundEntityResults.Stub> data;

        private String url;


        /**
         * Returns the stored list itself, or null if the field was never filled.
         */
        public List<StudentSoundEntityResults.Stub> getData() {
            return data;
        }


        public String getUrl() {
            return url;
        }
    }
}
