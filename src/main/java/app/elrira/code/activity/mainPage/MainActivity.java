/*
 * Runs the student home screen: a bottom bar of four tabs whose fragments are created on demand in
 * main_content, plus a chain of startup pop-ups and background setup calls started from
 * processLogic. Every tab change goes through setTabSelection, which repaints the bar in
 * clearSelection and then hides, adds or shows fragments in one transaction, keeping currentIndex
 * and lastIndex to send visibility hints. The pop-ups run one after another on the UI executor:
 * version check, privacy consent, visitor grade picker or re-authorization, level upgrade,
 * activity offer, evaluation, reading plan, teacher's books, then an ad. For non-visitors, a step
 * whose result is null hands over to the next step. Bus events, matched by request code and sender
 * name, trigger logout, patch installs, guide overlays and tab refreshes.
 */
package app.elrira.code.activity.mainPage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.mainPage.student.MyPage;
import app.elrira.code.activity.mainPage.student.ReadTaskPage3;
import app.elrira.code.activity.mainPage.student.ReadTogetherPage4;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.BookPageManager;
import app.elrira.code.activity.subPage.mine.SubOrderBookActivity;
import app.elrira.code.activity.subPage.readTask.readplan.ReadPlanActivity;
import app.elrira.code.activity.subPage.readTask.taskhome.ReadTaskNewFragment;
import app.elrira.code.adapter.HomePageMenuAdapter;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ABTestEntityResults;
import app.elrira.code.entity.ABTestWarper;
import app.elrira.code.entity.BuyBySchoolIdAndChannelResult;
import app.elrira.code.entity.EbookRecordEntityResults;
import app.elrira.code.entity.LevelUpdateEntity;
import app.elrira.code.entity.LevelUpdateEntityResults;
import app.elrira.code.entity.LoginInfoResult;
import app.elrira.code.entity.MessageTagResult;
import app.elrira.code.entity.OnlyStateResult;
import app.elrira.code.entity.OrderStateInfo;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.entity.ReadCepingDialogResult;
import app.elrira.code.entity.ReadPlanNewResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.entity.VersionInfo;
import app.elrira.code.entity.VersionInfoResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.service.DownService;
import app.elrira.code.service.ProtectEyeService;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.dialog.AuthAgainDialog;
import app.elrira.code.view.dialog.ReadCepingDialog;
import app.elrira.code.view.dialog.ReadPlanNewDialog;
import app.elrira.code.view.dialog.ShareClassDialog;
import app.elrira.code.view.dialog.TeacherTaskDialog;
import app.elrira.code.view.dialog.UserPrivacyDialog;
import app.elrira.code.view.dialog.UserUpdateDialog;
import app.elrira.code.view.dialog.VisitorJoinClassDialog;

import bolts.Continuation;
import bolts.Task;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.utils.DateUtil;
import com.common.utils.VersionUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.mirobex.net.DefaultAdsCallback;
import com.mirobex.manager.AdsLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrira.framework.callback.ToastErrorCallback;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.RequestUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.async.ResultCallback;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Registered with ARouter under /app/main, so it can be opened by routed navigation as well as by
 * explicit intents.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";

    /**
     * Tab containers for tabs 0 to 2; task_rl also decides whether the homework tab exists at all,
     * since initTab hides it for visitors and gotoTab and event 20008 check its visibility before
     * opening tab 2.
     */
    private RelativeLayout readComment_rl, readTogethers_rl, task_rl;
    private boolean mPageGuideIsSHow;

    /**
     * Bottom-bar icons repainted by clearSelection: tab 0 uses task_iv and task_tv, tab 1 the chat
     * views, tab 2 the space views and tab 3 the my views; bg_iv belongs to the guide overlay and
     * is only set once inflateGuideView has run.
     */
    private ImageView task_iv, my_iv, chat_iv, space_iv, bg_iv;
    private TextView task_tv, my_tv, chat_tv, space_tv;
    /**
     * One-shot stub for the guide overlay; inflating it removes it from its parent, which is how
     * inflateGuideView and event 20103 tell whether it has already been used.
     */
    private ViewStub main_viewStub;
    private View guide_rl, newer_guide_view;
    private Button guide_btn;
    private View my_red_iv;
    /**
     * Created once by LoginOut and reused, with dialog holding the AlertDialog it builds, so
     * repeated logout events show the same window; onDestroy dismisses that window.
     */
    private AlertDialog.Builder accountRemovedBuilder;
    /**
     * Set in onPause so that onResume resends the visible hint to the current tab only after a
     * real pause, not on the first resume.
     */
    private boolean isPause;
    /**
     * Self reference used by callbacks and dialogs; onDestroy sets it back to null.
     */
    public MainActivity mActivity;
    private AlertDialog dialog;
    /**
     * Assigned in processLogic before any tab is selected; every fragment transaction in this
     * class is started from it.
     */
    public FragmentManager fragmentManager;
    public TwoTabPage spaceCommentPage;
    public ReadTogetherPage4 readTogetherPage;
    public MyPage myPage_s;
    /**
     * Homework tab fragment, either ReadTaskNewFragment or ReadTaskPage3; the class is picked
     * once, when the fragment is first created, and a later change of the stored star state does
     * not replace it.
     */
    public BaseFragment readTask_s;
    private View task_bg_iv;
    private View bottom_ll;
    private View shadow_bottom_view;
    /**
     * Index last passed to initStudentFragment; starts at 0, so the star-state refresh restores
     * tab 0 after its detour through tab 2 when no other tab was chosen.
     */
    private int currentIndex;
    /**
     * Star-task guide overlay and its animated image, shown once by initStarGuide and also hidden
     * whenever tab 2 opens without star mode.
     */
    private View star_task_guide_rl;
    private View star_task_iv2;
    private TeacherTaskDialog teacherDialog;

    /**
     * Read from preferences at startup; while false, secondLevelDialog shows the privacy dialog
     * instead of going on with the pop-up chain.
     */
    private boolean isShowedUserPrivacy;
    private ReadCepingDialog readCepingDialog;
    public ReadPlanNewDialog readPlanNewDialog;
    /**
     * Raised by event 200090 after the eye-protection service is stopped; onResume clears it and
     * starts the service again.
     */
    private boolean isLogout;
    private VisitorJoinClassDialog visitorJoinClassDialog;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Runs setup in an order the views need: initSystemBar measures statusHeight before any
     * fragment receives it, and initStudentView binds the tab views before initTab,
     * initMyRiceRedPoint and the asynchronous tab switch from taskStarGetState touch them. gotoTab
     * runs after all of that, so an incoming tabName is applied to a fully built bar.
     */
    @Override
    protected void processLogic() {
        UserSession.setFirstIn(true);
        AppCommonUtils.clearTimingPrefs();

        // Removes the window background drawable, so only the layout and the fragments paint the
        // screen.
        getWindow().setBackgroundDrawable(null);
        registPush();
        mActivity = this;
        fragmentManager = this.getSupportFragmentManager();
        isShowedUserPrivacy = SharedPreferencesUtils.getBoolean2(this, CacheKeys.privacyShowStateKey());
        com.mirobex.AdsView.AdsHelper.handleLaunchIntent(this);
        initSystemBar();
        // Starts the pop-up chain at the version check; every later dialog is reached only from a
        // callback of the step before it.
        initAllDialog();
        initStudentView();
        // Asynchronous; its callback later selects tab 2 and then the current tab, so at launch it
        // is also what creates the first visible fragment when no tabName extra selects a tab.
        taskStarGetState();
        initTab();
        initSchoolState();
        initMyRiceRedPoint();
        initTinker();
        initConch();
        AppCommonUtils.refreshMemberInfo();
        initABTest();
        initProtectEyesMode();
        //处理页面跳转
        gotoTab(getIntent());
        // A dataString extra in the launch bundle is taken as a deep link and handed to
        // gotoByPath, unless the ad helper reports that it handled the intent.
        Bundle bundle = getIntent().getExtras();
        if (!com.mirobex.AdsView.AdsHelper.handleLaunchIntent(this) && bundle != null) {
            String path = bundle.getString("dataString");
            if (!TextUtils.isEmpty(path)) {
                gotoByPath(path, this);
            }
        }

    }

    /**
     * Follows links that start with the app's reader prefix. A remainder beginning with /http: or
     * /https: is opened in WebViewActivity without its leading slash; any other remainder is an
     * ARouter path, whose optional query pairs become string extras, a key without '=' getting an
     * empty value. For example the remainder /a/b?id=5&x navigates to /a/b with id set to 5 and x
     * empty. Paths without the prefix do nothing, and an exception from a malformed link is
     * printed and swallowed, so no navigation happens.
     */
    public void gotoByPath(String path, BaseActivity activity) {
        try {
            if (!TextUtils.isEmpty(path) && path.startsWith("yuwenstudent://reader.example")) {
                String[] dataStr = path.split("yuwenstudent://reader.example");
                if (dataStr[1].startsWith("/http:") || dataStr[1].startsWith("/https:")) {
                    String url = dataStr[1].substring(1, dataStr[1].length());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    gotoSubActivity(WebViewActivity.class, bundle);
                } else {
                    if (dataStr[1].contains("?")) {
                        String[] params = dataStr[1].split("\\?");
                        Postcard postcard = ARouter.getInstance().build(params[0]);
                        String[] query = params[1].split("&");
                        for (String param : query) {
                            String[] kv = param.split("=");
                            postcard.withString(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                        postcard.navigation(activity);
                    } else {
                        ARouter.getInstance().build(dataStr[1]).navigation(activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAllDialog() {
        checkVersion();
    }

    /**
     * Level-upgrade step: a null result from initUserLevelDialog means no upgrade dialog was
     * shown, so the activity-offer step runs next; a shown dialog ends the chain.
     */
    private void checkUserLevelDialog() {
        initUserLevelDialog().continueWith(new ResultCallback<Object, Object>() {
            @Override
            public Object onResult(Task<Object> task) throws Exception {
                if (task == null) return null;
                if (task.getResult() == null) {
                    initActivityDialog();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the upgrade dialog only when the response code is 1 and the level flag is set, and
     * then returns the response so the caller can tell that a dialog appeared. A missing task,
     * result or data, any other code, or a false flag returns null.
     */
    private Task<Object> initUserLevelDialog() {
        return RemoteApi.getInstance().checkLevelUpgrade().continueWith(new ResultCallback<LevelUpdateEntityResults, Object>() {
            @Override
            public Object onResult(Task<LevelUpdateEntityResults> task) throws Exception {
                if (task == null || task.getResult() == null || task.getResult().getData() == null) {
                    return null;
                } else if (task.getResult().code == 1 && task.getResult().getData().isLevelFlag()) {
                    showUpdateLevelDialog(task.getResult().getData());
                    return task.getResult();
                } else {
                    return null;
                }
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The confirm button only dismisses the dialog; the pop-up chain does not resume after it.
     */
    void showUpdateLevelDialog(LevelUpdateEntity data) {
        UserUpdateDialog dialog = new UserUpdateDialog(this);
        dialog.setData(data);
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Platform label set by showAuthDialog and reused when the successful re-authorization is
     * tracked.
     */
    private String thirdPartyName = "";//授权第三方平台名称
    /**
     * Filled from the login-info response before showAuthDialog runs, and read again by both auth
     * listeners to choose the platform and which profile fields to take.
     */
    private int sourceType; //用户类型 1：微信 3：QQ

    /**
     * Asks the server about the logged-in user's third-party binding. A data code of 2 stores the
     * source type, opens the re-authorization dialog and returns the response, which stops the
     * chain in thirdLevelDialog; other codes or missing data return null so the level-upgrade step
     * follows.
     */
    private Task<Object> initThirdPartyInfo() {
        return RemoteApi.getInstance().getLoginUserInfo().continueWith(new ResultCallback<LoginInfoResult, Object>() {
            @Override
            public Object onResult(Task<LoginInfoResult> task) throws Exception {
                if (task == null || task.getResult() == null || task.getResult().getData() == null) {
                    return null;
                } else if (task.getResult().getData().getCode() == 2) {
                    sourceType = task.getResult().getData().getSourceType();
                    showAuthDialog();
                    return task.getResult();
                } else {
                    return null;
                }
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * sourceType 1 maps to the 微信 label and SHARE_MEDIA.WEIXIN, and 3 maps to QQ; for any other
     * value the label keeps what it held and the button only dismisses the dialog.
     */
    private void showAuthDialog() {
        if (sourceType == 1) {
            thirdPartyName = "微信";
        }
        if (sourceType == 3) {
            thirdPartyName = "QQ";
        }
        authDialog = new AuthAgainDialog(this);
        authDialog.setAlertContent(thirdPartyName);
        authDialog.clickToAuth(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                authDialog.dismiss();
                if (sourceType == 1) {
                    UMShareAPI.get(MainActivity.this).doOauthVerify(MainActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else if (sourceType == 3) {
                    UMShareAPI.get(MainActivity.this).doOauthVerify(MainActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        authDialog.show();
    }

    /**
     * First stage of re-authorization: a completed OAuth verification chains into a profile
     * request that umAuthListener2 handles; start, error and cancel do nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareAPI.get(MainActivity.this).getPlatformInfo(MainActivity.this, platform, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Second stage: takes openid, profile_image_url and screen_name from the platform's map and
     * posts them with setLoginUserInfo, then toasts success for code 1 or the server's message
     * otherwise.
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {

        private String headImg;
        private String nickName;
        private String unionId;
        private String appid;

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // With a null data map nothing is sent and no toast appears.
            if (data != null) {
                String openId = data.get("openid");
                if (sourceType == 1) {
                    headImg = data.get("profile_image_url");
                    nickName = data.get("screen_name");
                    unionId = data.get("unionid");
                    appid = "YOUR_WECHAT_APP_ID";
                } else if (sourceType == 3) {
                    headImg = data.get("profile_image_url");
                    nickName = data.get("screen_name");
                    unionId = "";
                    appid = "";
                }
                // Only openId, headImg and nickName are passed to the server here.
                RemoteApi.getInstance().setLoginUserInfo(openId, headImg, nickName).continueWith(new ResultCallback<ResultUtils, Object>() {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                showToast("授权成功");
                                // Tracks the login under the platform label chosen in
                                // showAuthDialog.
                                SensorsEventTracker.trackLogin(false, thirdPartyName);
                            } else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    private AuthAgainDialog authDialog;

    /**
     * 游客显示班级
     */
    private void initVisitorClass() {
        // Only a visitor without a class id gets the grade picker; a visitor who already has a
        // class sees nothing, and for visitors the pop-up chain ends here either way.
        if (AppCommonUtils.isVisitor()
                && TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getClassId())) {
            VisitorJoinClassDialog.Builder builder = new VisitorJoinClassDialog.Builder(this);
            builder.setButtonName("确认").setListener(new VisitorJoinClassDialog.OnButtonClickListener() {
                @Override
                public void onConfirm(int gradeId, String gradeName) {
                    // A grade id of 0 or below means no grade was picked, so the dialog stays open
                    // and only a prompt is shown.
                    if (gradeId <= 0) {
                        showToast("请选择年级");
                    } else {
                        if (visitorJoinClassDialog != null && visitorJoinClassDialog.isShowing()) {
                            visitorJoinClassDialog.dismiss();
                        }
                        SensorsEventTracker.trackVisitChooseGradeClick(gradeName, false);
                        // 关联班级
                        joinClassForVisitor(gradeId + "");
                    }
                }

                @Override
                public void onClose() {
                    SensorsEventTracker.trackVisitChooseGradeClick("", true);
                }
            });
            // Kept in a field so that joinClassForVisitor can close the picker when the server
            // rejects the request.
            visitorJoinClassDialog = builder.build();
            visitorJoinClassDialog.show();
        }
    }

    /**
     * Fetches the read_quest experiment and stores its data as JSON under a per-user abtest key; a
     * response without data leaves any stored value untouched.
     */
    private void initABTest() {
        TaskApi.getInstance().getAbTests("read_quest").continueWith(new ActivityTaskContinuation<ABTestEntityResults, Void>(null) {
            @Override
            public Void onResult(Task task) throws Exception {
                return handleResult(task);
            }

            public Void handleResult(final Task<ABTestEntityResults> task) throws Exception {
                ABTestWarper data = task.getResult().getData();
                if (data != null) {
                    String key = AppCommonUtils.prefixWithUserId("abtest");
                    SharedPreferencesUtils.putString(AppLike.getInstance(), key, JsonUtils.toJson(data));
                }
                return null;
            }
        });

    }

    /**
     * Cached copy of the per-user IsTaskStarState preference; clearSelection and
     * initStudentFragment re-read the preference every time tab 2 is chosen, so the preference is
     * the value that counts.
     */
    private boolean isTaskStarState = false;

    /**
     * Requests the star-task state off the UI thread, stores it per user, then on the UI thread
     * selects tab 2 and goes back to the current tab. The detour builds the homework fragment
     * right after the state is refreshed, because its class is fixed when it is first created.
     * Each failure callback makes the same detour before the default error handling, so the
     * fragment is still built from whatever value was stored before.
     */
    private void taskStarGetState() {
        Task.callInBackground(new Callable<OnlyStateResult>() {
            @Override
            public OnlyStateResult call() throws Exception {
                return loadTaskStarState();
            }

            protected OnlyStateResult loadTaskStarState() throws Exception {
                Map<String, String> params = new HashMap<>();
                return RequestUtils.requestWithCallback("task/taskStar/getState", params, OnlyStateResult.class, new ToastErrorCallback() {
                    @Override
                    public void onAuthExpired() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Captured before the detour because setTabSelection(2) overwrites
                                // currentIndex.
                                int index = currentIndex;
                                setTabSelection(2);
                                setTabSelection(index);
                            }
                        });
                        super.onAuthExpired();
                    }

                    @Override
                    public void onHttpStatusError(String url, int statusCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = currentIndex;
                                setTabSelection(2);
                                setTabSelection(index);
                            }
                        });
                        super.onHttpStatusError(url, statusCode);
                    }

                    @Override
                    public void onServerError(String url, int statusCode, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = currentIndex;
                                setTabSelection(2);
                                setTabSelection(index);
                            }
                        });
                        super.onServerError(url, statusCode, message);
                    }

                    @Override
                    public void onException(String url, Throwable throwable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = currentIndex;
                                setTabSelection(2);
                                setTabSelection(index);
                            }
                        });
                        super.onException(url, throwable);
                    }

                    @Override
                    public void onNetworkUnavailable(String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int index = currentIndex;
                                setTabSelection(2);
                                setTabSelection(index);
                            }
                        });
                        super.onNetworkUnavailable(url);
                    }
                });
            }
        }).continueWith(new ActivityTaskContinuation<OnlyStateResult, Void>(null) {

            @Override
            public Void onResult(Task task) throws Exception {
                return handleResult(task);
            }

            public Void handleResult(Task<OnlyStateResult> t) throws Exception {
                if (t != null && t.getResult() != null && t.getResult().getData() != null) {
                    // Only the string 1 counts as enabled and any other state stores false; a
                    // missing result or data stores nothing and keeps the earlier value.
                    if ("1".equals(t.getResult().getData().getState())) {
                        SharedPreferencesUtils.putBoolean(MainActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), true);
                        isTaskStarState = true;
                    } else {
                        SharedPreferencesUtils.putBoolean(MainActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false);
                    }
                }
                // 先按最新状态创建作业tab，再切回当前tab
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with tab 3 showing, index holds 3; tab 2 is built and briefly
                        // shown, then tab 3 is shown again, leaving currentIndex and lastIndex
                        // both at 3.
                        int index = currentIndex;
                        setTabSelection(2);
                        setTabSelection(index);
                    }
                });
                return null;
            }
        });
    }

    /**
     * 游客关联班级
     */
    private void joinClassForVisitor(String gradeId) {
        // On code 1 the first stage returns the user-refresh task; otherwise it toasts the server
        // message and closes the grade picker. The second stage runs whatever the first produced,
        // failures included, and always selects tab 0, which creates the first tab or refreshes
        // it.
        TaskApi.getInstance().joinClassForVisitor(gradeId).continueWith(new ResultCallback<StringResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> onResult(Task<StringResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        showToast("" + task.getResult().msg);
                        if (visitorJoinClassDialog != null && visitorJoinClassDialog.isShowing()) {
                            visitorJoinClassDialog.dismiss();
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new ResultCallback<Task<UserInfoResult>, Task<Object>>() {
            @Override
            public Task<Object> onResult(Task<Task<UserInfoResult>> task) throws Exception {
                setTabSelection(0);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 注册消息推送
     */
    private void registPush() {
        // On a code-1 response with a non-empty tag list, resumes push if it was stopped, then
        // sets the user id as alias and the tags as a set, so duplicate tags collapse into one.
        // Exceptions from the push calls are printed and not rethrown; an empty list or another
        // code changes nothing.
        TaskApi.getInstance().getJpushTag().continueWith(new ResultCallback<MessageTagResult, Object>() {
            @Override
            public Object onResult(Task<MessageTagResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    Set<String> tags = new HashSet<String>();
                    if (ListUtils.isEmpty(task.getResult().getData())) return null;
                    for (int i = 0; i < task.getResult().getData().size(); i++) {
                        tags.add(task.getResult().getData().get(i));
                    }
                    try {
                        if (JPushInterface.isPushStopped(MainActivity.this)) {
                            JPushInterface.resumePush(MainActivity.this);
                        }
                        JPushInterface.setAlias(AppLike.getInstance(), 100, UserSession.getUserId());
                        JPushInterface.setTags(AppLike.getInstance(), 101, tags);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        // The isRegistered guard lets registPush run again on event 20004 without registering this
        // activity on the bus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化海螺任务
     */
    private void initConch() {
        // Runs only when DateGuard.isConchExpired() is true; on code 1 the server timestamp is
        // saved under a key built from the user id, the app version code and the suffix conch.
        if (DateGuard.isConchExpired()) {
            WorldTaskApi.getInstance().initSysTask().continueWith(new ResultCallback<ResultUtils, Object>() {
                @Override
                public Object onResult(Task<ResultUtils> task) throws Exception {
                    if (task != null && task.getResult() != null && task.getResult().code == 1) {
                        SharedPreferencesUtils.putString(AppLike.getInstance(), AppLike.getAppLike().getCurrentUser().getId() + AppInfoUtils.getVersionCode(mActivity) + "conch", task.getResult().timestamp);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 获取我的天天领稻+大礼包信息提示
     */
    private void initMyRiceRedPoint() {
        // Hands my_red_iv to RemoteApi, so initStudentView must have bound it first.
        RemoteApi.getInstance().checkUserBigBag(my_red_iv);
    }

    /**
     * 初始化插件热修复
     */
    private void initTinker() {
        // Asks for a hot-fix patch for the current patch version; a non-empty patchUrl starts
        // DownService with it as downUrl. The patch is installed later, when event 200044 from
        // DownService carries a path to onEventMainThread.
        TaskApi.getInstance().checkHotFix(AppInfoUtils.getPatchVersion(this)).continueWith(new ResultCallback<VersionInfoResult, Object>() {
            @Override
            public Object onResult(Task<VersionInfoResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().data != null && !TextUtils.isEmpty(task.getResult().data.patchUrl)) {
                    Intent intent = new Intent(MainActivity.this, DownService.class);
                    intent.putExtra("downUrl", task.getResult().data.patchUrl);
                    startService(intent);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void initSchoolState() {
        // The school state is requested only for users with a school id.
        if (!AppCommonUtils.isEmptyOrNull(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
            TaskRepository.getInstance().getSchoolState();
        }
    }

    /**
     * 初始Tab文本及图标
     */
    private void initTab() {
        // Runs at startup and again on event 20004, so the homework tab's visibility follows
        // whether the current user is a visitor.
        my_red_iv.setVisibility(View.GONE);
        //游客模式不显示作业
        if (AppCommonUtils.isVisitor()) {
            task_rl.setVisibility(View.GONE);
        } else {
            task_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 作业红点提示
     */
    public void initTaskReadPoint(boolean isVisibility) {
        if (isVisibility) {
            task_red_iv.setVisibility(View.VISIBLE);
        } else {
            task_red_iv.setVisibility(View.GONE);
        }
    }

    private View task_red_iv;

    /**
     * 我的界面红点提示
     */
    public void initactivityReadPoint(boolean isVisibility) {
        if (isVisibility) {
            my_red_iv.setVisibility(View.VISIBLE);
        } else {
            my_red_iv.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A reused instance only switches tabs here; a dataString deep link in the new intent is not
     * followed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gotoTab(intent);
    }

    /**
     * Maps the tabName extra to a tab: activity 0, comment 1, task 2 and mine 3. task is ignored
     * while the homework tab is hidden for visitors, and a missing or unknown name changes
     * nothing.
     */
    private void gotoTab(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("tabName"))) {
            String tabName = intent.getStringExtra("tabName");
            switch (tabName) {
                case "activity":
                    setTabSelection(0);
                    break;
                case "comment":
                    setTabSelection(1);
                    break;
                case "task":
                    if (task_rl.getVisibility() == View.VISIBLE) {
                        setTabSelection(2);
                    }
                    break;
                case "mine":
                    setTabSelection(3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected String uMengPageName() {
        return "";
    }


    /**
     * Saves nothing and skips the superclass call, so no fragment state is written to the bundle;
     * the lint check for the missing super call is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 获取tab中控件
     */
    private void initStudentView() {
        task_iv = (ImageView) findViewById(R.id.task_iv);
        task_tv = (TextView) findViewById(R.id.task_tv);
        chat_iv = (ImageView) findViewById(R.id.chat_iv);
        chat_tv = (TextView) findViewById(R.id.chat_tv);
        my_iv = (ImageView) findViewById(R.id.my_iv);
        my_tv = (TextView) findViewById(R.id.my_tv);
        space_iv = (ImageView) findViewById(R.id.space_iv);
        space_tv = (TextView) findViewById(R.id.space_tv);
        my_red_iv = findViewById(R.id.my_red_iv);
        // 作业的小红点
        task_red_iv = findViewById(R.id.task_red_iv);

        main_viewStub = (ViewStub) findViewById(R.id.main_viewStub);
        task_bg_iv = findViewById(R.id.task_bg_iv);
        bottom_ll = findViewById(R.id.bottom_ll);
        shadow_bottom_view = findViewById(R.id.shadow_bottom_view);
        star_task_guide_rl = findViewById(R.id.star_task_guide_rl);
        star_task_iv2 = findViewById(R.id.star_task_iv2);

        readTogethers_rl = (RelativeLayout) findViewById(R.id.rl_tab0_View);
        readComment_rl = (RelativeLayout) findViewById(R.id.rl_tab1_View);
        task_rl = (RelativeLayout) findViewById(R.id.rl_tab2_View);
        RelativeLayout discover_rl = (RelativeLayout) findViewById(R.id.rl_tab3_View);

        // Each tab's listener tracks the click with a label and a 1-based position, then selects
        // the matching 0-based tab; getFirstEventId supplies that tab's event id.
        readTogethers_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsEventTracker.trackTabClick("一起读书", 1);
                setTabSelection(0);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "R_Read_Together";
            }
        });
        readComment_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsEventTracker.trackTabClick("图书推荐", 2);
                setTabSelection(1);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "R_Read_Comment";
            }
        });

        task_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The homework tab opens only after the permissions in
                // AppConstants.TASK_PERMISSIONS are granted through initPmsManager with request
                // code 20002; without the grant neither the tracking nor the tab switch happens.
                initPmsManager(20002, new PermissionRequest.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        SensorsEventTracker.trackTabClick("作业", 3);
                        setTabSelection(2);
                    }
                }, AppConstants.TASK_PERMISSIONS);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "T_Tab_ReadingTask";
            }
        });
        discover_rl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                SensorsEventTracker.trackTabClick("我的", 4);
                setTabSelection(3);
            }

            @Override
            protected String getFirstEventId(View v) {
                return "T_Tab_Mine";
            }
        });
    }

    /**
     * Shows the star-task guide only while the TaskStarGuideVisiabled flag is false; the flag is
     * written as soon as the guide appears, not when it is tapped away, so leaving mid-guide also
     * counts as seen.
     */
    public void initStarGuide() {
        boolean isVisiabled = SharedPreferencesUtils.getBooleanWithDefault(this, "TaskStarGuideVisiabled", false);
        if (!isVisiabled) {
            star_task_guide_rl.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.slide_righttop_leftbuttom);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            star_task_iv2.clearAnimation();
            star_task_iv2.startAnimation(operatingAnim);
            star_task_guide_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    star_task_guide_rl.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            SharedPreferencesUtils.putBoolean(this, "TaskStarGuideVisiabled", true);
        } else {
            star_task_guide_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause the current tab's fragment is told again that it is visible; the first
        // resume skips this because isPause starts false.
        if (isPause) {
            setUserVisibleHint(currentIndex, true);
            isPause = false;
        }
        // Pairs with event 200090, which stopped the eye-protection service; the service is
        // started again on the next resume.
        if (isLogout) {
            isLogout = false;
            initProtectEyesMode();
        }
        // The static flag is reset before posting, so event 20104 goes out once for each time the
        // flag is raised.
        if (HomePageMenuAdapter.isVideoOpen) {
            HomePageMenuAdapter.isVideoOpen = false;
            EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.CONTINUE_PROTECT_EYE_ACTION", null));
        }
    }

    /*** 初始化点击后的Fragment ***/
    public void setTabSelection(int index) {
        clearSelection(index);
        initStudentFragment(index);
    }

    /**
     * Top inset measured by initSystemBar and handed to each fragment under statusHeight when it
     * is created; it is set before any tab is selected.
     */
    int statusHeight;

    /**
     * 处理学生点击事件
     */
    private void initStudentFragment(int index) {
        // One transaction per switch: hide every fragment, then add the chosen one on first use,
        // or call refresh and show it on a revisit. Fragments are never removed, so each keeps its
        // state between visits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bd = new Bundle();
        bd.putInt("statusHeight", statusHeight);
        // 先隐藏所有的fragment，防止有多个fragment显示在界面上的情况
        hideFragments(transaction);
        // Set before the switch so that even an out-of-range index is recorded and drives the
        // visibility hints below.
        currentIndex = index;
        switch (index) {
            case 0: //一起读书
                task_bg_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.WHITE);
                shadow_bottom_view.setVisibility(View.VISIBLE);
                if (readTogetherPage == null) {
                    readTogetherPage = new ReadTogetherPage4();
                    readTogetherPage.setArguments(bd);
                    transaction.add(R.id.main_content, readTogetherPage);
                } else {
                    readTogetherPage.refresh();
                    transaction.show(readTogetherPage);
                }
                break;
            case 1: //图书推荐
                task_bg_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.WHITE);
                shadow_bottom_view.setVisibility(View.VISIBLE);
                if (spaceCommentPage == null) {
                    spaceCommentPage = new TwoTabPage();
                    spaceCommentPage.setArguments(bd);
                    transaction.add(R.id.main_content, spaceCommentPage);
                } else {
                    spaceCommentPage.refresh();
                    transaction.show(spaceCommentPage);
                }
                break;
            case 2: //作业任务
                // Star mode shows task_bg_iv behind a transparent bar without its shadow;
                // otherwise the bar is white and the star guide overlay is hidden too.
                isTaskStarState = SharedPreferencesUtils.getBooleanWithDefault(this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false);
                if (isTaskStarState) {
                    task_bg_iv.setVisibility(View.VISIBLE);
                    bottom_ll.setBackgroundColor(Color.TRANSPARENT);
                    shadow_bottom_view.setVisibility(View.GONE);
                } else {
                    task_bg_iv.setVisibility(View.GONE);
                    bottom_ll.setBackgroundColor(Color.WHITE);
                    shadow_bottom_view.setVisibility(View.VISIBLE);
                    star_task_guide_rl.setVisibility(View.GONE);
                }
                // The fragment class is decided only here; once readTask_s exists it is reused
                // with refreshTab, whatever the stored state says later.
                if (readTask_s == null) {
                    if (isTaskStarState) {
                        //新的任务Fragment
                        readTask_s = new ReadTaskNewFragment();
                    } else {
                        readTask_s = new ReadTaskPage3();
                    }
                    readTask_s.setArguments(bd);
                    transaction.add(R.id.main_content, readTask_s);
                } else {
                    readTask_s.refreshTab();
                    transaction.show(readTask_s);
                }
                break;
            case 3: //我的
                task_bg_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.WHITE);
                shadow_bottom_view.setVisibility(View.VISIBLE);
                if (myPage_s == null) {
                    myPage_s = new MyPage();
                    myPage_s.setArguments(bd);
                    transaction.add(R.id.main_content, myPage_s);
                } else {
                    myPage_s.refresh();
                    transaction.show(myPage_s);
                }
                break;
            default:
                task_bg_iv.setVisibility(View.GONE);
                bottom_ll.setBackgroundColor(Color.WHITE);
                shadow_bottom_view.setVisibility(View.VISIBLE);
                break;
        }

        // Hints are sent only on an actual change. Example: moving from tab 0 to tab 3 sends false
        // to the tab 0 page and true to MyPage, while selecting tab 3 again sends nothing;
        // setUserVisibleHint skips tabs whose fragment was never created.
        if (lastIndex != currentIndex) {
            setUserVisibleHint(lastIndex, false);
            setUserVisibleHint(currentIndex, true);
        }
        lastIndex = index;
        // Allowing state loss lets this commit run from asynchronous callbacks that may arrive
        // after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    private void setUserVisibleHint(int index, boolean isVisibleToUser) {
        switch (index) {
            case 0:
                if (readTogetherPage != null) {
                    readTogetherPage.setUserVisibleHint(isVisibleToUser);
                }
                break;
            case 1:
                if (spaceCommentPage != null) {
                    spaceCommentPage.setUserVisibleHint(isVisibleToUser);
                }
                break;
            case 2:
                if (readTask_s != null) {
                    readTask_s.setUserVisibleHint(isVisibleToUser);
                }
                break;
            case 3:
                if (myPage_s != null) {
                    myPage_s.setUserVisibleHint(isVisibleToUser);
                }
                break;
            default:
                break;
        }
    }

    /**
     * lastIndex用来记录上次tab的位置
     */

    private int lastIndex = 0;

    /**
     * 清除选中状态
     */
    private void clearSelection(int index) {
        // Every icon and label is first reset to its normal look, then only the selected tab is
        // highlighted; tab 2 gets a different icon and white text in star mode. A missing resource
        // is printed and leaves the bar in its reset state.
        task_iv.setImageResource(R.drawable.home_book_normal_icon_copy);
        task_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.bottom_text_color));
        chat_iv.setImageResource(R.drawable.home_recommend_normal_icon);//推荐
        chat_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.bottom_text_color));
        my_iv.setImageResource(R.drawable.home_mine_normal_icon);//我的
        my_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.bottom_text_color));
        space_iv.setImageResource(R.drawable.home_task_normal_icon);
        space_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.bottom_text_color));
        try {
            switch (index) {
                case 0:
                    task_iv.setImageResource(R.drawable.home_book_press_icon);
                    task_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    break;
                case 1:
                    chat_iv.setImageResource(R.drawable.home_recommended_icon);
                    chat_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    break;
                case 2:
                    isTaskStarState = SharedPreferencesUtils.getBooleanWithDefault(this, "IsTaskStarState" + UserSession.loadUserInfo().getId(), false);
                    if (isTaskStarState) {
                        space_iv.setImageResource(R.drawable.home_work_clickl_icon);
                        space_tv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        space_iv.setImageResource(R.drawable.home_task_press_icon);
                        space_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    }
                    break;
                case 3:
                    my_iv.setImageResource(R.drawable.home_mine_press_icon);
                    my_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    break;
                default:
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏所有的fragment页面
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides every fragment created so far, including the one about to be shown; the later show
        // call in the same transaction undoes that for the chosen fragment.
        if (readTogetherPage != null) {
            transaction.hide(readTogetherPage);
        }
        if (spaceCommentPage != null) {
            transaction.hide(spaceCommentPage);
        }
        if (myPage_s != null) {
            transaction.hide(myPage_s);
        }
        if (readTask_s != null) {
            transaction.hide(readTask_s);
        }
    }

    /**
     * From KitKat on, makes the status bar translucent in light mode with the page's color and
     * records its height; on older versions statusHeight is 0, so fragments get no top inset.
     */
    @Override
    protected void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setLightMode(true);
            statusBarHelper.setStatusBarColor(getResources().getColor(R.color.main_page_status_color));
            statusHeight = statusBarHelper.apply().getHeight();
        } else {
            statusHeight = 0;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the logout notice keeps its window from staying attached to a destroyed
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }


    /**
     * 异地登录请求回调方法
     */
    public void LoginOut() {
        // Handles event 200041, whose notice says the same account signed in on another device. It
        // calls gotoSubActivity for MainActivity, then shows a non-cancelable notice whose only
        // button closes the database helper, clears the stored user, opens LoginActivityV2 or
        // LoginActivity depending on DeviceChecker, and clears the activity stack. Nothing happens
        // while the activity is finishing, and any exception is swallowed.
        try {
            if (!mActivity.isFinishing()) {
                mActivity.gotoSubActivity(MainActivity.class, null, null);
                if (accountRemovedBuilder == null) {
                    accountRemovedBuilder = new AlertDialog.Builder(this);
                    accountRemovedBuilder.setTitle("下线通知");
                    accountRemovedBuilder.setMessage("同一帐号已在其他设备登录");
                    accountRemovedBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The database helper is closed and its instance cleared before the
                            // user details are wiped, and the activity stack is cleared only after
                            // the login screen has been started.
                            DatabaseHelper.getInstance().close();
                            DatabaseHelper.clearInstance();
                            UserSession.clearUserDetails();
                            if (DeviceChecker.getInstance().isSupported()) {
                                mActivity.gotoSubActivity(LoginActivityV2.class, LoginActivityV2.buildBundle(false));
                                ActivityStackManager.getInstance().clearActivities();
                            } else {
                                mActivity.gotoSubActivity(LoginActivity.class, null);
                                ActivityStackManager.getInstance().clearActivities();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                    accountRemovedBuilder.setCancelable(false);
                }
                if (dialog == null) {
                    dialog = accountRemovedBuilder.create();
                }
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * First step of the pop-up chain, using the VersionInfo that VersionUtils returns. Example:
     * url set, miniVersionCode 120 and installed code 118 opens VersionInformationActivity with
     * key false and ends the chain. With installed code 125 or an empty url, the server is asked
     * again only when the last check has expired; otherwise the privacy step follows.
     */
    private void checkVersion() {
        VersionInfo versionInfo = VersionUtils.getVersionInfo();
        Log.e("VersionCheck", "versionInfo : " + versionInfo.toString());
        if (TextUtils.isEmpty(versionInfo.url) || (Integer.parseInt(AppInfoUtils.getVersionCode(this)) >= versionInfo.miniVersionCode)) {
            if (VersionUtils.isCheckVersionExpired(this)) {
                updateOnLine();
            } else {
                secondLevelDialog();
            }
        } else {
            Intent intent = new Intent(this, VersionInformationActivity.class);
            intent.putExtra("url", versionInfo.url);
            intent.putExtra("versionReadme", versionInfo.versionReadme);
            intent.putExtra("versionname", versionInfo.versionName);
            intent.putExtra("key", false);
            startActivity(intent);

        }

    }

    /**
     * Example with installed code 118: miniVersionCode 120 gives key false; miniVersionCode 100,
     * versionCode 120 and flagPopup 0 give key true; the same with flagPopup 1, or versionCode
     * 118, goes on to secondLevelDialog. Only a code-1 response records the check time and saves
     * the info, so a failed check leaves the last check time unchanged.
     */
    void updateOnLine() { //检查版本更新
        TaskApi.getInstance().checkVersion().continueWith(new Continuation<VersionInfoResult, Object>() {
            @Override
            public Object then(Task<VersionInfoResult> task) throws Exception {
                VersionInfoResult result = task.getResult();
                if (result != null && result.code == 1) {
                    VersionUtils.setCheckVersionTime(AppLike.getInstance(), System.currentTimeMillis());
                    VersionInfo versionInfo = result.data;
                    Log.e("VersionCheck", "versionInfo : " + versionInfo.toString());
                    VersionUtils.saveVersionInfo(versionInfo);
                    Intent intent = new Intent(MainActivity.this, VersionInformationActivity.class);
                    intent.putExtra("url", versionInfo.url);
                    intent.putExtra("versionReadme", versionInfo.versionReadme);
                    intent.putExtra("versionname", versionInfo.versionName);
                    if (Integer.parseInt(VersionUtils.getVersionCode(MainActivity.this)) < versionInfo.miniVersionCode) {
                        intent.putExtra("key", false);
                        startActivity(intent);
                    } else if (versionInfo.flagPopup == 0
                            && Integer.parseInt(VersionUtils.getVersionCode(MainActivity.this)) < versionInfo.versionCode) { //当前版本号小于服务器上的版本号
                        intent.putExtra("key", true);
                        startActivity(intent);
                    } else {
                        secondLevelDialog();
                    }

                } else {
                    secondLevelDialog();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the privacy dialog while consent is not recorded, and builds it only once. Its
     * listener only stores the consent or shows a toast and does not call thirdLevelDialog; once
     * consent is recorded, the chain moves straight on.
     */
    private void secondLevelDialog() {
        if (!isShowedUserPrivacy) {
            if (userPrivacyDialog == null) {
                userPrivacyDialog = new UserPrivacyDialog(this);
                userPrivacyDialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        SharedPreferencesUtils.putBoolean(MainActivity.this, CacheKeys.privacyShowStateKey(), true);
                    }

                    @Override
                    public void onCancel() {
                        showToast("您需要同意本协议才能继续使用晨光书屋");
                    }
                });
                userPrivacyDialog.setBaseCanceledOnTouchOutside(false);
            }
            userPrivacyDialog.show();
        } else {
            thirdLevelDialog();
        }
    }

    /**
     * Visitors get only the grade picker; everyone else first gets the re-authorization check, and
     * a null result there leads on to the level-upgrade step.
     */
    private void thirdLevelDialog() {
        //对游客进行特殊处理
        if (AppCommonUtils.isVisitor()) {
            initVisitorClass();
        } else {
            initThirdPartyInfo().continueWith(new ResultCallback<Object, Object>() {
                @Override
                public Object onResult(Task<Object> task) throws Exception {
                    if (task == null) return null;
                    if (task.getResult() == null) {
                        checkUserLevelDialog();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }


    /**
     * When DateGuard.isActivityExpired() is true, asks for the current activity offer; otherwise
     * it goes straight to the evaluation pop-up. The date is saved before the request, so even a
     * failed request is not repeated until DateGuard next reports it expired.
     */
    private void initActivityDialog() {
        if (DateGuard.isActivityExpired()) {
            DateGuard.saveActivityDate();
            OrderPayApi.getInstance().getCurrentActivityV3().continueWith(new ResultCallback<OrderStateResult, Object>() {
                @Override
                public Object onResult(final Task<OrderStateResult> task) throws Exception {
                    if (task.getResult() != null && task.getResult().getData() != null) {
                        if (task.getResult().code == 1) {
                            OrderStateInfo data = task.getResult().getData();
                            // The offer needs state 2, tips 1 and a server timestamp earlier than
                            // studentEndTime; for example a timestamp two days before the end time
                            // gives a negative difference and calls showActivityDialog, with
                            // dayTime being the end time reformatted by DateUtils.
                            if ("2".equals(data.getState()) && DateUtil.parseDateTime(task.getResult().timestamp).getTime() - DateUtil.parseDateTime(data.getStudentEndTime()).getTime() < 0 && data.getTips().equals("1")) {
                                String dayTime = DateUtils.formatDate(DateUtil.parseDateTime(data.getStudentEndTime()));
                                showActivityDialog(data.getName(), data.getStartTime(), data.getStudentEndTime(), dayTime);
                                return task.getResult();
                            }
                        } else {
                            showToast(task.getResult().msg);
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<Object, Object>() {
                @Override
                public Object onResult(Task<Object> task) throws Exception {
                    if (task == null) return null;
                    if (task.getResult() == null) {
                        evaluationPopup();
                    }
                    return null;
                }
            });
        } else {
            evaluationPopup();
        }
    }


    /**
     * Checks whether the user's school can buy through channel 1. Status 1 opens a dialog leading
     * to SubOrderBookActivity, status 2 one leading to WebViewActivity with the response's toUrl,
     * and other statuses show nothing. initActivityDialog has already returned a non-null result
     * by then, so the chain stops here whether or not the dialog appears.
     */
    private void showActivityDialog(final String name, final String time, final String endTime, final String day) {
        TaskApi.getInstance().canBuyBySchoolIdAndChannel(AppLike.getAppLike().getCurrentUser().getSchoolId(), "1").continueWith(new ResultCallback<BuyBySchoolIdAndChannelResult, Object>() {
            @Override
            public Object onResult(final Task<BuyBySchoolIdAndChannelResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null) {
                        if (task.getResult().getData() != null) {
                            if ("1".equals(task.getResult().getData().getStatus()) || "2".equals(task.getResult().getData().getStatus())) {
                                final ShareClassDialog dialog = new ShareClassDialog(mActivity, name, time, endTime, day);
                                dialog.setdialogOnclicklistener(new ShareClassDialog.OnDialogClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                        if ("1".equals(task.getResult().getData().getStatus())) {
                                            mActivity.gotoSubActivity(SubOrderBookActivity.class, null);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", task.getResult().getData().getToUrl());
                                            mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                                        }
                                    }
                                });
                                if (!mActivity.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    //获取老师布置的任务
    private void getTeacherTask() {
        // Lists the books the teacher assigned. Returning the list marks that the dialog appeared;
        // an empty list, a non-1 code or a missing result gives null, and the ad step runs
        // instead.
        BookApi.getInstance().getTeacherTask().continueWith(new ResultCallback<EbookRecordEntityResults, Object>() {
            @Override
            public Object onResult(Task<EbookRecordEntityResults> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    List entityList = task.getResult().getData();
                    if (ListUtils.isEmpty(entityList)) return null;
                    TeacherTaskDialog.Builder builder = new TeacherTaskDialog.Builder(mActivity);
                    builder.withMainContent("查看书架");
                    builder.withDataList(entityList);
                    // Example: three books give the title with （共3本） appended, while zero or one
                    // book keeps the plain title.
                    if (entityList.size() <= 1) {
                        builder.withBigTitle("老师布置的阅读书目");
                    } else {
                        builder.withBigTitle("老师布置的阅读书目（共" + entityList.size() + "本）");
                    }
                    builder.withOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            teacherDialog.startAnimation();
                            // The 600 ms delay lets the dialog's animation play before it closes
                            // and the bookshelf opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    teacherDialog.dismiss();
                                    mActivity.gotoSubActivity(SubActivity.class, BookPageManager.class.getName(), null);
                                }
                            }, 600);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    teacherDialog = builder.build();
                    teacherDialog.setCancelable(true);
                    teacherDialog.show();
                    return entityList;
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<Object, Object>() {
            @Override
            public Object onResult(Task<Object> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    showAdsDialog();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Last step of the chain: reads the passport_token cookie and asks AdsLoader to load the main
     * alert ad for this activity.
     */
    private void showAdsDialog() {
        String passToken = ActivityStackManager.getCookie("passport_token");
        AdsLoader.getInstance(1).loadMainAlertAd(this, passToken, new DefaultAdsCallback<>());

    }

    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long exitTime = 0;

    // 连续按两次返回键就退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed on ACTION_DOWN and routed to exitApp; all other keys go to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                exitApp();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void exitApp() {
        // Example: a press at 10000 ms prompts and records 10000; a press at 11500 is 1500 ms
        // later, within 2000, and exits; a press at 13000 instead would be 3000 ms later and
        // prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Exiting stops the eye-protection service and all play services, clears the activity
            // stack, and finishes with the app_exit animation.
            Intent service = new Intent(this, ProtectEyeService.class);
            stopService(service);
            removeAllPlayService();
            ActivityStackManager.getInstance().clearActivities();
            finish();
            MainActivity.this.overridePendingTransition(0, com.elrira.video.R.anim.app_exit);
        }
    }

    /**
     * super.onEventMainThread runs for every event; each branch below acts only when both the
     * request code and the sender name match.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if (event.getRequestCode() == 20004 && event.getSendType().equals("ReadTaskPage")) {
            initTab();
            registPush();
        } else if (event.getRequestCode() == 20008 && event.getSendType().equals("MainActivity")) {
            // With the homework tab available, MainActivity is brought forward and the tab is
            // clicked, which repeats the permission check. Otherwise SubOrderBookActivity starts
            // from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
            if (task_rl.getVisibility() == View.VISIBLE) {
                mActivity.gotoSubActivity(MainActivity.class, null, null);
                task_rl.performClick();
            } else {
                Intent intent = new Intent(mActivity, SubOrderBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppLike.getInstance().startActivity(intent);
            }
        } else if (event.getRequestCode() == 20001 && event.getSendType().equals("ConfireBookPage")) {
            //获取所有教材红点信息
            AppCommonUtils.checkOrderState(my_red_iv);
        } else if (event.getRequestCode() == 200041 && event.getSendType().equals("MainActivity")) {
            LoginOut();
        } else if (event.getRequestCode() == 200044 && event.getSendType().equals("DownService")) {
            // The downloaded patch path from DownService is handed to Tinker; an event without a
            // bundle or path does nothing.
            if (event.getBundle() != null) {
                String path = event.getBundle().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), path);
                }
            }
        } else if (event.getRequestCode() == 200048 && event.getSendType().equals("MyPage")) {
            // The big-bag red point is rechecked here only while the mine tab has not been created
            // yet.
            if (myPage_s == null) {
                initMyRiceRedPoint();
            }
        } else if (event.getRequestCode() == 200090 && event.getSendType().equals("MainActivity")) {
            // Stops the eye-protection service and marks the logout so onResume restarts the
            // service.
            Intent service = new Intent(this, ProtectEyeService.class);
            stopService(service);//关闭保护模式
            this.isLogout = true;
        } else if ("ReadTogetherPage".equals(event.getSendType()) && 200091 == event.getRequestCode()) {
            // Each guide event inflates the overlay if needed, shows it with its own image, and
            // tells the reading page which guide is up.
            event.getBundle().getString("missionId");
            inflateGuideView();
            guide_rl.setVisibility(View.VISIBLE);
            bg_iv.setImageResource(R.drawable.guide_daily_sentence);
            readTogetherPage.setTagForDailySentence(true);
        } else if ("ReadTogetherPage".equals(event.getSendType()) && 200092 == event.getRequestCode()) {
            event.getBundle().getString("missionId");
            inflateGuideView();
            guide_rl.setVisibility(View.VISIBLE);
            bg_iv.setImageResource(R.drawable.guide_daily_idiom);
            readTogetherPage.setTagForIdiom(true);
        } else if ("ReadTogetherPage".equals(event.getSendType()) && 200097 == event.getRequestCode()) {
            inflateGuideView();
            guide_rl.setVisibility(View.VISIBLE);
            bg_iv.setImageResource(R.drawable.guide_find_goodbook);
            readTogetherPage.setFlagForFindBook(true);
        } else if ("MyPage".equals(event.getSendType()) && 20103 == event.getRequestCode()) {
            // Uses the stub only if no earlier guide inflated it. The overlay shows the medal
            // image without its button, and mypage_read_medal_isShow is recorded only when the
            // overlay is tapped away.
            if (main_viewStub.getParent() != null) {
                View guideView = newer_guide_view = main_viewStub.inflate();
                View guideLayout = guideView.findViewById(R.id.home_guide_rl1);
                guideLayout.setVisibility(View.VISIBLE);
                guideView.findViewById(R.id.home_guide_button1).setVisibility(View.GONE);
                ((ImageView) guideView.findViewById(R.id.bg_iv)).setImageResource(R.mipmap.icon_mypage_read_medal);
                guideLayout.setOnClickListener(v -> {
                    guideLayout.setVisibility(View.GONE);
                    SharedPreferencesUtils.putBoolean(mActivity, "mypage_read_medal_isShow", true);
                });
            }
        }
    }

    /**
     * Inflates the stub on first use and caches guide_rl, bg_iv and guide_btn from it; later calls
     * reuse those views and only attach a new button listener, which hides the overlay.
     */
    private void inflateGuideView() {
        if (main_viewStub.getParent() != null) {
            newer_guide_view = main_viewStub.inflate();
        }
        if (guide_rl == null && newer_guide_view != null) {
            guide_rl = newer_guide_view.findViewById(R.id.home_guide_rl1);
            bg_iv = (ImageView) newer_guide_view.findViewById(R.id.bg_iv);
            guide_btn = (Button) newer_guide_view.findViewById(R.id.home_guide_button1);
            guide_btn.setBackgroundDrawable(getResources().getDrawable(com.elrira.video.R.drawable.guide_ok_image));
        }
        if (guide_btn != null) {
            guide_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    guide_rl.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Forwards every activity result to UMShareAPI so the OAuth flows started in showAuthDialog
     * receive their callbacks; any exception is printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private UserPrivacyDialog userPrivacyDialog;

    /**
     * Visitors never get the eye-protection service; a failure to start it is printed and ignored.
     */
    private void initProtectEyesMode() {
        if (AppCommonUtils.isVisitor()) {
            return;
        }
        try {
            Intent service = new Intent(this, ProtectEyeService.class);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading indicator during the request, then opens the reading-plan dialog if the
     * response holds a plan. Its button opens ReadPlanActivity with the plan id and forwardPath
     * 弹窗提醒. A missing result, data or plan moves on to getTeacherTask.
     */
    private void newReadPlans() {
        showLoadingDialog("");
        TaskRepository.getInstance().getNewReadPlans().continueWith(new Continuation<ReadPlanNewResult, Object>() {
            @Override
            public Object then(Task<ReadPlanNewResult> task) throws Exception {
                dismissLoadingDialog();

                if (task != null && task.getResult() != null) {
                    ReadPlanNewResult.ReadPlanNewData readPlanNewData = task.getResult().getData();
                    if (readPlanNewData != null) {
                        ReadPlanNewResult.ReadPlanNewEntity readPlan = readPlanNewData.getReadPlan();
                        if (readPlan != null) {

                            ReadPlanNewDialog.Builder builder = new ReadPlanNewDialog.Builder(MainActivity.this);
                            builder.withEntity(readPlan).withOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("planId", readPlan.getId());
                                    bundle.putString("forwardPath", "弹窗提醒");
                                    gotoSubActivity(ReadPlanActivity.class, bundle);
                                    readPlanNewDialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            readPlanNewDialog = builder.build();
                            readPlanNewDialog.show();

                        } else {
                            getTeacherTask();
                        }
                    } else {
                        getTeacherTask();
                    }
                } else {
                    getTeacherTask();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows a loading indicator during the request. When the response asks for the pop-up, its
     * button records ReadEvaluationBeforeActivity_FistVisit and routes to /eval/entry; a missing
     * result or data, or a false isShowPopup, moves on to newReadPlans.
     */
    private void evaluationPopup() {
        showLoadingDialog("");
        TaskRepository.getInstance().getEvaluationPopup().continueWith(new Continuation<ReadCepingDialogResult, Object>() {
            @Override
            public Object then(Task<ReadCepingDialogResult> task) throws Exception {
                dismissLoadingDialog();

                if (task != null && task.getResult() != null) {
                    ReadCepingDialogResult.ReadCepingData readCepingData = task.getResult().getData();
                    if (readCepingData != null) {
                        if (readCepingData.isShowPopup()) {
                            ReadCepingDialog.Builder builder = new ReadCepingDialog.Builder(MainActivity.this);
                            builder.withOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SharedPreferencesUtils.putBoolean(MainActivity.this, "ReadEvaluationBeforeActivity_FistVisit", true);
                                    ARouter.getInstance().build("/eval/entry").navigation();

                                    readCepingDialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            readCepingDialog = builder.build();
                            readCepingDialog.show();
                        } else {
                            newReadPlans();
                        }
                    } else {
                        newReadPlans();
                    }
                } else {
                    newReadPlans();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

}
