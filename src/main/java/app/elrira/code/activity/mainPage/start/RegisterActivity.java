/*
 * Runs the phone registration screen. The user enters a phone number, an SMS code and a password,
 * and the submit button is enabled only when all three are filled and the password is at least 8
 * characters long. Tapping send-code first asks RemoteApi whether the number exists; a known
 * number opens a dialog that leads to login, and a new one posts to handler, which requests the
 * code and starts a Timer-driven 60-second countdown on the button. Remote callbacks run on the UI
 * thread executor. onDestroy clears pending handler messages and cancels the timer.
 */
package app.elrira.code.activity.mainPage.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.PhoneNumberWatcher;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.dialog.CustomerDialog;

import bolts.Task;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.ToastUtils;
import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/app/except_hw/except_hw_registpage_url")
public class RegisterActivity extends BaseActivity {

    public static final String Tag = "RegisterPage";
    private View iv_finish_page;
    private TextView login_tv;
    private Button reg_next_tv;
    private EditText code_et, phone_et, pwd_et;
    private TextView tv_sendcode;
    private TextView login_hint_tv;
    private View delete_iv;
    /**
     * Countdown state: timer_show sets time to 60, and the timer task lowers it through getInt
     * once per tick on the timer's own thread.
     */
    private Timer timer;
    private int time;
    /**
     * Set to "0" just before register is called; regSuccess passes it to UserSession.setLoginType.
     */
    private String type;
    private TextView tv_policy;
    private View login_hint_rl;
    private String btnMsg = "";
    /**
     * Built on the first send-code tap that finds an existing number, then reused on later taps.
     */
    private CustomerDialog customerDialog;
    private RemoteApi userTask;
    /**
     * Phone number captured right before the reused dialog is shown; the dialog's listener reads
     * this field, so it always sees the latest checked number rather than the one from when the
     * dialog was built.
     */
    private String registeredPhone;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from sending a code after the screen is
        // gone; cancelling the timer stops countdown ticks from touching destroyed views.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void findViewById() {
        login_tv = (TextView) findViewById(R.id.login_tv);
        reg_next_tv = (Button) findViewById(R.id.reg_next_tv);
        code_et = (EditText) findViewById(R.id.code_et);
        phone_et = (EditText) findViewById(R.id.phone_et);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        tv_sendcode = findViewById(R.id.tv_sendcode);
        login_hint_tv = findViewById(R.id.login_hint_tv);
        login_hint_rl = findViewById(R.id.login_hint_rl);
        delete_iv = findViewById(R.id.delete_iv);
        tv_policy = findViewById(R.id.tv_policy);
        iv_finish_page = findViewById(R.id.iv_finish_page);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The keyboard is closed on every click, before any branch runs.
        colseSoftInputMethod(v);
        int id = v.getId();
        if (id == R.id.login_tv) {
            //判断登录页是否存在，存在则finish
            for (Activity act : ActivityStackManager.getInstance().getActivityStack()) {
                if (act instanceof LoginActivity) {
                    finish();
                    // Tracked here because the early return skips the shared trackViewOnClick call
                    // at the end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // No LoginActivity is in the stack, so a new one is opened on top of this screen.
            gotoSubActivity(LoginActivity.class, null);
            //神策直接登录按钮点击
            SensorsEventTracker.trackDirectLoginClick();
        } else if (id == R.id.iv_finish_page) {
            finish();
        } else if (id == R.id.reg_next_tv) {
            // Spaces are removed before validation, so input such as "138 0000 0000" reaches
            // isValidPhone as an 11-character string.
            final String mobile = phone_et.getText().toString().trim().replace(" ", "");
            // Checks run in a fixed order: phone empty, phone format, code empty, password empty,
            // password rule. Only the first failing check shows its toast, and no request is sent.
            if (TextUtils.isEmpty(mobile)) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
            } else if (!ValidateUtils.isValidPhone(mobile)) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_correct_phone));
            } else if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_authcode));
            } else if (TextUtils.isEmpty(pwd_et.getText().toString())) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_pwd));
            } else if (!ValidateUtils.isValidPassword(pwd_et.getText().toString())) {
                showToast(getResources().getString(R.string.please_input_pwd_limit));
            } else {
                //神策注册回调
                SensorsEventTracker.trackClickSignUp("注册页");
                type = "0";
                // The loading dialog is closed first thing in the callback, whatever the outcome.
                showLoadingDialog("");
                userTask = RemoteApi.getInstance();
                userTask.register(mobile, pwd_et.getText().toString().trim(),
                        code_et.getText().toString().trim()).continueWith(new ResultCallback<UserInfoResult, Void>() {
                    @Override
                    public Void onResult(Task<UserInfoResult> task) throws Exception {
                        dismissLoadingDialog();
                        // A null result closes the loading dialog but shows no message.
                        if (task.getResult() != null) {
                            // Code 1 means success; any other code shows the server's msg text.
                            if (task.getResult().code == 1) {
                                UserInfo mUserInfo = task.getResult().getData();
                                // When data is null the session is not saved, but refreshUserInfo
                                // and regSuccess still run.
                                if (mUserInfo != null) {
                                    UserSession.setAlreadyLogin(true);
                                    UserSession.saveUserInfo(mUserInfo);
                                    //神策注册成功
                                    SensorsDataAPI.sharedInstance().login(mUserInfo.getId());
                                    SensorsEventTracker.trackRegisterComplete("手机号");
                                    //神策登录成功
                                    SensorsEventTracker.onLogin(false, "手机号");
                                }
                                AppCommonUtils.refreshUserInfo();//刷新用户信息
                                regSuccess();
                            } else {
                                showToast(task.getResult().msg);
                            }

                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else if (id == R.id.tv_sendcode) {
            final String phone = phone_et.getText().toString().trim().replace(" ", "");
            // The button is made unclickable to block repeat requests. Each validation failure, a
            // known number, or a null response turns it back on. For a new number it stays off
            // until sendAuthCode fails or the countdown reaches 0.
            tv_sendcode.setClickable(false);
            if (TextUtils.isEmpty(phone)) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
                tv_sendcode.setClickable(true);
            } else if (!ValidateUtils.isValidPhone(phone)) {
                showToast("请输入正确的11位手机号码");
                tv_sendcode.setClickable(true);
            } else {
                showLoadingDialog("");
                RemoteApi.getInstance().checkMobileExists(phone).continueWith(new ResultCallback<OrderInfoResult, Void>() {
                    @Override
                    public Void onResult(Task<OrderInfoResult> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            // A data value of "1" marks the number as already registered.
                            if (("1").equals(task.getResult().getData())) {
                                tv_sendcode.setClickable(true);
                                // The dialog is built once and reused on later taps; its listener
                                // uses the phone most recently checked.
                                if (customerDialog == null) {
                                    CustomerDialog.Builder builder = new CustomerDialog.Builder(RegisterActivity.this);
                                    builder.setContent("该手机号已注册星河书屋，\n去登录？")
                                            .setOnebtnName("直接登录")
                                            .setOnebtnListener(new View.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(View v) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("phone", registeredPhone);
                                                    //判断登录页是否存在，存在则带回手机号并finish
                                                    for (Activity act : ActivityStackManager.getInstance().getActivityStack()) {
                                                        if (act instanceof LoginActivity) {
                                                            Intent mIntent = new Intent();
                                                            mIntent.putExtras(bundle);
                                                            // A LoginActivity is already below this screen, so
                                                            // the phone goes back to it as result code 99 and
                                                            // this screen closes.
                                                            setResult(99, mIntent);
                                                            finish();
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                            return;
                                                        }
                                                    }
                                                    gotoSubActivity(LoginActivity.class, bundle);
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });
                                    customerDialog = builder.build();
                                }
                                // Assigned before show so the dialog's listener uses this number.
                                registeredPhone = phone;
                                customerDialog.show();
                            } else {
                                // Message 0 makes handler request the SMS code. The send button
                                // stays unclickable.
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            // With no task or result, only the send button is turned back on.
                            tv_sendcode.setClickable(true);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else if (id == R.id.delete_iv) {
            phone_et.setText("");
        } else if (id == R.id.tv_policy) {
            //神策隐私政策点击
            SensorsEventTracker.trackCheckUserPrivateContract();
            // The policy URL constant goes through DateGuard.decodeLegacy before it is passed to
            // WebViewActivity along with an empty second argument.
            gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(DateGuard.decodeLegacy(AppConstants.PRIVACY_POLICY_URL), ""));
        }
        // Shared click tracking for every branch that does not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        login_tv.setOnClickListener(this);
        reg_next_tv.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        delete_iv.setOnClickListener(this);
        tv_policy.setOnClickListener(this);
        iv_finish_page.setOnClickListener(this);
        // PhoneNumberWatcher also receives delete_iv. Each change to the phone text re-runs
        // changeBtnState, as the code and password watchers do below.
        phone_et.addTextChangedListener(new PhoneNumberWatcher(phone_et, delete_iv, new PhoneNumberWatcher.TextChangeListener() {
            @Override
            public void onTextChange(CharSequence input) {
                changeBtnState();
            }
        }));
        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Adds underline to the policy text while keeping its existing paint flags.
        tv_policy.getPaint().setFlags(tv_policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The login prompt is drawn in translucent white, with its "直接登录" part styled through
        // applyUnderline.
        SpannableStringBuilder spannable = AppCommonUtils.applyUnderline(Color.parseColor("#80ffffff"), "已有账号，直接登录", "直接登录", 5);
        login_tv.setText(spannable);
    }

    /**
     * Enables the submit button only when the code, phone and password are all non-empty and the
     * password has at least 8 characters. An empty code or an empty phone or password disables it.
     * Example: code "1234", a phone number, and password "abc12345" (8 characters) turn it blue
     * and clickable. A 7-character password with everything else filled matches no branch, so the
     * button keeps whatever state it had before.
     */
    private void changeBtnState() {
        if (code_et.getText().toString() == null) {
            return;
        }
        if (phone_et.getText().toString() == null) {
            return;
        }
        if (pwd_et.getText().toString() == null) {
            return;
        }
        if (code_et.getText().toString().length() > 0) {
            if (TextUtils.isEmpty(phone_et.getText().toString()) || TextUtils.isEmpty(pwd_et.getText().toString())) {
                reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
                reg_next_tv.setTextColor(Color.parseColor("#80ffffff"));
                reg_next_tv.setClickable(false);
                reg_next_tv.setEnabled(false);
            } else {
                if (pwd_et.getText().toString().length() >= 8 ) {
                    reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40_f1f9ff));
                    reg_next_tv.setTextColor(Color.parseColor("#51B6FB"));
                    reg_next_tv.setClickable(true);
                    reg_next_tv.setEnabled(true);
                }
            }
        } else {
            reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
            reg_next_tv.setTextColor(Color.parseColor("#80ffffff"));
            reg_next_tv.setClickable(false);
            reg_next_tv.setEnabled(false);
        }
    }

    @Override
    protected void processLogic() {
        // Hints are set through sizeSpanTail at 16.0F so that placeholder text gets its own size.
        SpannableStringBuilder spannable = AppCommonUtils.sizeSpanTail("请输入手机号", "请输入手机号", 16.0F);
        phone_et.setHint(spannable);
        SpannableStringBuilder spannable1 = AppCommonUtils.sizeSpanTail("设置密码(8-12位数字和字母)", "设置密码(8-12位数字和字符)", 16.0F);
        pwd_et.setHint(spannable1);
        SpannableStringBuilder spannable2 = AppCommonUtils.sizeSpanTail("请输入验证码", "请输入验证码", 16.0F);
        code_et.setHint(spannable2);

        Intent intent = getIntent();
        // A "phone" extra from the launching screen, when present and non-empty, prefills the
        // number; setText also fires the phone watcher.
        if (intent.getExtras() != null) {
            String preLoginPhone = intent.getExtras().getString("phone");
            if (!TextUtils.isEmpty(preLoginPhone)) {
                Log.e("phone", preLoginPhone);
                phone_et.setText(preLoginPhone);
            }
        }

    }

    /**
     * Created during field initialization, so it runs on the thread that built the activity. Each
     * message, whatever its content, requests a registration SMS code for the current phone text.
     * Success starts the countdown; any failure turns the send button back on, and both outcomes
     * are reported to analytics.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String mobile = phone_et.getText().toString().trim().replace(" ", "");
            userTask = RemoteApi.getInstance();
            userTask.sendAuthCode(mobile, "手机号注册").continueWith(new ResultCallback<AuthCodeResult, Object>() {
                @Override
                public Object onResult(Task<AuthCodeResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        // Any code other than 1 counts as failure and shows the server's msg text.
                        if (task.getResult().code != 1) {
                            ToastUtils.showToast(RegisterActivity.this, task.getResult().msg);
                            tv_sendcode.setClickable(true);
                            SensorsEventTracker.trackGetMessageCodeClick("手机号注册", false, task.getResult().msg);
                            SensorsEventTracker.trackGetMessageCodeServe("手机号注册", false);
                        } else {
                            timer_show();
                            SensorsEventTracker.trackGetMessageCodeServe("手机号注册", true);
                            SensorsEventTracker.trackGetMessageCodeClick("手机号注册", true, "成功");
                        }
                    } else {
                        // 无返回结果时没有可用的消息
                        tv_sendcode.setClickable(true);
                        SensorsEventTracker.trackGetMessageCodeClick("手机号注册", false, "");
                        SensorsEventTracker.trackGetMessageCodeServe("手机号注册", false);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    };

    /**
     * Post-decrement returns the current value and then lowers it: the first call returns 60 and
     * leaves 59.
     */
    private int getInt() {
        return time--;
    }

    /**
     * The timer ticks first after 1 ms and then every 1000 ms, producing the values 60 down to 0,
     * which is 61 ticks over about 60 seconds. The task runs on the Timer thread, so every view
     * change goes through post or runOnUiThread.
     */
    private void timer_show() {
        time = 60;
        showToast("再过60秒可重新获取...");
        tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
        // Saves the button's current label before the countdown replaces it with seconds.
        btnMsg = tv_sendcode.getText().toString();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // This local shadows the field and holds the value for this tick.
                int time = getInt();
                tv_sendcode.post(new CountdownRunnable(time));
                // At 0 the timer stops itself and the send button becomes clickable again on the
                // UI thread.
                if (time == 0) {
                    timer.cancel();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tv_sendcode.setClickable(true);
                            tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
                        }
                    });
                }
            }
        }, 1L, 1000L);
    }

    /**
     * Stores the login type, resumes push delivery if it was stopped, and opens the
     * profile-completion screen with editing allowed and back disabled; this activity itself is
     * not finished here.
     */
    public void regSuccess() {
        UserSession.setLoginType(type);
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        Bundle b = new Bundle();
        b.putString("from", "RegisterActivity");
        b.putBoolean("canFixSchoolInfo", true);
        b.putBoolean("canFixClassAndGradeInfo", true);
        b.putBoolean("canFixNameInfo", true);
        // Page index 0 and canPressBack false tell the next screen which page to open first and
        // that back presses are blocked there.
        b.putInt("whichPageToShow", 0);
        b.putBoolean("canPressBack", false);
        //跳到完善信息页面
        startActivity(new Intent(this, CompleteUserInfoNewAct.class).putExtras(b));


    }

    /**
     * Posted onto tv_sendcode once per tick so that the text changes on the UI thread. A non-zero
     * value shows as, for example, "42s" on a transparent background; 0 shows "再次发送" and puts the
     * button background back.
     */
    class CountdownRunnable implements Runnable {
        private int seconds;

        public CountdownRunnable(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            if (seconds == 0) {
                tv_sendcode.setText("再次发送");
                tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
            } else {
                tv_sendcode.setText(seconds + "s");
                tv_sendcode.setBackgroundResource(com.elrira.video.R.color.transparent);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.activity_register;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
