/*
 * Shows a full-screen overlay view, colored with R.color.protect_eye_color, above other apps, once
 * the app may draw overlays. showOverlay checks the permission, by ROM-specific checks below
 * Android M and Settings.canDrawOverlays otherwise. With permission it adds the view; without it,
 * it shows a SuperPermissionsDialog whose confirm opens the matching ROM or system settings page.
 * A lazily created single shared instance holds the view, the WindowManager, an added/removed flag
 * and the open dialog. Cancelling the dialog stores false under AppConstants.protectEyeKey and
 * posts an EventBus message; a successful add stores true.
 */
package app.elrira.code.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.manager.rom.HuaweiOverlay;
import app.elrira.code.manager.rom.MeizuOverlay;
import app.elrira.code.manager.rom.MiuiOverlay;
import app.elrira.code.manager.rom.OtherRomOverlay;
import app.elrira.code.manager.rom.Rom360Overlay;
import app.elrira.code.manager.rom.RomDetector;
import app.elrira.code.view.dialog.SuperPermissionsDialog;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.video.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description: 小窗口的管理类
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile FloatWindowManager instance;
    /**
     * The view currently attached to windowManager, or null after hideFloatView or forceRemoveView
     * removes it.
     */
    private View floatView;
    private WindowManager windowManager;
    /**
     * True while no view is attached; only addFloatView and hideFloatView change it, and each
     * refuses to act when it already holds the value it would set.
     */
    private boolean viewDismissed = true;
    /**
     * At most one dialog is kept; showPermissionDialog dismisses the previous one before replacing
     * it, and both listener callbacks set this back to null.
     */
    private SuperPermissionsDialog permissionDialog;

    /**
     * 获取 FloatWindowManager 实例.
     */
    public static FloatWindowManager getInstance() {
        // The first check skips locking once created; the second, inside the lock, stops two
        // racing threads from each building an instance.
        if (null == instance) {
            synchronized (FloatWindowManager.class) {
                if (null == instance) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point: adds the overlay at once when allowed, otherwise starts the dialog and settings
     * flow; after the grant the view is only added by a later call.
     */
    public void showOverlay(Context context) {
        if (hasOverlayPermission(context)) {
            addFloatView(context);
        } else {
            requestOverlayPermission(context);
        }
    }

    /**
     * Below M the first matching ROM detector decides. If none matches, and on M and above, the
     * result comes from canDrawOverlaysCompat.
     */
    private boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                return checkMiuiOverlay(context);
            } else if (RomDetector.isMeizu()) {
                return checkMeizuOverlay(context);
            } else if (RomDetector.isHuawei()) {
                return checkHuaweiOverlay(context);
            } else if (RomDetector.is360()) {
                return check360Overlay(context);
            } else if (RomDetector.isOtherRom()) {
                return checkOtherRomOverlay(context);
            }
        }
        // Example: on API 22 with no detector matching, canDrawOverlaysCompat skips its M block
        // and returns true.
        return canDrawOverlaysCompat(context);
    }

    private boolean checkHuaweiOverlay(Context context) {
        return HuaweiOverlay.check(context);
    }

    private boolean checkMiuiOverlay(Context context) {
        return MiuiOverlay.check(context);
    }

    private boolean checkMeizuOverlay(Context context) {
        return MeizuOverlay.check(context);
    }

    private boolean check360Overlay(Context context) {
        return Rom360Overlay.check(context);
    }

    private boolean checkOtherRomOverlay(Context context) {
        return OtherRomOverlay.check(context);
    }

    /**
     * Check if the context can draw overlays, by reflection on Android M and above.
     *
     * @return true->can draw overlays, false->can't draw overlays.
     */
    private boolean canDrawOverlaysCompat(Context context) {
        // Meizu is checked with its own routine on every version, before the standard API.
        if (RomDetector.isMeizu()) {
            return checkMeizuOverlay(context);
        }
        // Starts at true, so below M, or when reflection throws, the permission counts as granted.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                // Settings.canDrawOverlays(Context) is static, so it is invoked with a null
                // receiver.
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return result;
    }

    /**
     * Below M nothing happens when no ROM detector matches; M and above always go through
     * requestOverlayPermissionM.
     */
    private void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                requestOverlayForMiui(context);
            } else if (RomDetector.isMeizu()) {
                requestOverlayForMeizu(context);
            } else if (RomDetector.isHuawei()) {
                requestOverlayForHuawei(context);
            } else if (RomDetector.is360()) {
                requestOverlayFor360(context);
            } else if (RomDetector.isOtherRom()) {
                requestOverlayForOtherRom(context);
            }
        } else {
            requestOverlayPermissionM(context);
        }
    }


    /**
     * Each ROM request method follows one pattern: confirming the dialog calls that ROM's request
     * routine, and cancelling only logs.
     */
    private void requestOverlayFor360(final Context context) {
        showOverlayDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Rom360Overlay.request(context);
                } else {
                    Log.e(TAG, "ROM:360, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestOverlayForHuawei(final Context context) {
        showOverlayDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    HuaweiOverlay.request(context);
                } else {
                    Log.e(TAG, "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestOverlayForMeizu(final Context context) {
        showOverlayDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    MeizuOverlay.request(context);
                } else {
                    Log.e(TAG, "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestOverlayForMiui(final Context context) {
        showOverlayDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    MiuiOverlay.request(context);
                } else {
                    Log.e(TAG, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private void requestOverlayForOtherRom(final Context context) {
        showOverlayDialog(context, new OverlayCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    OtherRomOverlay.request(context);
                } else {
                    Log.e(TAG, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    /**
     * Runs when the permission dialog is cancelled: stores false for the overlay preference, then
     * posts code 0 with "resetProtectEye" so subscribers can update.
     */
    private void resetProtectEye() {
        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppConstants.protectEyeKey, false);
        Log.e("hpt","confirmCancle");
        EventBus.getDefault().post(new EventMessage(0, "resetProtectEye", null));
    }

    /**
     * Meizu takes its own path on any version. For other ROMs the dialog is only shown on M and
     * above; requestOverlayPermission only calls this method there.
     */
    private void requestOverlayPermissionM(final Context context){
        if (RomDetector.isMeizu()) {
            requestOverlayForMeizu(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showOverlayDialog(context, new OverlayCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        try {
                            // Reflection failures from openOverlaySettings are logged here and do
                            // not reach the dialog listener.
                            FloatWindowManager.openOverlaySettings(context);
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d(TAG, "user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }
    }
    /**
     * Reads the ACTION_MANAGE_OVERLAY_PERMISSION constant by reflection and opens that page for
     * this package. FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. Reflection
     * exceptions propagate to the caller.
     */
    public static void openOverlaySettings(Context context)throws NoSuchFieldException, IllegalAccessException{
        Class clazz = Settings.class;
        Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        Intent intent = new Intent(field.get(null).toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
    private void showOverlayDialog(Context context, OverlayCallback callback) {
        showPermissionDialog(context,"",callback);
    }

    private void showPermissionDialog(Context context, String msg, final OverlayCallback callback){

        // Dismissing first keeps two permission dialogs from stacking when a new request arrives
        // while one is open.
        if (null != permissionDialog && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        permissionDialog = new SuperPermissionsDialog(context);
        permissionDialog.toAuthPermission(17);
        permissionDialog.setPermissionListener(new SuperPermissionsDialog.PermissionListener() {
            @Override
            public void onCancel() {
                // Order on cancel: report false, reset the stored preference and notify, then
                // dismiss and drop the reference so the next request builds a new dialog.
                callback.onResult(false);
                resetProtectEye();
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            @Override
            public void onConfirm() {
                // Confirm reports true first, which starts the settings screen, then closes the
                // dialog.
                callback.onResult(true);
                permissionDialog.dismiss();
                permissionDialog = null;
            }
        });
        permissionDialog.show();
    }





    /**
     * Does nothing when a view is already attached. The WindowManager comes from the application
     * context, so the overlay does not depend on the caller's lifetime.
     */
    private void addFloatView(final Context context) {
        if (!viewDismissed) {
            Log.e(TAG, "view is already added here");
            return;
        }
        if (null == windowManager) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.f;
        // Window type by API level. O and above must use TYPE_APPLICATION_OVERLAY. Example: API 25
        // is above N (24), so it gets TYPE_PHONE, like versions below KitKat; KitKat through N get
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // NOT_TOUCHABLE and NOT_FOCUSABLE pass touches and keys to the windows below.
        // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS let the tint cover the whole display, and
        // SHOW_WHEN_LOCKED keeps it over the lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.dimAmount = -1.0f;
        // The default LayoutParams constructor sets MATCH_PARENT width and height, so the view
        // fills the screen from the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.buttonBrightness = 0;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // A plain View whose only content is a background color, built on the application
        // instance.
        floatView = new View(AppLike.getInstance());
        floatView.setBackgroundColor(AppLike.getInstance().getResources().getColor(R.color.protect_eye_color));
        // viewDismissed is set only after addView returns, so if addView throws the flag stays
        // true and a later call can try again.
        windowManager.addView(floatView, layoutParams);
        viewDismissed = false;
        SharedPreferencesUtils.putBoolean(context, AppConstants.protectEyeKey, true);
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatView() {
        // The flag is set before removal, so a second call returns early even if the view
        // reference was already cleared.
        if (viewDismissed) {
            Log.e(TAG, "window can not be dismiss cause it has not been added");
            return;
        }
        viewDismissed = true;
        if (null != windowManager && null != floatView) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
    /**
     * Initialises windowManager from the application instance if it is still null, and fills a
     * local LayoutParams with the same values addFloatView uses.
     */
    public void initLayoutParams(){
        if (null == windowManager) {
            windowManager = (WindowManager) AppLike.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 1.f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.dimAmount = -1.0f;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.buttonBrightness = 0;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
    /**
     * Removes floatView whenever it is non-null, without checking or changing viewDismissed.
     */
    public void forceRemoveView(){
        if (null == windowManager) {
            windowManager = (WindowManager) AppLike.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        if(null != floatView){
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Receives true when the user confirms the permission dialog and false when they cancel it.
     */
    private interface OverlayCallback {
        void onResult(boolean result);
    }
}
