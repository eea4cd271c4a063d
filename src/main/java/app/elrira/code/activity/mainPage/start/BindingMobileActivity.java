/*
 * Runs the bind-phone-and-set-password screen shown after a third-party login. Typing a valid
 * number enables the send-code button, and a tap checks with the server that the number is not
 * taken before a code is sent and a countdown starts. Once phone, code and password are all
 * filled, the bind button calls the server, saves the returned session and swaps the form for a
 * success panel. The confirm button then routes the user to profile completion, a class-upgrade
 * page or the main page, and back navigation reports whether binding succeeded.
 */
package app.elrira.code.activity.mainPage.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.CheckMobileResult;
import app.elrira.code.entity.ThirdPartyBindAndSetPSwResult;
import app.elrira.code.entity.UpgradeClassInfo;
import app.elrira.code.entity.UpgradeClassResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.PhoneNumberWatcher;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.view.dialog.CustomerDialog;

import bolts.Task;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.common.utils.ToastUtils;
import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.StatusBarHelper;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.Timer;
import java.util.TimerTask;

public class BindingMobileActivity extends BaseYMActivity {
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.phone_et)
    EditText mPhone_Et;
    @BindView(R.id.tv_sendcode)
    TextView mTv_SendCode;
    @BindView(R.id.code_et)
    EditText mCode_et;
    @BindView(R.id.Setting_Pass)
    EditText mSetting_Pass;
    @BindView(R.id.Immediately_Binding)
    TextView mImmediately_Binding;
    @BindView(R.id.bottom_View)
    RelativeLayout mBottomVIew;
    @BindView(R.id.top_Layout)
    LinearLayout mTopView;
    @BindView(R.id.delete_iv)
    ImageView mDelete_iv;
    @BindView(R.id.Sure_Btn)
    TextView mSureBtn;
    @BindView(R.id.Success_Content)
    TextView Success_Content;
    /**
     * Placeholder view whose height processLogic sets to the status-bar height, so the layout
     * starts below the translucent status bar.
     */
    @BindView(com.elrira.video.R.id.status)
    View status;
    private CustomerDialog customerDialog;
    /**
     * Countdown counter for the send-code button. It is set on the UI thread in timer_show and
     * decremented on the Timer thread through getInt.
     */
    private int time  ;
    private Timer timer ;
    /**
     * Holds the send-code button text captured when a countdown starts.
     */
    private String btnMsg = "";
    private RemoteApi userTask;

    /**
     * Created on the UI thread while the activity is constructed, so handleMessage runs there. The
     * message's what value is ignored. Any message means the number was found free and a code
     * should be sent to it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // 1.用户注册的手机号在后台系统中不存在，去注册，此时将页面的手机号直接发送验证码
            userTask = RemoteApi.getInstance();
            // The phone field can contain spaces, so they are removed before the number goes to
            // the server.
            String mobilePhone = mPhone_Et.getText().toString().trim().replace(" ", "");
            userTask.sendAuthCode(mobilePhone, "绑定手机页").continueWith(new ResultCallback<AuthCodeResult, Object>() {
                @Override
                public Object then(Task<AuthCodeResult> task) throws Exception {
                    if(task!=null&&task.getResult()!=null){
                        // A code other than 1 means sending failed. The button is re-enabled so
                        // the user can ask again without waiting for a countdown.
                        if (task.getResult().code != 1) {
                            SensorsEventTracker.trackGetMessageCodeServe("第三方注册", true);
                            ToastUtils.showToast(BindingMobileActivity.this,task.getResult().msg);
                            mTv_SendCode.setClickable(true);
                            mTv_SendCode.setEnabled(true);
                        } else {
                            SensorsEventTracker.trackGetMessageCodeServe("第三方注册", false);
                            // Only a successful send starts the countdown, which keeps the button
                            // disabled while it runs.
                            timer_show();
                        }
                    }else{
                        SensorsEventTracker.trackGetMessageCodeServe("第三方注册", false);
                    }

                    return null;
                }
            },Task.UI_THREAD_EXECUTOR);
        }
    };
    /**
     * Filled from the launching intent in processLogic. In this code nickname reaches
     * loginSuccess, type is stored as the login type and chennel is passed to the analytics calls.
     */
    private String openid;
    private String nickname;
    private String headimgurl;
    private String type;
    private String unionid;
    private String appId;
    private String chennel;
    /**
     * True while the countdown runs. The phone watcher checks it so editing the number cannot
     * re-enable the send button early. It is written on the Timer thread.
     */
    private boolean isCountDown;
    private boolean isBindSucess = false;//绑定是否成功，返回时带回上一页

    @Override
    public boolean isSystemBar() {
        // Makes the status bar translucent and tints it with a semi-transparent black. The
        // layout's status placeholder view makes up for the space this frees.
        setTranslucentStatus(true);
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintEnabled(true);
        statusBarHelper.setTintColor(Color.parseColor("#30000000"));
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_binding_mobile;
    }


    @Override
    protected void setListener() {
        // The confirm button on the success panel is registered through the base class's
        // double-click guard, not with this activity directly like the other controls.
        mSureBtn.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
        mTv_SendCode .setOnClickListener(this);
        toolbar.getLeftImage().setOnClickListener(this);
        mImmediately_Binding.setOnClickListener(this);
        mDelete_iv.setOnClickListener(this);
        mSetting_Pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher passes its own new text plus the other two inputs, so the bind
                // button turns on only when all three fields are non-empty.
                changeBtnState(s,mCode_et,mPhone_Et);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes spaces from the password. setText fires this watcher again, but the
                // second pass finds no space and stops. setSelection keeps the cursor at the end.
                if (s.toString().contains(" ")) {
                    mSetting_Pass.setText(s.toString().replaceAll(" ", ""));
                    mSetting_Pass.setSelection(mSetting_Pass.getText().length());
                }
            }
        });
        mCode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parameter names in changeBtnState do not matter here: phone and password are
                // simply the two other fields to check.
                changeBtnState(s,mPhone_Et,mSetting_Pass);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhone_Et.addTextChangedListener(new PhoneNumberWatcher(mPhone_Et, mDelete_iv, new PhoneNumberWatcher.TextChangeListener(){
            @Override
            public void onTextChange(CharSequence s) {
                changeBtnState(s,mCode_et,mSetting_Pass);
                String mPhone = mPhone_Et.getText().toString().trim().replace(" ", "");
                // The button is made unclickable before the countdown check, so edits during a
                // countdown leave it locked. The countdown's end restores it.
                mTv_SendCode.setClickable(false);
                if(isCountDown){
                    return;
                }else{
                    if (TextUtils.isEmpty(mPhone)) {
                        mTv_SendCode.setTextColor(Color.parseColor("#D1D1D1"));
                        mTv_SendCode.setBackgroundResource(R.drawable.shape_get_verify_code_new);
                        mTv_SendCode.setClickable(false);
                        mTv_SendCode.setEnabled(false);
                    } else {
                        // A non-empty but invalid number greys out and disables the button the
                        // same way an empty field does.
                        if (!ValidateUtils.isPhoneNumber(mPhone)) {
                            mTv_SendCode.setTextColor(Color.parseColor("#D1D1D1"));
                            mTv_SendCode.setBackgroundResource(R.drawable.shape_get_verify_code_new);
                            mTv_SendCode.setClickable(false);
                            mTv_SendCode.setEnabled(false);
                        } else {
                            mTv_SendCode.setClickable(true);
                            mTv_SendCode.setEnabled(true);
                            mTv_SendCode.setBackgroundResource(R.drawable.shape_get_bule_code_new);
                            mTv_SendCode.setTextColor(Color.WHITE);
                        }
                    }
                }
            }
        }));

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch(v.getId()){
            // The toolbar's back icon goes through onBackPressed so the bind result is still
            // returned to the caller.
            case R.id.iv_title_bar_left:
                onBackPressed();
                break;
            case R.id.tv_sendcode:
                // Two server steps run in order: first the existence check below, then, only if
                // the number is free, the auth-code request sent via the handler.
                String mobilePhone1 = mPhone_Et.getText().toString().trim().replace(" ", "");
                if (ValidateUtils.isPhoneNumber(mobilePhone1)) {
                    showLoadingDialog("");//loading
                    RemoteApi.getInstance().isMobileExist(mobilePhone1).continueWith(new ResultCallback<CheckMobileResult, Object>() {
                        @Override
                        public Object then(Task<CheckMobileResult> task) throws Exception {
                            dismissLoadingDialog();
                            if(task!=null&&task.getResult()!=null){
                                if (task.getResult().code == 1) {
                                    // An exists value of 1 means the number already belongs to an
                                    // account. The user is told to choose another number and no
                                    // code is sent.
                                    if (1 == task.getResult().getData().getExists()) {
                                        mTv_SendCode.setClickable(true);
                                        showToast("该手机号已被注册，请您使用其他手机号");
                                    }else{
                                        SensorsEventTracker.trackGetMessageCodeClick("第三方注册", true,"成功");
                                        // Hands off to the handler rather than sending the code
                                        // inline. Both run on the UI thread.
                                        handler.sendEmptyMessage(0);
                                    }
                                }else{
                                    SensorsEventTracker.trackGetMessageCodeClick("第三方注册", false,task.getResult().msg);
                                }
                            }else{
                                SensorsEventTracker.trackGetMessageCodeClick("第三方注册", false,"");
                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.Sure_Btn:
                // Runs the post-login routing and closes this screen right away. Navigation from
                // the class-upgrade check starts later, from its async callback.
                loginSuccess(nickname);
                finish();

                break;
            case R.id.Immediately_Binding:
                String mobilePhone = mPhone_Et.getText().toString().trim().replace(" ", "");
                // Checks run in order phone, password, code, and only the first failure is shown.
                // For example, a bad phone and an empty code produce only the phone message.
                if (!ValidateUtils.isPhoneNumber(mobilePhone)) {
                    showToast("请输入正确的11位手机号码");
                    // Each early return reports the click itself, because the shared tracking call
                    // at the end of the method is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else if (!ValidateUtils.isValidPassword(mSetting_Pass.getText().toString())) {
                    showToast(getResources().getString(R.string.please_input_pwd_limit));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }else if(TextUtils.isEmpty(mCode_et.getText().toString())){
                    showToast("请输入验证码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                bindMobile(mobilePhone);
                break;
            case R.id.delete_iv :
                mPhone_Et.setText("");
                break;
            default:
                break;
        }
        // Reached by every case that does not return early, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击绑定时，绑定手机号并设置密码
     */
    private void bindMobile(final String phone) {
        // The dialog is dismissed only in the second step of the chain, which runs whether or not
        // binding succeeded.
        showLoadingDialog("");
        RemoteApi.getInstance().bindMobileAndSetPwd(  phone ,  mCode_et.getText().toString(),  mSetting_Pass.getText().toString())
                .continueWithTask(new ResultCallback<ThirdPartyBindAndSetPSwResult, Task<UserInfoResult>>() {
                    @Override
                    public Task<UserInfoResult> then(Task<ThirdPartyBindAndSetPSwResult> task) throws Exception {
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // Clears both stored flags so the app stops asking this user to
                                // bind a phone.
                                SharedPreferencesUtils.putBoolean(BindingMobileActivity.this, "is_need_to_bind_mobile", false);
                                SharedPreferencesUtils.putBoolean(BindingMobileActivity.this, "binding_mobile", false);
                                showToast("绑定成功");
                                isBindSucess = true;
                                // The number is 11 digits because isPhoneNumber was checked before
                                // bindMobile. For example, 13812345678 becomes 138 plus four
                                // asterisks plus 5678.
                                String maskedHead = phone.substring(0, 3) + "****";
                                String phoneTail = phone.substring(7, phone.length());
                                Success_Content.setText("现在您可以用手机号（" + maskedHead + phoneTail + "）加密码登录示例应用");
                                mTopView.setVisibility(View.GONE);
                                mBottomVIew.setVisibility(View.VISIBLE);

                                // Saves a partial user (id, tokens, role) so that refreshUserInfo
                                // below can run with the new session before the full profile
                                // arrives.
                                UserInfo userInfo = new UserInfo();
                                userInfo.setId(task.getResult().getData().getId());
                                userInfo.setDtoken(task.getResult().getData().getDtoken());
                                userInfo.setToken(task.getResult().getData().getToken());
                                userInfo.setRoletype(task.getResult().getData().getRoleType());
                                UserSession.saveUserInfo(userInfo);//界面不跳转，只保存userInfo
                                SensorsEventTracker.trackBindPhoneNumberClick();
                                SensorsEventTracker.trackRegisterComplete(chennel );
                                SensorsEventTracker.trackLogin(false, chennel );
                                // The refreshed user info flows to the next step. On failure the
                                // method returns null, and the next step then finds no user info
                                // and only dismisses the dialog.
                                return  AppCommonUtils.refreshUserInfo();
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR)
                .continueWith(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object then(Task<UserInfoResult> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            // Replaces the partial user saved above with the full profile from the
                            // refresh.
                            UserSession.saveUserInfo(task.getResult().getData());
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }

    /*
      获取验证码等待60秒，成功调用时调用
      */
    private void timer_show() {
        // With post-decrement in getInt, ticks yield 59, 58 and so on down to 0. That is 60 ticks
        // about one second apart, so the button reads 59s first and unlocks on the 60th tick.
        time = 59;
        showToast("再过60秒可重新获取...");
        mTv_SendCode.setBackgroundResource(R.drawable.shape_get_verify_code_new);
        btnMsg = mTv_SendCode.getText().toString();
        timer = new Timer();
        // The first tick fires after 1 ms and the rest every 1000 ms, on the Timer's own
        // background thread, not the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                isCountDown = true;
                int count = getInt();
                // Views may only be touched on the UI thread, so every tick posts its display
                // change instead of setting the text here.
                mTv_SendCode.post(new CountdownRunnable(count));
                if (count == 0) {
                    isCountDown = false;
                    timer.cancel();
                    // Queued to the UI thread after the CountdownRunnable for 0 posted just above.
                    // It runs later, so its resend text and white colour replace what that
                    // runnable set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTv_SendCode.setClickable(true);
                            mTv_SendCode.setBackgroundResource(R.drawable.shape_get_bule_code_new);
                            mTv_SendCode.setTextColor(Color.WHITE);
                            mTv_SendCode.setText("再次发送");
                            mTv_SendCode.setEnabled(true);
                            //用于恢复按键状态
                        }
                    });
                } else if (count < 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }, 1, 1000);
    }

    private int getInt() {
        // Returns the current value and then decrements it, so the caller sees 59 on the first
        // tick.
        return time--;
    }
    /**
     * 根据输入框的状态修改绑定按钮的状态
     */
    private void changeBtnState(CharSequence s,EditText mCode,EditText mPassword){
        // s is the text of the field just edited. Both branches that fail disable the button and
        // use the inactive style.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            if (!TextUtils.isEmpty(mCode.getText().toString())&&!TextUtils.isEmpty(mPassword.getText().toString())) {
                mImmediately_Binding.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_text_style_click));
                mImmediately_Binding.setClickable(true);
                mImmediately_Binding.setEnabled(true);
            } else {
                mImmediately_Binding.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_text_style_no));
                mImmediately_Binding.setClickable(false);
                mImmediately_Binding.setEnabled(false);
            }
        } else {
            mImmediately_Binding.setBackgroundDrawable(getResources().getDrawable(R.drawable.binding_text_style_no));
            mImmediately_Binding.setClickable(false);
            mImmediately_Binding.setEnabled(false);
        }
    }

    /**
     * Carries one countdown value from the Timer thread to the UI thread. Zero resets the label
     * and enables the button. Any other value shows remaining seconds and keeps it disabled.
     */
    class CountdownRunnable implements Runnable {
        private int remaining;

        public CountdownRunnable(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void run() {
            if (remaining == 0) {
                mTv_SendCode.setText("获取验证码");
                mTv_SendCode.setBackgroundResource(R.drawable.shape_get_verify_code_new);
                mTv_SendCode.setEnabled(true);
            } else {
                mTv_SendCode.setText(remaining + "s");
                mTv_SendCode.setTextColor(Color.parseColor("#D1D1D1"));
                mTv_SendCode.setBackgroundResource(R.drawable.shape_get_verify_code_new);
                mTv_SendCode.setEnabled(false);
            }
        }
    }

    @Override
    protected void processLogic() {
        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        toolbar.getLeftImage().setImageDrawable(getResources().getDrawable(R.drawable.icon_toolbar_back_black));
        // Makes the placeholder exactly as tall as the status bar made translucent in isSystemBar,
        // so the toolbar is not drawn under it.
        ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
        layoutParams.height = getStatusHeight();
        status.setLayoutParams(layoutParams);
        toolbar.setTitleText("绑定手机号").getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
        //设置hint大小
        SpannableStringBuilder ssbsetPhone = AppCommonUtils.sizeSpanTail(  " 请输入手机号"," 请输入手机号",15);
        mPhone_Et.setHint(ssbsetPhone);
        SpannableStringBuilder ssbsetPwd = AppCommonUtils.sizeSpanTail(  " 设置密码(8-12位数字和字母)"," 设置密码(8-12位数字和字母)",15);
        mSetting_Pass.setHint(ssbsetPwd);
        SpannableStringBuilder ssbsetcode = AppCommonUtils.sizeSpanTail(  " 请输入验证码"," 请输入验证码",15);
        mCode_et.setHint(ssbsetcode);


        //第三方登登录之后获取相关参数
        Bundle bundle = getIntent().getExtras();
        // Without extras these fields stay null: setLoginType then receives null, and the
        // analytics calls receive a null channel.
        if (bundle != null) {
            openid = bundle.getString("openid");
            nickname = bundle.getString("nickname");
            headimgurl = bundle.getString("headimgurl");
            type = bundle.getString("type");
            unionid = bundle.getString("unionid");
            appId = bundle.getString("appId");
            chennel = bundle.getString("chennel");//用于点击记录  神策统计


        }

    }


    /**
     * 登录成功后 系列操作  信息完善
     */
    public void loginSuccess(String nickname) {
        UserSession.setLoginType(type);
        // Push delivery may have been stopped, for example on logout, so it is resumed for the
        // newly signed-in user before services start.
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        AppCommonUtils.initServices();

        // Profile completion is shown only when the stored flag (true by default) is set and the
        // current user has no school. The bundle forbids back navigation but allows skipping.
        if (SharedPreferencesUtils.getBooleanWithDefault(BindingMobileActivity.this, CacheKeys.userSuffix(), true)
                && TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("nickname", nickname);
            mBundle.putString("from", "RegisterActivity");
            ApplyClassHelper.clearSelectSchoolInfo(false);
            mBundle.putBoolean("canFixSchoolInfo", true);
            mBundle.putBoolean("canFixClassAndGradeInfo", true);
            mBundle.putBoolean("canFixNameInfo", true);
            mBundle.putInt("whichPageToShow", 0);
            mBundle.putBoolean("canPressBack", false);
            mBundle.putBoolean("canSkip", true);
            startActivity(new Intent(BindingMobileActivity.this, CompleteUserInfoNewAct.class).putExtras(mBundle));
        } else {
            // Any failure (no result, a server code other than 1, or no data) falls through to
            // MainActivity, so the user is never left on this screen.
            RemoteApi.getInstance().checkClassUpgrade().continueWith(new ResultCallback<UpgradeClassResult, Object>() {
                @Override
                public Object then(Task<UpgradeClassResult> task) throws Exception {
                    if ((task != null) & (task.getResult() != null)) {
                        UpgradeClassInfo info = task.getResult().getData();
                        if ((info != null) && (task.getResult().code == 1)) {
                            // Code 1 passes the upgrade info to the upgrade page. Code 2 opens the
                            // same page with only the changeSchool flag. Other codes go to the
                            // main page.
                            if (info.getCode() == 1) {
                                Bundle upgradeBundle = new Bundle();
                                upgradeBundle.putSerializable("upgradeClassInfo", info);
                                gotoSubActivity(UpgradeClassActivity.class, upgradeBundle);
                            } else if (info.getCode() == 2) {
                                Bundle upgradeBundle = new Bundle();
                                upgradeBundle.putBoolean("changeSchool", true);
                                gotoSubActivity(UpgradeClassActivity.class, upgradeBundle);
                            } else {
                                gotoSubActivity(MainActivity.class, null);
                            }
                        } else {
                            gotoSubActivity(MainActivity.class, null);
                        }
                    } else {
                        gotoSubActivity(MainActivity.class, null);
                    }
                    return null;
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending send-code message so no auth-code request fires after the screen is
        // gone. Cancelling the timer stops ticks from posting to dead views.
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 校验手机号
     */
    public static boolean checkCellphone(String cellphone) {
        // Spaces are removed first, so "138 1234 5678" matches. The pattern requires a 1 followed
        // by ten more digits, eleven digits in all.
        cellphone = cellphone.trim().replace(" ", "");
        String regex = "^((1[0-9][0-9]))\\d{8}$";
        if(cellphone.matches(regex)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 验证密码
     */
    public static boolean checkPassword(String password){
        // matches tests the whole string, so the password must be 8 to 12 ASCII letters or digits.
        // A 13-character or space-containing value fails.
        String regex = "[a-zA-Z0-9]{8,12}";
        if(password.matches(regex)){
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // RESULT_OK is always set. The caller tells success from a plain back press by the
        // isBindSucess extra, and knows the source page from fromWhichPage.
        Intent intent = new Intent();
        intent.putExtra("isBindSucess", isBindSucess);
        intent.putExtra("fromWhichPage",BindingMobileActivity.class.getName());
        BindingMobileActivity.this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
