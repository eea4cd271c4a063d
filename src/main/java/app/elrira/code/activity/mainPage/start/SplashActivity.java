/*
 * Startup screen that decides where the app goes first. It reads cached flags, sets a channel
 * badge, URL-decodes any incoming link and forwards an analytics event embedded in it. Once start
 * permissions are granted in onResume, it sends the user to one of these: guide or login, main,
 * profile completion, class upgrade or school conversion. When the user reaches the main path, a
 * cached splash ad may be shown first with a countdown. dataString is passed to MainActivity on
 * every route to it, and showAdsHandler, the skip button and the ad click share the countdown.
 */
package app.elrira.code.activity.mainPage.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.startV2.GuideActivityV2;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.entity.AdsSplashBean;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.UpgradeClassInfo;
import app.elrira.code.entity.UpgradeClassResult;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.channel.helper.ChannelHelper;
import com.mirobex.AdsView.AdsHelper;
import com.mirobex.db.AdsSplashDao;
import com.mirobex.manager.AdsLoader;
import com.mirobex.manager.ImageDownLoadService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {
    /**
     * Read from a per-user preference key and defaulting to true; together with an empty school id
     * it routes a logged-in user to CompleteUserInfoNewAct.
     */
    private boolean to_complete_info = true;// 登录的时候是否需要修改个人信息
    /**
     * Filled by configAppNet; empty means the user has never logged in, which sends
     * goToNextActivity to guide or login.
     */
    private String token;
    private boolean haveShowedGuidePage;//是否已经看过引导页面
    private ImageView channel_iv;
    private TextView tv_1;
    /**
     * Filled by configAppNet; a visitor with a token goes straight to MainActivity and does not
     * start the image download service.
     */
    private boolean visitor;
    /**
     * Seconds left on the ad countdown: showSpImage displays the starting 3 and showAdsHandler
     * decrements it once per second.
     */
    private int totalDuration = 3;
    /**
     * initData checks this flag so routing runs once, even though onResume asks for permissions
     * again on every resume.
     */
    private boolean isFirstIn = true;//是否是第一次进入
    /**
     * Raw intent data URI, URL-decoded by webSensor; every route to MainActivity forwards it under
     * the "dataString" key.
     */
    private String dataString;//web跳app
    /**
     * Both binding flags must be true before a logged-in non-visitor is sent back to guide or
     * login.
     */
    private boolean bindingMobile;//是否显示绑定手机号页面
    private boolean needBindingMobile;//是否需要绑定手机号
    private View view_ads;
    private ImageView iv_splash_ads;
    private TextView tv_splash_jump;

    // 开机广告用到
    private AdsSplashBean curFirstSplashAd;
    /**
     * Chooses which per-user shown flag ("isShow1" or "isShow2") showSpImage reads and writes.
     */
    private boolean isFirstTimePeriod;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void findViewById() {
        tv_1 = (TextView) findViewById(com.elrira.video.R.id.tv_1);
        channel_iv = findViewById(R.id.channel_iv);
        view_ads = findViewById(R.id.view_ads);
        iv_splash_ads =  findViewById(R.id.iv_splash_ads);
        tv_splash_jump =  findViewById(R.id.tv_splash_jump);
    }

    @Override
    protected void setListener() {
        iv_splash_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Always records the click with the ad id and title. Unless the ad's done type is
                // "102", it cancels the countdown and opens MainActivity with the ad's bundle plus
                // dataString; with "102" the click is only recorded and the countdown keeps
                // running.
                AdsLoader.trackAdClick("S10101", curFirstSplashAd.getId() + "", curFirstSplashAd.getTitle());
                if(!"102".equals(curFirstSplashAd.getDoneType())){
                    // Pending countdown messages are cleared so the handler does not open
                    // MainActivity a second time.
                    showAdsHandler.removeCallbacksAndMessages(null);
                    Bundle bundle = AdsHelper.toBundle(curFirstSplashAd);
                    bundle.putString("dataString",dataString);
                    gotoSubActivity(MainActivity.class,null,bundle,true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_splash_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skip cancels the remaining countdown and opens MainActivity at once.
                showAdsHandler.removeCallbacksAndMessages(null);
                Bundle bundle = new Bundle();
                bundle.putString("dataString", dataString);
                gotoSubActivity(MainActivity.class, null, bundle, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void processLogic() {
        AppConstants.launchFlag  = false;// 启动时重置为false
        // Defaults are chosen so that, with nothing stored, profile completion and binding are
        // asked for and the guide counts as unseen. needBindingMobile defaults to false, so the
        // binding route stays off until it is set.
        to_complete_info = SharedPreferencesUtils.getBooleanWithDefault(this, CacheKeys.userSuffix(), true);
        bindingMobile = SharedPreferencesUtils.getBooleanWithDefault(this, "binding_mobile", true);
        needBindingMobile = SharedPreferencesUtils.getBooleanWithDefault(this, "is_need_to_bind_mobile", false);
        haveShowedGuidePage = SharedPreferencesUtils.getBooleanWithDefault(this, "haveShowedGuidePage", false);
        //应用的渠道号
        try {
            // Any exception from the channel lookup is swallowed and channel_iv is left as it is;
            // a channel that matches no branch also leaves it unchanged.
            String channel = ChannelHelper.getChannel(this);
            if (!TextUtils.isEmpty(channel) && "yyb".equals(channel)) {
                // yyb渠道不设置渠道图标
            } else if (!TextUtils.isEmpty(channel) && "qihu".equals(channel)) {
                channel_iv.setImageResource(R.drawable.qihu);
            } else if (!TextUtils.isEmpty(channel) && "wandoujia".equals(channel)) {
                channel_iv.setImageResource(R.drawable.ppzhushou);
            }
        } catch (Exception e) {
        }

        Intent intent = getIntent();
        if (intent != null) {
            // getDataString returns null when the launch carries no data URI, and webSensor then
            // does nothing.
            dataString = intent.getDataString();
            webSensor();

        }
    }

    /**
     * Decodes dataString, then parses the text after "sensorData=" as JSON with "event" and "data"
     * and tracks it. For example "x?sensorData={"event":"open","data":{}}" tracks "open" with an
     * empty object. A missing key or bad JSON throws JSONException, which is printed, and nothing
     * is tracked.
     */
    private void webSensor(){
        if (!TextUtils.isEmpty(dataString)) {
            if(!TextUtils.isEmpty(dataString)){
                // web传过来的数据是转码之后的，需要解码
                try {
                    // If decoding fails, the stack trace is printed and dataString keeps its
                    // encoded form.
                    dataString = URLDecoder.decode(dataString, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (dataString.contains("sensorData=")) {
                // split drops anything after a second "sensorData=", so only the text between the
                // first and second occurrence is parsed.
                String[] params = dataString.split("sensorData=");
                if (params.length >= 2) {
                    String detailData = params[1];
                    try {
                        JSONObject jsonObject = new JSONObject(detailData);
                        String event = jsonObject.getString("event");
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (!TextUtils.isEmpty(event)) {
                            SensorsDataAPI.sharedInstance().track(event, data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    //初始化Handler
    private Handler showAdsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            totalDuration--;
            if(totalDuration >= 0){
                //更新倒计时
                String strShow = String.format(getResources().getString(R.string.splash_jump_text), totalDuration);
                tv_splash_jump.setText(strShow);
                if (totalDuration == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dataString", dataString);
                    gotoSubActivity(MainActivity.class, null, bundle, true);
                    removeCallbacksAndMessages(null);
                }
                // This also runs after the zero branch, so one more tick arrives, sees -1, fails
                // the check above and ends the chain.
                showAdsHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // initData runs only from the granted callback, so routing waits until the start
        // permissions are granted.
        initPmsManager(false, 20*1000, new PermissionRequest.SimpleCallback() {
            @Override
            public void onGranted() {
                initData();
            }
        }, AppConstants.startPermissions);
    }

    public void initData() {
        if (isFirstIn) {
            configAppNet();
            goToNextActivity();
            // The image download service starts only for a logged-in user who is not a visitor.
            if (!TextUtils.isEmpty(token) && !visitor) {
                startService(new Intent(SplashActivity.this, ImageDownLoadService.class));
            }
            isFirstIn = false;
        }
    }


    /**
     * 显示环境标识并读取登录信息
     */
    private void configAppNet() {
        //测试版apk提示点
        if (AppConstants.environment.equals("test")) {
            tv_1.setText("普\n通\n测\n试\n环\n境");
        } else if (AppConstants.environment.equals("gray_release")) {
            tv_1.setText("灰\n度\n测\n试\n环\n境");
        } else {
            tv_1.setText("");
        }
        //获取Token
        token = UserSession.getPassportToken();
        visitor = AppCommonUtils.isVisitor();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 界面跳转
     */
    public void goToNextActivity() {
        if (TextUtils.isEmpty(token)) {//用户没有登录过
            //如果我们的设备不支持
            if (!DeviceChecker.getInstance().isSupported()) {
                gotoSubActivity(GuideActivity.class, null, null, true);
            } else {
                if(!haveShowedGuidePage){
                    gotoSubActivity(GuideActivityV2.class, null, null, true);
                }else{
                    gotoSubActivity(LoginActivityV2.class, null, LoginActivityV2.buildBundle(false), true);
                }
            }
            // The splash finishes itself on every path where the user is not logged in.
            finish();
        } else {//用户登陆过

            if (visitor) {
                gotoSubActivity(MainActivity.class, null, null, true);
                finish();
            } else {
                if (needBindingMobile && bindingMobile) {//需要绑定手机号
                    //如果我们的设备不支持
                    if (!DeviceChecker.getInstance().isSupported()) {
                        gotoSubActivity(GuideActivity.class, null, null, true);
                    } else {
                        if(!haveShowedGuidePage){
                            gotoSubActivity(GuideActivityV2.class, null, null, true);
                        }else{
                            gotoSubActivity(LoginActivityV2.class, null, LoginActivityV2.buildBundle(false), true);
                        }
                    }
                    finish();
                } else {
                    // Profile completion opens every editable field on page 0 with back disabled.
                    // This branch calls startActivity directly and does not call finish().
                    if (to_complete_info && TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "SplashActivity");
                        bundle.putBoolean("canFixSchoolInfo", true);
                        bundle.putBoolean("canFixClassAndGradeInfo", true);
                        bundle.putBoolean("canFixNameInfo", true);
                        bundle.putInt("whichPageToShow", 0);
                        bundle.putBoolean("canPressBack", false);
                        ApplyClassHelper.clearSelectSchoolInfo(false);
                        startActivity(new Intent(this, CompleteUserInfoNewAct.class).putExtras(bundle)); //学校信息缺失，弹 CompleteUserInfoNewAct页面让用户重新填写
                    } else {//学校信息已完善，检查年级/学校升级
                        // 登录神策
                        SensorsEventTracker.trackLogin(true,getPreLogin());
                        // Class upgrade result: data code 1 opens UpgradeClassActivity with the
                        // info, and code 2 opens it with changeSchool=true. Any other code, a null
                        // task, result or data, or a response code other than 1 goes on to
                        // checkCovertSchool.
                        RemoteApi.getInstance().checkClassUpgrade().continueWith(new ResultCallback<UpgradeClassResult, Object>() {
                            @Override
                            public Object a_(Task<UpgradeClassResult> task) throws Exception {
                                if (task != null && task.getResult() != null && task.getResult().getData() != null && task.getResult().code == 1) {
                                    UpgradeClassInfo data = task.getResult().getData();
                                    //1：年级升级 2：学校升级
                                    if (data.getCode() == 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("upgradeClassInfo", data);
                                        gotoSubActivity(UpgradeClassActivity.class, bundle);
                                    } else if (data.getCode() == 2) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("changeSchool", true);
                                        gotoSubActivity(UpgradeClassActivity.class, bundle);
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
            }
        }
    }

    private void checkCovertSchool() {
        RemoteApi.getInstance().checkUpSchool().continueWith(new ResultCallback<CovertSchoolResult, Object>() {
            @Override
            public Object a_(Task<CovertSchoolResult> task) throws Exception {
                // Flag 1 opens CovertSchoolActivity with the old and new school, phone and warning
                // message. Flag 0, or any failed or empty response, leads to gotoMainAct.
                if (task != null && task.getResult() != null && task.getResult().getData() != null && task.getResult().code == 1) {
                    //0：否 1：是
                    if (task.getResult().getData().getFlag() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("oldSchool", task.getResult().getData().getOldSchool());
                        bundle.putString("newSchool", task.getResult().getData().getNewSchool());
                        bundle.putString("tel", task.getResult().getData().getTel());
                        bundle.putString("msg", task.getResult().getData().getWarnMessage());
                        gotoSubActivity(CovertSchoolActivity.class, bundle);
                    } else {
                        gotoMainAct();
                    }
                } else {
                    gotoMainAct();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void gotoMainAct() {
        // When showSpImage returns true, the ad is on screen and the countdown, skip or ad click
        // opens MainActivity later; otherwise MainActivity opens now.
        if (!showSpImage()) {
            Bundle bundle = new Bundle();
            bundle.putString("dataString", dataString);
            gotoSubActivity(MainActivity.class, null, bundle, true);
        }
    }


    /**
     * 显示开机页面广告
     */
    public boolean showSpImage() {
        // Every check below that fails returns false, so the caller opens MainActivity instead.
        List<AdsSplashBean> listList = new AdsSplashDao().queryAll();
        if (listList == null){
            return false;
        }
        if (listList.size() == 0){
            return false;
        }
        curFirstSplashAd = AdsHelper.pickSplashAd(listList);
        if (curFirstSplashAd == null){
            return false;
        }
        //判断是否在时间段1中
        if(AdsHelper.isInAdTimeWindow()){
            isFirstTimePeriod = true;
        }else{
            isFirstTimePeriod = false;
        }
        //被展示过就不重复展示
        if (isFirstTimePeriod){
            if (SharedPreferencesUtils.getBooleanWithDefault(this, UserSession.getUserId() + "isShow1",false)){
                return false;
            }
        }else{
            if (SharedPreferencesUtils.getBooleanWithDefault(this, UserSession.getUserId() + "isShow2",false)){
                return false;
            }
        }
        long startTime = AdsHelper.parseTimeMillis(curFirstSplashAd.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = AdsHelper.parseTimeMillis(curFirstSplashAd.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        // The window is inclusive: a current time equal to the start or end still shows the ad.
        if(time < startTime || time > endTime){
            return false;
        }
        //加载显示
        final String filePath = curFirstSplashAd.getLocalFilePath();

        // Shows the ad from its local file, writes the starting countdown value and schedules the
        // first tick one second later.
        view_ads.setVisibility(View.VISIBLE);
        AdsHelper.loadImage(this, null,null,new File(filePath),iv_splash_ads);
        tv_splash_jump.setText(String.format(getResources().getString(R.string.splash_jump_text), totalDuration));
        showAdsHandler.sendEmptyMessageDelayed(0,1000);
        //设置展示过就不再展示
        if (isFirstTimePeriod){
            SharedPreferencesUtils.putBoolean(this, UserSession.getUserId() + "isShow1",true);
        }else{
            SharedPreferencesUtils.putBoolean(this, UserSession.getUserId() + "isShow2",true);
        }
        //另一个字段置成不展示
        if (isFirstTimePeriod){
            SharedPreferencesUtils.putBoolean(this, UserSession.getUserId() + "isShow2",false);
        }else{
            SharedPreferencesUtils.putBoolean(this, UserSession.getUserId() + "isShow1",false);
        }
        // Records the ad impression with the same id and title that the click tracking uses.
        AdsLoader.trackAdLoad("S10101", curFirstSplashAd.getId() + "", curFirstSplashAd.getTitle());
        return true;
    }


    /**
     * Maps login type "0", "1" or "3" to its display label; any other value, including null, gives
     * an empty string.
     */
    public String getPreLogin(){
        if ("0".equals(UserSession.getLoginType())){
            return "手机号";
        }else if ("1".equals(UserSession.getLoginType())){
            return "微信";
        }else if ("3".equals(UserSession.getLoginType())) {
            return "QQ";
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the countdown cannot open MainActivity after this activity is
        // destroyed.
        if(showAdsHandler!= null){
            showAdsHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }
}
