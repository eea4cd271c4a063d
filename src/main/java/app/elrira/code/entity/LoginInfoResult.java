package app.elrira.code.entity;

public class LoginInfoResult extends ResultUtils {
    private LoginInfo data;


    public LoginInfo getData() {
        return data;
    }

    public static class LoginInfo {
        /** 2 asks the user to authorise the third-party sign-in again. */
        private int code;
        /** The third party: 1 WeChat, 3 QQ. */
        private int sourceType;

        public int getCode() {
            return code;
        }

        public int getSourceType() {
            return sourceType;
        }
    }
}
