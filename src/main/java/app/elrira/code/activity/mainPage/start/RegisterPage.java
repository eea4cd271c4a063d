/*
 * Runs a sign-up screen that checks a phone number, sends a verification code, counts down before
 * a resend, and registers with phone, code and password. It can also sign in through the WEIXIN or
 * QQ platforms. Clicks all go through onClick. Send-code goes checkPhone, then timer_show plus a
 * handler message that calls sendVerifyCode. Platform sign-in chains umAuthListener,
 * umAuthListener2 and thirdPartyLogin. Both success paths end on ChooseSchoolPage or MainActivity.
 * The fields type, time and btnMsg carry state between a click and the callbacks or timer ticks
 * that run later.
 */
package app.elrira.code.activity.mainPage.start;

import a.l;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.data.DataInitializer;
import app.elrira.code.entity.CodeBeanResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.ApiClient;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.utils.HeadWearInfo;

import com.common.utils.callback.ResultCallback;
import com.common.utils.AlertUtils;
import com.common.utils.PhoneUtils;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.c_2;
import com.umeng.socialize.utils.g;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 注册页面
 */
public class RegisterPage extends BaseSubFragment {

    public static final String Tag = "RegisterPage";
    /**
     * Seconds left in the resend countdown. It is set to 60 by timer_show and decremented by
     * getInt on the Timer thread.
     */
    private int time;
    private Timer timer;
    /**
     * The send-code button label saved before the countdown appends its seconds, so the plain
     * label can be restored.
     */
    private String btnMsg = "";
    private UMShareAPI mShareAPI;
    /**
     * The platform code chosen on click, "1" for WEIXIN and "3" for QQ. umAuthListener2 reads it
     * later to decide which profile keys to use and sends it to thirdPartyLogin.
     */
    private String type;
    private ApiClient userTask;
    private TextView login_tv;
    private View reg_next_tv;
    private EditText code_et, phone_et, pwd_et;
    private TextView tv_sendcode;
    private RelativeLayout code_rl, phone_rl, pwd_rl;
    private View iv_qq, iv_weixin, iv_weibo;

    /**
     * Any message, whatever its what value, requests a verification code for the phone field's
     * current trimmed text. checkPhone's callback posts the only message, so a code is sent only
     * after that check passes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            userTask = ApiClient.getInstance();
            userTask.sendVerifyCode(phone_et.getText().toString().trim()).a(new ResultCallback<CodeBeanResult, Object>() {
                @Override
                public Object onResult(l<CodeBeanResult> task) throws Exception {
                    if (task != null && task.e() != null) {
                        // An alert appears only when the response code isn't 1. A null task or
                        // null result shows nothing.
                        if (task.e().code != 1) {
                            AlertUtils.showAlert(mActivity,task.e().msg);
                        }
                    }
                    return null;
                }
            }, l.b);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued send-code message so sendVerifyCode is not called after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates with a null root, so the layout isn't attached here.
        return inflater.inflate(R.layout.activity_register, null);
    }

    @Override
    protected void findViewById(View view) {
        mShareAPI = UMShareAPI.get(mActivity);
        login_tv=view.findViewById(R.id.login_tv);
        reg_next_tv=view.findViewById(R.id.reg_next_tv);
        code_et=view.findViewById(R.id.code_et);
        code_rl=view.findViewById(R.id.code_rl);
        phone_et=view.findViewById(R.id.phone_et);
        pwd_et=view.findViewById(R.id.pwd_et);
        tv_sendcode=view.findViewById(R.id.tv_sendcode);
        phone_rl=view.findViewById(R.id.phone_rl);
        pwd_rl=view.findViewById(R.id.pwd_rl);
        iv_qq=view.findViewById(R.id.iv_qq);
        iv_weixin=view.findViewById(R.id.iv_weixin);
        iv_weibo=view.findViewById(R.id.iv_weibo);
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard before any click is handled.
        mActivity.colseSoftInputMethod(v);
        switch (v.getId()) {
            case R.id.login_tv:
                // If a LoginPage is already registered under its class name plus "_", popping
                // returns to it; otherwise a new LoginPage is pushed on top of this page.
                if ((BaseFragment) mActivity.getSupportFragmentManager().findFragmentByTag(LoginPage.class.getName() + "_") == null) {
                    mActivity.changeSubFragment(this, mActivity.fragment_content_id, LoginPage.class.getName(), null);
                }else{
                    popBackStack();
                }
                break;
            case R.id.reg_next_tv:
                // Fields are checked in the order phone, code, password, on trimmed text. Only the
                // first empty one is reported, and no request is sent.
                if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else if (TextUtils.isEmpty(pwd_et.getText().toString().trim())) {
                    showToast("密码不能为空");
                } else {
                    //前往注册
                    if(!mActivity.isFinishing()){
                        // The dialog is shown only while the activity isn't finishing. The
                        // callback below dismisses it before reading any result.
                        mActivity.showLoadingDialog("注册中,请稍后");
                    }
                    userTask = ApiClient.getInstance();
                    userTask.register(phone_et.getText().toString().trim(), pwd_et.getText().toString().trim(), code_et.getText().toString().trim()).a(new ResultCallback() {
                        @Override
                        public Object onResult(l task) throws Exception {
                            return handleLoginResult(task);
                        }

                        public Void handleLoginResult(l<UserInfoResult> task) throws Exception {
                            mActivity.dismissLoadingDialog();
                            if (task.e() != null) {
                                if (task.e().code == 1) {
                                    UserInfo info = task.e().getData();
                                    if (info != null) {
                                        //如果登录信息不为空，那么就存起来
                                        HeadWearInfo.setRegistered(true);
                                        HeadWearInfo.saveUserInfo(info);
                                        ImageUtils.loadUserInfo();
                                    }
                                    //跳转选择学校界面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", "RegisterPage");
                                    // Navigation to ChooseSchoolPage happens on any code of 1,
                                    // even when data was null. The "key" extra tells that page it
                                    // came from registration.
                                    mActivity.changeSubFragment(RegisterPage.this, mActivity.fragment_content_id, ChooseSchoolPage.class.getName(), bundle);
                                } else {
                                    showToast(task.e().msg);
                                }
                            }
                            return null;
                        }
                    }, l.b);
                }
                break;
            case R.id.tv_sendcode:
                // Send-code needs a non-empty phone that also passes PhoneUtils.isMobile before
                // the server is asked anything.
                if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else if (!PhoneUtils.isMobile(phone_et.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                } else {
                    //去获取验证码
                    ApiClient.getInstance().checkPhone(phone_et.getText().toString().trim()).a(new ResultCallback<OrderInfoResult,Object>() {
                        @Override
                        public Object onResult(l<OrderInfoResult> task) throws Exception {
                            if(task!=null&&task.e()!=null){
                                OrderInfoResult result=task.e();
                                // When data equals "1", only the server message is shown and no
                                // code is sent. Any other data starts the 60-second lock and
                                // queues the handler message that calls sendVerifyCode.
                                if("1".equals(result.getData())){
                                    showToast(result.msg);
                                }else{
                                    timer_show();
                                    handler.sendEmptyMessage(0);
                                }
                            }
                            return null;
                        }
                    }, l.b);
                }
                break;
            case R.id.iv_weixin:
                //微信登录
                try {
                    // Authorization starts only if the platform is installed; otherwise the click
                    // does nothing. type must be set first because umAuthListener2 reads it when
                    // the profile arrives.
                    if (mShareAPI.isInstall(mActivity, c_2.WEIXIN)) {
                        type = "1";
                        mShareAPI.doOauthVerify(mActivity, c_2.WEIXIN, umAuthListener);
                    }
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_qq:
                //QQ登录
                try {
                    // Same flow as the WEIXIN case, tagging the request with type "3".
                    if (mShareAPI.isInstall(mActivity, c_2.QQ)) {
                        type = "3";
                        mShareAPI.doOauthVerify(mActivity, c_2.QQ, umAuthListener);
                    }
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        login_tv.setOnClickListener(this);
        reg_next_tv.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        // Each field's focus listener restyles that field and its own container through change.
        code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                change(hasFocus,code_et,code_rl);
            }
        });

        phone_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                change(hasFocus,phone_et,phone_rl);
            }
        });
        pwd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               change(hasFocus,pwd_et,pwd_rl);
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
    }

    /**
     * Post-decrement returns the current value, then lowers it. The first tick returns 60 and
     * leaves 59.
     */
    private int getInt() {
        return time--;
    }

    private void timer_show() {
        // Resets the count and disables the button before scheduling, so a second tap can't start
        // another countdown.
        time = 60;
        showToast("再过60秒可重新获取...");
        tv_sendcode.setClickable(false);
        tv_sendcode.setBackgroundResource(R.drawable.button_bg_gary);
        // Captured before any tick posts a new label, so btnMsg holds the plain text.
        btnMsg = tv_sendcode.getText().toString();
        // Cancels an earlier Timer so two timers don't both decrement the shared time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick runs after 1 ms, then one runs every 1000 ms. Ticks show 60, 59, … down
        // to 0 on the 61st tick, about 60 s after the tap.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int time = getInt();
                // Runs on the Timer thread, so the label update is posted to the view with a copy
                // of this tick's value. Reading the field later would show a value already changed
                // by newer ticks.
                tv_sendcode.post(new CountdownRunnable(time));
                // At zero the timer stops, the button becomes clickable again and its background
                // switches back on the UI thread. The background change is skipped if the activity
                // is finishing.
                if (time == 0) {
                    timer.cancel();
                    tv_sendcode.setClickable(true);
                    if (!mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_sendcode.setBackgroundResource(R.drawable.button_bg_lu);
                            }
                        });
                    }
                }
            }
        }, 1, 1000);
    }

    /**
     * Sets the send-code label for one tick. With btnMsg "Get code" and 45 seconds it shows "Get
     * code(45)". At 0 it restores the saved label.
     */
    class CountdownRunnable implements Runnable {
        private int seconds;

        public CountdownRunnable(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            if (seconds == 0) {
                tv_sendcode.setText(btnMsg);
            } else {
                tv_sendcode.setText(btnMsg + "(" + seconds + ")");
            }
        }
    }

    /**
     * Focused fields get a light grey hint and a green-outlined container. Unfocused fields get a
     * dark grey hint and a white container.
     */
    private void change(boolean hasFocus,EditText editText,RelativeLayout relativeLayout) {
        if (hasFocus) {
            editText.setHintTextColor(getResources().getColor(R.color.text_light_gray_color));
            relativeLayout.setBackgroundResource(R.drawable.corners_bg_stroke_green);
        } else {
            editText.setHintTextColor(getResources().getColor(R.color.text_dark_gray_color));
            relativeLayout.setBackgroundResource(R.drawable.corners_bg_white);
        }
    }

    /**
     * 登录需要实现的对应的回调接口
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Called after the platform grants authorization. The profile request uses
        // umAuthListener2, which receives the same platform value.
        @Override
        public void onComplete(c_2 share_media, int i, Map<String, String> map) {
            //成功,弹出一个加载
            RegisterPage.this.mActivity.showLoadingDialog("");
            // The dialog shown here is dismissed in umAuthListener2, after the login chain ends,
            // when the nickname is empty, or when the profile fetch does not complete.
            mShareAPI.getPlatformInfo(mActivity, share_media, umAuthListener2);

        }

        // The loading dialog isn't shown yet at this point, so only a toast is needed.
        @Override
        public void onError(c_2 share_media, int i, Throwable throwable) {
            Toast.makeText(mActivity.getApplicationContext(), "授权失败，请重新授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(c_2 share_media, int i) {
        }
    };
    /**
     * Second stage of platform sign-in: turns the fetched profile into a thirdPartyLogin request.
     * Its four fields are kept on this single listener instance between calls.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        private String nickName, imageUrl, platformAppId, unionId;

        @Override
        public void onComplete(c_2 share_media, int i, Map<String, String> map) {
            if (map != null) {
                // openid is read for both platforms. The image, name and union-id keys differ by
                // type, and QQ sends empty unionId and platformAppId.
                String openId = map.get("openid");
                if ("1".equals(type)) {
                    imageUrl = map.get("profile_image_url");
                    nickName = map.get("screen_name");
                    unionId = map.get("unionid");
                    platformAppId = "WECHAT_APP_ID_PLACEHOLDER";
                } else if ("3".equals(type)) {
                    imageUrl = map.get("profile_image_url");
                    nickName = map.get("screen_name");
                    unionId = "";
                    platformAppId = "";
                }
                // Without a nickname no login request is sent. The toast explains why and the
                // dialog is closed.
                if (!TextUtils.isEmpty(nickName)) {
                    ApiClient.getInstance().thirdPartyLogin(openId, nickName, imageUrl, type, unionId, platformAppId).b(new ResultCallback() {
                        @Override
                        public Object onResult(l task) throws Exception {
                            return handleLoginResult(task);
                        }

                        // On code 1 it saves any returned user and returns the value of
                        // ImageUtils.loadUserInfo(). Otherwise it shows the server message and
                        // returns null. Unlike registration, this path doesn't call setRegistered.
                        public l<UserInfoResult> handleLoginResult(l<UserInfoResult> task) throws Exception {
                            //直接保存
                            l<UserInfoResult> resultTask = null;
                            if (task.e().code == 1) {
                                UserInfo info = task.e().getData();
                                if (info != null) {
                                    //如果登录信息不为空，那么就存起来
                                    HeadWearInfo.saveUserInfo(info);
                                }
                                resultTask = ImageUtils.loadUserInfo();
                            } else {
                                showToast(task.e().msg);
                            }
                            return resultTask;
                        }
                    }, l.b).a(new ResultCallback<UserInfoResult, Object>() {
                        @Override
                        public Object onResult(l<UserInfoResult> task) throws Exception {
                            // The loading dialog shown in umAuthListener is closed here, at the
                            // end of the login chain.
                            RegisterPage.this.mActivity.dismissLoadingDialog();
                            if (task.e() == null) {
                                return null;
                            }
                            // The user is read back from AppLike rather than from the response, so
                            // the school check uses what was stored.
                            UserInfo info = AppLike.getAppLike().getCurrentUser();
                            try {
                                // Exceptions from DataInitializer are swallowed so navigation
                                // still happens.
                                new DataInitializer().init();
                            } catch (Exception e) {
                            }
                            //没有学校信息时先去选择学校
                            if (TextUtils.isEmpty(info.getSchoolId())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key", "RegisterPage");
                                mActivity.changeSubFragment(RegisterPage.this, mActivity.fragment_content_id, ChooseSchoolPage.class.getName(), bundle);
                            } else {
                                //直接跳转到主页
                                mActivity.gotoSubActivity(MainActivity.class, null);
                                mActivity.finish();
                            }
                            return null;
                        }
                    }, l.b);
                } else {
                    showToast("QQ或者微信昵称不能为空");
                    mActivity.dismissLoadingDialog();
                }
            } else {
                // A null profile map is logged and the dialog is closed, with no message to the
                // user.
                g.c("TestData", "发生错误：");
                mActivity.dismissLoadingDialog();
            }
        }

        @Override
        public void onError(c_2 share_media, int i, Throwable throwable) {
            // Errors and cancellation while fetching the profile only close the dialog shown in
            // umAuthListener.
            mActivity.dismissLoadingDialog();
        }

        @Override
        public void onCancel(c_2 share_media, int i) {
            mActivity.dismissLoadingDialog();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Each activity result is passed to mShareAPI after the base class has handled it.
            // Exceptions from it are printed, not rethrown.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }catch (java.lang.Exception e){
            e.printStackTrace();
        }
    }
}
