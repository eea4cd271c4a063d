/*
 * Static helpers shared by screens: ARouter navigation with string, boolean or Bundle extras,
 * process memory and free-storage queries, a check for whether an activity is running, visitor
 * detection with a redirect to login or registration, view-to-bitmap capture, and count and byte
 * formatting. The two navigators that inspect the route result treat a returned support Fragment
 * as a page that needs a host. For that case they issue a second navigation to
 * "/base/sub_activity", carrying the fragment's class name under "targetPage" inside
 * "targetPageBundle". The visitor helpers read the stored session through
 * UserSession.loadUserInfo. The only state kept here is the fixed numeral table.
 */
package com.elrira.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ScrollView;

import app.elrira.code.entity.UserInfo;
import app.elrira.code.manager.ActivityStackManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.framework.YMApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * Numerals for one to ten in order, so array index n holds the numeral for n + 1.
     */
    private static String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    public static String getChineseNumber(int index) {
        try {
            // Any index outside 0..9 throws ArrayIndexOutOfBoundsException, which is caught below.
            // Index 0 gives the numeral for one and index 9 the numeral for ten, while index 10 or
            // -1 falls back to the plain decimal text "10" or "-1".
            return chineseNumerals[index];
        } catch (Exception e) {
            return index + "";
        }
    }
    /**
     * A null or empty path does nothing. needParams only decides whether the map goes on the first
     * route; the hosting route below receives the map whenever it is non-empty, even with
     * needParams false.
     */
    public static void navigateWithParams(String path, boolean needParams, Map<String, String> paramsMap, FragmentActivity context) {
        if (!TextUtils.isEmpty(path)) {
            Postcard postcard = ARouter.getInstance().build(path);
            if (needParams && paramsMap != null && !paramsMap.isEmpty()) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    postcard.withString(entry.getKey(), entry.getValue());
                }
            }
            // The navigation result decides what follows: null ends the method, and only a
            // support-library Fragment result triggers the hosting route.
            Object routeTarget = postcard.navigation(context);
            if (routeTarget == null) return;

            if (routeTarget instanceof Fragment) {
                Bundle bundle = new Bundle();
                //是Fragment，跳转到基础activity（接受参数的）
                Postcard subActivityPostcard = ARouter.getInstance().build("/base/sub_activity");
                if (paramsMap != null && !paramsMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                        subActivityPostcard.withString(entry.getKey(), entry.getValue());
                    }
                }
                // Only the fragment's class name travels, so the instance just created is dropped
                // and the host has to build its own. Here targetPageBundle holds just targetPage,
                // and the string extras ride as top-level extras of the host route;
                // navigateWithBundle instead puts the extras inside targetPageBundle.
                bundle.putString("targetPage", routeTarget.getClass().getName());
                subActivityPostcard.withBundle("targetPageBundle", bundle);
                subActivityPostcard.navigation(context);
            }
        }
    }

    /**
     * 导航跳转
     */
    public static void navigateWithBooleanParams(String path, Map<String, Boolean> paramsMap, FragmentActivity context) {
        // A null or empty path does nothing. Unlike the other two navigators, the navigation
        // result is ignored here, so a route that yields a Fragment gets no hosting activity.
        if (!TextUtils.isEmpty(path)) {
            Postcard postcard = ARouter.getInstance().build(path);
            if (paramsMap != null && !paramsMap.isEmpty()) {
                for (Map.Entry<String, Boolean> entry : paramsMap.entrySet()) {
                    // getValue() is unboxed for withBoolean, so a null value in the map throws
                    // NullPointerException.
                    postcard.withBoolean(entry.getKey(), entry.getValue());
                }
            }
            postcard.navigation(context);
        }
    }

    /**
     * 导航跳转
     */
    public static void navigateWithBundle(String path, Bundle bundle, FragmentActivity context) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        // The caller's Bundle is attached as it is, and it is changed further down if the route
        // yields a Fragment.
        postcard.with(bundle);
        Object routeTarget = postcard.navigation(context);
        if (routeTarget == null) {
            return;
        }
        if (routeTarget instanceof Fragment) {
            Postcard subActivityPostcard = ARouter.getInstance().build("/base/sub_activity");
            // targetPage is written into the caller's own Bundle, which then becomes
            // targetPageBundle. The hosting route therefore carries the original extras plus the
            // class name in one bundle, and the caller sees the added key afterwards.
            bundle.putString("targetPage", routeTarget.getClass().getName());
            subActivityPostcard.withBundle("targetPageBundle", bundle);
            subActivityPostcard.navigation(context);
        }
    }

    /**
     * Walks the running processes to find the entry whose pid equals this process's pid. It then
     * fetches that process's Debug.MemoryInfo and returns its total private dirty memory, which
     * Android reports in kilobytes; it returns 0 when no entry matches.
     */
    public static int getProcessPrivateMemory() {
        ActivityManager mActivityManager = (ActivityManager) YMApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcessInfoList) {
            int pid = appProcessInfo.pid;
            if (android.os.Process.myPid() == pid) {
                Debug.MemoryInfo[] memoryInfoArray = mActivityManager
                        .getProcessMemoryInfo(new int[]{pid});
                return memoryInfoArray[0].getTotalPrivateDirty();
            }
        }
        return 0;
    }

    /**
     * 获取Rom可用空间大小
     */
    public static String getRomAvailableSize(Context context) {
        String sizeStr = "0";
        // Measures the partition holding the system root directory, not app data. Below API 18 the
        // text "0" is returned. Otherwise free bytes are block size times available blocks, e.g.
        // 4096 × 1000 = 4,096,000 bytes, formatted by Formatter.formatFileSize for the given
        // context.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            sizeStr = Formatter.formatFileSize(context, blockSize * availableBlocks);
        }
        return sizeStr;
    }

    /**
     * 获取Sdcard可用空间大小
     */
    public static String getSdcardAvailableSize(Context context) {
        String sizeStr = "0";
        // When FileUtils reports no mounted external storage, or the API level is below 18, the
        // result stays the text "0" with no unit.
        if (FileUtils.isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                sizeStr = Formatter.formatFileSize(context, blockSize * availableBlocks);
            }
        }
        return sizeStr;
    }

    /**
     * Returns true when the class appears anywhere in ActivityStackManager's stack, compared by
     * exact class equality so subclasses do not match. It also returns true when the class name
     * equals the top activity of the most recent task from getRunningTasks(1). A null cls throws
     * at the first line.
     */
    public static <T> boolean isActivityRunning(Class<T> cls) {
        if (TextUtils.isEmpty(cls.getName())) return false;
        boolean isFind = false;
        ActivityManager am = (ActivityManager) YMApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        List<Activity> activities = ActivityStackManager.getInstance().getActivityStack();
        if (!ListUtils.isEmpty(activities)) {
            // Scanning continues after a match; the result is the same either way.
            for (int i = 0; i < activities.size(); i++) {
                if (cls.equals(activities.get(i).getClass())) {
                    isFind = true;
                }
            }
        }

        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (cls.getName().equals(cpn.getClassName())) {
                return true;
            }
        }
        return isFind;
    }

    public static void clearTimingSelection() {
        SharedPreferencesUtils.removeKey("timing_select_position");
        SharedPreferencesUtils.removeKey("timing_left_seconds");
    }
    /**
     * 判断游客账号打开登录页
     */
    public static boolean openLoginIfVisitor(FragmentActivity activity) {
        if (isVisitorUser()) {
            if (DeviceChecker.getInstance().isSupported()) {
                /**华为的游客打开登录页，显示返回按钮*/
                Map<String, Boolean> params = new HashMap<>();
                params.put("isShowLeftBack", true);
                CommonUtils.navigateWithBooleanParams("/app/huawei/loginactivityv2_url", params, activity);
            } else {
                /**非华为的游客打开注册页，不带参数*/
                Map<String, Boolean> params = new HashMap<>();
                CommonUtils.navigateWithBooleanParams("/app/except_hw/except_hw_registpage_url", params, activity);
            }
            return true;
        }
        return false;
    }

    public static boolean isVisitorUser() {
        // loadUserInfo builds a new object on every call, so the answer comes from the stored
        // isVisitor string, and only "1" counts. After UserSession.clearUserDetails that value is
        // "", so a logged-out session reads as not a visitor.
        UserInfo userInfo = UserSession.loadUserInfo();
        if (userInfo == null) {
            return true;
        }
        return "1".equals(userInfo.getIsVisitor());
    }

    /**
     * Draws the view into an RGB_565 bitmap as wide as the view's current width. For a ScrollView
     * the height is the first child's measured height, so the whole scrollable content is drawn
     * rather than only the visible part. A ScrollView without a child throws NullPointerException,
     * and a zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureViewBitmap(View view) {
        int height = view.getMeasuredHeight();
        if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            height = scrollView.getChildAt(0).getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Re-applies the view's current bounds before drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // RGB_565 has no alpha, so a background goes down first: the view's drawable, or plain
        // white when it has none.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }


    /**
     * From 10000 upward the count is divided by 10000, kept to one decimal and given the 万 (ten
     * thousand) suffix: 12345 gives "1.2万" and 10000 gives "1.0万". Smaller values, negatives
     * included, print as plain integers, so 999 gives "999". If formatting fails, the catch leaves
     * the empty string.
     */
    public static String formatCount(long count) {
        String countString = "";
        try {
            if (count >= 10000) {
                DecimalFormat df = new DecimalFormat("0.0");
                countString = df.format((float) count / 10000);
                countString += "万";
            } else {
                countString = Float.valueOf(count).intValue() + "";
            }
        } catch (Exception e) {

        }
        return countString;
    }

    /**
     * 文件大小转换
     *
     * @param bytes 字节数
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0)
            return "0";
        double kb = bytes;
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the integer part of the base-1024 logarithm and picks the unit. For 1536
        // the ratio is about 1.06, giving 1, and 1536/1024 = 1.5 prints "1.5 KB"; for 1000 it is
        // 0, which prints "1,000 B" with grouping. Sizes of 1024^5 bytes or more reach index 5,
        // past the five units, and throw ArrayIndexOutOfBoundsException.
        int digitGroups = (int) (Math.log10(kb) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(kb / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
    }

}
