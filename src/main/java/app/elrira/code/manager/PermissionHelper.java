/*
 * Sorts runtime-permission results into granted, denied and never-ask lists and reports each
 * non-empty list. dispatchPermissionResult reports to the static globalListener;
 * handlePermissionResult reports to per-instance callbacks, which PermissionRequest supplies. A
 * permission counts as never-ask when it was denied and the caller gives no rationale for it.
 * Requests go to an Activity, a support Fragment or, on M and above, a platform Fragment. The
 * static proceed flag gates requestPermissionsIfEnabled: it is cleared after a request and when
 * never-ask results arrive, and PermissionRequest sets it again.
 */
package app.elrira.code.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import app.elrira.code.AppConstants;
import com.elrira.framework.utils.DeviceChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Shared by every caller; dispatchPermissionResult does nothing while this is null, and
     * PermissionRequest.release sets it to null.
     */
    public static PermissionRequest globalListener;
    private static final String TAG = "EasyPermissions";
    private PermissionHelper.PermissionCallbacks callbacks;
    /**
     * Gate for requestPermissionsIfEnabled: true lets one request through. PermissionRequest sets
     * it on construction, on most dialog cancels and before opening app settings.
     */
    public static boolean proceed = true;

    public PermissionHelper() {
    }

    public void setCallbacks(PermissionHelper.PermissionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static void setGlobalListener(PermissionRequest req) {
        globalListener = req;
    }

    /**
     * Below M permissions are granted at install time, so true. Otherwise the first permission not
     * granted gives false, and an empty list gives true. If a check throws, the exception is
     * printed and true is returned.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            try {
                String[] permArray = perms;
                int count = perms.length;

                for(int index = 0; index < count; ++index) {
                    //判断是否有这个权限，然后返回是否有这些权限
                    String perm = permArray[index];
                    boolean hasPerm = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
                    if (!hasPerm) {
                        return false;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * 回调的时候会直接继承到外面的。
     */
    public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, Object object)
    {
         // Callers must pass arrays of equal length; grantResults is indexed by each position in
         // permissions.
         if(null == globalListener)
             return;
        // Make a collection of granted and denied permissions from the request.
        ArrayList<String> granted = new ArrayList();
        ArrayList<String> denied = new ArrayList();
        ArrayList<String> neverAsk = new ArrayList();

        // Example: [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] and a rationale available for
        // RECORD_AUDIO gives granted [CAMERA] and denied [RECORD_AUDIO]. Without that rationale,
        // RECORD_AUDIO goes to neverAsk.
        for(int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            }else if(grantResults[i] == PackageManager.PERMISSION_DENIED &&
                    !shouldShowRationale(object, perm)){
                neverAsk.add(perm);
            } else if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied.add(perm);
            }
        }

        // Report granted permissions, if any.
        if (!granted.isEmpty()) {
            // Each non-empty list gets its own call, in the order granted, denied, never-ask, so a
            // mixed result triggers several handlers.
            globalListener.handleGranted(requestCode, granted);
        }

        // Report denied permissions, if any.
        if (!denied.isEmpty()) {
            globalListener.handleDenied(requestCode, denied);
        }

        // Report permissions denied without a rationale, if any.
        if (!neverAsk.isEmpty()) {
            // Cleared before the handler runs, so any request the handler makes through
            // requestPermissionsIfEnabled is skipped until something sets proceed again.
            proceed = false;
            globalListener.handleNeverAsked(requestCode, neverAsk);
        }
    }

    //是否需要弹出弹框，默认是否。
    public void handlePermissionResult(boolean rationale,int requestCode, String[] permissions, int[] grantResults, Object object) {
        // Make a collection of granted and denied permissions from the request.
        ArrayList<String> granted = new ArrayList();
        // rationale is PermissionRequest's forceRationale. On Xiaomi, when it is set, both arrays
        // are empty and AppConstants.romCheckEnabled is on, only onRomDetected is reported and
        // nothing is classified.
        ArrayList<String> neverAsk = new ArrayList();
        ArrayList<String> denied = new ArrayList();
        //保证小米手机要是rationale就全部弹出做rom的适配。
        if (DeviceChecker.getInstance().isXiaomi()&&rationale&& permissions.length==0&&grantResults.length==0&&AppConstants.romCheckEnabled) {

            if(callbacks != null){
                callbacks.onRomDetected("XiaoMi");
            }
            return;
        }
        // Same classification as dispatchPermissionResult, but results go to the instance
        // callbacks and are dropped when none are set.
        for(int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            }else if(grantResults[i] == PackageManager.PERMISSION_DENIED &&
                    !shouldShowRationale(object, perm)){
                neverAsk.add(perm);
            } else if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                denied.add(perm);
            }

        }
        // Report granted permissions, if any.
        if (!granted.isEmpty()) {
            if(callbacks != null)
                callbacks.onPermissionsGranted(requestCode, granted);
        }
        // Report denied permissions, if any.
        if (!denied.isEmpty()) {
            if(callbacks != null)
                callbacks.onPermissionsDenied(requestCode, denied);
        }
        // Report permissions denied without a rationale, if any.
        if (!neverAsk.isEmpty()) {
            if(callbacks != null) {
                // Unlike dispatchPermissionResult, proceed is cleared here only when callbacks
                // exist.
                proceed = false;
                callbacks.onPermissionsNeverAsked(requestCode, neverAsk);
            }
        }
    }

    /**
     * Objects other than an Activity, support Fragment or platform Fragment, such as a plain
     * Context, give false, so their denials always count as never-ask.
     */
    @TargetApi(23)
    private static boolean shouldShowRationale(Object object, String perm) {
        if(object instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity)object, perm);
        } else if(object instanceof Fragment) {
            return ((Fragment)object).shouldShowRequestPermissionRationale(perm);
        } else {
            if(object instanceof android.app.Fragment) {
                return ((android.app.Fragment)object).shouldShowRequestPermissionRationale(perm);
            }
            return false;
        }
    }

    @TargetApi(23)
    private static void requestPermissionsDirect(Object object, String[] perms, int requestCode) {
        // Throws for unsupported targets; after that the first matching type receives the system
        // request.
        checkRequestTarget(object);
        if(object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity)object, perms, requestCode);


        } else if(object instanceof Fragment) {
            ((Fragment)object).requestPermissions(perms, requestCode);
        } else if(object instanceof android.app.Fragment) {
            ((android.app.Fragment)object).requestPermissions(perms, requestCode);
        }

    }

    /**
     * Returns null for any other object type, and for a Fragment not attached to an Activity.
     */
    @TargetApi(11)
    private static Activity asActivity(Object object) {
        if(object instanceof Activity) {
            return (Activity)object;
        }
        if(object instanceof Fragment) {
            return ((Fragment)object).getActivity();
        }
        if(object instanceof android.app.Fragment) {
            return ((android.app.Fragment)object).getActivity();
        }

        return null;
    }
    /**
     * 此方法只是个封装。
     */
    @TargetApi(11)
    public static void startIntentForResult(Object object, Intent intent) {
        // The result returns to the caller's onActivityResult with REQUEST_CODE_SETTINGS; other
        // object types start nothing.
        if(object instanceof Activity) {
            ((Activity)object).startActivityForResult(intent, PermissionRequest.REQUEST_CODE_SETTINGS);
        } else if(object instanceof Fragment) {
            ((Fragment)object).startActivityForResult(intent, PermissionRequest.REQUEST_CODE_SETTINGS);
        } else if(object instanceof android.app.Fragment) {
            ((android.app.Fragment)object).startActivityForResult(intent, PermissionRequest.REQUEST_CODE_SETTINGS);
        }
    }

    /**
     * Activity and support Fragment are accepted on any version; a platform Fragment only on M and
     * above. Example: a platform Fragment on API 22 gets the target SDK message, and a plain
     * Context gets the caller message.
     */
    private static void checkRequestTarget(Object object) {
        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof Fragment;
        boolean isAppFragment = object instanceof android.app.Fragment;
        boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if(!isSupportFragment && !isActivity && (!isAppFragment || !isMinSdkM)) {
            if(isAppFragment) {
                throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
            } else {
                throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
            }
        }
    }

    /**
     * Requests the permissions only while {@link #proceed} is set, then clears it.
     */
    public static void requestPermissionsIfEnabled(Object object, int requestCode, String... perms) {
        checkRequestTarget(object);
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(object, perm);
        }
        // A target without an Activity returns before proceed is cleared, so the flag stays set
        // for a later call.
        if (proceed) {
            if(asActivity(object) ==null)
                return;
            requestPermissionsDirect(object, perms, requestCode);
        }
        // Reached after a request, or when proceed was already false; either way the next call
        // here is skipped until something sets proceed.
        proceed = false;
    }

    /**
     * Requests the permissions only if a rationale should be shown for any of them.
     */
    public static void requestPermissionsWithRationale(Object object, int requestCode, String... perms) {
        // Asks only if at least one permission has a rationale to show. Permissions that were
        // never requested, or were set to never ask, have none, so nothing is requested for them.
        checkRequestTarget(object);
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRationale(object, perm);
        }
        // The Activity check makes a detached Fragment a silent no-op rather than a request.
        if (shouldShowRationale) {
            if(asActivity(object) ==null)
                return;
            requestPermissionsDirect(object, perms, requestCode);

        }
    }

    /**
     * Implemented in PermissionRequest.setupHelper, which forwards each call to that request's
     * handlers.
     */
    interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onRomDetected(String romName);

        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionsNeverAsked(int requestCode, List<String> perms);
    }
}
