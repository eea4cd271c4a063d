/*
 * Permission prompt dialog whose content is switched by an integer type code: toAuthPermission
 * shows one of three view groups and relabels the two buttons. The groups are a storage/phone
 * panel, a panel of single-permission rows and a special-permission panel. Button clicks go to a
 * PermissionListener set through the chainable setPermissionListener; confirm dismisses the dialog
 * first, while cancel does not dismiss at all. The back key is ignored and outside touches are
 * turned off on every show, so the dialog closes only through confirm or through whatever the
 * listener does on cancel. Views are looked up in initView, so setListner and toAuthPermission
 * depend on it having run first.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.R;

public class SuperPermissionsDialog extends BaseDialog {
    /**
     * Receives both button callbacks and may stay null; then a confirm tap only dismisses and is
     * tracked, and a cancel tap is only tracked.
     */
    private PermissionListener permissionListener;

    //structure
    private View ll_splash_perm;
    /**
     * Storage and phone rows inside ll_splash_perm, toggled independently by type codes 1 to 6.
     */
    private RelativeLayout rl_storage_view;

    private RelativeLayout rl_phone_view;
    private TextView tv_alert_content;
    private TextView tv_single_perm_title;
    //other perm view
    private View ll_other_perm;
    /**
     * Rows inside ll_other_perm. Type codes 7 to 17 and 19 turn them on, and only cases 7 to 14
     * ever hide the camera and storage rows; the audio, setting and call-phone rows are never
     * hidden by this class.
     */
    private View rl_storage_other;
    private View rl_camera_other;
    private View rl_call_phone_other;
    /**
     * Panel shown only by type 18; types 1 to 6 hide it, the other cases leave it as it was.
     */
    private View ll_special_perm;

    private View rl_audio_other;
    private View rl_setting_other;
    private TextView tv_cancel;
    private TextView tv_ok;


    public SuperPermissionsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_super_permission;
    }

    @Override
    protected void initView() {
        // Every view field is filled here, and the later methods dereference them without null
        // checks.
        ll_splash_perm = findViewByID(R.id.ll_splash_perm);
        rl_storage_view = (RelativeLayout) findViewByID(R.id.rl_storage_view);
        rl_phone_view = (RelativeLayout) findViewByID(R.id.rl_phone_view);
        tv_alert_content = (TextView) findViewByID(R.id.tv_alert_content);
        tv_single_perm_title = (TextView) findViewByID(R.id.tv_single_perm_title);
        ll_other_perm = findViewByID(R.id.ll_other_perm);

        rl_storage_other = findViewByID(R.id.rl_storage_other);
        rl_camera_other = findViewByID(R.id.rl_camera_other);
        rl_call_phone_other = findViewByID(R.id.rl_call_phone_other);
        ll_special_perm = findViewByID(R.id.ll_special_perm);

        rl_audio_other = findViewByID(R.id.rl_audio_other);
        rl_setting_other = findViewByID(R.id.rl_setting_other);
        tv_cancel = (TextView) findViewByID(R.id.tv_cancel);
        tv_ok = (TextView) findViewByID(R.id.tv_ok);
    }

    @Override
    public void show() {
        super.show();
        setWidth(0.8f);
        // Outside touches are disabled on each show, after the base show and the 0.8f width call,
        // so a caller cannot re-enable them beforehand.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so calls can be chained, for example
     * setPermissionListener(l).toAuthPermission(4).
     */
    public SuperPermissionsDialog setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    @Override
    protected void setListner() {
        // Cancel only notifies the listener and leaves the dialog open; closing it is up to
        // onCancel.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (permissionListener != null) {
                    permissionListener.onCancel();
                }
                // The click is reported to the analytics helper on each tap, with or without a
                // listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss is requested before onConfirm, so the listener runs after the dialog has
                // been asked to close.
                dismiss();
                if (permissionListener != null) {
                    permissionListener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @param permType 需要请求的权限类型
     */
    public void toAuthPermission(int permType) {
        // Each case sets only the views it names and never resets the rest, so anything an earlier
        // call or the layout made visible stays visible. The groups are switched as a whole only
        // by types 1 to 6, which hide ll_special_perm, and type 18, which hides both other groups.
        // Codes outside 1 to 19 fall to default and change nothing.
        switch (permType) {
            // Types 1 to 3 use the request_perms_to_auth text, a 去授权 confirm label and 退出 for
            // cancel: type 1 shows both storage and phone rows, type 2 only storage, type 3 only
            // phone.
            case 1:
                ll_splash_perm.setVisibility(View.VISIBLE);
                ll_special_perm.setVisibility(View.GONE);
                tv_ok.setText("去授权");
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_auth));
                rl_storage_view.setVisibility(View.VISIBLE);
                rl_phone_view.setVisibility(View.VISIBLE);
                tv_cancel.setText("退出");
                break;
//                存储权限被拒绝
            case 2:
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_auth));
                ll_special_perm.setVisibility(View.GONE);
                ll_splash_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("退出");
                rl_storage_view.setVisibility(View.VISIBLE);
                rl_phone_view.setVisibility(View.GONE);
                break;
//                phone权限被拒绝
            case 3:
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_auth));
                ll_splash_perm.setVisibility(View.VISIBLE);
                ll_special_perm.setVisibility(View.GONE);
                tv_ok.setText("去授权");
                tv_cancel.setText("退出");
                rl_storage_view.setVisibility(View.GONE);
                rl_phone_view.setVisibility(View.VISIBLE);
                break;
            // Types 4 to 6 mirror 1 to 3 with the settings text and a 去设置 label. For example,
            // toAuthPermission(5) shows the splash panel, sets request_perms_to_setting, shows the
            // storage row and hides the phone row.
            case 4:
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_setting));
                ll_splash_perm.setVisibility(View.VISIBLE);
                ll_special_perm.setVisibility(View.GONE);
                tv_ok.setText("去设置");
                tv_cancel.setText("退出");
                rl_storage_view.setVisibility(View.VISIBLE);
                rl_phone_view.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_setting));
                ll_splash_perm.setVisibility(View.VISIBLE);
                ll_special_perm.setVisibility(View.GONE);
                tv_ok.setText("去设置");
                tv_cancel.setText("退出");
                rl_storage_view.setVisibility(View.VISIBLE);
                rl_phone_view.setVisibility(View.GONE);
                break;
            case 6:
                tv_alert_content.setText(mContext.getString(R.string.request_perms_to_setting));
                ll_splash_perm.setVisibility(View.VISIBLE);
                ll_special_perm.setVisibility(View.GONE);
                tv_ok.setText("去设置");
                tv_cancel.setText("退出");
                rl_storage_view.setVisibility(View.GONE);
                rl_phone_view.setVisibility(View.VISIBLE);
                break;
            // Types 7 to 14 set the single-permission title and toggle only the camera and storage
            // rows, and the cancel label becomes 取消. Types 7 and 11 are identical (camera only,
            // auth text), as are 8 and 14 (camera only, settings text). Types 9 and 12 show both
            // rows and 10 and 13 storage only, with 9 and 10 using the auth text and 12 and 13 the
            // settings text.
            case 7:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_auth));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.GONE);
                break;
            case 8:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.GONE);
                break;
            //相机权限被拒绝：去授权
            case 9:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_auth));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.VISIBLE);
                break;
            case 10:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_auth));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.GONE);
                rl_storage_other.setVisibility(View.VISIBLE);
                break;
            //拍照权限被拒绝：去授权
            case 11:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_auth));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.GONE);
                break;
            //存储、相机权限被禁止：去设置
            case 12:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.VISIBLE);
                break;
            case 13:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.GONE);
                rl_storage_other.setVisibility(View.VISIBLE);
                break;
            case 14:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_camera_other.setVisibility(View.VISIBLE);
                rl_storage_other.setVisibility(View.GONE);
                break;
            //录音权限被拒绝：去授权
            case 15:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_auth));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去授权");
                tv_cancel.setText("取消");
                rl_audio_other.setVisibility(View.VISIBLE);
                break;
            //录音权限被禁止：去设置
            case 16:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_audio_other.setVisibility(View.VISIBLE);
                break;
            // Type 17 uses its own request_alert_system_window title together with the setting
            // row.
            case 17:
                tv_single_perm_title.setText(mContext.getString(R.string.request_alert_system_window));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_setting_other.setVisibility(View.VISIBLE);
                break;
            // Type 18 is the only case that leaves both the alert text and the title text
            // untouched.
            case 18:
                ll_special_perm.setVisibility(View.VISIBLE);
                ll_other_perm.setVisibility(View.GONE);
                ll_splash_perm.setVisibility(View.GONE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                break;
            //call phone
            case 19:
                tv_single_perm_title.setText(mContext.getString(R.string.request_single_perm_to_set));
                ll_other_perm.setVisibility(View.VISIBLE);
                tv_ok.setText("去设置");
                tv_cancel.setText("取消");
                rl_call_phone_other.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //------禁止点击返回键关闭对话框----
    @Override
    public void onBackPressed() {
    }

    /**
     * onConfirm fires after dismiss has been requested; onCancel fires with the dialog still
     * showing.
     */
    public interface PermissionListener {
        /**
         * 去授权或去设置触发的事件
         */
        void onConfirm();

        /**
         * 退出触发的事件
         */
        void onCancel();
    }
}
