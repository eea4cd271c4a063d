/*
 * Runs the screen shown after a code is scanned, holding that code from the intent extra "code".
 * Cancel and confirm are handled in onClick. Cancel sends the user to MainActivity or
 * TaskDetailListActivity, depending on a stored per-user boolean. Confirm sends the code to
 * TaskRepository.scanCodeV4Bind. Its result, handled on the UI thread, either shows a success
 * dialog and stores a bind flag, or opens ScavengingFailActivity with a bundle that depends on the
 * returned data code, or shows the server message. An event with request code 20109 routes onward
 * by the same stored flag, unless the intent extra "from" is "1".
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.dialog.ScanOpenSuccessDialog;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ToastUtils;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 扫码交作业界面
 */
public class ScavengingSuccessActivity extends BaseYMActivity {

    /**
     * Its visibility decides whether the toolbar's back arrow finishes the screen: only while it
     * is VISIBLE.
     */
    @BindView(R.id.Scavenging_Success_One)
    View mSuccessOne;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.Scaven_Success_Determine)
    TextView mSuccessDetermine;
    @BindView(R.id.Scaven_Success_Cancle)
    TextView mSuccessCancle;
    /**
     * A new dialog is created and kept here each time a bind result carries data code "1".
     */
    private ScanOpenSuccessDialog openSuccessDialog;
    /**
     * Set in processLogic and read only when confirm is tapped; a null or empty value makes
     * confirm send nothing.
     */
    private String mCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scavenging_success;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("扫码成功");
        // getExtras() is null when the intent carries no extras, so starting this screen without a
        // "code" extra throws here.
        mCode = getIntent().getExtras().getString("code");
    }

    @Override
    protected void setListener() {
        // All three listeners point at this activity, so every tap lands in onClick.
        toolbar.getLeftImage().setOnClickListener(this);
        mSuccessCancle.setOnClickListener(this);
        mSuccessDetermine.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Scaven_Success_Cancle:
                MobclickAgent.onEvent(AppLike.getInstance(), "Homework_before_scan_sucess_cancel_btn");
                // The key is "IsTaskStarState" followed by the current user's id, so each user has
                // a separate flag; for a user id of 42 the key is "IsTaskStarState42". An absent
                // key reads as false, which leads to TaskDetailListActivity.
                if (SharedPreferencesUtils.getBooleanWithDefault(ScavengingSuccessActivity.this, "IsTaskStarState" + UserSession.getUser().getId(), false)) {
                    gotoSubActivity(MainActivity.class);
                } else {
                    gotoSubActivity(TaskDetailListActivity.class);
                }

                break;
            case R.id.Scaven_Success_Determine:
                MobclickAgent.onEvent(AppLike.getInstance(), "Homework_scan_success_page");
                MobclickAgent.onEvent(AppLike.getInstance(), "Homework_before_scan_sucess_confirm_btn");
                // With no code there is no request, and the confirm button stays enabled.
                if (!TextUtils.isEmpty(mCode)) {
                    initCongshu(mCode);
                }
                break;
            case R.id.iv_title_bar_left:
                if (mSuccessOne.getVisibility() == View.VISIBLE) {
                    finish();
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is tracked, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initCongshu(String code) {

        // Disabled so repeated taps cannot send the same code twice while the request is pending;
        // the callback enables it again.
        mSuccessDetermine.setEnabled(false);
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so the view and toolbar changes below
        // happen on the main thread.
        TaskRepository.getInstance().scanCodeV4Bind(code).continueWith(new ResultCallback<ScanCodeResults, Object>() {

            @Override
            public Object onResult(Task<ScanCodeResults> task) throws Exception {
                // Re-enabled before any check, so the button comes back on every outcome, even a
                // null task or result.
                mSuccessDetermine.setEnabled(true);
                if (task != null && task.getResult() != null) {
                    // On a result code of 1 the back arrow is hidden, and the data's own code
                    // picks the branch; a data code outside "1"–"4" leaves the screen as it is
                    // with no arrow.
                    if (task.getResult().code == 1) {
                        toolbar.getLeftImage().setVisibility(View.GONE);
                        ScanCodeEntity data = task.getResult().getData();
                        if ("1".equals(data.getCode())) {
                            openSuccessDialog = new ScanOpenSuccessDialog(ScavengingSuccessActivity.this);
                            openSuccessDialog.show();
                            toolbar.setTitleText("开通成功");
                            // Records under CacheKeys.bindBookKey() that a bind succeeded.
                            SharedPreferencesUtils.putBoolean(ScavengingSuccessActivity.this, CacheKeys.bindBookKey(), true);
                        } else if ("2".equals("" + data.getCode())) {
                            //去绑定失败
                            Bundle bundle = new Bundle();
                            // Codes "2" and "3" pass msg and picUrl to the fail screen, while code
                            // "4" passes msg1, name and mobile instead.
                            bundle.putString("code", "2");
                            bundle.putString("message", data.getMsg());
                            bundle.putString("picUrl", data.getPicUrl());
                            gotoSubActivity(ScavengingFailActivity.class, bundle);
                        } else if ("3".equals("" + data.getCode())) {//盗版
                            //去绑定失败
                            Bundle bundle = new Bundle();
                            bundle.putString("code", "3");
                            bundle.putString("message", data.getMsg());
                            bundle.putString("picUrl", data.getPicUrl());
                            gotoSubActivity(ScavengingFailActivity.class, bundle);
                            // Only the code "3" branch reports this extra analytics event.
                            MobclickAgent.onEvent(AppLike.getInstance(), "Homewrok_scan_fail_pirate_page");
                        } else if ("4".equals("" + data.getCode())) {
                            //去绑定失败
                            Bundle bundle = new Bundle();
                            bundle.putString("code", "4");
                            bundle.putString("message", data.getMsg1());
                            bundle.putString("name", data.getName());
                            bundle.putString("mobile", data.getMobile());
                            gotoSubActivity(ScavengingFailActivity.class, bundle);
                        }
                    } else {
                        // Any other result code shows the server message and restores the back
                        // arrow so the user can leave.
                        showToast(task.getResult().msg);
                        toolbar.getLeftImage().setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Only request code 20109 is handled; all other events are ignored.
        switch (event.getRequestCode()) {
            case 20109:
                boolean isStarted = SharedPreferencesUtils.getBooleanWithDefault(ScavengingSuccessActivity.this, "IsTaskStarState" + UserSession.getUser().getId(), false);
                // "1" in the "from" extra sends the user to the "/theme_through/home" route with a
                // success toast instead of the flag-based choice.
                if ("1".equals(getIntent().getStringExtra("from"))) {
                    RouterUtils.navigate(this.getApplicationContext(), "/theme_through/home", null);
                    ToastUtils.show(this.getApplicationContext(), getString(R.string.theme_canning_success_info));
                } else {
                    if (isStarted) {
                        gotoSubActivity(MainActivity.class);
                    } else {
                        gotoSubActivity(TaskDetailListActivity.class);
                    }
                }
                break;
        }
    }

}
