/*
 * Drives the sign-in screen. Users can sign in with a phone number and password, or with WeChat or
 * QQ through the Umeng share SDK, and when they leave an unfinished phone binding they are signed
 * in as a visitor. Each attempt records its login-method code in `type`: "0" for phone, "1" for
 * WeChat, "3" for QQ. `loginSuccess` stores that code and then picks the next screen: profile
 * completion, class upgrade, school change or the main page. A third-party sign-in runs in stages:
 * `umAuthListener` authorizes, `umAuthListener2` fetches the profile, then a two-step Bolts chain
 * logs in on the server and refreshes the user. Results from registration and phone binding come
 * back through `onActivityResult`, which also passes results on to the share SDK.
 */
package app.elrira.code.activity.mainPage.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.startV2.LoginManager;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.ThirdPartyInfo;
import app.elrira.code.entity.ThirdPartyInfoResult;
import app.elrira.code.entity.UpgradeClassInfo;
import app.elrira.code.entity.UpgradeClassResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.service.LoginService;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.CustomerDialog;

import bolts.Task;

import cn.jpush.android.api.JPushInterface;

import com.common.utils.ToastUtils;
import com.common.utils.ValidateUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    private View mForgetAccountNumber;
    private TextView login_hint_tv;
    private View forget_tv;
    private EditText phone_et;
    private EditText pwd_et;
    private View reg_tv;
    private Button login_bt;
    private View iv_qq, iv_weixin, iv_finish_page, login_hint_rl;
    private View delete_iv;//删除

    /**
     * `dialog` holds whichever "account differs from last time" confirmation was built most
     * recently. `gotoRegDialog` is built the first time the server reports an unregistered phone
     * and is reused after that.
     */
    private CustomerDialog dialog, gotoRegDialog;
    private SHARE_MEDIA platform = null;

    public static final String TAG = "LoginPage";
    /**
     * Login-method code of the attempt in progress. `loginSuccess` and `umAuthListener2` read it,
     * so it must be set before either runs.
     */
    private String type;

    private View avatar_cover;
    private ImageView avatar_iv;
    /**
     * Last saved user, loaded in `initPage`. It prefills the phone field and decides whether the
     * avatar shows while the user types.
     */
    private UserInfo userInfo;
    /**
     * Server reply from the third-party login step. The later chain step reads it to decide
     * between phone binding and finishing the login.
     */
    private ThirdPartyInfo thirdPartyInfo;
    private boolean isFirstIn = true;
    /**
     * True when the intent extra "From" is "SettingPage". The close button then opens the guide
     * screen instead of going back.
     */
    private boolean isShowGuidePage;

    /**
     * Both values come from the phone-binding result in `onActivityResult` and are read by
     * `onBackPressed`.
     */
    private boolean isBindSuccess;
    private String prePageName;

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_login;
    }

    /**
     * Request code for `RegisterActivity`. `onActivityResult` also compares the incoming result
     * code with this value to take the registered phone number.
     */
    public static final int CODE = 99;

    @Override
    protected void findViewById() {
        mForgetAccountNumber = findViewById(R.id.forget_Account_number);
        forget_tv = findViewById(R.id.forget_tv);
        phone_et = (EditText) findViewById(R.id.phone_et);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        reg_tv = findViewById(R.id.reg_tv);
        login_bt = (Button) findViewById(R.id.login_bt);
        iv_qq = findViewById(R.id.iv_qq);
        iv_weixin = findViewById(R.id.iv_weixin);
        delete_iv = findViewById(R.id.delete_iv);
        login_hint_tv = (TextView) findViewById(R.id.login_hint_tv);
        avatar_iv = (ImageView) findViewById(R.id.avatar_iv);
        avatar_cover = findViewById(R.id.avatar_cover);
        iv_finish_page = findViewById(R.id.iv_finish_page);
        login_hint_rl = findViewById(R.id.login_hint_rl);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The soft keyboard is hidden before any branch runs, so navigation and dialogs never open
        // on top of it.
        int id = v.getId();
        colseSoftInputMethod(v);
        if (id == R.id.forget_tv) {
            RemoteApi.getInstance().trackForgetPassWordClickServer();
            // The phone number is passed on without the display spaces the phone watcher inserts.
            // For example, "138 1234 5678" becomes "13812345678".
            String phone = phone_et.getText().toString().trim().replaceAll(" ", "");
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            gotoSubActivity(SubActivity.class, ForgetPsdPage.class.getName(), bundle);
        } else if (id == R.id.reg_tv) {
            SensorsEventTracker.trackNewUserRegisterClick();
            judgeRegPage();
        } else if (id == R.id.login_bt) {
            login();

        } else if (id == R.id.iv_weixin) {
            SensorsEventTracker.trackThirdSignInClick("微信");
            // The confirmation appears only when a previous login method is stored and it is not
            // WeChat ("1"). With no history, or the same method as last time, authorization starts
            // at once.
            if (!TextUtils.isEmpty(UserSession.getLoginType()) && !"1".equals(UserSession.getLoginType())) {
                dialog = initDialog(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        wxReg();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            } else {
                wxReg();
            }
        } else if (id == R.id.iv_qq) {
            SensorsEventTracker.trackThirdSignInClick("qq");
            // Same rule for QQ: a stored method other than "3" asks for confirmation first.
            if (!TextUtils.isEmpty(UserSession.getLoginType()) && !"3".equals(UserSession.getLoginType())) {
                dialog = initDialog(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        qqReg();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            } else {
                qqReg();
            }
        } else if (id == R.id.delete_iv) {
            // Clearing the phone field also swaps the avatar for its cover, because a saved user's
            // avatar is shown only while the field matches that user's mobile number.
            avatar_iv.setVisibility(View.GONE);
            avatar_cover.setVisibility(View.VISIBLE);
            phone_et.setText("");
        } else if (id == R.id.iv_finish_page) {
            // When the screen was opened from settings there may be no screen to go back to, so
            // the guide screen is opened instead.
            if (isShowGuidePage) {
                gotoSubActivity(GuideActivity.class, null, null, true);
            } else {
                onBackPressed();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Coming back from phone binding without a successful bind signs the user in as a visitor
        // rather than leaving, which keeps the app in a session. Both values are set in
        // `onActivityResult`.
        if (!isBindSuccess && BindingMobileActivity.class.getName().equals(prePageName)) {
            loginByVisitor();
        } else {
            super.onBackPressed();
        }
    }

    private CustomerDialog initDialog(View.OnClickListener onOneBtnClickListener) {
        // Shared by the phone, WeChat and QQ paths. The confirm button runs the given listener,
        // and that listener must dismiss `dialog` itself.
        return initDialog(this, onOneBtnClickListener, "上次和本次登录的账号不同，你要继续吗？", "继续");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(AppLike.getInstance(), "Login_page");
        // `wxReg` and `qqReg` disable their icons while authorization runs. Enabling them again
        // here restores them when the user comes back without a callback having fired.
        iv_qq.setEnabled(true);
        iv_weixin.setEnabled(true);
    }


    // 设置点击监听
    @Override
    protected void setListener() {
        forget_tv.setOnClickListener(this);
        reg_tv.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        delete_iv.setOnClickListener(this);
        iv_finish_page.setOnClickListener(this);
        // Uses `LOnClickListener` and not `this`, so this entry has its own single-click handling
        // and its own first-event id.
        mForgetAccountNumber.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsEventTracker.trackForgetUserAccountClick();
                gotoSubActivity(ForgetAccountActivity.class);
                MobclickAgent.onEvent(AppLike.getInstance(), "Login_forgot_account_btn");
            }

            @Override
            protected String getFirstEventId(View v) {
                return "Forgot_account_page";
            }
        });
        phone_et.addTextChangedListener(new TextWatcher() {
            // Length before each edit. `afterTextChanged` compares it with the new length to tell
            // typing from deleting.
            int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
            }

            int currentLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is enabled only while both fields hold text. Each watcher
                // checks the other field, so the order in which they are filled does not matter.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    delete_iv.setVisibility(View.VISIBLE);
                    // The avatar shows only when the text, with its spaces removed, equals the
                    // saved mobile number. For example, "138 1234 5678" matches a saved
                    // "13812345678".
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
                        String phone = s.toString();
                        if (phone.trim().replace(" ", "").equals(userInfo.getMobile())) {
                            avatar_iv.setVisibility(View.VISIBLE);
                            avatar_cover.setVisibility(View.GONE);
                        } else {
                            avatar_iv.setVisibility(View.GONE);
                            avatar_cover.setVisibility(View.VISIBLE);
                        }
                    }
                    String pwd = pwd_et.getText().toString();
                    if (!TextUtils.isEmpty(pwd)) {
                        changeLoginBtnState(true);
                    } else {
                        changeLoginBtnState(false);
                    }
                } else {
                    delete_iv.setVisibility(View.INVISIBLE);
                    changeLoginBtnState(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formats the number as 3-4-4 digits. Each `setText` here runs the watcher again;
                // the nested call stops because the new text no longer matches the branch that
                // fired.
                String content = phone_et.getText().toString();
                currentLength = content.length();
                // Handles an 11-digit number with no spaces, from pasting or from `initPage`.
                // Inserting at 3 and then at 8 turns "13812345678" into "138 12345678" and then
                // "138 1234 5678".
                if (!content.contains(" ") && content.replace(" ", "").length() == 11) {
                    StringBuilder builder = new StringBuilder(content);
                    builder.insert(3, " ");
                    builder.insert(8, " ");
                    phone_et.setText(builder.toString());
                    phone_et.setSelection(phone_et.getText().length());
                } else {
                    // 判断输入的长度 和空格，第4和第9 位，必须有空格
                    if (currentLength > previousLength) {
                        // When typing makes the length 4 or 9, a space goes before the last
                        // character. For example, "1381" becomes "138 1", and "138 12345" becomes
                        // "138 1234 5".
                        if (content.length() == 4 || content.length() == 9) {
                            StringBuffer stringBuffer = new StringBuffer(content);
                            String finalString = stringBuffer.insert(content.length() - 1, " ").toString();
                            phone_et.setText(finalString);
                            phone_et.setSelection(phone_et.getText().length());
                        }
                    } else {
                        // 删除文字
                        if (content.endsWith(" ")) {
                            // When deleting leaves a trailing space, the space is removed as well.
                            // For example, deleting from "138 1" leaves "138 ", which becomes
                            // "138", so the separator never stays alone at the end.
                            String finalString = new StringBuffer(content).delete(currentLength - 1, currentLength).toString();
                            phone_et.setText(finalString);
                            phone_et.setSelection(phone_et.getText().length());

                        }
                    }
                }
            }
        });
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone check: password text enables the button only if the phone
                // field is also non-empty.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    if (!TextUtils.isEmpty(phone_et.getText().toString())) {
                        changeLoginBtnState(true);
                    } else {
                        changeLoginBtnState(false);
                    }
                } else {
                    changeLoginBtnState(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enabled and disabled states differ in background drawable and text color.
     * `setEnabled(false)` also stops clicks from reaching `login`.
     */
    private void changeLoginBtnState(boolean canLogin) {
        if (canLogin) {
            login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40_f1f9ff));
            login_bt.setTextColor(Color.parseColor("#51B6FB"));
            login_bt.setEnabled(true);
        } else {
            login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
            login_bt.setTextColor(Color.parseColor("#80ffffff"));
            login_bt.setEnabled(false);
        }
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // Both hints are sized to 16 through `AppCommonUtils.sizeSpanTail`, independently of the
        // input text size.
        SpannableStringBuilder phone_sp = AppCommonUtils.sizeSpanTail("请输入手机号", "请输入手机号", 16);
        phone_et.setHint(phone_sp);//设置手机号输入框内容和大小
        SpannableStringBuilder pwd_sp = AppCommonUtils.sizeSpanTail("请输入密码", "请输入密码", 16);
        pwd_et.setHint(pwd_sp);//设置密码输入框内容和大小

        // The cover stays hidden until the phone watcher finds text that differs from the saved
        // mobile number.
        avatar_cover.setVisibility(View.GONE);
        if (getIntent() != null && "SettingPage".equals(getIntent().getStringExtra("From"))) {
            isShowGuidePage = true;
        } else {
            isShowGuidePage = false;
        }
        //判断是否安装微信和qq
        if (!UMShareAPI.get(AppLike.getInstance()).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
            iv_qq.setVisibility(View.INVISIBLE);
        }
        if (!UMShareAPI.get(AppLike.getInstance()).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
            iv_weixin.setVisibility(View.INVISIBLE);
        }

        // Fills the phone field from the extra "phone" when present. A phone-login history (type
        // "0") below overwrites it with the saved mobile number.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("phone")))
            phone_et.setText(getIntent().getExtras().getString("phone"));

        //判断用户登录方式，若有，则显示，没有则不显示
        userInfo = UserSession.loadUserInfo();
        // Setting the saved 11-digit mobile number triggers the watcher, which formats it and
        // shows the avatar because the stripped text matches. Last logins through WeChat or QQ
        // instead show a "last login" hint above that platform's icon.
        if ("0".equals(UserSession.getLoginType())) {
            phone_et.setText(userInfo.getMobile());
            ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), avatar_iv);
        } else if ("1".equals(UserSession.getLoginType())) {
            login_hint_rl.setVisibility(View.VISIBLE);
            login_hint_tv.setText("上次登录：" + userInfo.getName());
            Pop(iv_weixin);
        } else if ("3".equals(UserSession.getLoginType())) {
            login_hint_rl.setVisibility(View.VISIBLE);
            login_hint_tv.setText("上次登录：" + userInfo.getName());
            Pop(iv_qq);
        } else {
            login_hint_rl.setVisibility(View.GONE);
        }
        isFirstIn = false;
    }

    /**
     * Positions the last-login hint over the given icon once layout sizes are known. The listener
     * removes itself first, so it runs only on the first layout pass.
     */
    private void Pop(final View parent) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                // Centers the hint on the icon. For an icon at screen x 300 with width 100 and a
                // hint of width 200, x = 300 + 50 - 100 = 250.
                int x = location[0] + parent.getWidth() / 2 - login_hint_rl.getWidth() / 2;
                login_hint_rl.setTranslationX(x);
            }
        });

    }

    public void judgeRegPage() {
        // Opens registration with no prefilled phone. Its reply is handled by the result-code
        // check in `onActivityResult`.
        gotoSubActivityForResult(RegisterActivity.class, null, CODE);
    }

    /**
     * Builds a one-button `CustomerDialog` with the given text and button label. It only builds
     * the dialog; callers decide when to show it.
     */
    public CustomerDialog initDialog(Context context, View.OnClickListener onOneBtnClickListener, String content5, String oneBtnName) {
        CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
        builder.setContent(content5).setOnebtnName(oneBtnName)
                .setOnebtnListener(onOneBtnClickListener);
        return builder.build();
    }

    public void login() {
        // Spaces are stripped before validation, so the formatted "138 1234 5678" is checked as
        // "13812345678". Only the first failing check shows a toast, in this order: empty,
        // invalid, then missing password.
        final String phone = phone_et.getText().toString().trim().replace(" ", "");
        final String pwd = pwd_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
        } else if (!ValidateUtils.isValidMobile(phone)) {
            showToast(getResources().getString(com.elrira.video.R.string.please_input_correct_phone));
        } else if (TextUtils.isEmpty(pwd)) {
            showToast(getResources().getString(com.elrira.video.R.string.please_input_pwd));
        } else {
            SensorsEventTracker.trackClickLogin("登录页");
            // Asks for confirmation only when a stored method other than phone ("0") exists,
            // matching the WeChat and QQ checks in `onClick`.
            if (!TextUtils.isEmpty(UserSession.getLoginType()) && !"0".equals(UserSession.getLoginType())) {
                dialog = initDialog(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        numberLogin(phone, pwd);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            } else {
                numberLogin(phone, pwd);
            }
        }
    }

    private void numberLogin(final String phone, String pwd) {
        // Set before the request because `loginSuccess` saves this value as the stored login
        // method.
        type = "0";
        showLoadingDialog("登录中,请稍后");
        LoginService loginService;
        loginService = new LoginService(LoginActivity.this, new LoginService.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("userid--", "spkey-login----" + AppLike.getAppLike().getCurrentUser().getId());
                        sensorEvent(type);
                        SharedPreferencesUtils.putBoolean(LoginActivity.this, "binding_mobile", false);
                        loginSuccess("");
                    }

                    @Override
                    public void onError(String message, int status) {
                        dismissLoadingDialog();
                        // Status -20 offers registration with the entered phone passed on. Other
                        // errors show the server message only when it is non-empty.
                        if (status == -20) {//账号未注册
                            if (gotoRegDialog == null) {
                                gotoRegDialog = initDialog(LoginActivity.this, new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        gotoRegDialog.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone", phone);
                                        gotoSubActivityForResult(RegisterActivity.class, bundle, CODE);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }, message, "去注册");
                            }
                            gotoRegDialog.show();
                        } else if (!TextUtils.isEmpty(message)) {
                            showToast(message);
                        }
                    }
                }
        );
        // The request starts only after the callback is attached, and the loading dialog shown
        // above stays up until `onError` dismisses it.
        loginService.login(phone, pwd);
    }

    private void sensorEvent(String type) {
        // Reports a login event for the given method code with the flag fixed to false.
        SensorsEventTracker.onLogin(false, type);
    }

    // 登录成功后的操作
    public void loginSuccess(final String nickName) {
        // Shared finish for phone and third-party logins. Only after saving the method does it
        // resume push if stopped, start services and notify "ReadTaskPage". Users flagged by the
        // per-user key (default true) who have no school go to profile completion with every field
        // editable and skipping allowed. All others go through the class-upgrade and school-change
        // checks.
        UserSession.setLoginType(type);//存储登录方式
        if (JPushInterface.isPushStopped(LoginActivity.this)) {
            JPushInterface.resumePush(LoginActivity.this);
        }
        AppCommonUtils.initServices();
        EventBus.getDefault().post(new EventMessage(20004, "ReadTaskPage", null));
        if (SharedPreferencesUtils.getBooleanWithDefault(LoginActivity.this, CacheKeys.userSuffix(), true) &&
                TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickName);
            bundle.putString("from", "RegisterActivity");
            bundle.putBoolean("canFixSchoolInfo", true);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", true);
            bundle.putInt("whichPageToShow", 0);
            bundle.putBoolean("canPressBack", true);
            bundle.putBoolean("canSkip", true);
            ApplyClassHelper.clearSelectSchoolInfo(false);
            startActivity(new Intent(LoginActivity.this, CompleteUserInfoNewAct.class).putExtras(bundle));
        } else {
            // Upgrade code 1 opens the upgrade screen with the full info, and code 2 opens it in
            // school-change mode. Any other code, a failed reply or a missing result falls through
            // to `checkCovertSchool`.
            RemoteApi.getInstance().checkClassUpgrade().continueWith(new ResultCallback<UpgradeClassResult, Object>() {
                @Override
                public Object then(Task<UpgradeClassResult> task) throws Exception {
                    if (task != null & task.getResult() != null) {
                        UpgradeClassInfo upgradeClassInfo = task.getResult().getData();
                        if (upgradeClassInfo != null && task.getResult().code == 1) {
                            if (upgradeClassInfo.getCode() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("upgradeClassInfo", upgradeClassInfo);
                                gotoSubActivity(UpgradeClassActivity.class, bundle);
                            } else if (upgradeClassInfo.getCode() == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("changeSchool", true);
                                gotoSubActivity(UpgradeClassActivity.class, bundle);
                            } else {
                                checkCovertSchool();
                            }
                        } else {
                            checkCovertSchool();
                        }
                    } else {
                        checkCovertSchool();
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Last step of the post-login routing. Flag 1 shows the school-change notice with the old and
     * new school, a phone number and a message. Otherwise the main page opens.
     */
    private void checkCovertSchool() {
        //检查更换更换学校信息
        RemoteApi.getInstance().checkUpSchool().continueWith(new ResultCallback<CovertSchoolResult, Object>() {
            @Override
            public Object then(Task<CovertSchoolResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().getData() != null && task.getResult().code == 1) {
                    if (task.getResult().getData().getFlag() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("oldSchool", task.getResult().getData().getOldSchool());
                        bundle.putString("newSchool", task.getResult().getData().getNewSchool());
                        bundle.putString("tel", task.getResult().getData().getTel());
                        bundle.putString("msg", task.getResult().getData().getWarnMessage());
                        gotoSubActivity(CovertSchoolActivity.class, bundle);
                    } else {
                        // Event 200089 is posted only on this path, after a successful check. A
                        // failed check opens the main page without it.
                        gotoSubActivity(MainActivity.class, null);
                        EventBus.getDefault().post(new EventMessage(200089, "LoginPage", null));
                    }
                } else {
                    gotoSubActivity(MainActivity.class, null);
                }
                return null;
            }
        });
    }

    /*************************************第三方登录********************************************************/

    public void wxReg() {
        // Runs only when WeChat is installed. The icon stays disabled until an auth callback or
        // `onResume` enables it again.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            iv_weixin.setEnabled(false);
            type = "1";
            platform = SHARE_MEDIA.WEIXIN;
            // Any earlier WeChat authorization is deleted first, so `doOauthVerify` asks again
            // rather than reusing it. The QQ path does not do this.
            UMShareAPI.get(this).deleteOauth(this, platform, null);
            UMShareAPI.get(this).doOauthVerify(this, platform, umAuthListener);
        }
    }

    public void qqReg() {
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            iv_qq.setEnabled(false);
            // Sets the QQ method code read later by `umAuthListener2` and `loginSuccess`.
            type = "3";
            platform = SHARE_MEDIA.QQ;
            UMShareAPI.get(this).doOauthVerify(this, platform, umAuthListener);
        }
    }

    //授权回调接口
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            showLoadingDialog("");
            // Authorization alone does not provide the nickname and avatar, so a second SDK
            // request fetches the profile and hands it to `umAuthListener2`.
            UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, share_media, umAuthListener2);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("000---", "t:" + throwable.getMessage());
            // Both icons are enabled again on failure or cancel, whichever platform was used, so
            // either one can be retried.
            iv_qq.setEnabled(true);
            iv_weixin.setEnabled(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            iv_qq.setEnabled(true);
            iv_weixin.setEnabled(true);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }


    };
    //授权回调接口（获取用户信息--昵称，头像等）
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        // These values persist across calls. Each `onComplete` overwrites them according to
        // `type`, and they are then sent to the server and passed on to phone binding.
        private String headimgurl;
        private String nickname;
        private String unionid;
        private String appId;
        private String channel = "";

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            if (data != null) {
                // `openid` is read the same way for both platforms. Only WeChat supplies a
                // `unionid` and an app id; QQ sends empty strings.
                String openid = data.get("openid");
                if ("1".equals(type)) {
                    headimgurl = data.get("profile_image_url");
                    nickname = data.get("screen_name");
                    unionid = data.get("unionid");
                    appId = "YOUR_WECHAT_APP_ID";
                    channel = "微信";
                } else if ("3".equals(type)) {
                    headimgurl = data.get("profile_image_url");
                    nickname = data.get("screen_name");
                    unionid = "";
                    appId = "";
                    channel = "QQ";
                }
                // Without a nickname no server request is made, and the user only sees a toast.
                if (!TextUtils.isEmpty(nickname)) {
                    //第三方登录或注册
                    RemoteApi.getInstance().loginAndRegisterByOpenId(openid, nickname, headimgurl, type, unionid, appId).continueWithTask(new ResultCallback() {
                        // Runs on the UI thread because it shows toasts. After a null return the
                        // next step finds no result and only dismisses the loading dialog.
                        public Task<UserInfoResult> handleThirdPartyLogin(Task<ThirdPartyInfoResult> thirdPartyInfo) throws Exception {
                            // On code 1, the id and tokens are saved before
                            // AppCommonUtils.refreshUserInfo runs. Any other code shows the server
                            // message and stops the chain.
                            if (thirdPartyInfo.getResult().code == 1) {
                                LoginActivity.this.thirdPartyInfo = thirdPartyInfo.getResult().getData();
                                UserInfo userInfo = new UserInfo();
                                userInfo.setId(LoginActivity.this.thirdPartyInfo.getUserid());
                                userInfo.setDtoken(LoginActivity.this.thirdPartyInfo.getDtoken());
                                userInfo.setToken(LoginActivity.this.thirdPartyInfo.getToken());
                                userInfo.setRoletype(LoginActivity.this.thirdPartyInfo.getRoletype());
                                UserSession.saveUserInfo(userInfo);
                                SensorsDataAPI.sharedInstance().login(LoginActivity.this.thirdPartyInfo.getUserid());
                                SensorsEventTracker.trackRegisterAuth(channel, 1 == LoginActivity.this.thirdPartyInfo.getIsNewUser(), true);
                            } else {
                                showToast(thirdPartyInfo.getResult().msg);
                                return null;
                            }
                            // The next chain step receives the refreshed user as its result.
                            return AppCommonUtils.refreshUserInfo();
                        }

                        @Override
                        public Object then(Task task) throws Exception {
                            // Bolts passes an untyped task, so this step only forwards it to the
                            // typed handler.
                            return handleThirdPartyLogin(task);
                        }

                    }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
                        @Override
                        public Object then(Task<UserInfoResult> userInfoResultTask) throws Exception {
                            // `thirdPartyInfo` here is the activity field set by the previous
                            // step, not that step's parameter.
                            if (userInfoResultTask != null && userInfoResultTask.getResult() != null) {
                                if (userInfoResultTask.getResult().code == 1 && userInfoResultTask.getResult().getData() != null) {
                                    // When binding is enabled, every profile value is passed to
                                    // `BindingMobileActivity` under the keys it reads, including
                                    // the key "chennel". Its result comes back in
                                    // `onActivityResult` under `LoginManager.requestCode`.
                                    if (thirdPartyInfo.isEnableBind()) {//判断是否绑定过手机号，若没绑定则去绑定手机号码；若绑定过则直接登录并跳转主页面
                                        SharedPreferencesUtils.putBoolean(LoginActivity.this, "is_need_to_bind_mobile", true);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("openid", openid);
                                        bundle.putString("nickname", nickname);
                                        bundle.putString("headimgurl", headimgurl);
                                        bundle.putString("type", type);
                                        bundle.putString("unionid", unionid);
                                        bundle.putString("appId", appId);
                                        bundle.putString("chennel", channel);
                                        gotoSubActivityForResult(BindingMobileActivity.class, bundle, LoginManager.requestCode);
                                    } else {
                                        // Without binding, the login finishes here and the event
                                        // is reported for either platform code.
                                        loginSuccess(nickname);
                                        if ("1".equals(type)) {
                                            sensorEvent(type);
                                        } else if ("3".equals(type)) {
                                            sensorEvent(type);
                                        }
                                    }
                                } else {
                                    // A refresh that fails or returns no data leaves the user on
                                    // this screen with the server message.
                                    dismissLoadingDialog();
                                    showToast(userInfoResultTask.getResult().msg);
                                }
                            } else {
                                dismissLoadingDialog();
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    showToast("QQ或者微信昵称不能为空");
                    dismissLoadingDialog();
                }
            } else {
                Log.d("TestData", "发生错误：");
                dismissLoadingDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Profile fetch failed or was cancelled: the loading dialog from `umAuthListener` is
            // closed and both icons become usable again.
            dismissLoadingDialog();
            iv_qq.setEnabled(true);
            iv_weixin.setEnabled(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissLoadingDialog();
            iv_qq.setEnabled(true);
            iv_weixin.setEnabled(true);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }


    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the confirmation dialog's window from staying attached after the
        // activity is destroyed.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration reports back with result code 99, and the registered phone fills the field.
        // The early return means such results never reach the share SDK.
        if (resultCode == CODE) {
            if (data != null)
                phone_et.setText(data.getExtras().getString("phone"));
            return;
        }
        // Only a successful result from phone binding records whether the bind worked and which
        // page sent it. `onBackPressed` uses both values.
        if (resultCode == Activity.RESULT_OK && requestCode == LoginManager.requestCode) {
            isBindSuccess = data.getBooleanExtra("isBindSucess", false);
            prePageName = data.getStringExtra("fromWhichPage");
        }
        try {
            // Every other result is forwarded so the Umeng SDK can complete the authorization
            // started in `wxReg` or `qqReg` and call `umAuthListener`.
            UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Signs in as a visitor when phone binding is abandoned. After a refresh that produces a
     * result, it stores the method as visitor, notifies "MyPage" with event 20100 and closes this
     * screen.
     */
    private void loginByVisitor() {
        RemoteApi.getInstance().loginAsVisitor().continueWithTask(new ResultCallback() {
            @Override
            public Object then(Task task) throws Exception {
                return handleVisitorLogin(task);
            }

            public Task<UserInfoResult> handleVisitorLogin(Task<UserInfoResult> thirdPartyInfo) throws Exception {

                // A missing result or a non-1 code returns null, so the next step sees no result
                // and this screen stays open. A non-1 code also shows the server message.
                if (thirdPartyInfo.getResult() != null) {
                    if (thirdPartyInfo.getResult().code == 1) {
                        final UserInfo userInfo = thirdPartyInfo.getResult().getData();
                        if (userInfo != null) {
                            // The visitor is marked as logged in and saved before the refresh, so
                            // the refresh runs for that user.
                            UserSession.setAlreadyLogin(true);
                            UserSession.saveUserInfo(userInfo);
                        }
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        ToastUtils.show(LoginActivity.this, "" + thirdPartyInfo.getResult().msg);
                        return null;
                    }
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object then(Task<UserInfoResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    UserSession.setLoginType("游客");//登录方式
                    EventBus.getDefault().post(new EventMessage(20100, "MyPage", null));
                    // Closing this screen returns control to whatever opened it, now with a
                    // visitor session in place.
                    finish();
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }
}
