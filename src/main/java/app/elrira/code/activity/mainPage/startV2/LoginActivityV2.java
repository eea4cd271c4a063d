/*
 * Drives the login screen, where the user can enter as a visitor, type an 11-digit phone number to
 * go on to password entry or registration, or sign in through QQ or WeChat via the Umeng share
 * SDK. Each of those four controls only sets clickType and then calls showUserPrivacyDialog. That
 * method runs gotoNext at once if consent was already recorded, or else shows the consent dialog
 * and runs gotoNext on confirm. The phone path fires two remote checks and joins them. The
 * third-party path chains two Umeng listeners before handing the profile to LoginManager.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.BindingMobileActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.CheckMobileResult;
import app.elrira.code.entity.PswExitResult;
import app.elrira.code.entity.ThirdPartyInfo;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.PhoneNumberWatcher;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.dialog.UserPrivacyDialog;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.ValidateUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

/***
 *
 *登录界面
 */
@Route(path = "/app/huawei/loginactivityv2_url")
public class LoginActivityV2 extends BaseYMActivity {
    public final static String Tag = "LoginActivityV2";

    /**
     * Packs the one extra that handleIntentData reads back. True shows the back arrow, hides the
     * visitor link and makes onBackPressed consult handleCloseFunction.
     */
    public static Bundle buildBundle(boolean isShowLeftBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowLeftBack", isShowLeftBack);
        return bundle;
    }

    @BindView(R.id.tv_visitor)
    TextView tvVisitor;

    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_next_click)
    TextView tvNextClick;
    @BindView(R.id.iv_login_qq)//qq登录
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_wx)//微信登录
    ImageView ivLoginWx;
    @BindView(R.id.tv_user_privacy)
    TextView tvUserPrivacy;
    @BindView(R.id.iv_input_delete)
    ImageView ivInputDelete;//删除icon
    @BindView(com.elrira.video.R.id.iv_back)
    ImageView ivBack;

    /**
     * Set in onClick before the consent gate and read later by gotoNext, possibly only after the
     * dialog is confirmed, so it always reflects the last control tapped. The default 0 matches no
     * case in gotoNext.
     */
    private int clickType;//点击类型 1.游客2登录或注册3qq登录4微信登录

    private UserInfo userInfo;
    /**
     * Platform code set by qqLogin or wxLogin before authorization starts: "1" for WeChat, "3" for
     * QQ. umAuthListener2 branches on it and passes it to loginByThirdParty.
     */
    private String type;

    /**
     * These two are filled only by successful responses in checkMoblieV3 and isPswExist.
     * requestVerifyPhoneNum nulls both before each attempt and proceeds only if both are set.
     */
    private CheckMobileResult checkMobileResult;
    private PswExitResult pswExitResult;
    private ThirdPartyInfo thirdPartyInfo;
    private SHARE_MEDIA platform;

    private LoginManager loginManager;

    /**
     * Both come from the binding screen's result in onActivityResult and are read only by
     * handleCloseFunction.
     */
    private String prePageName;
    private boolean isBindSuccess;

    //进入界面前是否已经弹出过用户隐私对话框
    private boolean isShowedUserPrivacy;

    private boolean isShowLeftBack;
    private UserPrivacyDialog userPrivacyDialog;

    /**
     * With no intent, the views keep their layout visibility. With an intent but no extra, the
     * default false hides the back arrow and shows the visitor link.
     */
    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isShowLeftBack = intent.getBooleanExtra("isShowLeftBack", false);
        ivBack.setVisibility(isShowLeftBack ? View.VISIBLE : View.GONE);
        tvVisitor.setVisibility(isShowLeftBack ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void processLogic() {
        // initUI and LoginManager creation happen before the null check. With no stored user info,
        // the method returns early, so the stored phone, the intent extras, the page tracking call
        // and the LoginManager listener are all skipped.
        setStatusColor();
        initUI();
        userInfo = UserSession.loadUserInfo();
        loginManager = new LoginManager(this);
        if (userInfo == null) return;

        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            etInputPhone.setText(userInfo.getMobile());
        }
        handleIntentData();
        RemoteApi.getInstance().trackLoginRegisterPage();
        // The binding screen is started for a result under LoginManager.requestCode, which is the
        // code onActivityResult matches to read whether binding succeeded.
        loginManager.setListener(new LoginManager.LoginListener() {
            @Override
            public void onLoginData(Bundle data) {
                gotoSubActivityForResult(BindingMobileActivity.class, data, LoginManager.requestCode);
            }
        });
    }

    @Override
    public void onResume() {
        // Re-read on every resume, so a consent saved by onConfirm, or recorded before this screen
        // opened, makes later taps skip the dialog.
        super.onResume();
        //记录用户在登录之前已经弹出过请先阅读并同意的对话框，如果在当前界面已经确定弹出过且确定同意了，后面就无须重复弹出
        isShowedUserPrivacy = SharedPreferencesUtils.getBoolean2(this, CacheKeys.privacyShowStateKey());
    }

    private void initUI() {
        // setFlags replaces all paint flags, so anti-aliasing
        // has to be added again afterwards.
        tvUserPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserPrivacy.getPaint().setAntiAlias(true);

        // Long-press is disabled, and on API 23+ the insertion action mode refuses to start
        // because onCreateActionMode returns false, so no text action menu appears over the phone
        // field.
        etInputPhone.setLongClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            etInputPhone.setCustomInsertionActionModeCallback(new ActionMode.Callback() {//用户不能选中文本
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public void onDestroyActionMode(ActionMode mode) {
                }

                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
        // A missing client app makes its icon INVISIBLE, keeping its layout space. qqLogin and
        // wxLogin check the install state again before starting authorization.
        if (!UMShareAPI.get(AppLike.getInstance()).isInstall(this, SHARE_MEDIA.QQ)) {
            ivLoginQq.setVisibility(View.INVISIBLE);
        }
        if (!UMShareAPI.get(AppLike.getInstance()).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ivLoginWx.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    protected void setListener() {
        tvVisitor.setOnClickListener(this);
        tvNextClick.setOnClickListener(new AvoidDoubleClickListener());
        ivLoginQq.setOnClickListener(new AvoidDoubleClickListener());
        ivLoginWx.setOnClickListener(new AvoidDoubleClickListener());
        tvUserPrivacy.setOnClickListener(new AvoidDoubleClickListener());
        ivBack.setOnClickListener(new AvoidDoubleClickListener());
        ivInputDelete.setOnClickListener(this);
        etInputPhone.addTextChangedListener(new PhoneNumberWatcher(etInputPhone, ivInputDelete, new PhoneNumberWatcher.TextChangeListener() {
            @Override
            public void onTextChange(CharSequence charSequence) {
                // Empty input hides the delete icon and disables Next.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 0) {
                    ivInputDelete.setVisibility(View.INVISIBLE);
                    tvNextClick.setEnabled(false);
                } else {
                    // Spaces are removed before counting, so "123 4567 8901" has 11 characters and
                    // enables Next. The real format check is left to ValidateUtils in gotoNext.
                    if ((charSequence.toString().trim().replace(" ", "").length()) == 11) {
                        tvNextClick.setEnabled(true);
                    } else {
                        tvNextClick.setEnabled(false);
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_visitor://游客模式
                clickType = 1;
                showUserPrivacyDialog();
                break;
            case R.id.tv_next_click://下一步
                clickType = 2;
                showUserPrivacyDialog();
                break;
            case com.elrira.video.R.id.iv_back:
                // A true result means a visitor login was started that finishes this screen
                // itself, so finish is called only on false.
                if (!handleCloseFunction()) {
                    finish();
                }
                break;
            case R.id.tv_user_privacy:
                // 用户隐私协议
                SensorsEventTracker.trackCheckUserPrivateContract();
                // The policy URL constant is passed through DateGuard.decodeLegacy before
                // WebViewActivity receives it. No consent gate applies to viewing it.
                gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(DateGuard.decodeLegacy(AppConstants.PRIVACY_URL), ""));
                break;
            case R.id.iv_login_qq://QQ登录
                clickType = 3;
                showUserPrivacyDialog();
                break;
            case R.id.iv_login_wx://微信登录
                clickType = 4;
                showUserPrivacyDialog();
                break;
            case R.id.iv_input_delete://删除按钮
                etInputPhone.setText("");
                break;
        }
    }

    /**
     * 在用户点击不同的的登录方式之前，进行弹窗之前判断，既要弹窗为“请先阅读并同意”对话框
     * 1.如故已经同意，直接进入下一步就可以
     * 2.如故用户没有点击确定按钮，则在此处提示为“您需要同意本协议才能继续使用”
     */
    private void showUserPrivacyDialog() {
        // 如果已经弹窗过了，则直接进行后面的操作
        if (isShowedUserPrivacy) {
            // isShowedUserPrivacy is refreshed only in onResume.
            gotoNext();
            return;
        }
        // Created once and reused, so the listener below is attached a single time.
        if (userPrivacyDialog == null) {
            userPrivacyDialog = new UserPrivacyDialog(this);
            userPrivacyDialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    // Persisting true lets the next onResume set isShowedUserPrivacy, so later
                    // taps go straight to gotoNext.
                    SharedPreferencesUtils.putBoolean(LoginActivityV2.this, CacheKeys.privacyShowStateKey(), true);
                    // 下一步
                    gotoNext();
                }

                @Override
                public void onCancel() {
                    // clickType stays set, but nothing proceeds until the user taps a login
                    // control again and confirms.
                    userPrivacyDialog.dismiss();
                    showToast("您需要同意本协议才能继续使用书香伴读");
                }
            });
        }
        userPrivacyDialog.show();

    }

    /**
     * 进入到下一步操作
     */
    private void gotoNext() {
        switch (clickType) {
            case 1:
                // 游客模式
                loginByVisitor(true);
                break;


            case 2:
                // The same space-stripped text is validated and then sent. An invalid number only
                // shows a toast, and no request is made.
                if (!ValidateUtils.isValidPhone(etInputPhone.getText().toString().trim().replaceAll(" ", ""))) {
                    showToast(getResources().getString(com.elrira.video.R.string.please_input_correct_phone));
                    return;
                }
                requestVerifyPhoneNum(etInputPhone.getText().toString().trim().replaceAll(" ", ""));
                break;

            case 3:
                qqLogin();
                break;

            case 4:
                wxLogin();
                break;


        }
    }

    private void qqLogin() {
        // The install check is repeated because the icon is only made invisible, not disabled.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            SensorsEventTracker.trackThirdSignInClick("qq");
            type = "3";
            platform = SHARE_MEDIA.QQ;
            UMShareAPI.get(this).doOauthVerify(this, platform, umAuthListener);
        }
    }

    private void wxLogin() {
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            SensorsEventTracker.trackThirdSignInClick("微信");
            type = "1";
            platform = SHARE_MEDIA.WEIXIN;
            //删除授权,从新登录
            UMShareAPI.get(this).deleteOauth(this, platform, null);
            UMShareAPI.get(this).doOauthVerify(this, platform, umAuthListener);
        }
    }
    //通过手机号码同时查询用户是否存在以及密码是否存在

    private void requestVerifyPhoneNum(final String phone) {
        // requestVerifyPhoneNum shows one loading dialog for both requests and clears the old
        // results, so a stale answer from an earlier number cannot satisfy the join check below.
        showLoadingDialog("");
        checkMobileResult = null;
        pswExitResult = null;
        ArrayList<Task<Object>> taskArray = new ArrayList<Task<Object>>();
        taskArray.add(checkMoblieV3(phone));
        taskArray.add(isPswExist(phone));
        // whenAll waits for both lookups. If either failed or returned a non-1 code, its field
        // stays null and only the dialog is dismissed, with the toast already shown by the failing
        // callback.
        Task.whenAll(taskArray).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object call(Task<Void> task) throws Exception {
                dismissLoadingDialog();
                if (checkMobileResult == null || pswExitResult == null) {
                    return null;
                }
                // An existing account (exists == 1) goes to password entry, carrying whether a
                // password is set. Any other value goes to registration with the phone number.
                if (checkMobileResult.getData().getExists() == 1) {
                    //老用户
                    gotoSubActivity(PswInputActivity.class, PswInputActivity.buildBundle(phone, pswExitResult.getData().getExists()));
                    return null;
                }
                //新用户
                gotoSubActivity(RegistActivityV2.class, RegistActivityV2.buildBundle(phone));
                return null;
            }
        });
    }


    private Task<Object> checkMoblieV3(String phone) {
        return RemoteApi.getInstance().isMobileExist(phone).continueWith(new ResultCallback<CheckMobileResult, Object>() {
            @Override
            public Object call(Task<CheckMobileResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                // A code of 1 marks success throughout this class. On any other code the server
                // message is shown and the field stays null.
                if (task.getResult().code == 1) {
                    checkMobileResult = task.getResult();
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Object> isPswExist(String phone) {
        return RemoteApi.getInstance().isPwdExist(phone).continueWith(new ResultCallback<PswExitResult, Object>() {
            @Override
            public Object call(Task<PswExitResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    pswExitResult = task.getResult();
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        });
    }


    /**
     * 游客登录
     *
     * @param isToMainActivity 是否跳转到主界面；如果为false表示关闭当前界面，跳转到MyPage
     */
    private void loginByVisitor(boolean isToMainActivity) {
        showLoadingDialog("");
        // This runs in two stages. The first registers a visitor, saves the session and returns
        // the AppCommonUtils.refreshUserInfo task. On failure it returns null, so the second stage
        // sees no result and only dismisses the loading dialog.
        RemoteApi.getInstance().registerVisitor().continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> call(Task<UserInfoResult> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UserInfo userInfo = task.getResult().getData();
                        if (userInfo != null) {

                            UserSession.setAlreadyLogin(true);
                            UserSession.saveUserInfo(userInfo);
                        }
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object call(Task<UserInfoResult> task) throws Exception {

                // Navigation is decided by the refreshed user info, not by the registration
                // response. A successful refresh records the login type as visitor.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    UserSession.setLoginType("游客");
                    // True opens MainActivity and leaves this screen in place. False posts event
                    // 20100 addressed to "MyPage" and closes this screen.
                    if (isToMainActivity) {
                        Intent intent = new Intent(LoginActivityV2.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        EventBus.getDefault().post(new EventMessage(20100, "MyPage", null));
                        finish();
                    }
                }
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // Umeng needs the activity result forwarded to finish its authorization flow. Any
            // exception is only printed, so the binding result below is still read.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bind data is read only for RESULT_OK with LoginManager.requestCode. Other results leave
        // isBindSuccess and prePageName unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        //从手机绑定页进来的返回系统，如果用户没有绑定成功，那么默认为游客模式
        if (requestCode == LoginManager.requestCode) {
            isBindSuccess = data.getBooleanExtra("isBindSucess", false);
            prePageName = data.getStringExtra("fromWhichPage");
        }
    }


    /**
     * 微信，QQ登录回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The first listener only obtains authorization. On completion, it requests the user
            // profile for the same platform, which arrives in umAuthListener2.
            UMShareAPI.get(LoginActivityV2.this).getPlatformInfo(LoginActivityV2.this, share_media, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("000---", "t:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 微信，QQ登录回调
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        // These values persist across callbacks. Each branch below overwrites them for its
        // platform, and for QQ unionId and appId are sent as empty strings.
        private String avatarUrl;
        private String nickname;
        private String unionId;
        private String appId;
        private String platformName = "";

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (null != map) {
                String openId = map.get("openid");
                if ("1".equals(type)) {
                    avatarUrl = map.get("profile_image_url");
                    nickname = map.get("screen_name");
                    unionId = map.get("unionid");
                    appId = "YOUR_WECHAT_APP_ID";
                    platformName = "微信";
                } else if ("3".equals(type)) {
                    avatarUrl = map.get("profile_image_url");
                    nickname = map.get("screen_name");
                    unionId = "";
                    appId = "";
                    platformName = "QQ";
                }
                // 如果微信，QQ授权登录成功，则调用登录接口
                if (!TextUtils.isEmpty(nickname)) {
                    showLoadingDialog("");
                    loginManager.loginByThirdParty(openId, nickname, avatarUrl, type, unionId, appId, platformName, type);
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("000--onError-", "t:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_v2_login;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Only a screen opened with the back arrow consults handleCloseFunction. A true result
        // means a visitor login will finish the screen, so the default back handling is skipped.
        if (isShowLeftBack && handleCloseFunction()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns true only when the last result came from BindingMobileActivity and binding did not
     * succeed. In that case it falls back to a visitor login that closes this screen. Otherwise it
     * posts event 20108 tagged with this screen's name and returns false, so the caller closes the
     * screen itself.
     */
    private boolean handleCloseFunction() {
        if (!isBindSuccess && (BindingMobileActivity.class.getName().equals(prePageName))) {
            loginByVisitor(false);
            return true;
        }
        EventBus.getDefault().post(new EventMessage(20108, "LoginActivityV2", null));
        return false;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

}
