/*
 * Drives the second step of phone registration. It shows the phone number passed in the intent,
 * requests an SMS code for that number, runs a resend countdown, and submits the code and password
 * to the server. processLogic reads the number, then either asks for a new code or resumes from
 * the count held by the shared CountdownManager. Ticks from that manager reach the resend label
 * through CountdownRunnable. Two text watchers keep the register button enabled only while a code
 * is entered and the password has at least eight characters. A successful registration saves the
 * session, refreshes the user info and then opens CompleteUserInfoNewAct.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.task.TaskContinuation;

public class RegistActivityV2 extends BaseYMActivity {
    @BindView(com.elrira.video.R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.et_input_code)
    EditText etInputCode;
    @BindView(R.id.iv_code_delete)
    ImageView ivCodeDelete;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_input_psw)
    EditText etInputPsw;
    @BindView(R.id.iv_psw_delete)
    ImageView ivPswDelete;
    @BindView(R.id.tv_regist_btn)
    TextView tvRegistBtn;

    /**
     * Read from the intent in handleIntent; it is formatted into the title and sent with both the
     * code request and the registration.
     */
    private String phoneNum;
    private int totalTime;

    /**
     * Builds the extras this activity expects; the "phoneNum" key must match the one read in
     * handleIntent, or phoneNum arrives as null.
     */
    public static Bundle buildBundle(String phoneNum) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        return bundle;
    }

    private void handleIntent() {
        // With no intent phoneNum stays null, and the title and both requests are then built from
        // null.
        if (getIntent() == null){
            return;
        }
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_regist_v2;
    }

    @Override
    protected void processLogic() {
        setStatusColor();
        // handleIntent must run before the title is built, because the title text and the
        // highlight both use phoneNum.
        handleIntent();

        //设置标题，高亮显示手机号
        String title = String.format(getString(com.elrira.video.R.string.regist_send_code), phoneNum);
        SpannableString spanString = SpanUtils.highlight(getResources().getColor(com.elrira.video.R.color.c55c2ff),title,phoneNum);
        tvPhoneNum.setText(spanString);

        //设置按钮状态
        tvSendTime.setClickable(false);
        //计算倒计时
        if(CountdownManager.getInstance().getCount() == 0){
            // This 59 is only shown while the request is pending; on success the server's
            // countdown time replaces it.
            int count = 59;
            tvSendTime.setText(String.format(getString(com.elrira.video.R.string.code_send_again),count));
            //发送验证码
            setTextSendBtnColor(false);
            requestAuthCode();
        }else{
            //直接显示最新的时间
            tvSendTime.setText(String.format(getString(com.elrira.video.R.string.code_send_again),CountdownManager.getInstance().getCount()));
            setTextSendBtnColor(true);
            countDown();
        }

        RemoteApi.getInstance().trackPassWordAuthCodePage("验证码");
    }


    @Override
    protected void setListener() {
        tvSendTime.setOnClickListener(this);
        // The register button gets a BaseActivity.AvoidDoubleClickListener, unlike the other four
        // views, which use this activity's onClick.
        tvRegistBtn.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
        ivPswDelete.setOnClickListener(this);
        ivCodeDelete.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button needs both fields: a non-empty code and a password of eight or more
                // characters. Clearing the code disables the button whatever the password holds.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    ivCodeDelete.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(etInputPsw.getText().toString()) &&etInputPsw.getText().toString().length()>=8){
                        tvRegistBtn.setEnabled(true);
                    }else{
                        tvRegistBtn.setEnabled(false);
                    }
                } else {
                    ivCodeDelete.setVisibility(View.INVISIBLE);
                    tvRegistBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInputPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    ivPswDelete.setVisibility(View.VISIBLE);
                    // Here s is the password, so the same rule is checked from the other field.
                    // For example, code "1234" with a 7-character password stays disabled until
                    // the eighth character is typed.
                    if(!TextUtils.isEmpty(etInputCode.getText().toString()) &&s.length()>=8){
                        tvRegistBtn.setEnabled(true);
                    }else{
                        tvRegistBtn.setEnabled(false);
                    }
                } else {
                    ivPswDelete.setVisibility(View.INVISIBLE);
                    tvRegistBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each case handles one bound view; the tracking call after the switch runs for every
        // click, matched or not.
        switch (view.getId()){
            case com.elrira.video.R.id.iv_back:
                SensorsEventTracker.trackGoBackToForward("验证码页", "注册/登录页");
                finish();
                break;
            case R.id.iv_code_delete:
                etInputCode.setText("");
                break;
            case R.id.tv_send_time:
                int count = 59;
                // The label is disabled before the request so repeated taps cannot send several
                // codes. It becomes clickable again only when the request fails or the countdown
                // reaches zero.
                tvSendTime.setClickable(false);
                tvSendTime.setText(String.format(getString(com.elrira.video.R.string.code_send_again),count));
                //发送验证码
                setTextSendBtnColor(false);
                requestAuthCode();
                break;
            case R.id.iv_psw_delete:
                etInputPsw.setText("");
                break;
            case R.id.tv_regist_btn:
                //注册
                requestRegistPhone();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * True gives the dark c333333 used while counting down, and false gives the grey cccccc used
     * during the request. The failure paths set c0da8ff directly instead.
     */
    public void setTextSendBtnColor(boolean isFetching) {

        tvSendTime.setTextColor(isFetching?getResources().getColor(R.color.c333333):getResources().getColor(com.elrira.framework.R.color.cccccc));
    }


    /**
     *
     * 发送验证码
     */
    private void requestAuthCode() {
        showLoadingDialog("");
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so it can touch views and show toasts
        // directly.
        RemoteApi.getInstance().sendAuthCode(phoneNum,"手机注册页").continueWith(new TaskContinuation<AuthCodeResult, Object>() {

            @Override
            public Object onContinue(Task<AuthCodeResult> task) throws Exception {

                // A null task or result is treated as a failed send: the label turns back into a
                // clickable resend link.
                if(task==null||task.getResult()==null){
                    dismissLoadingDialog();
                    SensorsEventTracker.trackGetMessageCodeClick("手机号注册", false, "失败");
                    tvSendTime.setText("重新获取");
                    tvSendTime.setTextColor(getResources().getColor(com.elrira.framework.R.color.c0da8ff));
                    tvSendTime.setClickable(true);
                }else{
                    dismissLoadingDialog();
                    if (task.getResult().code == 1){
                        setTextSendBtnColor(true);
                        //获取验证码成功
                        CountdownManager.getInstance().setCount(task.getResult().getAuthCodeEntity().getCountdownTime() - 1);
                        countDown();
                        showToast("短信验证码已发送，请查看您的手机");
                        SensorsEventTracker.trackGetMessageCodeClick("手机号注册", true, "成功");
                    }else {
                        SensorsEventTracker.trackGetMessageCodeClick("手机号注册", false, task.getResult().msg);
                        tvSendTime.setText("重新获取");
                        tvSendTime.setTextColor(getResources().getColor(com.elrira.framework.R.color.c0da8ff));
                        tvSendTime.setClickable(true);
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 开始倒计时
     */
    private void countDown() {
        // The label stays unclickable for the whole countdown; only CountdownRunnable re-enables
        // it when the count reaches zero.
        tvSendTime.setClickable(false);
        CountdownManager.getInstance().startTimer(new CountdownManager.TickListener() {
            @Override
            public void onTick(int count) {
                // Unbinding sets tvSendTime to null, so ticks that arrive after that are dropped.
                if(tvSendTime==null){
                    return;
                }
                // Posting to the view moves the label update onto the UI thread, whatever thread
                // the tick arrives on.
                tvSendTime.post(new RegistActivityV2.CountdownRunnable(count));
            }
        });
    }


    /**
     * 输入密码注册
     */
    private void requestRegistPhone() {
        // The password is checked locally first; if it fails, a limit toast is shown and nothing
        // is sent.
        if(!ValidateUtils.isValidPassword(etInputPsw.getText().toString())){
            showToast(getResources().getString(R.string.please_input_pwd_limit));
            return;
        }
        // No executor is passed to these continuations, so their toasts go through showToastOnMain
        // rather than showToast.
        RemoteApi.getInstance().registerByMobile(phoneNum, etInputCode.getText().toString().trim(), etInputPsw.getText().toString()).continueWithTask(new TaskContinuation<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> onContinue(Task<UserInfoResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UserInfo userInfo = task.getResult().getData();
                        if (userInfo != null) {
                            UserSession.setAlreadyLogin(true);
                            UserSession.saveUserInfo(userInfo);
                        }
                        SensorsEventTracker.onLogin(false, "手机号");
                        SensorsEventTracker.trackRegisterComplete("手机号");
                        UserSession.setLoginType("0");
                        // Returning the refresh task hands the refreshed user info to the next
                        // continuation. A non-1 code or a missing result returns null instead, and
                        // the next step returns early when it finds no result.
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        showToastOnMain(task);
                    }
                }
                return null;
            }
        })

                //刷新用户数据
                .continueWith(new TaskContinuation<UserInfoResult, Object>() {
                    @Override
                    public Object onContinue(Task<UserInfoResult> task) throws Exception {
                        if (task == null || task.getResult() == null) {
                            return null;
                        }
                        UserInfoResult result = task.getResult();
                        if (result.code == 1) {
                            if (JPushInterface.isPushStopped(RegistActivityV2.this)) {
                                JPushInterface.resumePush(RegistActivityV2.this);
                            }
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from","RegisterActivity");
                            bundle1.putBoolean("canFixSchoolInfo", true);
                            bundle1.putBoolean("canFixClassAndGradeInfo", true);
                            bundle1.putBoolean("canFixNameInfo", true);
                            bundle1.putInt("whichPageToShow", 0);
                            bundle1.putBoolean("canPressBack", false);
                            startActivity(new Intent(RegistActivityV2.this, CompleteUserInfoNewAct.class).putExtras(bundle1));
                            // The timer is stopped only after a successful refresh, which ends the
                            // resend countdown for this number.
                            CountdownManager.getInstance().stopTimer();
                        } else {
                            showToastOnMain(task);
                        }
                        return null;
                    }
                });
    }



    /**
     * Carries one tick's remaining seconds to the UI thread. At zero or below it resets the label
     * to a clickable resend link and stops the shared timer; otherwise it shows the seconds left.
     */
    class CountdownRunnable implements Runnable {

        private int remainingSeconds;
        public CountdownRunnable(int remainingSeconds){
            this.remainingSeconds=remainingSeconds;
        }

        @Override
        public void run() {

            if(remainingSeconds <= 0){
                tvSendTime.setText("重新获取");
                tvSendTime.setTextColor(getResources().getColor(com.elrira.framework.R.color.c0da8ff));
                tvSendTime.setClickable(true);
                CountdownManager.getInstance().stopTimer();
            }else{
                tvSendTime.setText(String.format(getString(com.elrira.video.R.string.code_send_again),remainingSeconds));
            }

        }
    }


    @Override
    public void finish() {
        // Clearing the listener before finishing keeps later ticks from reaching this activity's
        // views, while the shared count itself is left in place.
        CountdownManager.getInstance().clearListener();
        super.finish();
    }

    /**
     * Runs showToast through runOnUiThread for callers that are not on the main thread. The task
     * must hold a non-null result; both callers check this before calling.
     */
    private void showToastOnMain(final Task<UserInfoResult> task){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(task.getResult().msg);
            }
        });
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
