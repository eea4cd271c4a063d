package app.elrira.code.entity;

public class PswExitResult extends ResultUtils {
    private PswExit data;


    public PswExit getData() {
        return data;
    }

    public static class PswExit {
        /** Whether the account has a password, as PswInputActivity.buildBundle takes it. */
        private String exists;

        public String getExists() {
            return exists;
        }
    }
}
