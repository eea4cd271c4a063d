/*
 * Holds app-wide static values for sharing: an on/off flag, the share message text, and a key
 * string.
 */
package com.pelnoria.reader.constants;

public class AppConstants {

    public static boolean shareEnabled = true;

    public static String shareText = "我觉得简易小说阅读器不错，现在分享给你们！";

    public static String favoriteKey = "isfav";
}
