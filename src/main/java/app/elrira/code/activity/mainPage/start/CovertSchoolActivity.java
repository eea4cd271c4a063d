/*
 * Shows a pending school change (old name, new name, message and a contact number from the intent)
 * and lets the user confirm it, decline it or call the number. Confirm and decline each make one
 * server call and then refresh the user info. On the UI thread they dismiss the loading dialog,
 * post an event, open MainActivity and finish; the toast appears only when the refresh reports
 * code 1. The back key is consumed, so the screen is left through these buttons.
 */
package app.elrira.code.activity.mainPage.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.List;

public class CovertSchoolActivity extends BaseYMActivity{


    @BindView(R.id.tv_name_start)
    TextView tvNameStart;
    @BindView(R.id.tv_name_end)
    TextView tvNameEnd;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_covert)
    TextView tvCovert;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_msg)
    TextView tvMsg;


    /**
     * Number shown in tvKefu and dialled by the call button; null if the intent lacks it.
     */
    private String tel;


    @Override
    protected void processLogic() {

        Intent intent = getIntent();

        String oldSchool = intent.getStringExtra("oldSchool");
        String newSchool = intent.getStringExtra("newSchool");
        tel = intent.getStringExtra("tel");
        String msg = intent.getStringExtra("msg");

        tvNameStart.setText(oldSchool);
        tvNameEnd.setText(newSchool);
        tvKefu.setText(tel);
        tvMsg.setText(msg);

    }

    @Override
    protected void setListener() {

        tvCovert.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
        tvExit.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
        tvKefu.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_exit:

                clearData();
                break;
            case R.id.tv_covert:

                covertSchool();
                break;
            case R.id.tv_kefu:

                //客服 拨打电话
                initPmsManager(20006,new PermissionRequest.SimpleCallback(){

                    @Override
                    public void onGranted() {

                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);

                    }

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permissions) {

                    }

                },AppConstants.mt);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void covertSchool() {

        showLoadingDialog("");
        // The first callback does not read the upload's result; it only returns the user info
        // refresh task, whose result the next step handles.
        RemoteApi.getInstance().upSchoolSuccess().continueWithTask(new ResultCallback<ResultUtils, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> onResult(Task<ResultUtils> task) throws Exception {
                return AppCommonUtils.refreshUserInfo();
            }
        }).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public UserInfoResult onResult(Task<UserInfoResult> task) throws Exception {

                dismissLoadingDialog();
                // Only the toast depends on the result; the event, navigation and finish below run
                // on success and failure alike.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {

                    showToast("学校名称变更成功");
                }

                EventBus.getDefault().post(new EventMessage(20099, "MainActivity", null));
                gotoSubActivity(MainActivity.class, null);
                // Both this path and clearData finish the activity after navigating.
                finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void clearData() {

        showLoadingDialog("");
        // Same chain as covertSchool but with the failure endpoint, so the screen closes the same
        // way after either choice.
        RemoteApi.getInstance().upSchoolFailure().continueWithTask(new ResultCallback<ResultUtils, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> onResult(Task<ResultUtils> task) throws Exception {
                return AppCommonUtils.refreshUserInfo();
            }
        }).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object onResult(Task<UserInfoResult> task) throws Exception {

                dismissLoadingDialog();
                if (task != null && task.getResult() != null && task.getResult().code == 1) {

                    showToast("退出学校成功");
                }
                EventBus.getDefault().post(new EventMessage(20099, "MainActivity", null));
                gotoSubActivity(MainActivity.class, null);
                finish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so pressing back does not leave this screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, and each required view must be in the
        // window's layout by now or binding throws.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_covert_school;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
