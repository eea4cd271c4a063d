/*
 * Wraps runtime permission requests for an Activity, a support Fragment or, on API 23 and up, a
 * framework Fragment; any other caller gets an IllegalArgumentException. Request methods use the
 * rationale flag to decide whether to show an explanation dialog, ask directly or do nothing, then
 * hand off to the platform request. The caller must forward its own onRequestPermissionsResult
 * into the method of that name here. That method sorts results into granted, denied and
 * permanently denied and reports each group if the caller implements PermissionCallbacks. The
 * static canRequestPermissions flag links both sides: a permanent denial turns off
 * requestPermissions2.
 */
package app.elrira.code.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在运行时检查和请求权限的助手类，封装了“ActivityCompat.requestPermissions”。
 * 调用方需为Activity或Fragment，结果通过“PermissionCallbacks”回调。
 */

public class EasyPermissions {
    public static final int REQUEST_CODE_DEFAULT = 123;
    /**
     * Fixed request code that startIntentForResult always passes, so the caller's onActivityResult
     * can recognise that return.
     */
    public static final int REQUEST_CODE_SETTINGS = 16061;
	 //是否可以允许请求权限
    public static boolean canRequestPermissions = true;
    private static final String TAG = "EasyPermissions";

    /**
     * Callbacks for runtime permission requests.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback{
        //1. 权限被授予
        void onPermissionsGranted(int requestCode, List<String> perms);

        //2. 权限被拒绝
        void onPermissionsDenied(int requestCode, List<String> perms);

        //3. 权限被拒绝且不再提示
        void onPermissionsAbsolutelyDenied(int requestCode, List<String> perms);

        /**
         * Called after the grouped callbacks, only when at least one permission was granted and
         * none was denied in either way.
         */
        void onPermissionsAllGranted();
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param context 调用环境，通常是上下文对象
     * @param perms   需要的权限
     * @return 如果所有的权限都已经批准，返回true；否则，返回false
     */
    public static boolean hasPermissions(Context context, String... perms) {
// 6.0以下系统无需运行时权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so there is nothing to check.
            return true;
        }

// 任一权限未授予即返回false
        for (String perm : perms) {
            // Stops at the first missing permission; an empty perms array skips the loop and
            // returns true.
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Per-permission rationale message.
     *
     * @param caller  caller
     * @param rationale message to display if permissions need to be requested.
     * @param requestCode requestCode to be returned in *PermissionsGranted or *PermissionsDenied
     *                    methods of {@link PermissionCallbacks} interface.
     * @param perms   one or more permissions to be requested.
     */
    public static void requestPermissionsWithRationale(Object caller, String rationale, int requestCode,
                                                       String... perms) {
        // Uses the platform's stock OK and Cancel strings for the dialog buttons.
        showRationaleAndRequest(caller, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    /**
     * 需要说明理由时先弹出对话框，让用户确定是否继续请求权限；否则直接请求。
     * @param caller  caller
     * @param rationale  如果权限需要请求，显示信息。
     * @param positiveButton  文本显示在“继续”的按钮上的信息。
     * @param negativeButton  文本显示在“取消”按钮上的信息。
     * @param requestCode  返回给 PermissionCallbacks 回调方法的请求码
     */
    public static void showRationaleAndRequest(final Object caller, String rationale,
                                               @StringRes int positiveButton,
                                               @StringRes int negativeButton,
                                               final int requestCode, final String... perms) {
        // Validates first, so a wrong caller throws before any dialog appears.
        checkCallerType(caller);
        boolean shouldShowRationale = false; //是否显示理由
        for (String perm : perms) {
            // True if any permission wants a rationale; the OR short-circuits, so later
            // permissions are not queried once one has returned true.
            shouldShowRationale = shouldShowRationale || shouldShowRationale(caller, perm);
        }

        if (shouldShowRationale) {
            Activity activity=asActivity(caller);
            // A Fragment not attached to an Activity yields null here, and the method returns
            // without asking or calling back.
            if(activity==null){
                return;
            }
            // The positive button goes on to the real request; the negative button reports every
            // requested permission as denied under the same request code, without asking the
            // system.
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissionsFromCaller(caller, perms, requestCode);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {

// 用户取消，按拒绝回调全部权限
                            if (caller instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) caller).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .create()
                    .show();
        } else {
            // When no rationale is wanted, for example on a first request, the system dialog is
            // shown straight away.
            requestPermissionsFromCaller(caller, perms, requestCode);
        }
    }

    /**
     * Handle the result of a permission request, should be called from the calling {@link Activity}'s
     * {@link ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])}
     * 方法。
     * <p>
     * 按授权结果分组，并调用“PermissionCallbacks”中相应的方法。
     *
     * @param requestCode  返回给“PermissionCallbacks.on*()”方法的请求码
     * @param grantResults  授权结果，{@link PackageManager#PERMISSION_GRANTED}
     *                  或{@link PackageManager#PERMISSION_DENIED}
     * @param caller  caller,将接收到的权限结果回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object caller) {
        //检查调用者类型：Activity、android.app.Fragment 或 android.support.v4.app.Fragment
        checkCallerType(caller);
		//结果
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> absolutelyDenied = new ArrayList<>();
        // permissions and grantResults are read in parallel by index, so they must have the same
        // length; empty arrays produce no callbacks at all.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            // The order of tests matters. A denial whose rationale flag is false, as after the
            // user chose not to be asked again, is caught by the second test and counted as
            // permanently denied. Only the remaining denials reach the plain denied list.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
//                权限已授予
                granted.add(perm);
            }else if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRationale(caller, perm)){
//                被拒绝且不再提示
                absolutelyDenied.add(perm);
            }else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
//                被拒绝
				denied.add(perm);
            }
        }

        // Report granted permissions, if any.
        if (!granted.isEmpty() && caller instanceof PermissionCallbacks) {
            ((PermissionCallbacks) caller).onPermissionsGranted(requestCode, granted);
        }

        // Report denied permissions, if any.
        if (!denied.isEmpty() && caller instanceof PermissionCallbacks) {
            ((PermissionCallbacks) caller).onPermissionsDenied(requestCode, denied);
        }

        // Report absolutely denied permissions.
        if (!absolutelyDenied.isEmpty() && caller instanceof PermissionCallbacks) {
//权限被拒绝且不再提示，之后不再自动请求
            canRequestPermissions = false;
            ((PermissionCallbacks) caller).onPermissionsAbsolutelyDenied(requestCode, absolutelyDenied);
        }

        // Example: with CAMERA granted and LOCATION denied, onPermissionsGranted and
        // onPermissionsDenied fire but this does not; with both granted, onPermissionsGranted
        // fires with both, then this one.
        if (!granted.isEmpty() && denied.isEmpty() && absolutelyDenied.isEmpty() && caller instanceof PermissionCallbacks) {
            ((PermissionCallbacks) caller).onPermissionsAllGranted();
        }
    }

    /**
     * @param caller  caller
     * @param perm   perm
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(Object caller, String perm) {
        // Any caller of another type reports false, which the request methods treat as no
        // rationale needed.
        if (caller instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) caller, perm);
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).shouldShowRequestPermissionRationale(perm);
        } else if (caller instanceof android.app.Fragment) {
            return ((android.app.Fragment) caller).shouldShowRequestPermissionRationale(perm);
        }

        return false;
    }

    /**
     * 准备权限
     * @param context
     * @param perms
     */
    public static void preparePermissions(Context context,String... perms){

    }

    /**
     * 功能描述：在允许请求且无需显示理由时请求权限。
     * @param requestCode  请求码，用于区分回调结果
     * @param perms  需要请求的权限
     * @param caller  发起请求的Activity或Fragment
     */
    public static void requestPermissions2(Object caller, int requestCode, String... perms){
        // Asks only while canRequestPermissions is still true and no permission needs a rationale;
        // otherwise, or when the Fragment is detached, it returns with no request and no callback.
        checkCallerType(caller); //判断是否需要显示理由
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(caller, perm);
        }

        // Example: once a permanent denial has cleared the flag, every later call here does
        // nothing while it stays false.
        if (canRequestPermissions && !shouldShowRationale) {
            Activity activity=asActivity(caller);
            if(activity==null){
                return;
            }

            requestPermissionsFromCaller(caller, perms, requestCode);
        }
    }

    /**
     * 功能描述：仅在需要显示理由（之前被拒绝过）时再次请求权限
     * @param caller
     * @param requestCode
     * @param perms
     */
    public  static void retryRequestPermissions(Object caller, int requestCode, String... perms){
        // The opposite case to requestPermissions2: asks only when at least one permission needs a
        // rationale, and it ignores canRequestPermissions.
        checkCallerType(caller); //判断是否需要显示理由
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(caller, perm);
        }

        if (shouldShowRationale) {
            Activity activity=asActivity(caller);
            if(activity==null){
                return;
            }

            requestPermissionsFromCaller(caller, perms, requestCode);
        }

    }

    /**
     * @param caller  caller,发起权限请求的对象
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsFromCaller(Object caller, String[] perms, int requestCode) {
        // Reached both directly and from the rationale dialog's positive button; the type check
        // here covers both paths.
        checkCallerType(caller); // 判断请求方的类型
        if (caller instanceof Activity) {
            // An Activity goes through ActivityCompat; Fragment callers request through the
            // Fragment, so results arrive at that Fragment's onRequestPermissionsResult.
            ActivityCompat.requestPermissions((Activity) caller, perms, requestCode);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(perms, requestCode);
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).requestPermissions(perms, requestCode);
        }
    }

    /** Get the activity */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity asActivity(Object caller) {
        // Resolves the host Activity for the dialog and the attachment check; returns null for a
        // detached Fragment or an unsupported caller.
        if (caller instanceof Activity) {
            return (Activity) caller;
        } else if (caller instanceof Fragment) {
            return ((Fragment) caller).getActivity();
        } else if (caller instanceof android.app.Fragment) {
            return ((android.app.Fragment) caller).getActivity();
        }

        return null;
    }

    /**
     * 参数是否是Activity、android.app.Fragment或者android.support.v4.app.Fragment
     * @param caller  caller
     */
    private static void checkCallerType(Object caller) {
        // Example: a framework Fragment on API 22 fails with the SDK message, a plain Object fails
        // with the Activity-or-Fragment message, and an Activity passes on any API level.
        final boolean isActivity = caller instanceof Activity;
        final boolean isSupportFragment = caller instanceof Fragment;
        final boolean isAppFragment = caller instanceof android.app.Fragment;
        final boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
            if (isAppFragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Start an activity waiting for the result.
     * @param caller  caller
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startIntentForResult(Object caller, Intent intent) {
        // Does not check the caller type: any other object is ignored and no activity is started.
        if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } else if (caller instanceof Fragment) {
            ((Fragment) caller).startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } else if (caller instanceof android.app.Fragment) {
            ((android.app.Fragment) caller).startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        }
    }
}
