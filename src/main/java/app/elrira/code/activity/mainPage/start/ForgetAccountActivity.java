/*
 * Lets a user who forgot their account look it up by scanning a book's QR code. Tapping the
 * have-book row checks the camera permission, then either offers the system settings or opens the
 * scanner with request code 2. onActivityResult hands a decoded string to initCongshu, which asks
 * TaskRepository for the account and sends each recognised status to ScavengingFailActivity under
 * its own code. The no-book row only shows a notice dialog. setListener dereferences both rows, so
 * findViewById must already have assigned them.
 */
package app.elrira.code.activity.mainPage.start;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readTask.CameraPermissionHelper;
import app.elrira.code.activity.subPage.readTask.ScavengingFailActivity;
import app.elrira.code.activity.subPage.readTask.quickmark.QuickMarkActivity;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.b;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.YMLToolbar;

public class ForgetAccountActivity extends BaseActivity {
    /**
     * Looked up by id in findViewById rather than bound by annotation like toolbar, so both stay
     * null until that method runs.
     */
    RelativeLayout mHaveBook,mHaveNoBook;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void findViewById() {
        mHaveBook = (RelativeLayout) findViewById(R.id.Forget_Have_Book);
        mHaveNoBook = (RelativeLayout) findViewById(R.id.Forget_Have_NO_Book);
    }

    @Override
    protected void setListener() {
        mHaveBook.setOnClickListener(this);
        mHaveNoBook.setOnClickListener(this);
        // All three views share this activity as listener, so every tap is routed through the
        // single onClick switch.
        toolbar.getLeftImage().setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("忘记账号");
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_account;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An id with no case does nothing here, but the click tracking below still runs after
        // every case, including the one that finishes the activity.
        switch (view.getId()){
            case R.id.Forget_Have_Book://  我是有书课王
                MobclickAgent.onEvent(AppLike.getInstance(), "Forgot_account_have_book_btn");
                startScaveng();
                break;
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.Forget_Have_NO_Book://   我是之前没有买书的用户
                ShowAfinalDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only the positive button gets a listener, and it just dismisses; setCancelable(false) keeps
     * back presses and outside taps from closing the dialog.
     */
    private void ShowAfinalDialog() {
        final AFinalDialog dialog = new AFinalDialog(ForgetAccountActivity.this);
        dialog.SetOnNegativeButtonClickListener(null);
        dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }
        });
        dialog.SetContent("功能正在赶来的路上");
        dialog.SetSure("确定");
        dialog.SetCancel("取消");
        dialog.setCancelable(false);
        dialog.Show(dialog);
    }

    private void startScaveng() {

        //权限判断
        if(!initPermission()){
            new AlertDialog.Builder(this).setMessage("没有开启摄像机权限，是否去设置开启？").setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final DialogInterface dialog, final int which) {
                    CameraPermissionHelper.gotoPermissionSettings(ForgetAccountActivity.this);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        }else {
            // Called with the application context before the scanner activity starts.
            b.a(AppLike.getInstance());
            Intent intent = new Intent(ForgetAccountActivity.this, QuickMarkActivity.class);
            // Request code 2 must match the check in onActivityResult, otherwise the scan result
            // is dropped.
            startActivityForResult(intent, 2);
            MobclickAgent.onEvent(AppLike.getInstance(), "Forgot_account_scan_qr_page");
        }


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        //处理扫描结果
        if (requestCode == 2){
            if (resultCode == RESULT_OK) {
                // A result_type of 1 carries the decoded text under result_string and 2 means
                // decoding failed. Other types, and any non-OK result such as backing out of the
                // scanner, are ignored.
                Bundle bundle = paramIntent.getExtras();
                int resultType = bundle.getInt("result_type");
                if (resultType == 1) {
                    Log.e("ScavengingActivity",bundle.getString("result_string"));
                    initCongshu(bundle.getString("result_string"));
                } else if (resultType == 2) {
                    ToastUtils.showToast(ForgetAccountActivity.this,"二维码识别失败，请重试！");
                }
            }
        }
    }

    private void initCongshu(String cameraResult) {
        TaskRepository taskRepository=TaskRepository.getInstance();
        // The lookup's continuation runs on Task.UI_THREAD_EXECUTOR, so it may start activities
        // and show toasts directly.
        taskRepository.scanCodeFindLoginName(cameraResult)
                .continueWith(new ResultCallback<ScanCodeResults,Object>() {
            @Override
            public Object onTaskResult(Task<ScanCodeResults> task) throws Exception {
                // A null task or result skips everything silently, and only code 1 counts as
                // success; any other code shows the server's msg instead.
                if(task!=null&&task.getResult() != null){
                    if(task.getResult().code == 1){
                        ScanCodeEntity scanCodeEntity = task.getResult().getData();
                        // The status code is turned into text by concatenation before comparing.
                        // It is mapped as 5→"6" with the whole entity, 3→"7", 4→"8" and 2→"10"
                        // with msg1, and 6→"9". For example, status 3 sends code "7" plus msg1 and
                        // closes this screen. Statuses 5 and 6 keep it open, so going back returns
                        // here. Any other status does nothing.
                        if("5".equals((scanCodeEntity.getCode() + ""))){
                            Bundle bundle = new Bundle();
                            bundle.putString("code","6");
                            bundle.putSerializable("forgetData",scanCodeEntity);
                            gotoSubActivity(ScavengingFailActivity.class,bundle);
                            MobclickAgent.onEvent(AppLike.getInstance(), "Forgot_account_book_used_page");
                        }else if("3".equals((scanCodeEntity.getCode() + ""))){
                            Bundle bundle = new Bundle();
                            bundle.putString("code","7");
                            bundle.putString("message",scanCodeEntity.getMsg1());
                            gotoSubActivity(ScavengingFailActivity.class,bundle);
                            finish();
                        }else if("4".equals((scanCodeEntity.getCode() + ""))){
                            Bundle bundle = new Bundle();
                            bundle.putString("code","8");
                            bundle.putString("message",scanCodeEntity.getMsg1());
                            gotoSubActivity(ScavengingFailActivity.class,bundle);
                            finish();
                        }else if("6".equals((scanCodeEntity.getCode() + ""))){
                            Bundle bundle = new Bundle();
                            bundle.putString("code","9");
                            gotoSubActivity(ScavengingFailActivity.class,bundle);
                        }else if("2".equals((scanCodeEntity.getCode() + ""))){
                            Bundle bundle = new Bundle();
                            bundle.putString("code","10");
                            bundle.putString("message",scanCodeEntity.getMsg1());
                            gotoSubActivity(ScavengingFailActivity.class,bundle);
                            finish();
                        }
                    }else{
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    private boolean initPermission() {
        // Before Android 6.0 (API 23) camera permission is granted at install time, so the runtime
        // check is skipped and treated as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(ForgetAccountActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
