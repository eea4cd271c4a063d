/*
 * Static helpers for showing ads and acting on them. They convert dp and px, read the real screen
 * size, and parse times and time windows. They also pick one splash ad from a list, load ad images
 * with Glide, and work out where ad files are cached. The central call is openAdsTarget: it
 * decodes an ad's URL and, by the ad's done type, opens either a WebViewActivity page or an
 * ARouter route. Splash ad data passes through launch intents via toBundle and handleLaunchIntent,
 * which must use the same extra keys.
 */
package com.mirobex.AdsView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.AdsSplashBean;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrira.framework.YMApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class AdsHelper {

    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dp) {
        // A null context returns -1 as a sentinel, so callers must not use the result as a size
        // without checking. With a context, density 2.0 and 10dp give 20px.
        if (context == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (dp * displayMetrics.density);
    }

    /**
     * px转dp
     */
    public static float pxToDp(Context context, float px) {
        if (context == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (px / displayMetrics.density);
    }


    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method m = c.getMethod("getRealMetrics", DisplayMetrics.class);
            m.invoke(display, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕的真实高度      如果顶部或者底部有虚拟键 带状态栏
     *
     * @param context 上下文
     * @return 屏幕真实高
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method m = c.getMethod("getRealMetrics", DisplayMetrics.class);
            m.invoke(display, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayMetrics.heightPixels;
    }


    /**
     * 时间转换
     */
    public static long parseTimeMillis(String time, String format) {
        SimpleDateFormat parseDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = parseDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 返回是否当天
     */
    public static boolean isToday(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date today = sdf.parse(sdf.format(timeMillis));
            Date todayStart = sdf.parse(sdf.format(new Date()));
            int diff = (int) ((todayStart.getTime() - today.getTime()) / (60 * 60 * 24 * 1000));//以天数为单位取整
            if (diff == 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Parses the current hour and minute and the two bounds with the same "HH:mm" pattern, so all
     * three fall on the same base date and only the time of day is compared. Returns true only
     * strictly between 06:00 and 14:00: exactly 06:00 or 14:00 gives false.
     */
    public static boolean isInAdTimeWindow(){
        SimpleDateFormat recordDataFormat = new SimpleDateFormat("HH:mm");
        try {
            Date currentTime = recordDataFormat.parse(recordDataFormat.format(new Date()));
            Date start = recordDataFormat.parse("06:00");
            Date end = recordDataFormat.parse("14:00");

            Calendar date = Calendar.getInstance();
            date.setTime(currentTime);
            Calendar end_time = Calendar.getInstance();
            // end_time holds the 06:00 start and begin_time holds the 14:00 end, so the check
            // below reads as start < now < end.
            end_time.setTime(start);
            Calendar begin_time = Calendar.getInstance();
            begin_time.setTime(end);

            if (date.after(end_time) && date.before(begin_time)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
           e.printStackTrace();
            return false;
        }
    }

    /**
     * Shorter overloads fill the missing share and title arguments with 0 and empty strings.
     */
    public static void openAdsTarget(long id, String doneType, String url, Activity activity) {
        openAdsTarget(id, doneType, url, 0, "", "", "", "", activity);
    }

    public static void openAdsTarget(long id, String doneType, String url, int shareFlag, String title, String shareSubTitle,String shareUrl, Activity activity) {
        openAdsTarget(id, doneType, url, shareFlag, title,shareSubTitle,shareUrl,"",activity);
    }

    public static void openAdsTarget(long id, String doneType, String url, int shareFlag, String title, String shareSubTitle,String shareUrl,String showTitleFlag, Activity activity) {
        try {
            // The URL is URL-decoded first, so an encoded route such as "%2Fa%2Fb" becomes "/a/b".
            // If decoding fails, the raw string is kept.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes this scheme-and-host prefix, so the part after it is used as the route path.
        if (!TextUtils.isEmpty(url) && url.startsWith("yuwen://yimiyuedu.cn")) {
            url = url.split("yuwen://yimiyuedu.cn")[1];
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only done types "103" (web page) and "100" (in-app route) do anything; any other value
        // returns without opening a target.
        switch (doneType) {
            case "103":
                if (!TextUtils.isEmpty(url)) {
                    // showTitleFlag "1" maps to 1 and every other value, including "", to 3.
                    // shareFlag 1 turns sharing on.
                    Bundle bundle = WebViewActivity.buildBundle(url, title, shareSubTitle, 1 == shareFlag, shareUrl, "", id+"", "1".equals(showTitleFlag)?1:3);
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    if (bundle != null) { intent.putExtras(bundle); }
                    activity.startActivity(intent);
                }
                break;
            case "100":
                Postcard postcard;
                // Splits the query into string extras. For example, "/a/b?x=1&y" builds path
                // "/a/b" with x="1" and y="", because a key without "=" gets an empty value.
                if (url.contains("?")) {
                    String[] arr = url.split("\\?");
                    postcard = ARouter.getInstance().build(arr[0]);
                    for (String keyValue : arr[1].split("&")) {
                        String[] kv = keyValue.split("=");
                        postcard.withString(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                } else {
                    postcard = ARouter.getInstance().build(url);
                }
                // navigation returns the route's target object. A null result ends here.
                Object routeTarget = postcard.navigation(activity);
                if (routeTarget == null) { return; }
                // Fragment targets cannot be started directly, so they are wrapped. The container
                // route "/base/sub_activity" is opened with the same query extras, and the
                // Fragment's class name is stored under "targetPage" inside "targetPageBundle".
                if (routeTarget instanceof Fragment) {
                    Bundle bundle = new Bundle();
                    postcard = ARouter.getInstance().build("/base/sub_activity");
                    if (url.contains("?")) {
                        String[] arr = url.split("\\?");
                        for (String keyValue : arr[1].split("&")) {
                            String[] kv = keyValue.split("=");
                            postcard.withString(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                    }
                    bundle.putString("targetPage", routeTarget.getClass().getName());
                    postcard.withBundle("targetPageBundle", bundle);
                    postcard.navigation(activity);
                }
                break;
        }
    }


    /**
     * Packs a splash ad into extras. The keys must match the ones handleLaunchIntent reads back.
     */
    public static Bundle toBundle(AdsSplashBean adsSplashBean) {
        Bundle data = new Bundle();
        data.putString("arouter_url", adsSplashBean.getGoUrl());
        data.putString("arouter_doneType", adsSplashBean.getDoneType());

        data.putInt("shareFlag", adsSplashBean.getShareFlag());
        data.putString("shareTitle", adsSplashBean.getShareTitle());
        data.putString("getShareSubTitle", adsSplashBean.getShareSubTitle());
        data.putString("shareUrl", adsSplashBean.getShareUrl());
        data.putLong("shareAdsId", adsSplashBean.getId());
        return data;
    }

    /**
     * Returns true whenever a non-empty "arouter_url" extra is present, even if openAdsTarget then
     * opens nothing for the done type. showTitleFlag is passed as "".
     */
    public static boolean handleLaunchIntent(Activity activity) {
        if (activity.getIntent() == null) {
            return false;
        }
        String url = activity.getIntent().getStringExtra("arouter_url");
        String type = activity.getIntent().getStringExtra("arouter_doneType");

        int shareFlag = activity.getIntent().getIntExtra("shareFlag", 0);
        String title = activity.getIntent().getStringExtra("shareTitle");
        String shareSubTitle = activity.getIntent().getStringExtra("getShareSubTitle");
        String shareUrl = activity.getIntent().getStringExtra("shareUrl");
        long id = activity.getIntent().getLongExtra("shareAdsId", 0);

        if (!TextUtils.isEmpty(url)) {
            openAdsTarget(id, type, url, shareFlag, title,shareSubTitle,shareUrl, activity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps only ads whose local file exists and sorts them by ascending priority. It then
     * collects every ad that shares the lowest priority value and picks one of them at random. For
     * example, priorities [3, 1, 1] pick one of the two ads with priority 1. Returns null when no
     * ad has a local file.
     */
    public static AdsSplashBean pickSplashAd(List<AdsSplashBean> list) {

        List<AdsSplashBean> adList = new ArrayList<>();
        List<AdsSplashBean> adListResult = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isLocalFileExit()) {
                adList.add(list.get(i));
            }
        }

        Collections.sort(adList, new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                AdsSplashBean node1 = (AdsSplashBean) arg0;
                AdsSplashBean node2 = (AdsSplashBean) arg1;
                return comparePriority(node1, node2);
            }

            public int comparePriority(AdsSplashBean node1, AdsSplashBean node2) {
                if (node1.getPriority() > node2.getPriority())
                    return 1;
                else if (node1.getPriority() < node2.getPriority())
                    return -1;
                else
                    return 0;
            }
        });

        if (adList.size() == 0) {
            return null;
        }
        int value = adList.get(0).getPriority();
        for (int i = 0; i < adList.size(); i++) {
            if (value == adList.get(i).getPriority()) {
                adListResult.add(adList.get(i));
            }
        }

        if(adListResult.size() == 1){
            return adListResult.get(0);
        }

        // Both ends are included, so a list of size 2 gives index 0 or 1.
        int rand = randomInRange(0, adListResult.size() - 1);

        return adListResult.get(rand);
    }

    // random value in [min, max], both ends included
    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }

    public static void loadImage(Context context, Drawable loading, Drawable error, String url, ImageView imageView) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            if (loading != null) { requestOptions.placeholder(loading); }
            if (error != null) { requestOptions.error(error); }
            // dontAnimate stops Glide from cross-fading the placeholder into the loaded image.
            requestOptions.dontAnimate();

            // An empty URL returns before Glide is called, so the view keeps whatever it showed
            // before and no placeholder or error drawable is applied.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, Drawable loading, Drawable error, File url, ImageView imageView) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            if (loading != null) { requestOptions.placeholder(loading); }
            if (error != null) { requestOptions.error(error); }
            requestOptions.dontAnimate();

            // A null or missing file is skipped in the same way as an empty URL in the String
            // overload.
            if (url == null || !url.exists()) {
                return;
            }
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses external storage when it is mounted; otherwise it falls back to the application's cache
     * directory.
     */
    private static String getStorageRoot(){
        String path ;
        if(isExternalStorageMounted()) {
            path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        }else{
            path = YMApplication.getInstance().getCacheDir().getPath();
        }
        return path;
    }
    private static boolean isExternalStorageMounted() {
	    return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
    private static String getAppRootDir(){
        // The returned path ends with a separator.
        return  getStorageRoot()+ File.separator + "yimiyuedu"+ File.separator;
    }

    public static String getAdsCacheDir(){
        // Appends "/yml_ads" to the app root directory, which is recomputed on each call, so the
        // result follows the current mount state.
        return getAppRootDir() + "/yml_ads";
    }
}
