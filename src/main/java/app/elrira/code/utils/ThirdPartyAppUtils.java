/*
 * Checks whether other apps are installed and launches the companion parent app. openParentApp
 * builds a VIEW intent aimed at a fixed splash activity of the parent package, carrying a
 * custom-scheme URI whose path is the caller's action. openParentAppOrDownload falls back to a
 * browser download page when that package is missing. The WeChat check first asks the WeChat SDK
 * and then scans every installed package. The WeChat, QQ and generic checks show a toast before
 * returning false, so callers need not give their own feedback.
 */
package app.elrira.code.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elrira.framework.utils.ToastUtils;

import java.util.List;

/**
 * 第三方App工具类
 *
 */
public class ThirdPartyAppUtils {

    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    public static boolean openParentApp(Context context,String action) {
        boolean isOpenSuccess = false;
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = "com.elrira.yuwen.parent";
        // The install check runs first, so the launch intent is requested only for a package that
        // exists. The intent returned is then rewritten below.
        boolean isPackageInstalled = isPackageInstalled(packageName,context);
        if(isPackageInstalled){
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            // The caller's action is appended after the scheme and host with no separator, so an
            // action of "/home" becomes the URI's path.
            Uri content_url = Uri.parse("yuwenparent://reading.example"+action);
            intent.setData(content_url);
            // The component pins the launch to that splash activity. NEW_TASK with CLEAR_TASK
            // replaces any existing task of the parent app, and NEW_TASK also lets a non-Activity
            // context start it.
            intent.setComponent(new ComponentName(packageName, "app.parent.code.modules.splash.SplashActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            isOpenSuccess = true;
        }
        return isOpenSuccess;
    }

    public static void openParentAppOrDownload(Context context,String action){
        boolean isOpen = openParentApp(context,action);
        if(!isOpen){
            openDownloadPage(context);
        }
    }

    /**
     * Any exception from startActivity, such as ActivityNotFoundException when nothing handles the
     * URI, is caught and only printed.
     */
    public static void openDownloadPage(Context context){
        try{
            Uri uri = Uri.parse("http://wx.reading.example/book/activity/orderBookAppDown");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which leaves packageInfo
     * null and yields false. Unlike the public checks, this one shows no toast.
     */
    private static boolean isPackageInstalled(String packagename, Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @description 判断微信可用
     */
    public static boolean isWeChatInstalled(Context context) {
        //利用微信SDK进行校验
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Passes when the SDK reports WeChat installed and supporting at least the SDK's API
        // level. If that fails, the package scan below can still return true, for example for an
        // installed WeChat that fails the version test.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            return true;
        }
        //利用安装包进行校验
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Package names are compared ignoring case.
                if (pn.equalsIgnoreCase(WECHAT_PACKAGE_NAME)) {
                    return true;
                }
            }
        }
        //提示
        ToastUtils.showText(context, "您未安装微信");
        return false;
    }

    /**
     * 判断QQ是否安装
     */
    public static boolean isQqInstalled(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // A found package returns true at once, and NameNotFoundException falls through to the
            // toast.
            info = packageManager.getPackageInfo(QQ_PACKAGE_NAME, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ToastUtils.showText(context, "您未安装QQ");

        return false;
    }

    /**
     * @description 判断是否安装指定应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Follows the same steps as isQqInstalled, but the caller supplies the package name
            // and the toast text is generic.
            info = packageManager.getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ToastUtils.showText(context, "您未安装该软件");
        return false;
    }
}
