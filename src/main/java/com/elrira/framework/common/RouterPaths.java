/*
 * Holds ARouter route path strings that callers pass to RouterUtils.navigate to open pages. The
 * nested interface groups the theme-through routes, and its fields are implicitly public static
 * final.
 */
package com.elrira.framework.common;

public class RouterPaths {

    public static final String subActivity = "/base/sub_activity";

    public interface ThemeRoutePaths {
        String themeHome = "/theme_through/home";
        String themeChapter = "/theme_through/chapter";
        String themeQuestion = "/theme_through/question";
        String themeMedal = "/theme_through/medal";
        String themeIntroduce = "/theme_through/introduce";
    }

    public static final String pkgamePkHome = "/pkgame/pk_home";

    /** 视频点播包路由 */
    public static final String videoModule = "/module/video";
    /**
     * These routes share the /video prefix; ARouter takes the first path segment as the route
     * group.
     */
    public static final String videoList = "/video/list";
    public static final String videoDetail = "/video/detail";
    public static final String videoWebview = "/video/webview";
    public static final String videoPlayer = "/video/player";
    public static final String videoPassUrl = "/video/pass_url";
    public static final String videoPassTestUrl = "/video/pass_test_url";
    public static final String videoPassTestResult = "/video/pass_test_result";
    public static final String haveVideoUnlockedMapUrl = "/video/haveVideoUnlocked_MapUrl";
    public static final String haveVideoMainListMapUrl = "/video/haveVideoMainList_MapUrl";

}
