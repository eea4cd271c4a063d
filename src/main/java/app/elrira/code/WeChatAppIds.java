/*
 * Holds two app ID string constants, each followed by a second string constant.
 */
package app.elrira.code;

public class WeChatAppIds {

    public static final String wxAppIdFirst = "YOUR_WECHAT_APP_ID_1";
    public static final String emptyValueFirst ="";
    public static final String wxAppIdSecond = "YOUR_WECHAT_APP_ID_2";
    public static final String emptyValueSecond ="";
}
