/*
 * Runs one runtime-permission request from an Activity context and shows SuperPermissionsDialog
 * when the result needs it. requestPermissions reports success at once if everything is granted;
 * otherwise it asks through PermissionHelper. The host must forward onRequestPermissionsResult,
 * which reaches handleGranted, handleDenied or handleNeverAsked through the helper. Those pick a
 * dialog variant by request code and record requestState: after a denial, confirm retries the
 * request; after never-ask or a ROM notice, confirm opens the app settings page. release drops the
 * helper and dialog and clears PermissionHelper.globalListener.
 */
package app.elrira.code.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.view.dialog.SuperPermissionsDialog;

import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    /**
     * Request code for the app details settings screen, used by
     * PermissionHelper.startIntentForResult.
     */
    public static final int REQUEST_CODE_SETTINGS = 16061;

    /**
     * Each code selects a branch in handleGranted, handleDenied and handleNeverAsked. Codes
     * without a case there, such as REQUEST_CODE_OVERLAY, only reach the callbacks at the end of
     * handleDenied and handleNeverAsked.
     */
    public static final int REQUEST_CODE_STORAGE_PHONE = 20000;
    public static final int REQUEST_CODE_CAMERA = 20001;
    public static final int REQUEST_CODE_STORAGE = 20002;
    public static final int REQUEST_CODE_STORAGE_CAMERA = 20003;
    public static final int REQUEST_CODE_MICROPHONE = 20004;
    public static final int REQUEST_CODE_OVERLAY = 20005;
    public static final int REQUEST_CODE_CALL_PHONE = 20006;



    public int requestCode;
    public Context context;
    private PermissionHelper helper;
    public SimpleCallback callback;
    private SuperPermissionsDialog dialog;
    /**
     * Holds the denied list for STORAGE_PHONE and STORAGE_CAMERA. While it is non-empty,
     * handleNeverAsked returns early for those codes. It is the same list object the helper
     * passed, so clearing or editing it changes that list too.
     */
    private List<String> pendingPermissions;
    /**
     * The array actually requested; onConfirm may rebuild it from permissionList.
     */
    private String[] permissions;
    private boolean forceRationale;
    /**
     * 0 before any result, 1 after a denial, 2 after never-ask or the ROM dialog; onConfirm
     * retries only at 1 and opens settings otherwise.
     */
    private int requestState;
    /**
     * Mutable copy of permissions so single entries can be removed before a retry.
     */
    private List<String> permissionList = new ArrayList<>();

    /**
     * Opens the system overlay permission page for this app.
     */
    public PermissionRequest(Activity activity) {
        // Only starts the overlay settings page; the result returns with REQUEST_CODE_OVERLAY.
        // helper and dialog stay null, so onRequestPermissionsResult and dismissDialog do nothing
        // on such an instance.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
    }

    public PermissionRequest(boolean forceRationale, Context context, int requestCode, SimpleCallback callback, String... permissions) {
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.forceRationale = forceRationale;
        for (int i = 0;i<permissions.length;i++){
            permissionList.add(permissions[i]);
        }
        setupHelper();
        // Reset so the first requestPermissions(false) passes the gate even if an earlier request
        // cleared it.
        PermissionHelper.proceed = true;
        // Built after context is assigned, because the dialog is created from it.
        setupDialog();
    }
    public boolean getForceRationale(){
        return forceRationale;
    }
    /**
     * Creates a request with forceRationale set to false.
     */
    public PermissionRequest(Context context, int requestCode, SimpleCallback callback, String... permissions) {
        this(false, context, requestCode, callback, permissions);
    }


    /**
     * Routes helper results to this object's handlers; the ROM name is ignored and always leads to
     * showRomDialog.
     */
    void setupHelper() {
        helper = new PermissionHelper();
        helper.setCallbacks(new PermissionHelper.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                handleGranted(requestCode, perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                handleDenied(requestCode, perms);
            }

            @Override
            public void onPermissionsNeverAsked(int requestCode, List<String> perms) {
                handleNeverAsked(requestCode, perms);
            }

            @Override
            public void onRomDetected(String rom) {
                showRomDialog();
            }
        });
    }

    void setupDialog() {
        dialog = new SuperPermissionsDialog(context);
        dialog.setPermissionListener(new SuperPermissionsDialog.PermissionListener() {
            @Override
            public void onCancel() {
                // For most codes cancel re-opens the request gate. For STORAGE_PHONE it stops play
                // services on a BaseActivity and finishes each Activity on the stack; any
                // exception there is printed.
                if (requestCode != REQUEST_CODE_STORAGE_PHONE) {
                    PermissionHelper.proceed = true;
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    if(context instanceof BaseActivity){
                        ((BaseActivity)context).removeAllPlayService();
                    }
                    try {
                        for(int i=0;i<ActivityStackManager.getInstance().getActivityStack().size();i++){
                            ((Activity) ActivityStackManager.getInstance().getActivityStack().get(i)).finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onConfirm() {
                // After a denial, AppConstants.requiredPermissions[3] is dropped before retrying.
                // Example: [A, B, C] with B at that index becomes [A, C]. The retry goes through
                // requestPermissionsWithRationale.
                if(requestState == 1){
                    if(permissionList.contains(AppConstants.requiredPermissions[3])){
                        permissionList.remove(AppConstants.requiredPermissions[3]);
                        permissions = new String[permissionList.size()];
                        for(int i=0;i<permissionList.size();i++){
                            permissions[i] = permissionList.get(i);
                        }
                    }
                    requestPermissions(true);
                }else {
                    openAppSettings();
                }
            }
        });
    }
    /**
     * Request the system permission.
     */
    public void requestPermissions(boolean hasShowedRationale) {
        // Clearing lets handleNeverAsked act on the next result instead of deferring.
        if (null != pendingPermissions) {
            pendingPermissions.clear();
        }
        // If permissions have already been granted, proceed.
        if (PermissionHelper.hasPermissions(context, permissions)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (null != callback) {
                callback.onGranted();
            }
            release();
        } else if (!hasShowedRationale) { // Have not got permission
            // The first attempt is gated by proceed; after the dialog it prompts only for
            // permissions that still have a rationale.
            PermissionHelper.requestPermissionsIfEnabled(context, requestCode, permissions);
        } else {
            PermissionHelper.requestPermissionsWithRationale(context, requestCode, permissions);
        }
    }

    /**
     * Combined codes report success only when both permissions arrive in one granted list.
     * Example: STORAGE_PHONE with only READ_EXTERNAL_STORAGE granted calls nothing.
     * Single-permission codes call onGranted on any grant.
     */
    public void handleGranted(final int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PHONE:
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.READ_PHONE_STATE)) {
                    if (null != callback) {
                        callback.onGranted();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
            case REQUEST_CODE_STORAGE:
            case REQUEST_CODE_MICROPHONE:
            case REQUEST_CODE_CALL_PHONE:
                if (null != callback) {
                    callback.onGranted();
                }
                break;
            case REQUEST_CODE_STORAGE_CAMERA:
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.CAMERA)) {
                    if (null != callback) {
                        callback.onGranted();
                    }
                }
                break;
        }
    }

    /**
     * Every code except STORAGE sets requestState to 1 and picks the dialog variant from which
     * permissions were denied. After the switch the denied list goes to
     * callback.onPermissionsGranted, for any code.
     */
    public void handleDenied(final int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PHONE:
                pendingPermissions = perms;
                // The location permission is dropped from the pending list.
                if(!(ListUtils.isEmpty(pendingPermissions))&&pendingPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION)){
                    pendingPermissions.remove(android.Manifest.permission.ACCESS_FINE_LOCATION);
                }
                requestState = 1;
                // Example: only READ_PHONE_STATE denied gives variant 3; both storage and phone
                // denied give variant 1.
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.READ_PHONE_STATE)) {
                    dialog.toAuthPermission(1);
                    dialog.show();
                } else if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                    dialog.toAuthPermission(2);
                    dialog.show();
                } else if (perms.contains(android.Manifest.permission.READ_PHONE_STATE)){
                    dialog.toAuthPermission(3);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_CAMERA:
                requestState = 1;
                if (perms.contains(android.Manifest.permission.CAMERA)){
                    dialog.toAuthPermission(7);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_MICROPHONE:
                requestState = 1;
                if (perms.contains(android.Manifest.permission.RECORD_AUDIO)){
                    dialog.toAuthPermission(15);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_CALL_PHONE:
                requestState = 1;
                if (perms.contains(android.Manifest.permission.CALL_PHONE)){
                    dialog.toAuthPermission(19);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_STORAGE:
                requestState = 1;
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                    dialog.toAuthPermission(2);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_STORAGE_CAMERA:
                // Unlike STORAGE_PHONE, nothing is removed from the pending list here.
                pendingPermissions = perms;
                requestState = 1;
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.CAMERA)) {
                    dialog.toAuthPermission(9);
                    dialog.show();
                } else {
                    if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        dialog.toAuthPermission(10);
                        dialog.show();
                    } else if (perms.contains(android.Manifest.permission.CAMERA)) {
                        dialog.toAuthPermission(11);
                        dialog.show();
                    }
                }
                break;
        }
        if (null != callback) {
            callback.onPermissionsGranted(requestCode, perms);
        }
    }

    /**
     * The helper reports denied before never-ask, so for combined codes a mixed result sets
     * pendingPermissions first. Example: storage denied with a rationale and phone never-ask shows
     * the denied dialog, then returns here early, without the callback at the end.
     */
    public void handleNeverAsked(final int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PHONE:
                if(!(ListUtils.isEmpty(pendingPermissions))){
                    return;//延迟
                }
                requestState = 2;
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.READ_PHONE_STATE)) {
                    dialog.toAuthPermission(4);
                    dialog.show();
                } else if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    dialog.toAuthPermission(5);
                    dialog.show();
                } else if (perms.contains(android.Manifest.permission.READ_PHONE_STATE)) {
                    dialog.toAuthPermission(6);
                    dialog.show();
                } else {
                    if (null != callback) {
                        callback.onGranted();
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                requestState = 2;
                if (perms.contains(android.Manifest.permission.CAMERA)){
                    dialog.toAuthPermission(8);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_MICROPHONE:
                requestState = 2;
                if (perms.contains(android.Manifest.permission.RECORD_AUDIO)){
                    dialog.toAuthPermission(16);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_CALL_PHONE:
                requestState = 2;
                if (perms.contains(android.Manifest.permission.CALL_PHONE)){
                    dialog.toAuthPermission(19);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_STORAGE:
                requestState = 2;
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)){
                    dialog.toAuthPermission(5);
                    dialog.show();
                }
                break;
            case REQUEST_CODE_STORAGE_CAMERA:
                if(!(ListUtils.isEmpty(pendingPermissions))){
                    return;//延迟
                }
                requestState = 2;
                if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) && perms.contains(android.Manifest.permission.CAMERA)) {
                    dialog.toAuthPermission(12);
                    dialog.show();
                } else {
                    if (perms.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        dialog.toAuthPermission(13);
                        dialog.show();
                    } else if (perms.contains(android.Manifest.permission.CAMERA)) {
                        dialog.toAuthPermission(14);
                        dialog.show();
                    }
                }
                break;
        }
        // Reached unless a combined code returned early above; passes the never-ask list.
        if (null != callback) {
            callback.onPermissionsGranted(requestCode, perms);
        }
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        if (null != dialog) {
            return dialog.isShowing();
        }
        return false;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public interface PermissionRequestCallback {
        void onGranted();

        void onPermissionsGranted(int requestCode, List<String> perms);
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class SimpleCallback implements PermissionRequestCallback {

        @Override
        public void onGranted() {

        }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {

        }
    }

    public void openAppSettings() {
        // Re-opens the gate so a request made after returning from settings can prompt again.
        // Nothing starts unless context is an Activity or Fragment.
        PermissionHelper.proceed = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        PermissionHelper.startIntentForResult(context, intent);
    }

    /**
     * State 2 makes the next confirm open app settings; does nothing once release has dropped the
     * dialog.
     */
    public void showRomDialog(){
        if(null != dialog){
            requestState=2;
            dialog.toAuthPermission(18);
            dialog.show();
        }
    }


    /**
     * object is the Activity or Fragment used for the rationale lookups; does nothing on an
     * instance without a helper or after release.
     */
    public void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions,
                                                  int[] grantResults, Object object){
        if(null!=helper){
            helper.handlePermissionResult(forceRationale,requestCode, permissions, grantResults,object);
        }
    }
    /**
     * The global listener is static, so this clears it for every caller, not only this request.
     */
    public void release(){
        helper=null;
        PermissionHelper.globalListener=null;
        if(null!=dialog){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
    }
    public int getSettingsRequestCode(){
        return REQUEST_CODE_SETTINGS;
    }
}
