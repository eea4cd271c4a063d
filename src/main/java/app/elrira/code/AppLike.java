package app.elrira.code;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.framework.common.ApplicationClasses;
import com.elrira.framework.utils.TokenUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.library.base.AppInitializer;

import java.util.HashMap;
import java.util.Map;

import app.elrira.code.entity.UserInfo;

/**
 * The Application that the manifest names. It starts every module initialiser that
 * ApplicationClasses lists, registers the ARouter routes that arouter-compiler generated from
 * the @Route screens, and keeps the signed-in user, loaded from UserSession.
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
            } catch (ClassNotFoundException e) {
                // a module that is still left out of the build (pom.xml's excluded list)
                Log.w("AppLike", "module not in this build: " + name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        ARouter.init(this);
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app").newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ClassNotFoundException e) {
            // arouter-compiler writes no root while no @Route screen is in the build
            Log.w("AppLike", "no ARouter routes in this build");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter routes", e);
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
        return TokenUtils.getCookie(name);
    }
}
