package app.elrira.code;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.framework.common.ApplicationClasses;
import com.elrira.framework.utils.TokenUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.library.base.AppInitializer;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import java.lang.reflect.Method;

import app.elrira.code.entity.UserInfo;

/**
 * The Application that the manifest names. It starts every module initialiser that
 * ApplicationClasses lists, registers the ARouter routes that arouter-compiler generated from
 * the @Route screens, installs Tinker (MainActivity hands it the hot-fix patch that DownService
 * downloads), and keeps the signed-in user, loaded from UserSession.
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
        // This Application is not started through Tinker's loader, so no patch is loaded: the load
        // result says what the loader says when it finds no patch directory. Tinker is installed
        // once a process (a test run creates the Application again in one process).
        if (!Tinker.isTinkerInstalled()) {
            Intent loadResult = new Intent();
            ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
            TinkerInstaller.install(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                    SystemClock.elapsedRealtime(), System.currentTimeMillis(), loadResult));
        }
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
        // What arouter's register build plugin writes into LogisticsCenter.loadRouterMap(): the
        // route indexes that arouter-compiler generated for this app and that arouter-api ships,
        // registered by name before init, so that init neither scans the apk's dex files nor misses
        // arouter's own interceptor service.
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter routes", e);
        }
        ARouter.init(this);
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
