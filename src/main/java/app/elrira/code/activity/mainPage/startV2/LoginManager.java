/*
 * Runs sign-in for a host activity. Password, phone-code and third-party logins each show a
 * loading dialog and call RemoteApi. On code 1 they save the user through UserSession and chain
 * AppCommonUtils.refreshUserInfo, then a UI-thread step records the login type. Password and
 * third-party logins end in finishLogin, which resumes push, starts services, posts a login event
 * and routes to profile completion, class upgrade, school conversion or the main page. Phone-code
 * login opens SetPswActivity instead. The thirdPartyInfo field carries the first step's data to
 * the second, and the listener gets a bundle when a mobile number must still be bound.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.mainPage.start.CovertSchoolActivity;
import app.elrira.code.activity.mainPage.start.UpgradeClassActivity;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.ThirdPartyInfo;
import app.elrira.code.entity.ThirdPartyInfoResult;
import app.elrira.code.entity.UpgradeClassInfo;
import app.elrira.code.entity.UpgradeClassResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;

import bolts.Task;

import cn.jpush.android.api.JPushInterface;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

public class LoginManager {

    /**
     * Page tag sent with the EventBus events this class posts, both from the password flow and
     * from openMainPage.
     */
    public static final String PAGE_LOGIN = "LoginPage";
    /**
     * Optional; when it is null, a third-party login that needs a bound mobile number just ends
     * after the dialog closes, with no page opened.
     */
    private LoginListener listener;
    private BaseActivity activity;
    /**
     * Set by the first step of loginByThirdParty and read by its second step to choose between
     * binding and finishing, so a second third-party call on the same instance overwrites it.
     */
    private ThirdPartyInfo thirdPartyInfo;
    public static int requestCode = 1001;

    public LoginManager(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the BaseActivity constructor; the LoginActivityV2 is kept in the same BaseActivity
     * field and used for dialogs, toasts, preferences and navigation.
     */
    public LoginManager(LoginActivityV2 activity) {
        this.activity = activity;
    }

    //通过密码登录
    public void loginByPassword(String phone, String password) {
        // The dialog is closed by the second step in every outcome, or earlier in a failure branch
        // of the first step.
        activity.showLoadingDialog("");
        RemoteApi.getInstance().loginByPwd(phone, password)
                .continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> handleResult(Task<UserInfoResult> task) throws Exception {
                // A null result is treated as a network failure: the dialog closes and the network
                // message is shown.
                if (task.getResult() != null) {
                    if (task.getResult().code == 1) {//登录成功
                        UserInfo userInfo = task.getResult().getData();
                        if (userInfo != null) {
                            UserSession.saveUserInfo(userInfo);
                        }
                        // Returning the refresh task makes the second step wait for fresh user
                        // data; the second step checks the refresh result's code, not the login
                        // code.
                        return AppCommonUtils.refreshUserInfo();
                    } else if(task.getResult().code ==-1020){
                        EventBus.getDefault().post(new EventMessage(20107,PAGE_LOGIN,null));
                    }else {
                        activity.dismissLoadingDialog();
                        activity.showToast(task.getResult().msg);
                    }
                } else {
                    activity.dismissLoadingDialog();
                    activity.showToast("网络异常");
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object handleResult(Task<UserInfoResult> task) throws Exception {
                // Runs for every outcome of the first step, so the loading dialog is always closed
                // here.
                activity.dismissLoadingDialog();
                if (null != task && task.getResult() != null) {
                    // On success the login type is recorded as "0" and the binding_mobile flag is
                    // cleared before finishLogin runs with an empty nickname and canPressBack
                    // true.
                    if (task.getResult().code == 1) {
                        SensorsEventTracker.onLogin(false,"0");

                        UserSession.setLoginType("0");
                        SharedPreferencesUtils.putBoolean(activity, "binding_mobile", false);
                        finishLogin("");
                    } else {
                        activity.showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    //验证验证码登录
    public void verifyPhoneCode(String phone, String code) {
        activity.showLoadingDialog("");
        RemoteApi.getInstance().loginByMobile(phone, code)
                .continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> handleResult(Task<UserInfoResult> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UserInfo userInfo = task.getResult().getData();
                        if (userInfo != null) {
                            UserSession.saveUserInfo(userInfo);
                        }
                        // Same save-then-refresh chain as password login; a non-1 code only shows
                        // the server message.
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        activity.dismissLoadingDialog();
                        activity.showToast(task.getResult().msg);
                    }
                } else {
                    activity.dismissLoadingDialog();
                    activity.showToast("网络异常");
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR)
                .continueWith(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object handleResult(Task<UserInfoResult> task) throws Exception {
                        activity.dismissLoadingDialog();
                        if (null != task && task.getResult() != null) {
                            // Unlike password login this does not call finishLogin: it opens
                            // SetPswActivity with the phone number and finishes this activity, and
                            // SetPswActivity calls finishLogin after a password is set or skipped.
                            if (task.getResult().code == 1) {
                                SensorsEventTracker.onLogin(false,"0");

                                UserSession.setLoginType("0");
                                SharedPreferencesUtils.putBoolean(activity, "binding_mobile", false);
                                //跳到设置密码页
                                Intent intent = new Intent(activity,SetPswActivity.class);
                                intent.putExtras(SetPswActivity.buildBundle(phone));
                                activity.startActivity(intent);
                                activity.finish();

                            } else {
                                activity.showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
    //第三方登录
    public void loginByThirdParty(final String openId,
                                  final String nickname,
                                  final String headImgUrl,
                                  final String type,
                                  final String unionId,
                                  final String appId,
                                  final String channel,
                                  final String source){
        activity.showLoadingDialog("");
        RemoteApi.getInstance().loginOrRegisterByOpenId(openId, nickname, headImgUrl, type, unionId, appId)
                .continueWithTask(new ResultCallback<ThirdPartyInfoResult, Task<UserInfoResult>>() {
                    @Override
                    public Task<UserInfoResult> handleResult(Task<ThirdPartyInfoResult> task)
                            throws Exception {
                        //保存用户信息
                        if (task.getResult().code == 1 ) {
                            // The saved UserInfo holds only the id, tokens and role type from the
                            // third-party result before the refresh request runs.
                            thirdPartyInfo = task.getResult().getData();
                            UserInfo userInfo = new UserInfo();
                            userInfo.setId(thirdPartyInfo.getUserid());
                            userInfo.setDtoken(thirdPartyInfo.getDtoken());
                            userInfo.setToken(thirdPartyInfo.getToken());
                            userInfo.setRoletype(thirdPartyInfo.getRoletype());
                            UserSession.saveUserInfo(userInfo);
                            return AppCommonUtils.refreshUserInfo();
                        } else {
                            // Unlike the other flows, the dialog is not closed here; the second
                            // step closes it once the null result arrives.
                            activity.showToast(task.getResult().msg);
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object handleResult(Task<UserInfoResult> task) throws Exception {
                        activity.dismissLoadingDialog();
                        if (null != task && task.getResult() != null) {
                            // Success also needs non-null refreshed data; the provider type
                            // becomes the login type and source is passed to the tracker.
                            if(task.getResult().code == 1&& task.getResult().getData() != null) {
                                UserSession.setLoginType(type);
                                SensorsEventTracker.onLogin(false,source);
                                // The is_need_to_bind_mobile flag is set only on the binding path,
                                // where the login arguments are handed to the listener instead of
                                // finishing login.
                                if(thirdPartyInfo.isEnableBind()) {//该用户需要绑定手机号
                                    SharedPreferencesUtils.putBoolean(activity, "is_need_to_bind_mobile", true);

                                    Bundle bundle = new Bundle();
                                    bundle.putString("openid",openId);
                                    bundle.putString("nickname",nickname);
                                    bundle.putString("headimgurl",headImgUrl);
                                    bundle.putString("type",type);
                                    bundle.putString("unionid",unionId);
                                    bundle.putString("appId",appId);
                                    bundle.putString("chennel",channel);
                                    bundle.putBoolean("isNeedNewRequest",true);
                                    if(listener!=null){
                                        listener.onLoginData(bundle);
                                    }
                                } else {//正常登陆流程
                                    finishLogin(nickname);
                                }
                            }else {
                                activity.showToast(task.getResult().msg);
                            }

                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR) ;
    }
    /**
     * 登录完成
     *
     * @param nickname
     */
    public void finishLogin(String nickname) {
        // Passes canPressBack true on to the profile completion page.
        finishLogin(nickname, true);
    }

    /**
     * 登录完成
     *
     * @param nickname
     *
     * @param canPressBack
     */
    public void finishLogin(String nickname, final boolean canPressBack) {

        // Push is resumed only if it was stopped, before services start.
        if (JPushInterface.isPushStopped(activity)) {
            JPushInterface.resumePush(activity);
        }
        AppCommonUtils.initServices();
        // The login event goes out before routing, whichever page follows.
        EventBus.getDefault().post(new EventMessage(20004, "ReadTaskPage", null));//登录成功
        // Profile completion is chosen only when the preference under CacheKeys.userSuffix() is
        // true or unset (default true) and the current user has no school id. For example, a user
        // with an empty school id and no stored preference gets CompleteUserInfoNewAct starting at
        // page 0 with every canFix flag true and skipping allowed. Otherwise the class upgrade
        // check runs.
        if (SharedPreferencesUtils.getBooleanWithDefault(activity, CacheKeys.userSuffix(), true) && TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
            activity.dismissLoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickname);
            //完善个人信息引导流程
            bundle.putBoolean("canFixSchoolInfo", true);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", true);
            bundle.putInt("whichPageToShow", 0);
            bundle.putBoolean("canPressBack",canPressBack);
            bundle.putBoolean("canSkip",true);
            ApplyClassHelper.clearSelectSchoolInfo(false);
            activity.startActivity(new Intent(activity, CompleteUserInfoNewAct.class).putExtras(bundle));
        } else {
            // The loading dialog stays up through this check and is closed either here for an
            // upgrade page or later in openMainPage.
            RemoteApi.getInstance().checkClassUpgrade().continueWith(new ResultCallback<UpgradeClassResult, Object>() {
                @Override
                public Object handleResult(Task<UpgradeClassResult> task) throws Exception {
                    if (task != null & task.getResult() != null) {
                        UpgradeClassInfo upgradeClassInfo = task.getResult().getData();
                        if (upgradeClassInfo != null && task.getResult().code == 1) {
                            // Data code 1 opens UpgradeClassActivity with the upgrade info, and
                            // code 2 opens it with changeSchool set. Any other code, a failed
                            // request or missing data all fall through to openMainPage.
                            if (upgradeClassInfo.getCode() == 1) {
                                activity.dismissLoadingDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("upgradeClassInfo", upgradeClassInfo);
                                activity.gotoSubActivity(UpgradeClassActivity.class, bundle);
                            } else if (upgradeClassInfo.getCode() == 2) {//需要转学校
                                activity.dismissLoadingDialog();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("changeSchool", true);
                                activity.gotoSubActivity(UpgradeClassActivity.class, bundle);
                            } else {
                                openMainPage();
                            }
                        } else {
                            openMainPage();
                        }

                    } else {
                        openMainPage();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }


    /**
     * 跳转到首页 (是否需要转校)
     */
    private void openMainPage() {
        // Last routing step, reached only from the class upgrade check in finishLogin.
        RemoteApi.getInstance().checkUpSchool()
                .continueWith(new ResultCallback<CovertSchoolResult, Object>() {

                    @Override
                    public Object handleResult(Task<CovertSchoolResult> task) throws Exception {
                        // Closes the dialog that finishLogin left open, before any page opens.
                        activity.dismissLoadingDialog();
                        // Flag 1 opens CovertSchoolActivity with the old and new school, phone and
                        // warning text. Any other flag opens MainActivity and posts event 200089,
                        // while a failed or empty response opens MainActivity without that event.
                        if (task != null && task.getResult() != null && task.getResult().getData() != null && task.getResult().code == 1) {
                            if (task.getResult().getData().getFlag() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("oldSchool", task.getResult().getData().getOldSchool());
                                bundle.putString("newSchool", task.getResult().getData().getNewSchool());
                                bundle.putString("tel", task.getResult().getData().getTel());
                                bundle.putString("msg", task.getResult().getData().getWarnMessage());
                                activity.gotoSubActivity(CovertSchoolActivity.class, bundle);
                            } else {
                                activity.gotoSubActivity(MainActivity.class, null);
                                EventBus.getDefault().post(new EventMessage(200089, PAGE_LOGIN, null));
                            }
                        } else {
                            activity.gotoSubActivity(MainActivity.class, null);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Receives the third-party login details when the account must still bind a mobile number.
     */
    public interface LoginListener {

        void onLoginData(Bundle bundle);

    }

    /**
     * The binding callback is delivered only if this is set before the second step of
     * loginByThirdParty runs.
     */
    public void setListener(LoginListener listener){
        this.listener = listener;
    }
}
