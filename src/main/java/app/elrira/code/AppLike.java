package app.elrira.code;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.elrira.framework.common.ApplicationClasses;
import com.elrira.framework.utils.UserSession;
import com.elrira.library.base.AppInitializer;

import app.elrira.code.entity.UserInfo;
import app.elrira.code.manager.ActivityStackManager;

/**
 * The Application that the manifest names. It starts every module initialiser that
 * ApplicationClasses lists, and keeps the signed-in user, loaded from UserSession.
 */
public class AppLike extends Application {
    /** The role type sent to the server; the pupil is 3, as the live module maps it. */
    public static int AppType = 3;
    public static boolean isKFSDK;
    public static double longitude;
    public static double latitude;
    public static String address;

    private static AppLike instance;
    private UserInfo currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        for (String name : ApplicationClasses.allApplications) {
            try {
                ((AppInitializer) Class.forName(name).newInstance()).init(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    public static AppLike getInstance() {
        return instance;
    }

    public static AppLike getAppLike() {
        return instance;
    }

    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = UserSession.loadUserInfo();
        }
        return currentUser;
    }

    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static boolean isDebug() {
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getCookie(String name) {
        return ActivityStackManager.getCookie(name);
    }
}
