/*
 * Settings screen of the "mine" section, with the prompt-sound, eye-filter and eye-mode switches,
 * and entries for about, feedback, password change, store rating, cache clearing, the two
 * protocols and logout. The base fragment drives it through loadViewLayout, findViewById,
 * setListener and processLogic, and initPage then loads the switch states from SharedPreferences
 * and the account row from the current user. The eye-mode switch is re-read from its preference
 * key on every onResume and on a "resetProtectEye" event, so it follows the stored value. Logout
 * asks for confirmation, then tears down the database, session and user before opening a login
 * screen and clearing the activity stack.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.mainPage.start.UpdatePwdPage;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.dao.AudioPlayRecordDao;
import app.elrira.code.dao.EbookDao;
import app.elrira.code.dao.RoundStatusDao;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.FloatWindowManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.FeedBackUtils;

import bolts.Task;

import com.common.utils.FileUtil;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.FileUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.YMLToolbar;

public class SettingPage extends BaseSubFragment {

    /**
     * Toolbar whose left image acts as the back button via onClick.
     */
    private YMLToolbar title_bar;

    /* -----------我的页面--------- */
    private TextView username_tv;
    private View about_us_rl;
    private ImageView Three_Login_Icon;
    private View evaluate_us_rl;
    private View change_pws_rl;
    private View exit;
    private View clear_cache_rl;

    private View complaint_rl; // 帮助与反馈
    private FeedBackUtils feedBackUtils;
    private CheckBox checkSwitchButton; // 提示音开关
    /**
     * Stored inverted: preference "SettingPage_yinxiao" true means the sound is off, while
     * checkSwitchButton checked means it is on.
     */
    private boolean isYinxiaoClose; // 提示音是否关闭
    private CheckBox switch_eye_btn; // 护眼模式滤镜开关
    private CheckBox switchEyeModelBtn;//护眼模式开关
    /**
     * Mirrors "SettingPage_protect_eye", which defaults to true when unset.
     */
    private boolean isProtectEye; // 护眼模式是否开启
    private boolean isEyeModel;
    private ImageView settingCircle;
    /**
     * Mirrors AppConstants.EYE_MODEL_OPEN_KEY as read in setProtectEye.
     */
    private boolean isEyeModelOpen=false;//是否开启护眼模式
    /**
     * Cleared after the first switch_eye_btn change, so that change posts isNeedResetTime false
     * and every later one posts true.
     */
    private boolean isFirstIn = true;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_setting, null);
    }

    @Override
    protected void findViewById(View rootView) {
        // The toolbar id comes from the com.elrira.video resource class, not this module's R.
        title_bar = (YMLToolbar) rootView.findViewById(com.elrira.video.R.id.title_bar);
        username_tv = (TextView) rootView.findViewById(R.id.username_tv);
        about_us_rl = rootView.findViewById(R.id.about_us_rl);
        Three_Login_Icon = (ImageView) rootView.findViewById(R.id.Three_Login_Icon);
        evaluate_us_rl = rootView.findViewById(R.id.evaluate_us_rl);
        change_pws_rl = rootView.findViewById(R.id.change_pws_rl);
        exit = rootView.findViewById(R.id.exit);
        clear_cache_rl = rootView.findViewById(R.id.clear_cache_rl);
        checkSwitchButton = (CheckBox) rootView.findViewById(R.id.checkSwitchButton);
        complaint_rl = rootView.findViewById(R.id.complaint_rl);
        switch_eye_btn = (CheckBox) rootView.findViewById(R.id.switch_eye_btn);
        switchEyeModelBtn = (CheckBox) rootView.findViewById(R.id.switch_eye_model_btn);
        settingCircle = (ImageView) rootView.findViewById(R.id.setting_red_circle);
        userPrivacyProtocol = (TextView) rootView.findViewById(R.id.user_privacy_protocol);
        userProtocol = (TextView) rootView.findViewById(R.id.user_protocol);

    }

    private TextView userPrivacyProtocol;
    private TextView userProtocol;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The left toolbar image pops this fragment off the back stack.
        if(viewId == R.id.iv_title_bar_left){
            popBackStack();
        } else if (viewId == R.id.about_us_rl) { // 关于我们
            EventUtils.reportEvent("kSta_M_Mine_Setting_AboutYiMiReading_Click");
            mActivity.gotoSubActivity(SubActivity.class, AboutUsPage.class.getName(),null);
        } else if (viewId == R.id.exit) { // 注销
            MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_Setting_Logout");
            ShowAfinalDialog();
        } else if (viewId == R.id.clear_cache_rl) { // 清除缓存
            // Clears the app root directory, round status, ebook progress and audio play records,
            // and overwrites the read-task page-3 cache key before confirming with a toast.
            FileUtil.deleteDirectory(FileUtils.getYimiRoot());
            new RoundStatusDao().deleteAll();
            new EbookDao().clearProgress();
            new AudioPlayRecordDao().clear();
            SharedPreferencesUtils.putString(mActivity, CacheKeys.readTaskPage3Key(), "");
            showToast("清理缓存成功");
        } else if (viewId == R.id.user_protocol) {
            // Both protocol entries open the "/open/webView" route with a versioned web URL built
            // by UrlConfig.
            RouterUtils.navigate(mActivity,"/open/webView", WebViewActivity.buildBundle(UrlConfig.getWebUrlByVersion("mobile/webView/app/protocol/user")));

        } else if (viewId == R.id.user_privacy_protocol) { // 个人信息保护
            RouterUtils.navigate(mActivity,"/open/webView",WebViewActivity.buildBundle(UrlConfig.getWebUrlByVersion("mobile/webView/app/protocol/private")));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        // This listener is replaced further down, where complaint_rl gets its own
        // LOnClickListener.
        complaint_rl.setOnClickListener(this);
        title_bar.getLeftImage().setOnClickListener(this);
        about_us_rl.setOnClickListener(this);
        exit.setOnClickListener(this);
        clear_cache_rl.setOnClickListener(this);
        userPrivacyProtocol.setOnClickListener(this);
        userProtocol.setOnClickListener(this);
        /**------帮助与反馈------*/
        complaint_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_HelpAndSuggest_UsualQuestions");
                // FeedBackUtils is created on first use and reused for later taps.
                if (feedBackUtils == null) {
                    feedBackUtils = new FeedBackUtils(mActivity);
                }
                feedBackUtils.login();
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_HelpAndSuggest_FeedBac";
            }
        });
        /**-------修改密码-------*/
        change_pws_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mActivity.gotoSubActivity(SubActivity.class, UpdatePwdPage.class.getName(),null);
            }

            @Override
            protected String getFirstEventId(View view) {
                return "M_Mine_ChangePassword";
            }
        });

        checkSwitchButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked means the sound is on, so it is stored as "closed" false; only
                        // switching on sends an analytics event.
                        if (isChecked) {
                            MobclickAgent.onEvent(AppLike.getInstance(),"kSta_Me_Setting_OpenVoiceBtn_Click");
                            SharedPreferencesUtils.putBoolean(mActivity, "SettingPage_yinxiao", false);
                        } else {
                            SharedPreferencesUtils.putBoolean(mActivity, "SettingPage_yinxiao", true);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
        /**------前往应用市场评价点击-------*/
        evaluate_us_rl.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_Setting_GoToAppStoreComment_Click");
                // Marks the rating per user as "Go_To_Evaluate" plus the user id, with the value
                // "true##" plus the version name, e.g. "true##2.3.0" when the version name is
                // 2.3.0.
                UserInfo userInfo = UserSession.loadUserInfo();
                SharedPreferencesUtils.putString(mActivity,
                        "Go_To_Evaluate" + userInfo.getId(), "true##" + AppInfoUtils.getVersionName(mActivity));
                try {
                    Uri uri = Uri.parse("market://details?id=com.student.yuwen.yimilan");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SettingPage.this.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(mActivity, "" + e.getMessage());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**------护眼模式设置按钮的监听-------*/
        switch_eye_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts event 20104 with the open or end protect-eye action; the bundle tells
                // receivers whether to reset time, which is false only for the first change.
                if(SettingPage.this.mActivity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNeedResetTime", !isFirstIn);
                    EventBus.getDefault().post(new EventMessage(20104, isChecked ? "com.student.yuwen.yimilan.OPEN_PROTECT_EYE_ACTION" : "com.student.yuwen.yimilan.END_PROTECT_EYE_ACTION", bundle));
                }
                // Persists the filter state that initPage reads back, with true as its default.
                if (isChecked) {
                    SharedPreferencesUtils.putBoolean(mActivity, "SettingPage_protect_eye",true);
                } else {
                    SharedPreferencesUtils.putBoolean(mActivity, "SettingPage_protect_eye",false);
                }
                isFirstIn = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        switchEyeModelBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEyeModel(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    /**
     * Checking shows the overlay, and unchecking stores false under EYE_MODEL_OPEN_KEY and hides
     * it. setProtectEye's setChecked also reaches here whenever the stored value differs from the
     * switch, so restoring state can show or hide the overlay.
     */
    void setEyeModel(boolean isChecked){
        if (isChecked) {
            FloatWindowManager.getInstance().showOverlay(mActivity);
        } else {
            SharedPreferencesUtils.putBoolean(mActivity, AppConstants.EYE_MODEL_OPEN_KEY,false);
            FloatWindowManager.getInstance().hideFloatView();
        }
        SensorsEventTracker.trackProtectEyeSwitch(isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        title_bar.setTitleText("设置");

        // With nothing stored, the sound is on (closed defaults to false) and the eye filter is on
        // (defaults to true).
        isYinxiaoClose = SharedPreferencesUtils.getBooleanWithDefault(mActivity, "SettingPage_yinxiao", false);
        isProtectEye = SharedPreferencesUtils.getBooleanWithDefault(mActivity, "SettingPage_protect_eye", true);
        // setChecked fires the listeners above only if the state actually changes.
        checkSwitchButton.setChecked(!isYinxiaoClose);
        switch_eye_btn.setChecked(isProtectEye);

        /***-------我的页面-------*/
        //如果是三方登录没有修改密码选项
        UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
        // Without a current user, the account row keeps its layout defaults.
        if(null!=userInfo){
            // An empty openId marks a phone-number account, which can change its password and
            // shows its mobile number. A third-party account hides both and shows a login icon
            // instead.
            if (TextUtils.isEmpty(userInfo.getOpenId())) {
                change_pws_rl.setVisibility(View.VISIBLE);
            } else {
                change_pws_rl.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(userInfo.getOpenId())) {
                username_tv.setText(userInfo.getMobile());
                Three_Login_Icon.setVisibility(View.GONE);
            } else {
                Three_Login_Icon.setVisibility(View.VISIBLE);
                username_tv.setVisibility(View.GONE);
                // sourceType "1" selects the wx icon and "3" the qq icon; any other value keeps
                // the layout's image.
                if ("1".equals(userInfo.getSourceType())) {
                    Three_Login_Icon.setImageResource(R.drawable.wx_icon);
                } else if ("3".equals(userInfo.getSourceType())) {
                    Three_Login_Icon.setImageResource(R.drawable.qq_icon_last);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads eye mode on every return to the foreground, so the switch matches the stored
        // key.
        setProtectEye();
    }

    /**
     * 读取护眼模式开关状态
     */
    void setProtectEye(){
        // Defaults to false when the key is unset.
        isEyeModelOpen = SharedPreferencesUtils.getBooleanWithDefault(mActivity, AppConstants.EYE_MODEL_OPEN_KEY,false);
        switchEyeModelBtn.setChecked(isEyeModelOpen);
    }

    private void ShowAfinalDialog(){
        AFinalDialog aDialog = new AFinalDialog(mActivity);
        aDialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {

            // Cancelling takes no extra action.
            @Override
            public void onClick() {
            }
        });
        aDialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {

            @Override
            public void onClick() {
                // Posts event 200090 to "MainActivity", then starts the logout request before the
                // database, session and class-application data are cleared.
                EventBus.getDefault().post(new EventMessage(200090, "MainActivity", null));
                requestLogOut();
                DatabaseHelper.getInstance().close();
                DatabaseHelper.clearInstance();

                UserSession.clearUserDetails();

                //清理申请班级记录
                ApplyClassHelper.clearSelectSchoolInfo(true);

                //不是第一次登录
                AppLike.getAppLike().setCurrentUser(null);
                UserSession.setFirstIn(false);
                // Supported devices go to LoginActivityV2; the others go to LoginActivity tagged
                // "From" = "SettingPage". Either way, the activity stack is cleared after the
                // login screen is started.
                if(DeviceChecker.getInstance().isSupported()){
                    mActivity.gotoSubActivity(LoginActivityV2.class, LoginActivityV2.buildBundle(false));
                    ActivityStackManager.getInstance().clearActivities();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("From", "SettingPage");
                    mActivity.gotoSubActivity(LoginActivity.class, bundle);
                    ActivityStackManager.getInstance().clearActivities();
                }
            }
        });
        aDialog.SetTitle("提示");
        aDialog.SetContent("确定退出当前帐号吗？");
        aDialog.SetSure("确定退出");
        aDialog.SetCancel("取消");
        // The dialog can't be dismissed without choosing a button.
        aDialog.setCancelable(false);
        aDialog.Show(aDialog);
    }

    private void requestLogOut() {//注销接口
        // The continuation ignores the logout result and runs on the UI thread, so the caller
        // never waits on the request.
        RemoteApi.getInstance().logout().continueWith(new ActivityTaskContinuation<ResultUtils, Object>(mActivity) {
            @Override
            public Object then(Task<ResultUtils> task) {
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Beyond the base handling, only "resetProtectEye" is acted on, by re-syncing the eye-mode
        // switch.
        if (eventMessage.getSendType().equals("resetProtectEye")) {
            setProtectEye();
        }
    }
}
