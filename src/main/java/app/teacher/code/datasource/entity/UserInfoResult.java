package app.teacher.code.datasource.entity;

/**
 * The answer of an automatic login: the new session token and the long-lived dtoken that signs
 * the next automatic login.
 */
public class UserInfoResult extends BaseResponse {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private String token;
        private String dtoken;

        public String getToken() {
            return token;
        }

        public String getDtoken() {
            return dtoken;
        }
    }
}
