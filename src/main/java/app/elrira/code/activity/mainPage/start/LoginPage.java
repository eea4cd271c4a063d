/*
 * Login screen offering phone-and-password login, QQ or WeChat login, registration and password
 * recovery. initPage reads the account saved on this device, and that account decides whether a
 * social login or registration first shows a dialog warning that a new account is kept separate
 * from the old one. Social login runs in two steps: doOauthVerify reports to umAuthListener, which
 * requests the profile for umAuthListener2. That listener logs in on the server, saves the user,
 * then opens school selection or the main activity. wxReg or qqReg must set type before these
 * callbacks run, because the second step reads it.
 */
package app.elrira.code.activity.mainPage.start;

import a.l;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.data.DataInitializer;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.api.ApiClient;
import app.elrira.code.utils.HeadWearInfo;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.service.LoginService;
import app.elrira.code.view.dialog.NormalButtonDialog;

import cn.jpush.android.api.JPushInterface;

import com.common.task.callback.ResultCallback;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.c.c_2;
import com.umeng.socialize.utils.g;

import java.util.Map;

public class LoginPage extends BaseSubFragment {
    public static final String TAG = "LoginPage";
    private View forget_tv,login_bt,reg_tv,iv_qq,iv_weixin;
    private EditText phone_et,pwd_et;
    private RelativeLayout phone_rl,pwd_rl;
    /**
     * Account saved on this device, loaded in initPage. When it is null, social login and
     * registration skip the warning dialog.
     */
    private UserInfo userInfo;

    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private NormalButtonDialog normalButtonDialog;

    /**
     * Assigned in findViewById, before any click can reach wxReg or qqReg. OAuth, the profile
     * request and activity-result forwarding all go through it.
     */
    private UMShareAPI mShareAPI = null;
    private c_2 platform = null;
    /**
     * "1" for WeChat and "3" for QQ, matching the source-type codes of the saved account.
     * umAuthListener2 uses it to choose which profile keys to read and sends it to the server.
     */
    private String type;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_login,null);
    }

    @Override
    protected void findViewById(View view) {
        mShareAPI = UMShareAPI.get(mActivity);
        forget_tv=view.findViewById(R.id.forget_tv);
        phone_et=(EditText)view.findViewById(R.id.phone_et);
        pwd_et=(EditText)view.findViewById(R.id.pwd_et);
        reg_tv=view.findViewById(R.id.reg_tv);
        login_bt=view.findViewById(R.id.login_bt);
        phone_rl=(RelativeLayout)view.findViewById(R.id.phone_rl);
        pwd_rl=(RelativeLayout)view.findViewById(R.id.pwd_rl);
        iv_qq=view.findViewById(R.id.iv_qq);
        iv_weixin=view.findViewById(R.id.iv_weixin);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // The soft keyboard is closed on every click before the id is examined.
        mActivity.colseSoftInputMethod(v);
        if(id==R.id.forget_tv){
            mActivity.changeSubFragment(this, mActivity.fragment_content_id, ForgetPsdPage.class.getName(), null);
        }
        else if(id==R.id.reg_tv){
            register();
        }
        else if(id==R.id.login_bt){
            login();
        }else if (id == R.id.iv_weixin) {//微信直接登录
            if(userInfo != null){
                if ("3".equals(userInfo.getSourceType())) {
                    initdialog("该设备已经注册QQ账号(" + userInfo.getName() + "，)\n若注册新账号，则新旧账号各自独立，信息不互通。",new RegisterChoiceListener() {
                        @Override
                        public void onConfirm() {
                            wxReg();
                        }
                    });
                }else if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    initdialog("该设备已经注册手机账号，" + userInfo.getMobile() + "\n若注册新账号，则新旧账号各自独立，信息不互通。",new RegisterChoiceListener() {
                        @Override
                        public void onConfirm() {
                            wxReg();
                        }
                    });
                }else{
                    wxReg();
                }
            }else{
                wxReg();
            }
        }else if (id == R.id.iv_qq) {//qq直接登录
            if(userInfo != null){
                if ("1".equals(userInfo.getSourceType())) {
                    initdialog("该设备已经注册微信账号(" + userInfo.getName() + "，)\n若注册新账号，则新旧账号各自独立，信息不互通。",new RegisterChoiceListener() {
                        @Override
                        public void onConfirm() {
                            qqReg();
                        }
                    });
                }else if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    initdialog("该设备已经注册手机账号，" + userInfo.getMobile() + "\n若注册新账号，则新旧账号各自独立，信息不互通。",new RegisterChoiceListener() {
                        @Override
                        public void onConfirm() {
                            qqReg();
                        }
                    });
                }else{
                    qqReg();
                }
            }else{
                qqReg();
            }
        }
    }

    @Override
    protected void setListener() {
        forget_tv.setOnClickListener(this);
        reg_tv.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        // On a focus change, each field recolours its hint and swaps its container's background
        // through change.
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

    private void initPage(){
        // The phone field is prefilled only for a saved account with no openId but a mobile
        // number. setSelection puts the cursor after the last digit.
        userInfo = HeadWearInfo.getUserInfo();
        if (userInfo != null){
            if (TextUtils.isEmpty(userInfo.getOpenId())){
                if (!TextUtils.isEmpty(userInfo.getMobile())){
                    phone_et.setText(userInfo.getMobile());
                    phone_et.setSelection(userInfo.getMobile().length());
                }
            }
        }
    }

    /**
     * 授权成功返回信息
     */
    private UMAuthListener umAuthListener = new UMAuthListener(){
        @Override
        public void onComplete(c_2 platform, int action, Map<String, String> data) {
            // Authorization succeeded, so a loading dialog opens and the profile request goes to
            // umAuthListener2. That listener dismisses the dialog on error, on cancel, on an empty
            // nickname or at the end of the login chain.
            mActivity.showLoadingDialog("");
            // 获取用户资料
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener2);

        }

        // Authorization errors and cancels do nothing here, and no dialog has been opened yet to
        // close.
        @Override
        public void onError(c_2 platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(c_2 platform, int action) {
        }
    };

    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        // The profile values live on the listener object, so each completion overwrites them for
        // the platform in type.
        private String profileImageUrl,screenName, unionId, appId;
        @Override
        public void onComplete(c_2 platform, int action, Map<String, String> data) {
            if (data != null) {
                // openid is read the same way for both platforms. WeChat also sends a unionid and
                // a fixed app id, while QQ sends both as empty strings.
                String openId = data.get("openid");
                if ("1".equals(type)) {
                    profileImageUrl = data.get("profile_image_url");
                    screenName = data.get("screen_name");
                    unionId = data.get("unionid");
                    appId = "YOUR_WECHAT_APP_ID";
                } else if ("3".equals(type)) {
                    profileImageUrl = data.get("profile_image_url");
                    screenName = data.get("screen_name");
                    unionId = "";
                    appId = "";
                }
                // An empty nickname stops the server login. TextUtils.isEmpty covers both a
                // missing screen_name key (null) and an empty value.
                if(!TextUtils.isEmpty(screenName)){
                    // The first callback, passed l.b, handles the server reply and returns the
                    // next task. The second callback, also passed l.b, closes the dialog and
                    // navigates.
                    ApiClient.getInstance().loginWithThirdParty(openId,screenName,profileImageUrl,type,unionId,appId).b(new ResultCallback<UserInfoResult,l<UserInfoResult>>(){
                        @Override
                        public l<UserInfoResult> onResult(l<UserInfoResult> task) throws Exception{
                            return parseUserInfo(task);
                        }

                        public l<UserInfoResult> parseUserInfo(l<UserInfoResult> task) throws Exception {
                            l<UserInfoResult> taskRc=null;
                            // Code 1 means success. A null data payload skips saving but still
                            // continues with ImageUtils.loadUserInfo.
                            if (task.e().code == 1) {
                                UserInfo userInfo = task.e().getData();
                                if(null != userInfo){
                                    HeadWearInfo.saveUserInfo(userInfo);
                                }
                                taskRc= ImageUtils.loadUserInfo();
                            } else {
                                // On any other code the server's msg is toasted and taskRc stays
                                // null.
                                showToast(task.e().msg);
                            }
                            return taskRc;
                        }

                    }, l.b).a(new ResultCallback<UserInfoResult,Object>() {
                        @Override
                        public Object onResult(l<UserInfoResult> task) throws Exception {
                            // The loading dialog opened in umAuthListener is closed before any
                            // result check.
                            mActivity.dismissLoadingDialog();
                            if(task != null && task.e() != null){
                                // The user is read from AppLike, not from the server reply, to
                                // decide where to go next.
                                UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
                                // A DataInitializer failure is swallowed so that navigation still
                                // happens.
                                try {
                                    new DataInitializer().init();
                                } catch (Exception e) {

                                }
                                // A user without a school id goes to ChooseSchoolPage with key
                                // "RegisterPage". Anyone else opens MainActivity, and the host
                                // activity finishes so Back does not return to login.
                                if(TextUtils.isEmpty(userInfo.getSchoolId())){
                                    Bundle b = new Bundle();
                                    b.putString("key", "RegisterPage");
                                    mActivity.changeSubFragment(LoginPage.this, mActivity.fragment_content_id, ChooseSchoolPage.class.getName(), b);
                                }else {
                                    mActivity.gotoSubActivity(MainActivity.class,null);
                                    mActivity.finish();
                                }
                            } else if (task != null && task.e() != null) {
                                showToast(task.e().msg);
                            }
                            return null;
                        }
                    }, l.b);
                }else{
                    // Toasts "QQ or WeChat nickname cannot be empty" and closes the loading
                    // dialog.
                    showToast("QQ或者微信昵称不能为空");
                    mActivity.dismissLoadingDialog();
                }
            } else {
                // Null profile data is only logged.
                g.c("TestData", "发生错误：");
            }
        }

        @Override
        public void onError(c_2 platform, int action, Throwable t) {
            // Profile errors and cancels both close the loading dialog, but only an error shows a
            // toast ("failed to get user info").
            mActivity.dismissLoadingDialog();
            showToast("获取用户信息失败");
        }

        @Override
        public void onCancel(c_2 platform, int action) {
            mActivity.dismissLoadingDialog();
        }
    };

    public void wxReg() {
        // If WeChat is not installed, the click does nothing. type and platform are set before
        // doOauthVerify because the callbacks read type later.
        if (mShareAPI.isInstall(mActivity, c_2.WEIXIN)) {
            type = "1";
            platform = c_2.WEIXIN;
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }
    public void qqReg() {
        // Same as wxReg, for QQ with type "3".
        if (mShareAPI.isInstall(mActivity, c_2.QQ)) {
            type = "3";
            platform = c_2.QQ;
            mShareAPI.doOauthVerify(mActivity, platform, umAuthListener);
        }
    }

    public void register() {
        if (userInfo != null) {
            // Goes straight to registration when there is no saved account, or when the saved one
            // has no mobile and is neither WeChat ("1") nor QQ ("3"). Otherwise a warning comes
            // first.
            if (TextUtils.isEmpty(userInfo.getMobile()) && !"1".equals(userInfo.getSourceType()) && !"3".equals(userInfo.getSourceType())) {
                judgeRegPage();
            } else {
                // One of the checks below always matches here, because the outer condition ruled
                // out every other case. Example: an account with a mobile and type "1" gets the
                // mobile message, since the mobile check comes first.
                String string = "";
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    string = "该设备已经注册手机账号，" + userInfo.getMobile() + "\n若注册新账号，则新旧账号各自独立，信息不互通。";
                }else if("1".equals(userInfo.getSourceType()))
                        string = "该设备已经注册微信账号(" + userInfo.getName() + ")\n若注册新账号，则新旧账号各自独立，信息不互通。";
                else if("3".equals(userInfo.getSourceType()))
                        string = "该设备已经注册QQ账号(" + userInfo.getName() + ")\n若注册新账号，则新旧账号各自独立，信息不互通。";
                initdialog(string, new RegisterChoiceListener() {
                    @Override
                    public void onConfirm() {
                        judgeRegPage();
                    }
                });
            }
        }else{
            judgeRegPage();
        }
    }
    public void judgeRegPage(){
        // The lookup uses RegisterPage's class name plus "_". If no such fragment exists, one is
        // opened; otherwise popBackStack is called instead of adding a second copy.
        BaseFragment fragment = (BaseFragment)mActivity.getSupportFragmentManager().findFragmentByTag(RegisterPage.class.getName() + "_");
        if(fragment == null){
            ((BaseActivity)getActivity()).changeSubFragment(this, mActivity.fragment_content_id, RegisterPage.class.getName(), null);
        }else{
            popBackStack();
        }
    }

    /**
     * The dialog's cancel slot is labelled "register new account" and runs listener.onConfirm. Its
     * confirm slot, "use old account", fills the phone field with a saved mobile, or restarts
     * OAuth for a saved WeChat or QQ account. userInfo must be non-null here, and every caller
     * checks that first.
     */
    public void initdialog(String s,final RegisterChoiceListener listener){
        normalButtonDialog = new NormalButtonDialog(getActivity(), s, "", null, "注册新账号", new NormalButtonDialog.CancelListener() {
            @Override
            public void onCancel() {
                normalButtonDialog.dismiss();
                if(null != listener )
                    listener.onConfirm();
            }
        }, "使用旧账号", new NormalButtonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                normalButtonDialog.dismiss();
                if(!TextUtils.isEmpty(userInfo.getMobile())){
                    phone_et.setText(userInfo.getMobile());
                    phone_et.setSelection(userInfo.getMobile().length());
                }else {
                    if("1".equals(userInfo.getSourceType()))
                    wxReg();
                    else if("3".equals(userInfo.getSourceType()))
                        qqReg();
                }
            }
        });
        normalButtonDialog.show();
    }


    public void login(){
        // Both fields are checked after trimming, so input made only of spaces counts as empty and
        // shows its toast ("phone number cannot be empty" or "password cannot be empty").
        if(TextUtils.isEmpty(phone_et.getText().toString().trim())){
            showToast("手机号不能为空");
            return;
        }
        if(TextUtils.isEmpty(pwd_et.getText().toString().trim())){
            showToast("密码不能为空");
            return;
        }
        // The dialog opened here is closed in both LoginService callbacks.
        mActivity.showLoadingDialog("登录中,请稍后");
        new LoginService(mActivity, new LoginService.LoginCallback() {
            @Override
            public void onSuccess() {
                mActivity.dismissLoadingDialog();
                // Push delivery is resumed if it was stopped, so the logged-in user receives
                // notifications again.
                if (JPushInterface.isPushStopped(mActivity)) {
                    JPushInterface.resumePush(mActivity);
                }
                new DataInitializer().init();
                // Same routing as the social login: no school id leads to ChooseSchoolPage,
                // otherwise MainActivity opens and the host finishes.
                if(TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())){
                    Bundle b = new Bundle();
                    b.putString("key", "RegisterPage");
                    mActivity.changeSubFragment(LoginPage.this, mActivity.fragment_content_id, ChooseSchoolPage.class.getName(), b);
                }else {
                    mActivity.gotoSubActivity(MainActivity.class,null);
                    mActivity.finish();
                }
            }
            @Override
            public void onFailure(String msg) {
                mActivity.dismissLoadingDialog();
                // The failure message from LoginService is shown as it is.
                showToast(msg);
            }
        }).login(phone_et.getText().toString().trim(),pwd_et.getText().toString().trim());
    }


    /**
     * When focused, the hint turns light gray and the container gets a green-stroked background.
     * When unfocused, the hint turns dark gray and the background turns white.
     */
    private void change(boolean focues, EditText editText,RelativeLayout rl){
        if(focues){
            editText.setHintTextColor(getResources().getColor(R.color.text_light_gray_color));
            rl.setBackgroundResource(R.drawable.corners_bg_stroke_green);
        }else {
            editText.setHintTextColor(getResources().getColor(R.color.text_dark_gray_color));
            rl.setBackgroundResource(R.drawable.corners_bg_white);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it does not outlive the fragment.
        if (normalButtonDialog != null) {
            normalButtonDialog.dismiss();
        }
    }

    /**
     * Runs when the user chooses "register new account" in initdialog. Callers pass wxReg, qqReg
     * or judgeRegPage.
     */
    interface RegisterChoiceListener {
        void onConfirm();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The share API gets the activity result so it can deliver the authorization outcome
            // to umAuthListener. Any exception it throws is only printed.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
