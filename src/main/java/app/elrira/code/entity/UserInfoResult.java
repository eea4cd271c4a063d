/*
 * A result type whose public data field carries one UserInfo.
 */
package app.elrira.code.entity;

public class UserInfoResult extends ResultUtils {
    public UserInfo data;


    public UserInfo getData() {
        return data;
    }
}
