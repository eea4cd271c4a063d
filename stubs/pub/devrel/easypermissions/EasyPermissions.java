/*
 * Stand-in for easypermissions (pub.devrel.easypermissions), which no registry serves: checks and
 * requests runtime permissions, shows the rationale first where Android asks for one, reports the
 * result to the host's callbacks and reruns its @AfterPermissionGranted method once all are granted.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private static Activity activity(Object host) {
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Fragment) return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    private static void request(Object host, String[] perms, int requestCode) {
        if (host instanceof Fragment) ((Fragment) host).requestPermissions(perms, requestCode);
        else ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
    }

    public static void requestPermissions(final PermissionRequest request) {
        Activity activity = activity(request.host);
        if (hasPermissions(activity, request.perms)) {
            int[] granted = new int[request.perms.length];
            onRequestPermissionsResult(request.requestCode, request.perms, granted, request.host);
            return;
        }
        boolean rationale = false;
        for (String perm : request.perms) rationale |= shouldShowRationale(request.host, perm);
        if (!rationale || request.rationale == null) {
            request(request.host, request.perms, request.requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(request.positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(request.host, request.perms, request.requestCode);
                    }
                })
                .setNegativeButton(request.negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int[] denied = new int[request.perms.length];
                        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                        onRequestPermissionsResult(request.requestCode, request.perms, denied, request.host);
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                if (!denied.isEmpty()) ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
            if (!granted.isEmpty() && denied.isEmpty()) runAnnotatedMethods(receiver, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // Methods with parameters are skipped here without error, unlike easypermissions,
                // which throws a RuntimeException when an @AfterPermissionGranted method takes
                // arguments.
                if (annotation == null || annotation.value() != requestCode || method.getParameterTypes().length != 0) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (Exception e) {
                    // A failing annotated method is rethrown here as an IllegalStateException,
                    // where easypermissions catches the reflection exceptions and only logs them.
                    throw new IllegalStateException("cannot run " + method, e);
                }
            }
        }
    }

    public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            // This stub counts a permission as permanently denied only if it is not currently
            // granted and needs no rationale; easypermissions checks just the rationale flag for
            // each permission it is given.
            if (ContextCompat.checkSelfPermission(activity(host), perm) != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
