/*
 * Builds the SharedPreferences keys the app stores values under. Most append the current
 * UserSession user id to a fixed prefix at each call, so the keys follow whichever user is signed
 * in. The privacy key instead puts the device id first, so every user on one device shares it.
 */
package app.elrira.code;

import app.elrira.code.utils.AppCommonUtils;

import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

/**
 * description 保存在sp里的key值
 **/

public class CacheKeys {

    /**
     * 重置阅读任务相关缓存
     */
    public static void resetReadTaskCache() {
        // Clears by storing an empty string rather than removing the entry, and only under the
        // current user's key; other users' entries stay.
        SharedPreferencesUtils.putString(AppLike.getInstance(),readTaskPage3Key(),"");
    }

    public static String readTaskPage3Key() {
        return "ReadTaskPage3_initCbookGetv2" + UserSession.getUserId();
    }

    /**
     * 绑定电子书信息
     */
    public static String bindBookKey() {
        return "initCbookGet_IsBindBookv2" + UserSession.getUserId();
    }

    public static String abTestKey() {
        return "ABTESTV2" + UserSession.getUserId();
    }

    public static String newerTaskKey() {
        return "click_go_to_newertask" + UserSession.getUserId();
    }

    public static String dailySentenceKey() {
        return "experiencevalue_daily_sentence" + UserSession.getUserId();
    }

    public static String ebookChapterKey() {
        return "ebookChapter_key" + UserSession.getUserId();
    }

    public static String userSuffix() {
        return UserSession.getUserId();
    }

    public static String privacyShowStateKey() {
        return AppCommonUtils.getDeviceId() + "getUserPrivacyShowState";
    }
}
