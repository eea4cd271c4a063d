/*
 * Runs a login screen with two modes: password login (loginType 1) and SMS code login (loginType
 * 2). processLogic reads the phone number and the isExitPsw flag from the intent. It starts in
 * password mode only when the flag is "1", and changeUI swaps the visible panels for the chosen
 * mode. Three TextWatchers, together with the mode-switch click, enable the login button only when
 * the current mode's fields are filled. onClick sends the input to LoginManager, opens
 * ResetPswActivity, or calls requestAuthCode, which starts a Handler-driven countdown on the
 * resend label. An event with send type "LoginPage" and request code 20107 opens a dialog that
 * offers to retype the password or go to reset.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.view.customerView.SingleInputEditText;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ValidateUtils;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.R;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.NormalCommonDialog;

import java.util.Timer;

/**
 * 输入验证码 输入密码的 activity
 *
 */

public class PswInputActivity extends BaseYMActivity {


    /**
     * PswInputActivity_ViewBinding assigns these view fields from the layout's root view, and its
     * unbind sets every one of them back to null.
     */
    @BindView(com.elrira.video.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.student.yuwen.elrira.R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(com.student.yuwen.elrira.R.id.et_input_psw)
    EditText etInputPsw;
    @BindView(com.student.yuwen.elrira.R.id.iv_input_delete)
    ImageView ivInputDelete;
    @BindView(com.student.yuwen.elrira.R.id.tv_login_btn)
    TextView tvLoginBtn;
    @BindView(com.student.yuwen.elrira.R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(com.student.yuwen.elrira.R.id.tv_page_type)
    TextView tvPageType;
    @BindView(com.student.yuwen.elrira.R.id.ll_input_psw)
    LinearLayout llInputPsw;
    /**
     * Typed as TextView, not EditText, so the binding looks it up as a TextView; in code mode it
     * holds the phone number that receives the code.
     */
    @BindView(com.student.yuwen.elrira.R.id.et_input_phone)
    TextView etInputPhone;
    @BindView(com.student.yuwen.elrira.R.id.ll_phone_num)
    LinearLayout llPhoneNum;
    @BindView(com.student.yuwen.elrira.R.id.et_input_code)
    SingleInputEditText etInputCode;
    @BindView(com.student.yuwen.elrira.R.id.iv_code_delete)
    ImageView ivCodeDelete;
    @BindView(com.student.yuwen.elrira.R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(com.student.yuwen.elrira.R.id.ll_input_code)
    LinearLayout llInputCode;
    @BindView(com.student.yuwen.elrira.R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(com.student.yuwen.elrira.R.id.iv_phone_delete)
    ImageView ivPhoneDelete;
    /**
     * Comes from the "phoneNum" extra; it is the account for password login, the highlighted part
     * of the title and the argument passed to the reset screen.
     */
    private String phoneNum;

    private Context this_ = this;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.act_psw_input;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
    /**
     * Keys must match the ones handleIntent reads; isExitPsw "1" opens password mode, and any
     * other value, including null, opens code mode.
     */
    public static Bundle buildBundle(String phoneNum,String isExitPsw){
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum",phoneNum);
        bundle.putString("isExitPsw",isExitPsw);
        return bundle;
    }

    private void handleIntent(){
        // With no intent, phoneNum and isExitPsw stay null, so processLogic falls back to code
        // mode.
        if(getIntent() == null){
            return;
        }
        phoneNum = getIntent().getStringExtra("phoneNum");
        isExitPsw = getIntent().getStringExtra("isExitPsw");
    }
    private LoginManager loginManager;
    private String isExitPsw;
    @Override
    protected void processLogic() {
        setStatusColor();
        loginManager = new LoginManager(this);
        handleIntent();
        changeUI("1".equals(isExitPsw) ? 1 : 2);

        // Inserts phoneNum into the title template and passes it to SpanUtils.highlight as the
        // text to color.
        String pageTitle =  String.format(getString(com.elrira.video.R.string.login_psw_input), phoneNum);
        SpannableString spannableString = SpanUtils.highlight(getResources().getColor(com.elrira.video.R.color.c55c2ff),pageTitle,phoneNum);
        tvPhoneNum.setText(spannableString);
        etInputPhone.setText(phoneNum);
        // The phone delete icon is shown here directly because in password mode the phone watcher
        // returns early and would not update it after setText.
        ivPhoneDelete.setVisibility(View.VISIBLE);

        RemoteApi.getInstance().trackPassWordAuthCodePage("密码");

        // The mode switch is shown only when isExitPsw is "1", so a user who starts in code mode
        // cannot switch to password mode.
        tvLoginType.setVisibility("1".equals(isExitPsw) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets loginType before touching any views so that the watchers and onClick read the new mode.
     * A value other than 1 or 2 changes only loginType. tvPageType names the current mode and
     * tvLoginType names the other one. INVISIBLE keeps the hidden views' space in the layout,
     * while GONE removes it.
     */
    private void changeUI(int type){
        this.loginType = type;
        switch (loginType){
            case 1:
                llInputPsw.setVisibility(View.VISIBLE);
                llInputCode.setVisibility(View.GONE);
                llPhoneNum.setVisibility(View.GONE);
                tvPhoneNum.setVisibility(View.VISIBLE);
                tvForgetPsw.setVisibility(View.VISIBLE);

                tvLoginType.setText(getResources().getString(com.student.yuwen.elrira.R.string.login_by_code));
                tvPageType.setText(getResources().getString(com.student.yuwen.elrira.R.string.login_by_psw));
                break;
            case 2:
                llInputPsw.setVisibility(View.GONE);
                llInputCode.setVisibility(View.VISIBLE);
                llPhoneNum.setVisibility(View.VISIBLE);
                tvPhoneNum.setVisibility(View.INVISIBLE);
                tvForgetPsw.setVisibility(View.INVISIBLE);

                tvLoginType.setText(getResources().getString(com.student.yuwen.elrira.R.string.login_by_psw));
                tvPageType.setText(getResources().getString(com.student.yuwen.elrira.R.string.login_by_code));
                break;
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        ivInputDelete.setOnClickListener(this);
        // The login, forget-password and send-code views get an AvoidDoubleClickListener; the
        // other views use this activity's onClick.
        tvLoginBtn.setOnClickListener(new AvoidDoubleClickListener());
        tvForgetPsw.setOnClickListener(new AvoidDoubleClickListener());
        tvLoginType.setOnClickListener(this);
        ivCodeDelete.setOnClickListener(this);
        ivPhoneDelete.setOnClickListener(this);
        tvSendTime.setOnClickListener(new AvoidDoubleClickListener());
        etInputPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher ignores edits made outside its own mode; the tv_login_type branch
                // of onClick recomputes the button state after each switch.
                if(loginType != 1){
                    return;
                }
                // Trimming keeps the button disabled for whitespace-only input such as "   ".
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().trim().length() > 0) {
                    ivInputDelete.setVisibility(View.VISIBLE);
                    tvLoginBtn.setEnabled(true);
                } else {
                    tvLoginBtn.setEnabled(false);
                    ivInputDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(loginType != 2){
                    return;
                }
                // Needs at least 6 code characters and a non-empty phone field: "12345" disables
                // the button, and "123456" with a phone number enables it.
                if(!TextUtils.isEmpty(charSequence) && charSequence.length() >= 6){
                    ivCodeDelete.setVisibility(View.VISIBLE);
                    if(etInputPhone.getText().toString().length() > 0){
                        tvLoginBtn.setEnabled(true);
                    }else{
                        tvLoginBtn.setEnabled(false);
                    }
                }else{
                    ivCodeDelete.setVisibility(View.INVISIBLE);
                    tvLoginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(loginType != 2){
                    return;
                }
                // Mirrors the code watcher from the phone side, so editing either field re-checks
                // both conditions.
                if (!TextUtils.isEmpty(charSequence) && charSequence.toString().trim().length() > 0) {
                    ivPhoneDelete.setVisibility(View.VISIBLE);
                    if (etInputCode.getText().toString().length() >= 6) {
                        tvLoginBtn.setEnabled(true);
                    }else{
                        tvLoginBtn.setEnabled(false);
                    }
                } else {
                    ivPhoneDelete.setVisibility(View.INVISIBLE);
                    tvLoginBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch reaches trackViewOnClick at the end, except the early return for an invalid
        // phone number, which calls it before returning.
        switch (v.getId()){
            case com.elrira.video.R.id.iv_back:
                SensorsEventTracker.trackGoBackToForward("密码页", "注册/登录页");
                finish();
                break;
            case com.student.yuwen.elrira.R.id.iv_input_delete:
                etInputPsw.setText("");
                break;
            case com.student.yuwen.elrira.R.id.tv_login_btn:
                if (loginType == 1) {
                    loginManager.loginByPassword(phoneNum, etInputPsw.getText().toString());
                }else if(loginType == 2){
                    // The check sees the number with all spaces removed, but verifyPhoneCode gets
                    // only the trimmed text, so inner spaces are kept.
                    if(!ValidateUtils.isPhoneNumber(etInputPhone.getText().toString().replaceAll(" ", ""))) {
                        showToast("请输入正确的11位手机号码");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    loginManager.verifyPhoneCode(etInputPhone.getText().toString().trim(),etInputCode.getText().toString());
                }
                break;
            case com.student.yuwen.elrira.R.id.tv_login_type:
                // The mode is toggled and then the button state is recomputed here, because the
                // watchers run only when text changes.
                changeUI(loginType==1 ? 2: 1);
                if (loginType == 1) {
                    tvLoginBtn.setEnabled(etInputPsw.getText().toString().trim().length() > 0);
                } else {
                    tvLoginBtn.setEnabled(etInputCode.getText().toString().length() >= 6
                            && etInputPhone.getText().toString().trim().length() > 0);
                }
                break;
            case com.student.yuwen.elrira.R.id.tv_forget_psw:
                RemoteApi.getInstance().trackForgetPassWordClickServer();
                gotoSubActivity(ResetPswActivity.class,ResetPswActivity.buildBundle(phoneNum));
                break;
            case com.student.yuwen.elrira.R.id.iv_code_delete:
                etInputCode.setText("");
                break;
            case com.student.yuwen.elrira.R.id.iv_phone_delete:
                etInputPhone.setText("");
                break;
            case com.student.yuwen.elrira.R.id.tv_send_time:
                // The label stops taking clicks before the request so repeated taps cannot send it
                // again; it becomes clickable again after a failure or when the countdown ends.
                tvSendTime.setClickable(false);
                requestAuthCode();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * The callback runs on Task.UI_THREAD_EXECUTOR because it changes views. A null task or result
     * re-enables the label. Code 1 starts the countdown with the server's seconds. Any other code
     * shows the server message and re-enables the label.
     */
    private void requestAuthCode() {
        RemoteApi.getInstance().sendAuthCode(etInputPhone.getText().toString().trim(),"短信验证码登录页")
                .continueWith(new ResultCallback<AuthCodeResult, Object>() {

                    @Override
                    public Object onTaskResult(Task<AuthCodeResult> task) throws Exception {
                        if(task == null || task.getResult() == null){
                            tvSendTime.setClickable(true);
                            return null;
                        }
                        if (task.getResult().code == 1) {
                            tvSendTime.setTextColor(getResources().getColor(com.student.yuwen.elrira.R.color.c333333));
                            countDown(task.getResult().getAuthCodeEntity().getCountdownTime());
                        }else{
                            showToast(task.getResult().msg);
                            tvSendTime.setClickable(true);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Seconds left on the resend label; countDown overwrites it, and the handler resets it to 60
     * when the count runs out.
     */
    private int totalTime = 60;
    private Timer timer;
    private int loginType ;// 1 密码   2 验证码
    /**
     * The first message is sent with no delay, so the label updates at once; with countdownTime 3
     * it shows 2, 1, 0 at one-second steps and resets on the fourth tick.
     */
    private void countDown(int countdownTime) {
        totalTime = countdownTime;
        showToast("短信验证码已发送，请查看您的手机");
        tvSendTime.setClickable(false);
        timeCountDownHandler.sendEmptyMessage(0);
    }

    private Handler timeCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Decrements before checking, so the label shows values from countdownTime minus one
            // down to 0, and the reset happens on the tick after 0.
            totalTime--;
            if (totalTime < 0) {

                tvSendTime.setTextColor(getResources().getColor(R.color.c0da8ff));
                tvSendTime.setText(getResources().getString(com.student.yuwen.elrira.R.string.get_auth_code));
                totalTime = 60;
                tvSendTime.setClickable(true);
                if(timeCountDownHandler!=null) {
                    // Removes any queued tick so that no further tick runs after the reset.
                    timeCountDownHandler.removeCallbacksAndMessages(null);
                }
            } else {
                tvSendTime.setText(String.format(getResources().getString(com.elrira.video.R.string.code_send_again),totalTime));
                timeCountDownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler does not update views after the activity is
        // destroyed.
        if(timeCountDownHandler != null){
            timeCountDownHandler.removeCallbacksAndMessages(null);
        }
    }



    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if(event == null){
            return;
        }
        if("LoginPage".equals(event.getSendType())){
            if(20107 == event.getRequestCode()){
                NormalCommonDialog dialog = new NormalCommonDialog(this);
                dialog.setBtnOkColor(getResources().getColor(com.elrira.video.R.color.c999999))
                        .setContentColor(getResources().getColor(com.elrira.video.R.color.c22aaff))
                        .setContentTxt("密码错误，是否找回密码？")
                        .setBtnOkText("重新输入")
                        .setBtnCancelText("找回密码")
                        .setTouchOutsideDismiss(false)
                		.setOnClickBtnListener(new NormalCommonDialog.OnClickBtnListener() {
                            @Override
                            public void onCancelClick() {
                                // "找回密码" (cancel) opens the reset screen for the same phone
                                // number.
                                gotoSubActivity(ResetPswActivity.class,ResetPswActivity.buildBundle(phoneNum));
                            }

                            @Override
                            public void onOkClick() {
                                // "重新输入" (ok) clears the password field, and its watcher then
                                // disables the login button.
                                etInputPsw.setText("");
                            }
                        }).show();
            }
        }
    }

}
