/*
 * Gathers static helpers used across the app: Chinese numerals and count formatting, device
 * identification, cookie syncing, user and member state refresh, view capture and image saving,
 * text spans, and navigation by type code or route path. Many helpers read the signed-in user from
 * AppLike and build preference keys by prefixing that user's id, so isMember, refreshMemberInfo
 * and the key helpers need a current user to exist. The network helpers chain bolts continuations
 * onto remote calls and write the results into UserSession, shared preferences or a view. The
 * routing helpers send a route to a web page, to an ARouter destination, or to a fragment hosted
 * in a generic sub-activity. The one static field written at runtime is the media scanner
 * connection that saveImageToGallery uses.
 */
package app.elrira.code.utils;

import app.elrira.code.db.DatabaseHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.dao.LocalCacheDao;
import app.elrira.code.dao.LocalTaskAnswerDao;
import app.elrira.code.dao.RoundStatusDao;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.VersionInformationActivity;
import app.elrira.code.activity.mainPage.start.RegisterActivity;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.MyRiceActivity;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.entity.VersionInfo;
import app.elrira.code.entity.VersionInfoResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.utils.DateUtil;
import com.common.utils.FileUtil;
import com.common.utils.ImageUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VersionUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastHelper;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppCommonUtils {
    /**
     * Holds the connection for the scan that saveImageToGallery starts, so the anonymous client's
     * callbacks can reach it; onScanCompleted disconnects it and sets it back to null.
     */
    private static MediaScannerConnection mediaScanner;
    /**
     * Zero-based lookup table: index 0 is "一" and index 9 is "十", so callers pass the number minus
     * one.
     */
    private static String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Indexes the table directly, so value 2 gives "三". Any index outside 0..9 throws, and the
     * catch returns the plain decimal string instead, e.g. -1 gives "-1" and 12 gives "12".
     */
    public static String digitToChinese(int value) {
        try {
            return chineseNumerals[value];
        } catch (Exception e) {
            return "" + value;
        }
    }

    /**
     * ROUND_DOWN truncates toward zero rather than rounding: ("3.789", 2) gives "3.78" and
     * ("-3.789", 2) gives "-3.78". A non-numeric string makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static String formatDecimal(String value, int decimals) {
        return new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * Builds a "第…关" label from the decimal digits of value, each passed to digitToChinese minus
     * one. For example, 3 gives 第三关, 10 gives 第十关, 15 gives 第十五关, 30 gives 第三十关 and 25 gives
     * 第二十五关.
     */
    public static String levelLabel(int value) {
        // Single digits map straight through the table. Values below 1 fall back to
        // digitToChinese's decimal string, so 0 gives "第-1关".
        if (value < 10) {
            return "第" + digitToChinese(value - 1) + "关";
        }
        // Despite the names, unit holds the first (tens) digit and tens holds the second (ones)
        // digit of the decimal string.
        char unit = ("" + value).toCharArray()[0];
        char tens = ("" + value).toCharArray()[1];

        if (value % 10 == 0) {
            // 10 is special-cased because index 9 of the table is already "十"; taking the
            // first-digit path would give "一十".
            if (value == 10) {
                return "第" + digitToChinese(value - 1) + "关";
            }
            return "第" + digitToChinese(Character.getNumericValue(unit) - 1) + "十关";
        } else if (value > 10 && value < 20) {
            // Between 11 and 19 only the ones digit is looked up after the "十" prefix. The zero
            // test cannot match here because multiples of ten were handled above.
            return "第十" + digitToChinese(Character.getNumericValue(tens) == 0 ? Character.getNumericValue(tens) : Character.getNumericValue(tens) - 1) + "关";
        } else {
            return "第" + digitToChinese(Character.getNumericValue(unit) - 1) + "十" + digitToChinese(Character.getNumericValue(tens) == 0 ? Character.getNumericValue(tens) : Character.getNumericValue(tens) - 1) + "关";
        }
    }

    /**
     * Returns 60 fresh entries with ids "1" to "60" and names "1班" to "60班". Nothing is cached, so
     * each call builds a new list.
     */
    public static List<EnumInfo> buildClassList() {
        List<EnumInfo> classList = new ArrayList<>();
        for (int value = 1; value <= 60; value++) {
            EnumInfo classInfo = new EnumInfo();
            classInfo.setName(value + "班");
            classInfo.setId("" + value);
            classList.add(classInfo);
        }
        return classList;
    }

    /**
     * Reads grade entries from the local EnumInfoDao. When none are cached it starts
     * TaskApi.getDictionaries() and returns the empty result at once; the continuation re-queries
     * the DAO, but its value stays inside the returned-and-dropped task, so callers never receive
     * it.
     */
    public static List<EnumInfo> getCachedGradeList() {
        EnumInfoDao enumInfoDao = new EnumInfoDao();
        List<EnumInfo> gradeList = enumInfoDao.queryByType(EnumInfo.ColorEnum.grade + "");
        if (ListUtils.isEmpty(gradeList)) {
            com.elrira.framework.utils.callback.ResultCallback<EnumInfoResult, Object> callback =
                    new com.elrira.framework.utils.callback.ResultCallback<EnumInfoResult, Object>() {
                        @Override
                        public Object onTaskResult(bolts.Task<EnumInfoResult> task) throws Exception {
                            EnumInfoDao enumInfoDao = new EnumInfoDao();
                            return enumInfoDao.queryByType(EnumInfo.ColorEnum.grade + "");
                        }
                    };
            TaskApi.getInstance().getDictionaries().continueWith(callback);
            return gradeList;
        }
        return gradeList;
    }

    /**
     * Called once a user has signed in: the database helper is per user (its file is named by
     * the user id), so the next DAO opens the new user's file, and the live module gets the user.
     */
    public static void initServices() {
        // This must run before the next DAO is created so the helper reopens with the new user's
        // file.
        DatabaseHelper.clearInstance();
        // A null current user reaches DoubleTeacherInit as null, because toLiveUserInfo returns
        // null for it.
        DoubleTeacherInit.getInstance().setUserInfo(toLiveUserInfo(AppLike.getAppLike().getCurrentUser()));
    }

    /**
     * Fetches the current user from RemoteApi and, on success, copies the data into UserSession,
     * AppLike and the live module before handing the same result back to the caller's task.
     */
    public static bolts.Task<UserInfoResult> refreshUserInfo() {
        com.elrira.framework.utils.callback.ResultCallback<UserInfoResult, UserInfoResult> callback =
                new com.elrira.framework.utils.callback.ResultCallback<UserInfoResult, UserInfoResult>() {
                    @Override
                    public UserInfoResult onTaskResult(bolts.Task<UserInfoResult> task) throws Exception {
                        // A null result or a code other than 1 is returned untouched, and no local
                        // state changes.
                        if (task.getResult() == null) {
                            return task.getResult();
                        }
                        if (task.getResult().code != 1) {
                            return task.getResult();
                        }
                        UserInfo userInfo = task.getResult().getData();
                        if (userInfo != null) {
                            // Both UserSession stores are written, then AppLike's current user is
                            // replaced. This comes first so that the isVisitor check below reads
                            // the freshly loaded user rather than the previous one.
                            UserSession.saveUserDetails(userInfo);
                            UserSession.saveUserInfo(userInfo);
                            AppLike.getAppLike().setCurrentUser(userInfo);
                            DoubleTeacherInit.getInstance().setUserInfo(toLiveUserInfo(userInfo));
                            if (!isVisitor()) {
                                // Event 200087 is posted only for non-visitor accounts; visitors
                                // get their data saved but no event.
                                EventBus.getDefault().post(new EventMessage(200087, "", null));
                            }
                        }
                        return task.getResult();
                    }
                };

        RemoteApi remoteApi = RemoteApi.getInstance();
        return remoteApi.getUserInfo().continueWith(callback);
    }

    /**
     * Copies the profile fields one by one into the live module's user type. Returns null for a
     * null input so callers can pass getCurrentUser() straight through.
     */
    public static LiveUserInfo toLiveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        LiveUserInfo liveUserInfo = new LiveUserInfo();
        liveUserInfo.id = userInfo.getId();
        liveUserInfo.ymlId = userInfo.getYmlId();
        liveUserInfo.name = userInfo.getName();
        liveUserInfo.avatar = userInfo.getAvatar();
        liveUserInfo.token = userInfo.getToken();
        liveUserInfo.dToken = userInfo.getDtoken();
        liveUserInfo.gender = userInfo.getGender();
        liveUserInfo.school = userInfo.getSchoolName();
        liveUserInfo.phone = userInfo.getMobile();
        liveUserInfo.city = userInfo.getCity();
        liveUserInfo.province = userInfo.getProvince();
        liveUserInfo.county = userInfo.getCounty();
        liveUserInfo.wxOpenId = userInfo.getOpenId();

        // A null or non-numeric grade id throws NumberFormatException inside parseInt. The catch
        // keeps the conversion going and leaves grade at whatever LiveUserInfo initialises it to.
        try {
            liveUserInfo.grade = Integer.parseInt(userInfo.getGradeId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return liveUserInfo;
    }

    /**
     * Splits a whole-second count into minutes and seconds. "125" gives "2分钟5秒", "120" gives "2分钟"
     * and "45" gives "45秒". "0" reaches the last branch and gives "0分钟0秒". Non-numeric input
     * throws NumberFormatException.
     */
    public static String formatSeconds(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "0秒";
        }
        int minutes = Integer.valueOf(seconds) / 60;
        int remainingSeconds = Integer.valueOf(seconds) % 60;
        if (remainingSeconds == 0 && minutes != 0) {
            return String.valueOf(minutes) + "分钟";
        } else if (minutes == 0 && remainingSeconds != 0) {
            return String.valueOf(remainingSeconds) + "秒";
        } else {
            return String.valueOf(minutes) + "分钟" + String.valueOf(remainingSeconds) + "秒";
        }
    }

    /**
     * Tries the identifier sources in a fixed order and returns the first that is neither empty
     * nor the literal string "null": telephony device id, Wi-Fi MAC, ANDROID_ID, subscriber id,
     * line-1 number, the MAC read through a shell, and finally a timestamp. Every source except
     * the first gets a prefix, so the value shows where it came from.
     */
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) AppLike.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            try {
                // Each telephony call sits in its own try so that a missing permission only skips
                // that source and moves on to the next fallback.
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            // The literal "null" check also rejects an identifier that some source returns as that
            // text.
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                if (AppLike.isDebug()) {
                    Log.e("DEVICE_ID", deviceId);
                }
                return deviceId;
            }

            WifiManager wifiManager = (WifiManager) AppLike.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                deviceId = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                    if (AppLike.isDebug()) {
                        Log.e("MAC_ADDRESS_", deviceId);
                    }
                    return "MAC_ADDRESS_" + deviceId;
                }
            }

            // ANDROID_ID needs no permission, so it is the usual answer once the telephony and
            // Wi-Fi sources give nothing.
            deviceId = Settings.Secure.getString(AppLike.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                if (AppLike.isDebug()) {
                    Log.e("ANDROID_ID_", deviceId);
                }
                return "ANDROID_ID_" + deviceId;
            }

            try {
                deviceId = tm.getSubscriberId();
            } catch (SecurityException e) {
                deviceId = null;
            }
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                if (AppLike.isDebug()) {
                    Log.e("SUBSCRIBER_ID_", deviceId);
                }
                return "SUBSCRIBER_ID_" + deviceId;
            }

            try {
                deviceId = tm.getLine1Number();
            } catch (SecurityException e) {
                deviceId = null;
            }
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                if (AppLike.isDebug()) {
                    Log.e("LINE_1_NUMBER_", deviceId);
                }
                return "LINE_1_NUMBER_" + deviceId;
            }

            deviceId = readMacAddress();
            if (!TextUtils.isEmpty(deviceId) && !deviceId.equals("null")) {
                if (AppLike.isDebug()) {
                    Log.e("MAC_", deviceId);
                }
                return "MAC_" + deviceId;
            }

            // When every source fails, the result includes the current millisecond time, so it
            // differs on every call and cannot be matched between runs.
            if (AppLike.isDebug()) {
                Log.e("TIMESTAMP_", "TIMESTAMP");
            }
            deviceId = "TIMESTAMP_" + System.currentTimeMillis();
            return deviceId;
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return "TIMESTAMP_" + System.currentTimeMillis();
    }

    // Reads the first line of the wlan0 MAC address file through a shell process.
    private static String readMacAddress() {
        // Returns the first line of the command's output, trimmed, or null if the command fails or
        // prints nothing.
        String macAddr = null;
        String readLine = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // readLine starts as "" only to enter the loop. The loop reads at most one non-null
            // line and then breaks.
            while (readLine != null) {
                readLine = input.readLine();
                if (readLine != null) {
                    macAddr = readLine.trim();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The finally block ends the shell process whether the read succeeded or threw.
                process.destroy();
            }
        }
        return macAddr;
    }

    /**
     * Scans left to right and stops at the first character that isValidXmlChar rejects. An empty
     * string gives false, and a null string throws NullPointerException.
     */
    public static boolean hasInvalidXmlChar(String str) {
        int i = 0;
        int length = str.length();
        while (i < length) {
            if (isValidXmlChar(str.charAt(i))) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    // Character ranges allowed by the XML 1.0 specification (plus '\0').
    private static boolean isValidXmlChar(char ch) {
        // The tests run on single UTF-16 units. Surrogate units 55296 to 57343 fall outside every
        // range, so any character outside the Basic Multilingual Plane, which a String stores as a
        // surrogate pair, counts as invalid.
        return ch == 0 || ch == 9 || ch == 10 || ch == 13 || (ch >= 32 && ch <= 55295) || ((ch >= 57344 && ch <= '\ufffd') || (ch >= 65536 && ch <= 1114111));
    }

    /**
     * Parses the string as a float and rounds half up. "2.5" gives "3", "-2.5" gives "-2" and
     * "2.4" gives "2". An empty or null value gives "0", and a non-numeric value throws
     * NumberFormatException.
     */
    public static String roundFloatString(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return "" + Math.round(Float.valueOf(value).floatValue());
    }

    public static void updateRefreshLabel(PullToRefreshBase pullToRefreshScrollView, String labelKey) {
        // Reads the previous refresh time before overwriting it, so the label shows when the last
        // refresh happened rather than now. On first use the default is the current time.
        String prevTime = SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), labelKey,
                DateUtils.formatNow("yyyy-MM-dd HH:mm"));
        // The new time is stored even when the view is null, so the next call still reports this
        // refresh.
        SharedPreferencesUtils.putString(AppLike.getInstance(), labelKey, DateUtils.formatNow("yyyy-MM-dd HH:mm"));
        if (pullToRefreshScrollView != null) {
            pullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新: " + prevTime);
        }
    }

    // Converts full-width characters (including the ideographic space) to half-width.
    public static String toHalfWidth(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // 12288 is the ideographic space, which maps to an ASCII space.
            if (chars[i] == 12288) {
                chars[i] = 32;
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] -= 65248;
            }
        }

        return new String(chars);
    }

    /**
     * Shows or hides buyVipView from the current order state. The continuation runs on the UI
     * thread because it changes view visibility.
     */
    public static bolts.Task<OrderStateResult> checkOrderState(final View buyVipView) {
        com.elrira.framework.utils.callback.ResultCallback<OrderStateResult, OrderStateResult> callback =
                new com.elrira.framework.utils.callback.ResultCallback<OrderStateResult, OrderStateResult>() {
                    @Override
                    public OrderStateResult onTaskResult(bolts.Task<OrderStateResult> task) throws Exception {
                        // With a null result, or with data present but a code other than 1, the
                        // view keeps whatever visibility it already had.
                        if (task.getResult() != null) {
                            if (task.getResult().getData() == null) {
                                buyVipView.setVisibility(View.GONE);
                            } else if (task.getResult().code == 1) {
                                OrderStateInfo orderStateInfo = task.getResult().getData();
                                // Only state "2" can show the view. The server's own timestamp is
                                // compared with the student end time, so the device clock plays no
                                // part.
                                if ("2".equals(orderStateInfo.getState())) {
                                    Date currentDate = DateUtil.parseDateTime(task.getResult().timestamp);
                                    Date endDate = DateUtil.parseDateTime(orderStateInfo.getStudentEndTime());
                                    long diff = currentDate.getTime() - endDate.getTime();
                                    // A negative difference means the end time is still in the
                                    // future. Only then does tips "1" make the view visible; every
                                    // other combination hides it.
                                    if (diff < 0) {
                                        if (orderStateInfo.getTips().equals("1")) {
                                            buyVipView.setVisibility(View.VISIBLE);
                                        } else {
                                            buyVipView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        buyVipView.setVisibility(View.GONE);
                                    }
                                } else {
                                    buyVipView.setVisibility(View.GONE);
                                }
                            }
                        }
                        return task.getResult();
                    }
                };

        return OrderPayApi.getInstance()
                .getCurrentActivityV3()
                .continueWith(callback, bolts.Task.UI_THREAD_EXECUTOR);
    }

    public static boolean containsDigit(String value) {
        // find() looks for a run of ASCII digits anywhere in the string, so "ab3" gives true and
        // "" gives false.
        return Pattern.compile("[0-9]+").matcher(value).find();
    }

    public static Bitmap captureView(View view) {
        // For a ScrollView, the first child's measured height is used so the bitmap holds the
        // whole scrolled content, not just the visible window.
        int height = view instanceof ScrollView ? ((ScrollView) view).getChildAt(0).getMeasuredHeight() : view.getMeasuredHeight();
        // The width comes from the current layout, so the view must already be laid out. A zero
        // width or height makes Bitmap.createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // RGB_565 has no alpha channel, so the background is painted first. Without one, white is
        // used; otherwise transparent areas would come out black.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureViewWithSize(View view, int width, int height) {
        // Measuring with EXACTLY specs and then laying out at (0, 0) lets this capture a view that
        // was never attached or laid out. The layout call also moves an attached view to its
        // parent's origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static void saveImageToGallery(final Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // insertImage is given an empty title and description. A null return means the insert
        // failed, so nothing is scanned and no toast appears.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
        if (path == null) {
            return;
        }

        final Uri uri = Uri.parse(path);
        // Connecting to the scanner is asynchronous. The scan starts in onMediaScannerConnected,
        // and the connection is released in onScanCompleted.
        mediaScanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (mediaScanner.isConnected()) {
                    mediaScanner.scanFile(ImageUtils.getRealPathFromUri(context, uri), "image/jpeg");
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
                mediaScanner = null;
            }
        });
        mediaScanner.connect();
        // The success toast appears right after connect(), before the scan has finished.
        ToastUtils.show(context, "图片保存成功");
    }

    public static void saveBitmapToFile(Context context, Bitmap bitmap) {
        try {
            // The toast comes only after the output file opens, so a FileNotFoundException skips
            // it. Compression at JPEG quality 80 happens after the toast.
            FileOutputStream fos = new FileOutputStream(FileUtil.getNewImagePath(context));
            ToastUtils.show(context, "保存成功");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String shortSchoolName(String originalName) {
        try {
            // Keeps the first three characters. A shorter name makes substring throw, and the
            // catch returns the whole name, so "AB" stays "AB". An empty or null name gives the
            // placeholder text.
            return TextUtils.isEmpty(originalName) ? "暂无学校信息" : originalName.substring(0, 3);
        } catch (Exception e) {
            return originalName;
        }
    }

    public static String formatCount(int count) {
        float f = count;
        try {
            // From 10000 up, the count is shown in units of 万 with one decimal: 12345 gives
            // "1.2万". Below that the plain integer is shown. Because the count passes through a
            // float, values above 2^24 lose precision.
            if (f >= 10000.0f) {
                return new DecimalFormat("0.0").format(f / 10000.0f) + "万";
            }
            return "" + Float.valueOf(f).intValue();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Does the same as formatCount for a boxed value. A null count throws inside the try and gives
     * "0".
     */
    public static String formatLongObjectCount(Long count) {
        try {
            float f = count.longValue();
            if (f >= 10000.0f) {
                return new DecimalFormat("0.0").format(f / 10000.0f) + "万";
            }
            return "" + Float.valueOf(f).intValue();
        } catch (Exception e) {
            return "0";
        }
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    // Checks only the first process entry that carries this app's package name.
    public static boolean isAppInBackground() {
        ActivityManager am = (ActivityManager) AppLike.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.processName.equals(AppLike.getInstance().getPackageName())) {
                return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * Builds a "token=…;domain=…;path=/" cookie from the stored passport token. Debug and release
     * builds use different domains. A null token is written as the text "null" by String.format.
     */
    public static StringBuilder buildCookieString() {
        StringBuilder sb = new StringBuilder();
        String passportToken = ActivityStackManager.getCookie("passport_token");
        sb.append(String.format("token=%s", passportToken));
        if (AppLike.isDebug()) {
            sb.append(String.format(";domain=%s", "debug-site.example"));
        } else {
            sb.append(String.format(";domain=%s", "site.example"));
        }
        sb.append(String.format(";path=%s", "/"));
        return sb;
    }

    public static void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Three cases: no cookie for the URL sets one; a cookie without the current token clears
        // every cookie, for all sites, then sets a new one; a cookie that already has the token is
        // left alone.
        if (cookieManager.getCookie(url) == null) {
            cookieManager.setCookie(url, buildCookieString().toString());
        } else if (!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))) {
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, buildCookieString().toString());
        }

        // flush() exists from Lollipop on; older versions persist through CookieSyncManager, which
        // is why createInstance is called first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public static String getAskForTaskKey() {
        // Joins the user id and the suffix with no separator, e.g. id "42" gives "42askForTask".
        // It throws if there is no current user.
        return AppLike.getAppLike().getCurrentUser().getId() + "askForTask";
    }

    public static boolean isEmptyOrNull(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    public static void animateViewToTarget(View sourceView, View targetView,
                                           AnimatorListenerAdapter listenerAdapter, Long duration) {
        Rect startRect = new Rect();
        int[] location = new int[2];
        // Only the screen positions of the top-left corners are used, so the source's top-left
        // slides onto the target's top-left whatever the sizes are.
        sourceView.getLocationOnScreen(location);
        startRect.left = location[0];
        startRect.top = location[1];

        Rect endRect = new Rect();
        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);
        endRect.left = targetLocation[0];
        endRect.top = targetLocation[1];

        // Both animations start from a translation of 0, so any translation the source already has
        // is discarded when the animation begins.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(sourceView, "translationX", 0.0f, endRect.left - startRect.left);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(sourceView, "translationY", 0.0f, endRect.top - startRect.top);

        if (listenerAdapter != null) {
            // The listener is attached to the X animation only. Both animations share the set's
            // duration and start together, so its callbacks track the move as a whole.
            moveX.addListener(listenerAdapter);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveX, moveY);
        // duration is a boxed Long that gets unboxed here, so passing null throws
        // NullPointerException.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public static String prefixWithUserId(String key) {
        // Scopes a preference key to the signed-in user by prefixing the user's id, e.g. id "42"
        // and "isMember" give "42isMember". This needs a non-null current user.
        return AppLike.getAppLike().getCurrentUser().getId() + key;
    }

    public static SpannableString italicText(String text) {
        SpannableString spannableString = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
        spannableString.setSpan(styleSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder sizeSpanTail(String text, String tail, float size) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // AbsoluteSizeSpan(int) takes pixels, so the size goes through DensityUtils.toPx before
        // the span is built.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.toPx(AppLike.getInstance(), size));
        // The span covers the last tail.length() characters of text. tail must not be longer than
        // text, or the start index becomes negative.
        builder.setSpan(sizeSpan, text.length() - tail.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder applyStrikethrough(int length, String text, String value, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        StrikethroughSpan strikethrough = new StrikethroughSpan();
        // The span runs from start for value.length() characters. For example, text "原价99元", value
        // "99" and start 2 strike through indexes 2 to 4.
        builder.setSpan(strikethrough, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder applyUnderline(int length, String text, String value, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        UnderlineSpan underline = new UnderlineSpan();
        builder.setSpan(underline, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder applyForegroundColor(int color, String text, String value, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder applySizeAndColorSpans(String text,
                                                               int colorValue,
                                                               int colorStart,
                                                               String colorText,
                                                               int sizeValue,
                                                               int sizeStart,
                                                               String sizeText) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // sizeValue goes into AbsoluteSizeSpan unconverted, so here it is taken as pixels, unlike
        // in sizeSpanTail.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sizeValue);
        builder.setSpan(sizeSpan, sizeStart, sizeStart + sizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorValue);
        builder.setSpan(colorSpan, colorStart, colorStart + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void refreshMemberInfo() {
        // Calls the server only when DateGuard reports the cached membership as expired; otherwise
        // the stored flags stay as they are.
        if (DateGuard.isMemberExpired()) {
            RemoteApi.getInstance().getMemberInfo().continueWith(
                    new com.elrira.framework.utils.callback.ResultCallback<MemberEntityResult, Object>() {
                        @Override
                        public Object onTaskResult(bolts.Task<MemberEntityResult> task) throws Exception {
                            if (task == null || task.getResult() == null || task.getResult().code != 1) {
                                return null;
                            }

                            // The server timestamp is stored before the data is checked, so a
                            // reply with null data still updates "MemberTime" but leaves the
                            // member flag unchanged.
                            SharedPreferencesUtils.putString(AppLike.getInstance(),
                                    AppCommonUtils.prefixWithUserId("MemberTime"),
                                    task.getResult().timestamp);

                            MemberEntity memberEntity = task.getResult().getData();
                            if (memberEntity != null) {
                                // State "1" sets the member flag, end date and head-wear fields.
                                // Any other state clears them, and both branches report the result
                                // to SensorsEventTracker.
                                if ("1".equals(memberEntity.getState())) {
                                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(),
                                            AppCommonUtils.prefixWithUserId("isMember"), true);
                                    SharedPreferencesUtils.putString(AppLike.getInstance(),
                                            AppCommonUtils.prefixWithUserId("endMemberTime"),
                                            task.getResult().getData().getEndDate());
                                    UserSession.setHeadWearId(memberEntity.getHeadWearId());
                                    UserSession.setHeadWearPicUrl(memberEntity.getPicUrl());
                                    SensorsEventTracker.trackVipProperty(true);
                                } else {
                                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(),
                                            AppCommonUtils.prefixWithUserId("isMember"), false);
                                    SharedPreferencesUtils.putString(AppLike.getInstance(),
                                            AppCommonUtils.prefixWithUserId("endMemberTime"), "");
                                    UserSession.setHeadWearId("");
                                    UserSession.setHeadWearPicUrl("");
                                    SensorsEventTracker.trackVipProperty(false);
                                }
                            }
                            return null;
                        }
                    }, bolts.Task.UI_THREAD_EXECUTOR);
        }
    }

    public static int getDrawableId(Context context, String resourceName) {
        // Resources.getIdentifier returns 0 when no resource has that name, and loadHdImage relies
        // on that.
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public static int getMipmapId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
    }

    public static void loadHdImage(String imageName, String imageUrl, ImageView imageView) {
        // A bundled drawable named "hd_" plus imageName takes priority. The network URL is loaded
        // only when no such drawable exists.
        int drawableId = getDrawableId(AppLike.getInstance(), "hd_" + imageName);
        if (drawableId == 0) {
            ImageLoadUtils.loadImage(AppLike.getInstance(), imageUrl, imageView);
        } else {
            imageView.setImageResource(drawableId);
        }
    }

    public static boolean isMember() {
        // Reads the per-user flag that refreshMemberInfo writes, so it reflects the last
        // successful member refresh for this user.
        return SharedPreferencesUtils.getBoolean(AppLike.getInstance(),
                prefixWithUserId("isMember"));
    }

    /**
     * A true result means a visitor was sent to log in or register and the caller should stop.
     * DeviceChecker decides whether the newer login screen or the register screen opens.
     */
    public static boolean checkLoginOrRegister(BaseActivity activity) {
        if (isVisitor()) {
            if (DeviceChecker.getInstance().isSupported()) {
                activity.gotoSubActivity(LoginActivityV2.class, LoginActivityV2.buildBundle(true));
            } else {
                activity.gotoSubActivity(RegisterActivity.class, null);
            }
            return true;
        }
        return false;
    }

    public static boolean isVisitor() {
        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
        // No current user counts as a visitor; otherwise the user's flag must be exactly "1".
        if (userInfo == null) {
            return true;
        }
        return "1".equals(userInfo.getIsVisitor());
    }

    public static boolean isNewUser() {
        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
        if (userInfo == null) {
            return true;
        }
        return userInfo.isNewUserBool();
    }

    public static void playPulseAnimation(View view) {
        // Scales out to 2.2 times the size and back to normal over 500 ms, with both axes
        // together.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500).start();
    }

    /**
     * Type "101" runs the version check, "103" opens route as a web page and "100" treats route as
     * an ARouter path. Any other type does nothing.
     */
    public static void routeByTypeWithActivity(String type, String route,
                                              boolean needParams, Map<String, String> params,
                                              BaseActivity activity) {
        switch (type) {
            case "101":
                showVersionUpdate(activity);
                break;
            case "103":
                if (!TextUtils.isEmpty(route)) {
                    StringBuilder url = new StringBuilder();
                    url.append(route);
                    // Each pair is added with '?' if the URL has no query yet and '&' after that,
                    // so "/page" with {id=5, t=2} becomes "/page?id=5&t=2" in the map's iteration
                    // order. Keys and values are added exactly as given.
                    if (needParams && params != null && !params.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String urlStr = url.toString();
                            if (urlStr.contains("?")) {
                                url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                            } else {
                                url.append("?").append(entry.getKey()).append("=").append(entry.getValue());
                            }
                        }
                    }
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", url.toString());
                    activity.gotoSubActivity(WebViewActivity.class, webBundle);
                }
                break;
            case "100":
                if (!TextUtils.isEmpty(route)) {
                    // This route bypasses ARouter and opens MyRiceActivity directly.
                    if ("/mine/userinfo/level".equals(route)) {
                        activity.gotoSubActivity(MyRiceActivity.class);
                        return;
                    }
                    if ("/taskBase/bookBaseDetail/student".equals(route) && params != null) {
                        // The caller's map is changed here. The added forwardPath reaches the
                        // first postcard only when needParams is true, but the fragment host below
                        // always receives it.
                        params.put("forwardPath", "消息中心");
                    }
                    Postcard postcard = ARouter.getInstance().build(route);
                    if (needParams && params != null && !params.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            postcard.withString(entry.getKey(), entry.getValue());
                        }
                    }
                    // For a fragment route, navigation returns the fragment instance instead of
                    // starting anything, so the fragment is wrapped in the generic
                    // "/base/sub_activity" host with its class name under "targetPage".
                    Object fragment = postcard.navigation(activity);
                    if (fragment == null) {
                        return;
                    }
                    if (fragment instanceof Fragment) {
                        Bundle fragmentBundle = new Bundle();
                        Postcard subActivityPostcard = ARouter.getInstance().build("/base/sub_activity");
                        // The host postcard copies every param whether or not needParams is set.
                        if (params != null && !params.isEmpty()) {
                            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, String> entry = iterator.next();
                                subActivityPostcard.withString(entry.getKey(), entry.getValue());
                            }
                        }
                        fragmentBundle.putString("targetPage", fragment.getClass().getName());
                        subActivityPostcard.withBundle("targetPageBundle", fragmentBundle);
                        subActivityPostcard.navigation(activity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Here needParams alone decides the target: true opens route as a web page with the params as
     * a query string, and false treats it as an ARouter path.
     */
    public static void openUrlOrRoute(String route, boolean needParams, Map<String, String> params, BaseActivity activity) {
        if (route == null || route.isEmpty()) {
            return;
        }
        if (needParams) {
            StringBuilder url = new StringBuilder();
            url.append(route);
            if (params != null && !params.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String urlStr = url.toString();
                    if (urlStr.contains("?")) {
                        url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                    } else {
                        url.append("?").append(entry.getKey()).append("=").append(entry.getValue());
                    }
                }
            }
            Bundle webBundle = new Bundle();
            webBundle.putString("url", url.toString());
            activity.gotoSubActivity(WebViewActivity.class, webBundle);
        } else {
            // ARouter paths must start with '/'; any other route is dropped silently.
            if (!route.startsWith("/")) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build(route);
            if (params != null && !params.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    postcard.withString(entry.getKey(), entry.getValue());
                }
            }
            Object fragment = postcard.navigation(activity);
            if (fragment == null) {
                return;
            }
            if (fragment instanceof Fragment) {
                Bundle fragmentBundle = new Bundle();
                Postcard subActivityPostcard = ARouter.getInstance().build("/base/sub_activity");
                if (params != null && !params.isEmpty()) {
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        subActivityPostcard.withString(entry.getKey(), entry.getValue());
                    }
                }
                fragmentBundle.putString("targetPage", fragment.getClass().getName());
                subActivityPostcard.withBundle("targetPageBundle", fragmentBundle);
                subActivityPostcard.navigation(activity);
            }
        }
    }

    /**
     * Does the same as routeByTypeWithActivity for a plain Context. Every start sets
     * FLAG_ACTIVITY_NEW_TASK because the context may not be an Activity. Fragment routes are not
     * wrapped here; the navigation result is ignored.
     */
    public static void routeByTypeWithContext(String type, String route,
                                              boolean needParams, Map<String, String> params,
                                              Context context) {
        switch (type) {
            case "101":
                showVersionUpdate(context);
                break;
            case "103":
                if (!TextUtils.isEmpty(route)) {
                    StringBuilder url = new StringBuilder();
                    url.append(route);
                    if (needParams && params != null && !params.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String urlStr = url.toString();
                            if (urlStr.contains("?")) {
                                url.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                            } else {
                                url.append("?").append(entry.getKey()).append("=").append(entry.getValue());
                            }
                        }
                    }
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", url.toString());
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.putExtras(webBundle);
                    context.startActivity(webIntent);
                }
                break;
            case "100":
                if (!TextUtils.isEmpty(route)) {
                    if ("/mine/userinfo/level".equals(route)) {
                        Intent riceIntent = new Intent(context, MyRiceActivity.class);
                        riceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(riceIntent);
                        return;
                    }
                    if ("/taskBase/bookBaseDetail/student".equals(route) && params != null) {
                        params.put("forwardPath", "消息中心");
                    }
                    Postcard postcard = ARouter.getInstance().build(route);
                    if (needParams && params != null && !params.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            postcard.withString(entry.getKey(), entry.getValue());
                        }
                    }
                    postcard.navigation(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The continuation runs on the UI thread because it starts an activity or shows a toast. The
     * version info is saved on any code-1 reply, before the codes are compared.
     */
    private static void showVersionUpdate(final Context context) {
        bolts.Continuation<VersionInfoResult, Object> callback =
                new bolts.Continuation<VersionInfoResult, Object>() {
                    @Override
                    public Object then(bolts.Task<VersionInfoResult> task) throws Exception {
                        VersionInfoResult result = task.getResult();
                        if (result == null) {
                            return null;
                        }
                        if (result.code == 1) {
                            VersionInfo versionInfo = result.data;
                            VersionUtils.saveVersionInfo(versionInfo);
                            // Opens the version screen only when the installed version code is
                            // below the server's versionCode; otherwise the toast says the app is
                            // up to date.
                            if (Integer.valueOf(AppInfoUtils.getVersionCode(context)).intValue() < versionInfo.versionCode) {
                                Intent versionIntent = new Intent(context, VersionInformationActivity.class);
                                if (!(context instanceof Activity)) {
                                    // Starting from a non-Activity context needs
                                    // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                                    versionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                versionIntent.putExtra("url", versionInfo.url);
                                versionIntent.putExtra("versionReadme", versionInfo.versionReadme);
                                versionIntent.putExtra("versionname", versionInfo.versionName);
                                // "key" is false when the installed code is also below
                                // miniVersionCode, and true otherwise. For example, with server 60
                                // and minimum 55, installed 50 gives false and installed 56 gives
                                // true.
                                if (Integer.valueOf(AppInfoUtils.getVersionCode(context)).intValue() < versionInfo.miniVersionCode) {
                                    versionIntent.putExtra("key", false);
                                } else {
                                    versionIntent.putExtra("key", true);
                                }
                                context.startActivity(versionIntent);
                            } else {
                                ToastHelper.showText(context, "当前已经是最新版本!");
                            }
                        }
                        return null;
                    }
                };
        TaskApi.getInstance().checkVersion().continueWith(callback, bolts.Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Handles "route?k=v&k2=v2" by passing each pair as a string extra. A pair exactly equal to
     * "errorCode=1" cancels navigation and runs the version check instead. A pair without '='
     * passes an empty value. A value containing '=' keeps only the part before the second '=',
     * e.g. "a=b=c" gives a -> "b".
     */
    public static void routeToPath(String path, BaseActivity activity) {
        try {
            if (TextUtils.isEmpty(path)) {
                return;
            }

            if (path.contains("?")) {
                // A path ending in '?' splits into one element, so the [1] index below throws and
                // the catch drops the navigation.
                String basePath = path.split("\\?")[0];
                Postcard postcard = ARouter.getInstance().build(basePath);
                String[] params = path.split("\\?")[1].split("&");

                for (String param : params) {
                    // Pairs added before "errorCode=1" are discarded, because the method returns
                    // without navigating.
                    if ("errorCode=1".equals(param)) {
                        showVersionUpdate(activity);
                        return;
                    }
                    String[] kv = param.split("=");
                    postcard.withString(kv[0], kv.length > 1 ? kv[1] : "");
                }
                postcard.navigation(activity);
            } else {
                if ("/mine/userinfo/level".equals(path)) {
                    activity.gotoSubActivity(MyRiceActivity.class);
                    return;
                }
                ARouter.getInstance().build(path).navigation(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        // stop() is called only while playing. reset() then release() frees the player, which
        // cannot be used afterwards, not even by a second call here.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    public static boolean isIntervalElapsed(String key, int intervalMs) {
        long currentTime = System.currentTimeMillis();
        long lastTime = SharedPreferencesUtils.getLong(AppLike.getInstance(), key);
        // A stored value of zero or less counts as elapsed. For example, last 1,000,000 ms, now
        // 1,030,000 ms and interval 60,000 give 30,000 < 60,000, so false. This method only reads
        // the key; callers must store the time themselves.
        return lastTime <= 0L || currentTime - lastTime >= intervalMs;
    }

    public static boolean isDaysElapsed(String key, int intervalDays) {
        String currentDate = DateUtils.formatNow("yyyy-MM-dd");
        String lastDate = SharedPreferencesUtils.getString(AppLike.getInstance(), key);

        // No stored date counts as elapsed. Otherwise DateUtils.daysBetween compares today with
        // the stored "yyyy-MM-dd" date, and this method never updates the key.
        if (TextUtils.isEmpty(lastDate)) {
            return true;
        }

        long days = DateUtils.daysBetween(currentDate, lastDate);
        return days >= intervalDays;
    }

    public static int getProcessPrivateDirty() {
        ActivityManager am = (ActivityManager) AppLike.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        int pid = -1;

        // Walks the running processes until it finds this process's pid, then returns its total
        // private dirty memory, which Debug.MemoryInfo reports in kB. It returns 0 if no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            pid = procInfo.pid;
            if (android.os.Process.myPid() == pid) {
                android.os.Debug.MemoryInfo[] memInfo = am.getProcessMemoryInfo(new int[]{pid});
                return memInfo[0].getTotalPrivateDirty();
            }
        }
        return 0;
    }

    public static String getRomAvailableSize(Context context) {
        // Environment.getRootDirectory() is the system partition, so this reports free space
        // there, not in app storage.
        StatFs stat = new StatFs(Environment.getRootDirectory().getPath());
        String sizeStr = "0";
        // The long-returning StatFs methods exist from API 18 on; below that the result stays "0".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            sizeStr = Formatter.formatFileSize(context, blockSize * availableBlocks);
        }
        return sizeStr;
    }

    public static String getSdcardAvailableSize(Context context) {
        String sizeStr = "0";
        // Returns "0" when external storage is not mounted or the API level is below 18; otherwise
        // it returns a formatted size such as "1.23 GB".
        if (FileUtils.isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(sdcardDir.getPath());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                sizeStr = Formatter.formatFileSize(context, blockSize * availableBlocks);
            }
        }
        return sizeStr;
    }

    public static void highlightText(String content, String keyword, TextView textView, String colorValue) {
        if (content == null || keyword == null || !content.contains(keyword)) {
            // A null content is shown as the text "null", because it is concatenated to "".
            textView.setText("" + content);
            return;
        }

        int color = Color.parseColor(colorValue);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Only the first occurrence of the keyword is coloured.
        int startIndex = content.indexOf(keyword);
        int endIndex = keyword.length() + startIndex;

        if (startIndex >= 0 && endIndex >= 0) {
            new DensityUtils();
            // The span keeps the TextView's current text size and only changes the colour.
            // EXCLUSIVE_INCLUSIVE extends the colour to text inserted at the span's end.
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, 0, (int) textView.getTextSize(), colorStateList, null);
            spannableString.setSpan(textAppearanceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        }
    }

    /**
     * Empties three local DAO stores and all shared preferences, including the per-user member
     * flags and the refresh timestamps.
     */
    public static void clearLocalData() {
        new RoundStatusDao().deleteAll();
        new LocalTaskAnswerDao().delete();
        new LocalCacheDao().deleteAll();
        SharedPreferencesUtils.clearAll();
    }

    public static void buildDeviceCode() {
        // The code is "35" followed by 13 digits, each the length of one Build field modulo 10. A
        // BOARD string 12 characters long, for example, adds the digit 2.
        String deviceCode = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
    }

    public static String getDeviceInfoString() {
        // Joins board, model, serial and ANDROID_ID as semicolon-separated key=value pairs.
        String deviceInfoString = "BOARD=" + Build.BOARD +
                ";MODEL=" + Build.MODEL +
                ";SERIAL=" + Build.SERIAL +
                ";androidid=" + Settings.Secure.getString(AppLike.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceInfoString;
    }

    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Every '-' is removed, wherever it appears, before the digit test. So "12-34" gives true,
        // "-" reduces to "" and also gives true, and "1.5" gives false.
        String cleanValue = value.contains("-") ? value.replace("-", "") : value;
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(cleanValue).matches();
    }

    public static String formatLongCount(long count, int decimals) {
        String formattedCount = null;
        // Shows 10000 and above in units of 万, rounded by roundDouble. 123456 with 1 decimal gives
        // "12.3万", and 120000 gives "12.0万" because Double's toString keeps one decimal place.
        if (count >= 10000) {
            double wanCount = count;
            formattedCount = roundDouble(wanCount / 10000.0d, decimals) + "万";
        } else {
            formattedCount = "" + count;
        }
        return formattedCount;
    }

    public static String formatDoubleCount(double count, int decimals) {
        String formattedCount = null;
        if (count >= 10000.0d) {
            formattedCount = roundDouble(count / 10000.0d, decimals) + "万";
        } else {
            // Below 10000 the double's own toString is used, so 5 gives "5.0".
            formattedCount = "" + count;
        }
        return formattedCount;
    }

    public static String formatNumberString(String number, int decimals) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        String formattedCount = null;
        // Only the threshold test uses the parsed value. Below 10000 the original text is returned
        // unchanged, so "0012" stays "0012". Non-numeric input throws NumberFormatException.
        long count = Long.valueOf(number);
        if (count >= 10000) {
            double wanCount = count;
            formattedCount = roundDouble(wanCount / 10000.0d, decimals) + "万";
        } else {
            formattedCount = "" + number;
        }
        return formattedCount;
    }

    public static Double roundDouble(double value, int decimals) {
        Double result = null;
        try {
            result = Math.pow(10.0d, decimals);
            // Rounds half upward by adding 0.5 before floor: (1.25, 1) gives floor(13.0) / 10 =
            // 1.3, and (-1.25, 1) gives floor(-12.0) / 10 = -1.2.
            result = Math.floor(value * result + 0.5d) / result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> boolean isActivityRunning(Class<T> activityClass) {
        String className = activityClass.getName();
        if (TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) AppLike.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

        boolean isRunning = false;
        // There are two checks: any instance of the class in the app's own activity stack, or a
        // top activity of the most recent task with the same class name. Either one gives true.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        List<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();

        if (!ListUtils.isEmpty(activityStack)) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityClass.equals(activityStack.get(i).getClass())) {
                    isRunning = true;
                }
            }
        }

        if (taskList != null && taskList.size() > 0) {
            ComponentName topComponent = taskList.get(0).topActivity;
            if (activityClass.getName().equals(topComponent.getClassName())) {
                return true;
            }
        }
        return isRunning;
    }

    public static void clearTimingPrefs() {
        // Clears the two timing keys, leaving all other preferences in place.
        SharedPreferencesUtils.removeKey("timing_select_position");
        SharedPreferencesUtils.removeKey("timing_left_seconds");
    }

    public static SpannableString highlightMatches(int color, String text, String pattern) {
        try {
            SpannableString spannableString = new SpannableString(text);
            // pattern is a regular expression, and every match is coloured: "a1b22" with "\\d+"
            // colours indexes 1 to 2 and 3 to 5. An invalid pattern is caught and gives an empty
            // SpannableString, so the original text is lost.
            Pattern patternCompiler = Pattern.compile(pattern);
            Matcher matcher = patternCompiler.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString("");
    }

    /**
     * The buffer size comes from available(). Base64.DEFAULT wraps its output with line breaks. A
     * missing or unreadable file gives null.
     */
    public static String fileToBase64(String filePath) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(filePath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64String) {
        // Badly formed Base64 makes Base64.decode throw IllegalArgumentException. Bytes that do
        // not form an image give a null bitmap.
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public static boolean isValidPassword(String password) {
        // Accepts 6 to 12 ASCII letters or digits only: "abc123" passes, while "abc12" and
        // "abc_123" fail. A null password throws.
        return password.matches("[a-zA-Z0-9]{6,12}");
    }

    public static boolean isWorkingHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Weekends always give false. On weekdays the window is 9:00 to 15:59 by the device's
        // local clock.
        if (Calendar.SUNDAY == dayOfWeek || Calendar.SATURDAY == dayOfWeek) {
            return false;
        }
        return hour >= 9 && hour < 16;
    }

    public static void openWechat(Context context) {
        try {
            // Launches a fixed launcher component of another package in a new task. If that
            // activity does not exist, ActivityNotFoundException is caught and a toast says the
            // app is not installed.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(AppLike.getInstance(), "您未安装微信");
        }
    }

    public static Bitmap rotateByExif(String imagePath, Bitmap image) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            Matrix matrix = new Matrix();
            // Only the 90 and 180 degree tags rotate the image. Every other orientation value,
            // including 270 and the mirrored ones, gives an unrotated copy. A failure reading EXIF
            // gives null.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180f);
                    break;
            }
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return ThirdPartyAppUtils.openParentApp(AppLike.getInstance(), packageName);
    }

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Both ends are included: min 3 and max 5 give nextInt(3), which is 0 to 2, so the result
        // is 3 to 5. max below min makes nextInt throw IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }

    public static float randomFloat(float min, float max) {
        Random random = new Random();
        float diff = max - min;
        // nextFloat is in [0, 1), so the result is in [min, max) and never reaches max exactly.
        return min + diff * random.nextFloat();
    }
}
