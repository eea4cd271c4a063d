/*
 * Shows the new-school-year class upgrade prompt and carries out whichever of three choices the
 * user taps. processLogic reads an UpgradeClassInfo and a changeSchool flag from the launching
 * Intent, then sets the prompt text and which buttons are visible. onClick sends taps to three
 * handlers. upgradeAuto and upgradeAfter chain bolts Tasks: a remote call, then a user-info
 * refresh, then a step that dismisses the loading dialog and may open MainActivity. upgradeByself
 * opens CompleteUserInfoNewAct with edit permissions that depend on changeSchool. The back key is
 * intercepted so the superclass back handling does not run.
 */
package app.elrira.code.activity.mainPage.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UpgradeClassInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

public class UpgradeClassActivity extends BaseActivity {
    private YMLToolbar toolbar;
    private TextView tv_upgrade_text;
    private TextView tv_upgrade_auto;
    private TextView tv_upgrade_byself;
    private TextView tv_upgrade_after;
    private TextView tv_alert;
    /**
     * Stays null when the Intent lacks the "upgradeClassInfo" extra, so each use is null-checked.
     */
    private UpgradeClassInfo upgradeClassInfo;
    /**
     * Read from the "changeSchool" extra and false when that extra is absent. It picks both the
     * screen layout in processLogic and the bundle built in upgradeByself.
     */
    private boolean changeSchool;//是否需要转校

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.act_upgrade_class;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.status_base_color);

    }

    /**
     * setListener and processLogic use these fields without null checks, so they depend on this
     * lookup having run first.
     */
    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) findViewById(com.student.yuwen.yimilan.R.id.toolbar);
        tv_upgrade_text = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_upgrade_text);
        tv_upgrade_auto = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_upgrade_auto);
        tv_upgrade_byself = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_upgrade_byself);
        tv_upgrade_after = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_upgrade_after);
        tv_alert = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_alert);
    }

    @Override
    protected void setListener() {
        // The activity is the listener for all three buttons, and onClick tells them apart by view
        // id.
        tv_upgrade_auto.setOnClickListener(this);
        tv_upgrade_byself.setOnClickListener(this);
        tv_upgrade_after.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case com.student.yuwen.yimilan.R.id.tv_upgrade_auto://自动升级班级
                upgradeAuto();
                break;
            case com.student.yuwen.yimilan.R.id.tv_upgrade_byself://手动修改
                upgradeByself();
                break;
            case com.student.yuwen.yimilan.R.id.tv_upgrade_after://年级不变
                upgradeAfter();
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The refresh step never looks at graduateCleanSchool's result. MainActivity is therefore
     * opened and this screen finished whether or not either call succeeded.
     */
    private void upgradeAfter() {
        showLoadingDialog("");
        RemoteApi.getInstance().graduateCleanSchool().continueWithTask(new ResultCallback<ResultUtils, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> loadUserInfo(Task<ResultUtils> task) throws Exception {
                return AppCommonUtils.refreshUserInfo();
            }
        }).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object loadUserInfo(Task<UserInfoResult> task) throws Exception {
                dismissLoadingDialog();
                gotoSubActivity(MainActivity.class,null);
                finish();
                return null;
            }
        });
    }

    /**
     * Does not finish this activity, so coming back from CompleteUserInfoNewAct returns to this
     * prompt. When changeSchool is true, school, class/grade and name are all editable, page 0
     * opens and change-class is hidden. When false, only class/grade is editable, page 1 opens and
     * change-class is shown.
     */
    private void upgradeByself() {

        if(changeSchool){
            Bundle bundle = new Bundle();
            bundle.putString("from", "UpgradeClassActivity");
            bundle.putBoolean("canFixSchoolInfo", true);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", true);
            bundle.putInt("whichPageToShow", 0);
            bundle.putBoolean("canPressBack", true);
            bundle.putBoolean("canSkip", false);
            bundle.putBoolean("canShowChangeClass", false);
            startActivity(new Intent(this, CompleteUserInfoNewAct.class).putExtras(bundle));
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("from", "UpgradeClassActivity");
            bundle.putBoolean("canFixSchoolInfo", false);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", false);
            bundle.putInt("whichPageToShow", 1);
            bundle.putBoolean("canPressBack", true);
            bundle.putBoolean("canSkip", false);
            bundle.putBoolean("canShowChangeClass", true);
            startActivity(new Intent(this, CompleteUserInfoNewAct.class).putExtras(bundle));
        }
    }

    /**
     * Example: a response with code 1 leads to the refresh, then a toast naming the new class and
     * a jump to MainActivity. Any other code, or a missing result, makes the first step return
     * null, so the last step finds no user info and the user stays here with the dialog dismissed.
     */
    private void upgradeAuto() {
        showLoadingDialog("");
        RemoteApi.getInstance().autoUpgradeClass().continueWithTask(new ResultCallback<ResultUtils, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> loadUserInfo(Task<ResultUtils> task) throws Exception {
                // Checks the task, its result and the code in order, so a failed or empty response
                // cannot throw here.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    return AppCommonUtils.refreshUserInfo();
                }
                return null;
            }
        }).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object loadUserInfo(Task<UserInfoResult> task) throws Exception {
                // The loading dialog is always dismissed. Navigation happens only when a user info
                // result arrives, and the toast also needs upgradeClassInfo for the class name.
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (upgradeClassInfo != null) {
                        showToast("升级成功，你已经成功升入" + upgradeClassInfo.getClassName());
                    }
                    gotoSubActivity(MainActivity.class,null);
                    finish();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    @Override
    protected void processLogic() {
        toolbar.setTitleText("升班提示");
        Intent intent = getIntent();
        // With no Intent, only the title is set, and the layout's default texts and visibility
        // remain.
        if(intent == null) return;
        upgradeClassInfo = (UpgradeClassInfo) intent.getSerializableExtra("upgradeClassInfo");
        changeSchool = intent.getBooleanExtra("changeSchool", false);
        // Example: a class name "X" with changeSchool false shows the prompt ending "X?" and the
        // manual and auto buttons, and hides the grade-unchanged button.
        if (upgradeClassInfo != null) {
            tv_upgrade_text.setText("新学年开始了，是否将要升入\n" + upgradeClassInfo.getClassName() + "?");
            tv_alert.setText("如果不是请自行修改");
            tv_upgrade_byself.setText("手动修改");
            tv_upgrade_byself.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.shape_5ca8fc_corners22));
            tv_upgrade_byself.setTextColor(getResources().getColor(com.student.yuwen.yimilan.R.color.white));
            tv_upgrade_byself.setVisibility(View.VISIBLE);
            tv_upgrade_auto.setVisibility(View.VISIBLE);
            tv_upgrade_after.setVisibility(View.GONE);
        }
        // Runs after the block above, so when both extras are present this layout wins: the auto
        // button is hidden and the grade-unchanged button shown.
        if(changeSchool){
            tv_upgrade_text.setText("新学年开始了，恭喜你升学啦！");
            tv_alert.setText("请手动选择新学校吧");
            tv_upgrade_byself.setText("手动选择");
            tv_upgrade_byself.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.yimilan.R.drawable.shape_57c5ff_corners22));
            tv_upgrade_byself.setTextColor(Color.parseColor("#35B9FF"));
            tv_upgrade_byself.setVisibility(View.VISIBLE);
            tv_upgrade_auto.setVisibility(View.GONE);
            tv_upgrade_after.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips Activity's own back-key handling, so this
        // screen is left only through its buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
