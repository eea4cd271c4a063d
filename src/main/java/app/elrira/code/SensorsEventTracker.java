/*
 * Turns app events and the signed-in user's profile into calls on the Sensors Analytics SDK
 * singleton. Nearly every method builds a fresh JSONObject from its arguments, turns small int,
 * char or boolean codes into fixed display text, and sends it under a literal event name through
 * track, trackTimerEnd, profileSet or registerSuperProperties. There is no instance state; profile
 * data is read from AppLike's current user on each call, and the only mutable static field is
 * DEFAULT_TIME_TEXT. onLogin refreshes the profile before logging in with the user id and then
 * records the login channel. Most methods catch and print exceptions, but some catch only
 * JSONException and a few have no try at all.
 */
package app.elrira.code;

import android.content.Context;
import android.text.TextUtils;

import app.elrira.code.entity.HomeActivityListEntity;
import app.elrira.code.entity.UserInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.DeviceChecker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use the class without an instance. Every method except
 * trackInstall reaches the SDK through the no-argument sharedInstance(); trackInstall passes a
 * Context instead.
 */
public class SensorsEventTracker {

    /**
     * Dispatch codes for trackByAction. 1 sends a plain event with the copied properties, 2 starts
     * an SDK timer for the event name, and 3 ends that timer and sends the event with properties.
     * trackByAction builds the properties for any other int but makes no SDK call.
     */
    public static final int ACTION_TRACK = 1;
    public static final int ACTION_TIMER_START = 2;
    public static final int ACTION_TIMER_END = 3;

    /**
     * Entry-source codes. The values 1, 2 and 3 match the pageClickType codes that
     * trackSubmitRechargeCoin and trackRechargeCoinView turn into "我的tab", "购买图书" and "开通会员确认页".
     */
    public static final int SOURCE_MY_TAB = 1;
    public static final int SOURCE_BUY_BOOK = 2;
    public static final int SOURCE_OPEN_MEMBER = 3;

    /**
     * Fallback text that buildUserProfile sends as loginTime and firstRechargeTime when the user's
     * value is null or empty, so those two profile properties are never sent as empty text. The
     * field is static but not final.
     */
    private static String DEFAULT_TIME_TEXT = "1970-01-01 00:00:00";

    /**
     * Records the install event through the context-taking sharedInstance overload, with
     * DownloadChannel taken from ChannelHelper.getChannel(context). Any exception, including one thrown by
     * that channel lookup, is swallowed without logging, so a failure leaves no trace.
     */
    public static void trackInstall(Context context) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", com.channel.helper.ChannelHelper.getChannel(context));
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Generic entry point for callers that choose the SDK call at run time. The map is copied key
     * by key into a new JSONObject. A null map gives an empty object, and a null value removes its
     * key because org.json treats put with null as a removal. Every exception is swallowed with no
     * log, so a failure here is silent.
     */
    public static void trackByAction(Map<String, String> properties, String eventName, int action) {
        try {
            JSONObject propertiesJson = new JSONObject();
            if (null != properties) {
                for (String key : properties.keySet()) {
                    propertiesJson.put(key, properties.get(key));
                }
            }
            // Example: trackByAction(m, "X", ACTION_TIMER_START) followed later by
            // trackByAction(m2, "X", ACTION_TIMER_END) lets the SDK attach the elapsed time to
            // event X. The start call ignores the copied properties, so any properties the event
            // needs must be passed to the end call.
            switch (action) {
                case ACTION_TRACK: {
                    SensorsDataAPI.sharedInstance().track(eventName, propertiesJson);
                    break;
                }
                case ACTION_TIMER_START: {
                    SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
                    break;
                }
                case ACTION_TIMER_END: {
                    SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, propertiesJson);
                    break;
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    //做登录相关的用户属性设置
    public static void onLogin(boolean isAutomaticBool, String loginType) {
        //重新更新用户属性
        SensorsEventTracker.buildUserProfile();
        // buildUserProfile returns null without error when there is no current user. This line,
        // however, calls getId() on getCurrentUser() directly and sits outside any try, so onLogin
        // must run only after a user is set; otherwise a NullPointerException reaches the caller.
        // The profile refresh runs before login.
        SensorsDataAPI.sharedInstance().login(AppLike.getAppLike().getCurrentUser().getId());

        // Maps loginType to channel text: "0" gives "手机号", "1" gives "微信" and "3" gives "QQ". Any
        // other code, such as "2", still logs the user in but records no login event. A null
        // loginType makes the String switch throw a NullPointerException, which is not caught
        // here.
        switch (loginType) {
            case "0": {
                //登录
                trackLogin(isAutomaticBool, "手机号");
                break;
            }
            case "1": {
                //登录
                trackLogin(isAutomaticBool, "微信");
                break;
            }
            case "3": {
                //登录
                trackLogin(isAutomaticBool, "QQ");
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * 登录
     * @param isAutomaticBool
     * @param loginChannel
     */
    public static void trackLogin(boolean isAutomaticBool, String loginChannel) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_automaticBool", isAutomaticBool); // 自动登录(ture),非自动登录（false）
            properties.put("loginChannel", loginChannel); //手机号、QQ、微信
            // buryPointVersion is "新版" when DeviceChecker reports the device as supported and "旧版"
            // otherwise. trackRegisterComplete, trackGetMessageCodeClick, trackThirdSignInClick
            // and trackCheckUserPrivateContract fill the same key in the same way, so a change to
            // the rule must be made in all five places.
            properties.put("buryPointVersion", DeviceChecker.getInstance().isSupported() ? "新版" : "旧版");
            SensorsDataAPI.sharedInstance().track("login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 作业
     * @param isMyTabBool
     * @param countDownInt
     * @param homeworkID
     */
    public static void trackHomeworkButtonClick(boolean isMyTabBool, int countDownInt, String homeworkID) {
        try {
            // isMyTabBool chooses the entranceSource text: true gives "作业tab" and false gives
            // "推送". trackStartReadHomework, trackStartAccordanceHomework and
            // trackStartTopicHomework use the same mapping for their flag.
            JSONObject properties = new JSONObject();
            //作业tab(true)、推送(false)
            if(isMyTabBool)
                properties.put("entranceSource", "作业tab");
            else
                properties.put("entranceSource", "推送");
            properties.put("countDownInt", countDownInt);
            properties.put("homeworkID", homeworkID);
            SensorsDataAPI.sharedInstance().track("homeworkBtnClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始朗读作业
     * @param isMyTabBool 作业tab(true)、推送(false)
     * @param homeworkID
     * @param unitID
     * @param unitName
     * @param articleID
     * @param articleName
     * @param paragraph
     * @param paragraphID
     * @param readsTimeInt
     * @param teacherID
     * @param teacherName
     * @param ArrangeStartTime
     * @param ArrangeEndTime
     * @param rewardContent
     */
    public static void trackStartReadHomework(boolean isMyTabBool, String homeworkID, String unitID, String unitName, String articleID, String articleName, String paragraph, String paragraphID, int readsTimeInt, String teacherID, String teacherName, String ArrangeStartTime, String ArrangeEndTime, String rewardContent) {
        try {
            JSONObject properties = new JSONObject();
            //作业tab(true)、推送(false)
            if(isMyTabBool)
                properties.put("entranceSource", "作业tab");
            else
                properties.put("entranceSource", "推送");
            // Apart from isMyTabBool, which became entranceSource above, each argument is sent
            // unchanged under a key of its own name. The arrangement times keep the plain keys
            // ArrangeStartTime and ArrangeEndTime, whereas trackStartAccordanceHomework sends them
            // as ArrangeStartTimeDatetime and ArrangeEndTimeDatetime.
            properties.put("homeworkID", homeworkID);
            properties.put("unitID", unitID);
            properties.put("unitName", unitName);
            properties.put("articleID", articleID);
            properties.put("articleName", articleName);
            properties.put("paragraph", paragraph);
            properties.put("paragraphID", paragraphID);
            properties.put("readsTimeInt", readsTimeInt);
            properties.put("teacherID", teacherID);
            properties.put("teacherName", teacherName);
            properties.put("ArrangeStartTime", ArrangeStartTime);
            properties.put("ArrangeEndTime", ArrangeEndTime);
            properties.put("rewardContent", rewardContent);
            SensorsDataAPI.sharedInstance().track("startReadHomework", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers properties that the SDK adds to every event tracked after this call, so events
     * sent earlier lack them. AppRoleInt is fixed at 0 and APPResource at "安卓", and the version
     * name is read from the application instance each time this runs. Exceptions are printed and
     * do not reach the caller.
     */
    public static void registerSuperProperties2() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("AppRoleInt", 0);
            properties.put("APPResource", "安卓");
            properties.put("APPVersionName", AppInfoUtils.getVersionName(AppLike.getInstance()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads AppLike's current user, pushes a flattened profile with profileSet and returns that
     * same JSONObject. It returns null when there is no user or when a JSONException occurs.
     * trackVipProperty and setLaboratoryProperty treat a non-null return as proof that a user
     * exists, and onLogin calls it to refresh the profile.
     */
    public static JSONObject buildUserProfile() {
        try {
            UserInfo user = AppLike.getAppLike().getCurrentUser();
            if (user != null) {
                JSONObject properties = new JSONObject();
                properties.put("userID", user.getId());
                properties.put("studentName", user.getName());
                // Only the exact string "1" maps to "男". Every other value, including null or an
                // unknown code, is recorded as "女".
                if("1".equals(user.getGender())){
                    properties.put("gender", "男");
                } else {
                    properties.put("gender", "女");
                }

                properties.put("province", user.getProvince());
                properties.put("city", user.getCity());
                properties.put("county", user.getCounty());
                properties.put("villege", user.getVillege());
                properties.put("QQnikeName", user.getQqnikeName());

                // A null or empty login time falls back to DEFAULT_TIME_TEXT. firstRechargeTime
                // just below follows the same rule; any non-empty text is sent as it is, without
                // checking its format.
                if (TextUtils.isEmpty(user.getLoginTime())) {
                    properties.put("loginTime", DEFAULT_TIME_TEXT);
                } else {
                    properties.put("loginTime", user.getLoginTime());
                }
                properties.put("WXnikeName", user.getWxnikeName());
                if (TextUtils.isEmpty(user.getFirstRechargeTime())) {
                    properties.put("firstRechargeTime", DEFAULT_TIME_TEXT);
                } else {
                    properties.put("firstRechargeTime", user.getFirstRechargeTime());
                }
                // A non-empty total is parsed as a double, so "12.5" is sent as 12.5 and empty
                // text as 0. Text that is not a number throws NumberFormatException. Only
                // JSONException is caught, so no profile is sent and the exception reaches the
                // caller.
                if (!TextUtils.isEmpty(user.getTotalRechargeMoney())) {
                    properties.put("TotalRechargeMoneyInt", Double.parseDouble(user.getTotalRechargeMoney()));
                } else {
                    properties.put("TotalRechargeMoneyInt", 0);
                }
                properties.put("school", user.getSchoolName());
                // grade keeps the raw id string and gradeInt holds its integer form. For example,
                // "3" gives grade "3" and gradeInt 3, and empty text gives gradeInt -1. An id that
                // is not an integer throws out of the method in the same way as the recharge
                // total.
                properties.put("grade", user.getGradeId());
                if (!TextUtils.isEmpty(user.getGradeId())) {
                    properties.put("gradeInt", Integer.parseInt(user.getGradeId()));
                } else {
                    properties.put("gradeInt", -1);
                }
                properties.put("class", user.getClassNo());
                properties.put("phone", user.getMobile());
                properties.put("registerTime", user.getCreatedTime());
                // Source "3" fills QQopenId with the user's openId and sends WXopenId as empty
                // text; "1" does the reverse. Any other source sets neither key, so profileSet
                // leaves the values already stored for them unchanged.
                properties.put("registerSource", user.getSourceType()); //1:微信 3:QQ
                if("3".equals(user.getSourceType())){ //qq
                    properties.put("QQopenId", user.getOpenId());
                    properties.put("WXopenId", "");
                } else if("1".equals(user.getSourceType())) { //微信
                    properties.put("QQopenId", "");
                    properties.put("WXopenId", user.getOpenId());
                }
                // The profile is sent before the method returns. Every caller therefore triggers a
                // full profile update, including callers that only use the return value as a user
                // check.
                SensorsDataAPI.sharedInstance().profileSet(properties);
                return properties;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 是否vip
     * @param isVipBool
     */
    public static void trackVipProperty(boolean isVipBool) {
        try {
            // buildUserProfile runs first, both as the user check and as a full profile push. A
            // second profileSet then adds only isVipBool. With no current user, neither update
            // happens and nothing is reported.
            if (buildUserProfile() != null) {
                SensorsDataAPI.sharedInstance().profileSet(new JSONObject().put("isVipBool", isVipBool));//是否VIP(true)
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否开通了实验室
     * @param isLaboratoryBool
     */
    public static void setLaboratoryProperty(boolean isLaboratoryBool) {
        try {
            // Follows the same two-step pattern as trackVipProperty: a full profile push, then a
            // profileSet carrying only isLaboratoryBool. Both are skipped when there is no current
            // user.
            if (buildUserProfile() != null) {
                SensorsDataAPI.sharedInstance().profileSet(new JSONObject().put("isLaboratoryBool", isLaboratoryBool));//是否开通了实验室(true)未开通(false)
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入登录界面
     * @param entranceSource  闪屏引导页……
     * @param pageTypeInt 0：注册页；1：登录页
     */
    public static void trackLoginPageView(String entranceSource, int pageTypeInt) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("entranceSource", entranceSource);//闪屏引导页……
            // pageTypeInt 0 gives "注册". Any other value, not only 1, gives "登录". The text is
            // stored under the key pageTpye, which must keep that exact spelling for events to
            // group with earlier data.
            if(pageTypeInt == 0)
                properties.put("pageTpye", "注册");
            else
                properties.put("pageTpye", "登录");
            SensorsDataAPI.sharedInstance().track("loginPageView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击注册
     * @param clickPosition 点击位置
     */
    public static void trackClickSignUp(String clickPosition) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("clickPosition", clickPosition);
            SensorsDataAPI.sharedInstance().track("clickSignUp", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击登录
     * @param clickPosition 点击位置
     */
    public static void trackClickLogin(String clickPosition) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("clickPosition", clickPosition);
            SensorsDataAPI.sharedInstance().track("clickLogin", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出活动
     * @param entranceSource 入口来源
     * @param activityName  活动名称
     * @param activityTime  活动时间（String类型）
     * @param listRankInt  列表排序（String类型）
     * @param status 活动状态
     * @param quitType 退出类型
     */
    public static void trackQuitActivity(String entranceSource, String activityName, String activityTime, String listRankInt, String status, String quitType) {
        try {
            JSONObject properties = new JSONObject();
            // The arguments are sent as given. activityTime goes under activityTimeDatetime, and
            // listRankInt stays a string even though its key suggests an integer.
            properties.put("entranceSource", entranceSource);
            properties.put("activityName", activityName);//活动名称
            properties.put("activityTimeDatetime", activityTime);//活动时间
            properties.put("listRankInt", listRankInt);//列表排序
            properties.put("status", status);
            properties.put("quitType", quitType);
            // Sent with trackTimerEnd, so the SDK adds a duration only if a timer for
            // "quitMyActivity" was started earlier. In this class, only trackByAction with
            // ACTION_TIMER_START starts SDK timers.
            SensorsDataAPI.sharedInstance().trackTimerEnd("quitMyActivity", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIP页面点击时入口（停留时长用）
     */
    public static void trackMemberView(int pageClickType) {
        try {
            JSONObject properties = new JSONObject();
            // Codes 1 to 6 choose the entranceSource text. Any other code leaves the key out, but
            // the timer event is still ended and sent. trackSubmitMemberOrder repeats the same
            // table, so a new code has to be added to both switches.
            switch (pageClickType)
            {
                case 1: {
                    //tab页
                    properties.put("entranceSource", "我的TAB");
                    break;
                }
                case 2: {
                    //头像设置
                    properties.put("entranceSource", "头像设置");
                    break;
                }
                case 3: {
                    //米城地图-我的背包
                    properties.put("entranceSource", "米城地图-我的背包");
                    break;
                }
                case 4: {
                    //米城地图-购买道具
                    properties.put("entranceSource", "米城地图-购买道具");
                    break;
                }
                case 5: {
                    //我的tab-VIP
                    properties.put("entranceSource", "我的tab-VIPlogo");
                    break;
                }
                case 6: {
                    //我的经验值
                    properties.put("entranceSource", "我的经验值");
                    break;
                }
            }
            // The event is ended as a timer, so time spent on the page is measured only from a
            // trackTimerStart for "MemberView". Without that start, the event carries no duration.
            SensorsDataAPI.sharedInstance().trackTimerEnd("MemberView", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tab点击
     * @param tabName tab名称
     * @param tabId tab id
     */
    public static void trackTabClick(String tabName, int tabId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("tabName", tabName);
            // tabId is appended to an empty string, so tab 2 is sent as the text "2" and not as
            // the number 2. Analytics queries on tabID therefore compare strings.
            properties.put("tabID", tabId + "");
            SensorsDataAPI.sharedInstance().track("tabClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param pageClickType 1:我的TAB,2:头像设置,3:米城地图-我的背包,4:米城地图-购买道具,5:我的tab-VIP,6:我的经验值
     * @param payType 月费/季度/半年/年费
     * @param payMoney 米币
     * @param payCard 米币/支付宝/微信
     * @param payResult 购买方式
     */
   public static void trackSubmitMemberOrder(int pageClickType, String payType, int payMoney, String payCard, int payResult) {
        try {
            JSONObject properties = new JSONObject();
            // Uses the same 1-to-6 entranceSource table as trackMemberView, and unknown codes omit
            // the key. The payment fields are added after the switch whatever the code.
            switch (pageClickType)
            {
                case 1: {
                    //tab页
                    properties.put("entranceSource", "我的TAB");
                    break;
                }
                case 2: {
                    //头像设置
                    properties.put("entranceSource", "头像设置");
                    break;
                }
                case 3: {
                    //米城地图-我的背包
                    properties.put("entranceSource", "米城地图-我的背包");
                    break;
                }
                case 4: {
                    //米城地图-购买道具
                    properties.put("entranceSource", "米城地图-购买道具");
                    break;
                }
                case 5: {
                    //我的tab-VIP
                    properties.put("entranceSource", "我的tab-VIPlogo");
                    break;
                }
                case 6: {
                    //我的经验值
                    properties.put("entranceSource", "我的经验值");
                    break;
                }
            }
            properties.put("memberType", payType);//月费/季度/半年/年度
            properties.put("miCoin", payMoney);//米币
            properties.put("vipCard", payCard);//米币/支付宝/微信
            // payResult is sent as the int under buyWay. The catch block below is empty, so a
            // failure in this method leaves no stack trace, unlike most methods in this class.
            properties.put("buyWay", payResult);
            SensorsDataAPI.sharedInstance().track("submitMemberOrder", properties);
        } catch (Exception e) {
        }
    }


    /**
     * 完善信息
     * @param isMyTabBool
     * @param schoolName
     * @param grade
     * @param classNum
     * @param realName
     * @param isAccomplish 完成(true)、未完成(false)
     */
    public static void trackCompleteUserGuide(boolean isMyTabBool, String schoolName, String grade, String classNum, String realName, boolean isAccomplish) {
        try {
            JSONObject properties = new JSONObject();
            //tab我的(true)、新用户注册(false)
            if(isMyTabBool)
                properties.put("entranceSource", "tab我的");
            else
                properties.put("entranceSource", "新用户注册");
            // entranceSource is "tab我的" when isMyTabBool is true and "新用户注册" otherwise. These
            // texts differ from the homework methods' "作业tab" and "推送" for a flag of the same
            // name. isAccomplish is sent as the boolean isAccomplishBool.
            properties.put("schoolName", schoolName);
            properties.put("grade", grade);
            properties.put("classNum", classNum);
            properties.put("realName", realName);
            properties.put("isAccomplishBool", isAccomplish);
            SensorsDataAPI.sharedInstance().track("completeUserGuide", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页点击
     * @param modelName
     * @param modelContentName
     * @param modelContentId
     */
    public static void trackHomePageClick(String modelName, String modelContentName, String modelContentId) {
        try {
            JSONObject properties = new JSONObject();

            // The three arguments are sent as given. Any null argument drops its key from the
            // event instead of sending a JSON null, because org.json removes a key put with null.
            properties.put("modelName", modelName);
            properties.put("modelContentName", modelContentName);
            properties.put("modelContentId", modelContentId);

            SensorsDataAPI.sharedInstance().track("homePageClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 书详情
     * @param bookID
     * @param bookClassify
     * @param sourceDetail 跳转来源
     * @param bookTitle    书名
     * @param bookReadType 例如 1 三种方式都有、2 导读和电子书、3 导读和有声书、4 电子书和有声书、5 电子书、6 有声书、7 导读
     */
    public static void trackBookDetail(String bookID, String bookClassify, String sourceDetail, String bookTitle, int bookReadType) {
        // Starts as empty text, so a code outside the table still sends bookReadType, as "" and
        // not as a missing key.
        String bookReadTypeText = "";
        try {
            // Codes map to the reading-mode labels in the parameter doc. For example, 3 gives
            // "导读和有声书" and 6 gives "有声书".
            switch (bookReadType)
            {
                case 1: {
                    bookReadTypeText = "三种方式都有";
                    break;
                }
                case 2: {
                    bookReadTypeText = "导读和电子书";
                    break;
                }
                case 3: {
                    bookReadTypeText = "导读和有声书";
                    break;
                }
                case 4: {
                    bookReadTypeText = "电子书和有声书";
                    break;
                }
                case 5: {
                    bookReadTypeText = "电子书";
                    break;
                }
                case 6: {
                    bookReadTypeText = "有声书";
                    break;
                }
                case 7: {
                    bookReadTypeText = "导读";
                    break;
                }
                case 8: {
                    bookReadTypeText = "三种方式都有";
                    break;
                }
            }

            JSONObject properties = new JSONObject();
            properties.put("bookID", bookID);//书id
            properties.put("bookClassify", bookClassify);//书籍分类
            properties.put("sourceDetail", sourceDetail);//跳转来源
            properties.put("bookTitle", bookTitle);//书名
            properties.put("bookReadType", bookReadTypeText);//阅读方式

            SensorsDataAPI.sharedInstance().track("bookDetail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * play click
     * @param playType 播放类型
     * @param playPageLocation 播放位置
     * @param playContent 播放内容
     */
    public static void trackPlayClick(String playType, String playPageLocation, String playContent) {
        try {
            JSONObject properties = new JSONObject();

            // The start of a play is reported here and its end by trackEndPlay. That method
            // repeats playType, playPageLocation and playContent and adds the two lengths as
            // strings, so the same three values should be passed to both for events to line up.
            properties.put("playType", playType);
            properties.put("playPageLocation", playPageLocation);
            properties.put("playContent", playContent);

            SensorsDataAPI.sharedInstance().track("playClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每日一句播放开始
     * @param playContent 播放内容
     * @param playBeginTime 播放时间点(s)
     * @param dailySentenceId ID
     * @param isAutoPlay 是否是自动播放(true:自动播放;false:点击播放)
     */
    public static void trackDailySentenceBeginPlay(String playContent, int playBeginTime, String dailySentenceId, boolean isAutoPlay) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("playContent", playContent);//播放内容
            properties.put("playBeginTime", playBeginTime);//播放时间点(s)
            properties.put("dailySentenceId", dailySentenceId);//ID
            // isAutoPlay becomes the text "自动播放" or "点击播放" under playBeginTouchWay, not a boolean.
            if(isAutoPlay) {
                properties.put("playBeginTouchWay", "自动播放");//播放触发方式
            } else {
                properties.put("playBeginTouchWay", "点击播放");//播放触发方式
            }

            SensorsDataAPI.sharedInstance().track("dailySentenceBeginPlay", properties);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * 每日一句播放
     * @param playContent 播放内容
     * @param playTotalTime 播放总时间(s)
     * @param playCurrentIndex 播放当前句子序号
     * @param dailySentenceId ID
     * @param playEndStayTimeDuration 停留当前播放时间点时长s
     * @param playEndTouchWay 播放结束的触发方式
     */
    public static void trackDailySentencePlaying(String playContent, int playTotalTime, int playCurrentIndex, String dailySentenceId, int playEndStayTimeDuration, String playEndTouchWay) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("playContent", playContent);//播放内容
            properties.put("playTotalTime", playTotalTime);//播放总时间(s)
            properties.put("playCurrentIndex", playCurrentIndex);//播放当前句子序号
            properties.put("dailySentenceId", dailySentenceId);//ID
            // The stay-duration argument is sent under playEndTimeDuration, not under its
            // parameter name. The other five values keep names that match their parameters.
            properties.put("playEndTimeDuration", playEndStayTimeDuration);//停留当前播放时间点时长s
            properties.put("playEndTouchWay", playEndTouchWay);//播放结束的触发方式

            SensorsDataAPI.sharedInstance().track("dailySentencePlaying", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放结束
     * @param playType 播放类型
     * @param playPageLocation 播放位置
     * @param playContent 播放内容
     * @param contentTime 音频时长
     * @param contentPlayTime 播放时长
     */
    public static void trackEndPlay(String playType, String playPageLocation, String playContent, String contentTime, String contentPlayTime) {
        try {
            JSONObject properties = new JSONObject();

            properties.put("playType", playType);
            properties.put("playPageLocation", playPageLocation);
            properties.put("playContent", playContent);
            // contentTime and contentPlayTime are passed through as strings, so their unit and
            // format are whatever the caller supplies. Nothing here converts or checks them.
            properties.put("contentTime", contentTime);
            properties.put("contentPlayTime", contentPlayTime);

            SensorsDataAPI.sharedInstance().track("endPlay", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackClickNoComplete(int setpNumInt, String setpName) {
        try {
            JSONObject properties = new JSONObject();

            // The step number and step name go out unchanged. Exception is caught broadly, so
            // nothing from this method reaches the caller.
            properties.put("setpNumInt", setpNumInt);
            properties.put("setpName", setpName);

            SensorsDataAPI.sharedInstance().track("clickNoComplet", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写书评
     * @param bookTitle  书籍标题
     * @param bookClassify  书籍分类
     * @param bookAuthor  书籍作者
     * @param bookID  书籍id
     * @param writeBookSource  书评来源
     * @param bookCommentLengthInt  书评长度
     * @param bookScoreFloat  用户评分
     */
    public static void trackWriteBookComment(String bookTitle, String bookClassify, String bookAuthor, String bookID, String writeBookSource, int bookCommentLengthInt, String bookScoreFloat) {

        try {
            JSONObject properties = new JSONObject();
            properties.put("bookTitle", bookTitle);
            properties.put("bookClassify", bookClassify);
            properties.put("bookAuthor", bookAuthor);
            properties.put("bookID", bookID);
            properties.put("writeBookSource", writeBookSource);
            properties.put("bookCommentLengthInt", bookCommentLengthInt);
            // The score arrives as text and is parsed here, so "4.5" becomes 4.5. A null or
            // non-numeric score throws out of the method because only JSONException is caught, and
            // the comment event is not sent.
            properties.put("bookScoreFloat", Float.parseFloat(bookScoreFloat));

            SensorsDataAPI.sharedInstance().track("writeBookComment", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击前往提高年级
     */
    public static void trackGoToRaiseGrade() {
        try {

            // Sends the event with no properties through the one-argument track. Any exception is
            // printed.
            SensorsDataAPI.sharedInstance().track("goToRaiseGrade");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提高年级提示
     */
    public static void trackRaiseGradeTip(String tipLocationPage) {
        try {
            JSONObject properties = new JSONObject();
            // tipLocationPage is the only property and is sent as given.
            properties.put("tipLocationPage", tipLocationPage);

            SensorsDataAPI.sharedInstance().track("raiseGradeTip", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 充值期间点击提交支付
     * @param rechargeAmountInt  充值金额
     * @param rechargeActivity  充值活动期数
     * @param numberInt  第几次
     * @param rechargeType  充值类型
     * @param pageClickType  1：我的tab；2：购买图书；3：开通会员确认页
     */
    public static void trackSubmitRechargeCoin(int rechargeAmountInt, String rechargeActivity, int numberInt, String rechargeType, int pageClickType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("rechargeAmountInt", rechargeAmountInt);
            properties.put("rechargeActivity", rechargeActivity);
            properties.put("rechargeType", rechargeType);
            properties.put("numberInt", numberInt);

            // Codes 1 to 3 are the SOURCE_ constants' values. Any other code sends the event
            // without entranceSource, while the four recharge fields set above are always present.
            switch (pageClickType)
            {
                case 1: {
                    properties.put("entranceSource", "我的tab");
                    break;
                }
                case 2: {
                    properties.put("entranceSource", "购买图书");
                    break;
                }
                case 3: {
                    properties.put("entranceSource", "开通会员确认页");
                    break;
                }
            }
            SensorsDataAPI.sharedInstance().track("submitRechargeCoin", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param pageClickType
     * @param type  充值活动
     */
    public static void trackRechargeCoinView(int pageClickType, String type) {
        try {
            JSONObject properties = new JSONObject();

            switch (pageClickType)
            {
                case 1: {
                    properties.put("entranceSource", "我的tab");
                    break;
                }
                case 2: {
                    properties.put("entranceSource", "购买图书");
                    break;
                }
                case 3: {
                    properties.put("entranceSource", "开通会员确认页");
                    break;
                }
            }
            properties.put("rechargeActivity", type);
            // Ends a "rechargeCoinView" timer using the same entranceSource table as
            // trackSubmitRechargeCoin plus the activity text. A duration is recorded only if a
            // timer of that name was started.
            SensorsDataAPI.sharedInstance().trackTimerEnd("rechargeCoinView", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param bookID
     * @param bookClassify
     * @param bookTitle
     * @param mindMapID
     * @param mindMapTitle
     * @param haveEndPerson 已经终结了多少人
     * @param mindMapStatus
     */
    public static void trackBookMindMap(String bookID, String bookClassify, String bookTitle, String mindMapID, String mindMapTitle, String haveEndPerson, String mindMapStatus) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookID);// 书籍id
            properties.put("bookClassify", bookClassify);// 书籍分类
            properties.put("bookTitle", bookTitle);// 书名
            properties.put("mindMapID", mindMapID);// 思维导图id
            properties.put("mindMapTitle", mindMapTitle);// 导图标题
            // haveEndPerson arrives as text. "120" becomes the long 120, and null or empty text
            // becomes 0. Any other text throws NumberFormatException, which escapes because only
            // JSONException is caught.
            if(!TextUtils.isEmpty(haveEndPerson))
                properties.put("haveEndPersonInt", Long.parseLong(haveEndPerson));// 已经终结了多少人
            else
                properties.put("haveEndPersonInt", 0);// 已经终结了多少人
            properties.put("mindMapStatus", mindMapStatus);

            SensorsDataAPI.sharedInstance().track("bookMindMap", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param bookID
     * @param bookTitle
     * @param mindMapID
     * @param mindMapTitle
     * @param mindMapScoreInt 终结的导图数量
     * @param mindMapNumberInt 导图总数量
     */
    public static void trackBookMindMapEnd(String bookID, String bookTitle, String mindMapID, String mindMapTitle, int mindMapScoreInt, int mindMapNumberInt) {
        try {
            JSONObject properties = new JSONObject();
            // Two overloads send "bookMindMapEnd". This one carries mind-map progress: 3 of 10
            // maps finished is sent as mindMapScoreInt 3 and mindMapNumberInt 10. The overloads
            // differ by the trailing String, so a call with six arguments lands here and one with
            // seven in the other.
            properties.put("bookID", bookID);// 书籍id
            properties.put("bookTitle", bookTitle);// 书名
            properties.put("mindMapID", mindMapID);// 思维导图id
            properties.put("mindMapTitle", mindMapTitle);// 导图标题
            properties.put("mindMapScoreInt", mindMapScoreInt);// 终结的导图数量
            properties.put("mindMapNumberInt", mindMapNumberInt);// 导图总数量

            SensorsDataAPI.sharedInstance().track("bookMindMapEnd", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The same event sent from a pass question's feedback button: the book, the pass, the question. */
    public static void trackBookMindMapEnd(String bookID, String bookClassify, String bookTitle, String bookAuthor, int passNumberInt, int questionNumberInt, String questionID) {
        try {
            JSONObject properties = new JSONObject();
            // This overload sends book, pass and question fields instead of map progress. Both
            // property sets share one event name, so consumers of the event must tell them apart
            // by which keys are present.
            properties.put("bookID", bookID);
            properties.put("bookClassify", bookClassify);
            properties.put("bookTitle", bookTitle);
            properties.put("bookAuthor", bookAuthor);
            properties.put("passNumberInt", passNumberInt);
            properties.put("questionNumberInt", questionNumberInt);
            properties.put("questionID", questionID);
            SensorsDataAPI.sharedInstance().track("bookMindMapEnd", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param bookID
     * @param bookTitle
     * @param discussType
     * @param itemID
     * @param discussTitle
     * @param discussTeacher
     * @param isImageBool
     * @param answerlengthInt
     */
    public static void trackBookDiscuss(String bookID, String bookTitle, String discussType, String itemID, String discussTitle, String discussTeacher, boolean isImageBool, int answerlengthInt) {
        try {
            JSONObject properties = new JSONObject();
            // The eight arguments are sent as given. isImageBool and answerlengthInt describe the
            // submitted answer, and the rest identify the book and the question.
            properties.put("bookID", bookID);// 书籍id
            properties.put("bookTitle", bookTitle);// 书籍标题
            properties.put("discussType", discussType);// 讨论题类型
            properties.put("itemID", itemID);// 讨论题ID
            properties.put("discussTitle", discussTitle);// 讨论题标题
            properties.put("discussTeacher", discussTeacher);// 讨论题老师
            properties.put("isImageBool", isImageBool);// 讨论题答案是否为图片(true)，文字（false）
            properties.put("answerlengthInt", answerlengthInt);// 讨论题答案长度

            SensorsDataAPI.sharedInstance().track("bookDiscuss", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param collectType
     * @param collectID
     * @param collectContent
     */
    public static void trackCollectWord(String collectType, String collectID, String collectContent) {
        try {
            JSONObject properties = new JSONObject();
            // The three collection fields are sent as given; none is mapped or checked.
            properties.put("collectType", collectType);//点击收藏类型
            properties.put("collectID", collectID); //收藏块的ID
            properties.put("collectContent", collectContent);//收藏块的内容

            SensorsDataAPI.sharedInstance().track("collectWord", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackReadBookBeginPass(int passTotalCountInt, String bookID, String bookClassify, String bookRecommend, String bookTitle, String bookAuthor, int passNumberInt, String passChanceCountInt, int passAlreadyNumberInt) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("passTotalCountInt", passTotalCountInt);// 闯关总数
            properties.put("bookID", bookID);//书籍id
            properties.put("bookClassify", bookClassify);//书籍类型
            properties.put("bookRecommend", bookRecommend);//推荐年级
            properties.put("bookTitle", bookTitle);//书籍名称
            properties.put("bookAuthor", bookAuthor);//书籍作者
            properties.put("passNumberInt", passNumberInt);//第几关
            // Only passChanceCountInt is parsed from text, so "3" becomes 3. Null or non-numeric
            // text throws NumberFormatException, which escapes because only JSONException is
            // caught; the other values are sent as given.
            properties.put("passChanceCountInt", Integer.parseInt(passChanceCountInt));//闯关机会数
            properties.put("passAlreadyNumberInt", passAlreadyNumberInt);//已经闯关多少关

            SensorsDataAPI.sharedInstance().track("readBookBeginPass", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackReadBookPassing(String bookID, String bookTitle, int passNumberInt, int passTimeInt, int passScoreInt, String passChanceCount, boolean isPassSuccessBool) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookID);//书籍id
            properties.put("bookTitle", bookTitle);//书籍名称
            properties.put("passNumberInt", passNumberInt);//第几关
            properties.put("passTimeInt", passTimeInt);//闯关时间s
            properties.put("passScoreInt", passScoreInt);//闯关得分
            // The chance count is parsed and then lowered by one when it is positive. So "3" is
            // sent as 2, "0" stays 0 and a negative count is sent unchanged. Parse failures escape
            // as in trackReadBookBeginPass.
            int passChanceCountInt = Integer.parseInt(passChanceCount);
            if(passChanceCountInt > 0)
                passChanceCountInt--;
            properties.put("passChanceCount", passChanceCountInt);//闯关机会数
            properties.put("isPassSuccess", isPassSuccessBool);//是否闯关成功

            SensorsDataAPI.sharedInstance().track("readBookPassing", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackRechargeButtonClick(int pageType, String rechargeActivity) {
        try {
            JSONObject properties = new JSONObject();
            // Page type 1 or 2 sets entranceSource. The default branch puts null, which org.json
            // treats as removing the key, so any other page type sends the event without
            // entranceSource.
            switch (pageType)
            {
                case 1: {
                    properties.put("entranceSource", "我的tab");
                    break;
                }
                case 2: {
                    properties.put("entranceSource", "购买图书");
                    break;
                }
                default: {
                    properties.put("entranceSource", null);
                    break;
                }
            }
            properties.put("rechargeActivity", rechargeActivity);//充值活动期数（如活动的期数）

            SensorsDataAPI.sharedInstance().track("rechargeButtonClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAddBookTable(String bookTitle, String bookClassify, String bookAuthor, long bookID, String addBookSource, float bookScoreFloat) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookTitle", bookTitle);//书籍名称
            properties.put("bookClassify", bookClassify);//书籍类型
            properties.put("bookAuthor", bookAuthor);//书籍作者
            // bookID arrives as a long and is sent as text, in the same string form that the book
            // events taking a String id send.
            properties.put("bookID", bookID + "");//书籍id
            properties.put("addBookSource", addBookSource);//上架添加的位置
            properties.put("bookScoreFloat", bookScoreFloat);//书籍评分

            SensorsDataAPI.sharedInstance().track("addBookTable", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEveryDayWord(String idiomID, String wordTitle) {
        try {
            JSONObject properties = new JSONObject();
            // The idiom id and the word text are sent as given.
            properties.put("idiomID", idiomID);
            properties.put("wordTitle", wordTitle);

            SensorsDataAPI.sharedInstance().track("everyDayWord", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSearchBookDetail(String bookTitle, String bookClassify, String bookAuthor, String bookScoreFloat, int bookIndexInt, long bookID, String chooseGrade, String chooseBookType, String chooseBookResource) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookTitle", bookTitle);
            properties.put("bookClassify", bookClassify);
            properties.put("bookAuthor", bookAuthor);
            // The score is parsed from text as in trackWriteBookComment, with the same escape for
            // null or non-numeric text. bookID is turned into text, and bookIndexInt stays a
            // number.
            properties.put("bookScoreFloat", Float.parseFloat(bookScoreFloat));
            properties.put("bookIndexInt", bookIndexInt);
            properties.put("bookID", bookID + "");
            properties.put("chooseGrade", chooseGrade);
            properties.put("chooseBookType", chooseBookType);
            properties.put("chooseBookResource", chooseBookResource);

            SensorsDataAPI.sharedInstance().track("searchBookDetail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackFiltrateGreatBook(int index, String filtratedContent) {
        // Starts at "年级", so index 1 and any unknown index both report the grade filter. Index 2
        // gives "类型" and 3 gives "资源". The switch sits outside the try because it cannot throw.
        String filtrateItem = "年级";
        switch (index)
        {
            case 1: {
                filtrateItem = "年级";
                break;
            }
            case 2: {
                filtrateItem = "类型";
                break;
            }
            case 3: {
                filtrateItem = "资源";
                break;
            }
        }
        try {
            JSONObject properties = new JSONObject();

            properties.put("filtrateItem", filtrateItem);
            properties.put("filtrateItemContent", filtratedContent);
            SensorsDataAPI.sharedInstance().track("filtrateGreatBook", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackHomeworkRecordClick(String day0OrWeek1, String homeworkDateDatetime, String homeworkID, String homeworkStatus, int listRankInt) {
        try {
            JSONObject properties = new JSONObject();

            // The day/week argument is sent as given under homeworkType; no mapping is applied to
            // it.
            properties.put("homeworkType", day0OrWeek1);//周/天
            properties.put("homeworkDateDatetime", homeworkDateDatetime);//作业发布时间
            properties.put("homeworkID", homeworkID);//作业id
            properties.put("homeworkStatus", homeworkStatus);//作业状态
            properties.put("listRankInt", listRankInt);

            SensorsDataAPI.sharedInstance().track("HomeworkRecordClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackReadPassChannel(HomeActivityListEntity homeActivityListEntity) {
        try {
            JSONObject properties = new JSONObject();

            // A null entity throws NullPointerException here. That is not a JSONException, so it
            // reaches the caller and no event is sent.
            properties.put("bookIndexInt", homeActivityListEntity.getBookPosition() + 1);
            properties.put("bookID", homeActivityListEntity.getBookId());
            properties.put("bookTitle", homeActivityListEntity.getBookName());
            properties.put("bookAuthor", homeActivityListEntity.getAuthor());
            properties.put("bookRecommend", homeActivityListEntity.getGradeNames());//推荐年级/年级列表
            // The comment count goes under joinPersonInt and the score count under
            // commentPersonInt, so the keys do not follow the getters' names.
            properties.put("joinPersonInt", homeActivityListEntity.getCommentCount());//评论数
            properties.put("commentPersonInt", homeActivityListEntity.getScoreCount());//评分数
            properties.put("bookScore", homeActivityListEntity.getBookAvagScore());//平均分
            String bookType = homeActivityListEntity.getType();
            // Type "0", "1" and "2" map to "活动结束", "正在进行" and "即将开始". Null or any other value
            // gives "无", so bookStatus is always present.
            if("0".equals(bookType))
                properties.put("bookStatus", "活动结束");
            else if("1".equals(bookType))
                properties.put("bookStatus", "正在进行");
            else if("2".equals(bookType))
                properties.put("bookStatus", "即将开始");
            else
                properties.put("bookStatus", "无");
            SensorsDataAPI.sharedInstance().track("ReadPassChanel", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackBanner(String bannerLocation, int bannerIndexInt, String bannerName, String bannerUrl) {
        try {
            JSONObject properties = new JSONObject();

            // The four banner fields are sent as given; bannerIndexInt stays a number.
            properties.put("bannerLocation", bannerLocation);//位置
            properties.put("bannerIndexInt", bannerIndexInt);//索引
            properties.put("bannerName", bannerName);//名称
            properties.put("bannerUrl", bannerUrl);//链接

            SensorsDataAPI.sharedInstance().track("banner", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void trackPushMessage(String messageType, long messageId, String messageJumpUrl, String messageContent, String messageReceiveTime, String messageReadTime) {
        try {
            JSONObject properties = new JSONObject();

            // trackMessageRead sends the identical property set under "MessageRead". messageId is
            // a long turned into text in both, so the id is compared as a string in the data.
            properties.put("messageType", messageType); // 消息类型
            properties.put("messageId", messageId + ""); // 消息id
            properties.put("messageJumpUrl", messageJumpUrl); // 消息跳转的地方
            properties.put("messageContent", messageContent); // 消息内容
            properties.put("messageReceiveTime", messageReceiveTime); // 消息接收的时间
            properties.put("messageReadTime", messageReadTime); // 消息阅读时间

            SensorsDataAPI.sharedInstance().track("pushMessage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackMessageRead(String messageType, long messageId, String messageJumpUrl, String messageContent, String messageReceiveTime, String messageReadTime) {
        try {
            JSONObject properties = new JSONObject();

            // Builds the same six keys as trackPushMessage, so a key renamed in one should be
            // renamed in the other.
            properties.put("messageType", messageType); // 消息类型
            properties.put("messageId", messageId + ""); // 消息id
            properties.put("messageJumpUrl", messageJumpUrl); // 消息跳转的地方
            properties.put("messageContent", messageContent); // 消息内容
            properties.put("messageReceiveTime", messageReceiveTime); // 消息接收的时间
            properties.put("messageReadTime", messageReadTime); // 消息阅读时间

            SensorsDataAPI.sharedInstance().track("MessageRead", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param bookID
     * @param bookClassify
     * @param bookTitle
     * @param bookBeginPageFloat
     * @param bookScoreFloat
     * @param isInBookTableBool
     */
    public static void trackEbookBeginRead(long bookID, String bookClassify, String bookTitle, float bookBeginPageFloat, float bookScoreFloat, boolean isInBookTableBool) {
        try {
            JSONObject properties = new JSONObject();
            // bookID is sent as text. The reading-progress float and the score are sent as given,
            // on whatever scale the caller uses.
            properties.put("bookID", bookID + ""); // 书籍id
            properties.put("bookClassify", bookClassify); // 书籍分类
            properties.put("bookTitle", bookTitle); // 书名
            properties.put("bookBeginPageFloat", bookBeginPageFloat); // 书籍起始页（阅读进度）
            properties.put("bookScoreFloat", bookScoreFloat); // 书籍评分
            properties.put("isInBookTableBool", isInBookTableBool); // 书籍是否放在书桌（true）,未放书桌（false）

            SensorsDataAPI.sharedInstance().track("eBookBeginRead", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * @param bookID
     * @param bookClassify
     * @param bookTitle
     * @param bookScoreFloat
     * @param isInBookTableBool
     * @param bookRateFloat
     * @param bookReadTimeInt
     */
    public static void trackEbookEndRead(long bookID, String bookClassify, String bookTitle, float bookScoreFloat, boolean isInBookTableBool, float bookRateFloat, long bookReadTimeInt) {
        try {
            JSONObject properties = new JSONObject();
            // bookID is turned into text as in trackEbookBeginRead, and the reading time is sent
            // as a long number.
            properties.put("bookID", bookID + ""); // 书籍id
            properties.put("bookClassify", bookClassify); // 书籍分类
            properties.put("bookTitle", bookTitle); // 书名
            properties.put("bookScoreFloat", bookScoreFloat); // 书籍评分
            properties.put("isInBookTableBool", isInBookTableBool); // 书籍是否放在书桌（true）,未放书桌（false）
            properties.put("bookRateFloat", bookRateFloat); // 阅读到的页面进度所占百分比
            properties.put("bookReadTimeInt", bookReadTimeInt); // 阅读时长

            SensorsDataAPI.sharedInstance().track("ebookEndRead", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackViewScreen3(String title, String screenName) {
        try {
            JSONObject properties = new JSONObject();
            // $title and $screen_name are preset property names in the Sensors SDK. The page view
            // is therefore identified by these two values, and the URL argument is passed as an
            // empty string. A JSONException is swallowed without a log.
            properties.put("$title", title);
            properties.put("$screen_name", screenName);
            SensorsDataAPI.sharedInstance().trackViewScreen("", properties);
        } catch (JSONException e) {

        }
    }

    public static void trackStartAccordanceHomework(String homeworkID, boolean isMyTabBool, String unitID, String articleID, String articleName, String testType, String testPoint, int testNumber, String teacherID, String teacherName, String ArrangeStartTime, String ArrangeEndTime, String rewardContent) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("homeworkID", homeworkID);
            if(isMyTabBool)
                properties.put("entranceSource", "作业tab");
            else
                properties.put("entranceSource", "推送");
            properties.put("unitID", unitID);
            properties.put("articleID", articleID);
            properties.put("articleName", articleName);
            properties.put("testType", testType);
            properties.put("testPoint", testPoint);
            // testNumber is sent under testNumberInt, and the two arrangement times are sent under
            // keys ending in Datetime.
            properties.put("testNumberInt", testNumber);
            properties.put("teacherID", teacherID);
            properties.put("teacherName", teacherName);
            properties.put("ArrangeStartTimeDatetime", ArrangeStartTime);
            properties.put("ArrangeEndTimeDatetime", ArrangeEndTime);
            properties.put("rewardContent", rewardContent);
            SensorsDataAPI.sharedInstance().track("startAccordanceHomework", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStartTopicHomework(String homeworkID, boolean isMyTabBool,
                                               String bookID, String bookName, String semester, String grade,
                                               String unitID, String unitName, String articleID,
                                               int timeLimitInt, int testNumber, String articleName, int articleWordsNumInt,
                                               String teacherID, String teacherName, String ArrangeStartTime, String ArrangeEndTime,
                                               String rewardContent) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("homeworkID", homeworkID);
            if(isMyTabBool)
                properties.put("entranceSource", "作业tab");
            else
                properties.put("entranceSource", "推送");
            properties.put("bookID", bookID);
            properties.put("bookName", bookName);
            properties.put("semester", semester);
            properties.put("grade", grade);
            properties.put("unitID", unitID);
            properties.put("unitName", unitName);
            properties.put("articleID", articleID);
            // Every argument except isMyTabBool is sent under its own name, including testNumber
            // without an Int suffix. This differs from trackStartAccordanceHomework, which renames
            // that key.
            properties.put("timeLimitInt", timeLimitInt);
            properties.put("testNumber", testNumber);
            properties.put("articleName", articleName);
            properties.put("articleWordsNumInt", articleWordsNumInt);
            properties.put("teacherID", teacherID);
            properties.put("teacherName", teacherName);
            properties.put("ArrangeStartTime", ArrangeStartTime);
            properties.put("ArrangeEndTime", ArrangeEndTime);
            properties.put("rewardContent", rewardContent);
            SensorsDataAPI.sharedInstance().track("startTopicHomework", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackRegisterAuth(String authApp, boolean isNewuserBool, boolean isSuccessBool) {
        try {
            JSONObject properties = new JSONObject();
            // The app name and the two outcome flags are sent unchanged; the flags stay booleans.
            properties.put("authApp", authApp);
            properties.put("isNewuserBool", isNewuserBool);
            properties.put("isSuccessBool", isSuccessBool);
            SensorsDataAPI.sharedInstance().track("registerAuth", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //密码注册完成/验证码注册完成
    public static void trackRegisterComplete(String registerType) {
        try {
            JSONObject properties = new JSONObject();
            // registerType is sent as given, alongside the buryPointVersion text described in
            // trackLogin.
            properties.put("registerType", registerType);
            properties.put("buryPointVersion", DeviceChecker.getInstance().isSupported() ? "新版" : "旧版");
            SensorsDataAPI.sharedInstance().track("registerComplete", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSignInActivity(int gainCoin) {
        try {
            JSONObject properties = new JSONObject();
            // gainCoin is sent as the int given.
            properties.put("gainCoin", gainCoin);
            SensorsDataAPI.sharedInstance().track("signInActivity", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackDeleteBooks(int deleteBookCount) {
        try {
            JSONObject properties = new JSONObject();
            // The count is sent as given, and zero is sent as 0 rather than being skipped.
            properties.put("deleteBookCount", deleteBookCount);
            SensorsDataAPI.sharedInstance().track("deleteBooks", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackReport(String bookId, String bookTitle, String commentId, String commentContent) {
        try {
            JSONObject properties = new JSONObject();
            // The comment id and content go out with the book fields. trackReportSuccess sends the
            // same four keys plus a reason.
            properties.put("bookID", bookId);
            properties.put("bookTitle", bookTitle);
            properties.put("commentID",commentId);
            properties.put("commentContent", commentContent);
            SensorsDataAPI.sharedInstance().track("report", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackReportSuccess(String bookId, String bookTitle, String commentId, String commentContent, String reportReason) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookId);
            properties.put("bookTitle", bookTitle);
            properties.put("commentID",commentId);
            properties.put("commentContent", commentContent);
            // reportSuccess repeats the four keys of the "report" event and adds the chosen
            // reason.
            properties.put("reportReason", reportReason);
            SensorsDataAPI.sharedInstance().track("reportSuccess", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackRightNowOpenMember(int miCoinNum, String openType, String memberType) {
        try {
            JSONObject properties = new JSONObject();
            // miCoinNum is sent under miCoinInt; the open and member types are sent as given.
            properties.put("miCoinInt", miCoinNum);
            properties.put("openType", openType);
            properties.put("memberType", memberType);
            SensorsDataAPI.sharedInstance().track("rightNowOpenMemberClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackMapCityBagGainClick(String packetPosition) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("packetPosition", packetPosition);
            SensorsDataAPI.sharedInstance().track("MapCityBagGainClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBuyBook(String buyBookTyoe, String bookID, String bookClassify,
                                    String bookAuthor, String bookTitle, float bookScoreFloat,
                                    String buybookSource, String bookRecommend) {
        try {
            JSONObject properties = new JSONObject();
            // The key buyBookTyoe is kept exactly as spelled. bookScoreFloat already arrives as a
            // float, so unlike the text scores parsed elsewhere nothing here can throw from
            // parsing.
            properties.put("buyBookTyoe", buyBookTyoe);

            properties.put("bookID",  bookID);
            properties.put("bookClassify",  bookClassify);
            properties.put("bookAuthor",  bookAuthor);
            properties.put("bookTitle",  bookTitle);
            properties.put("bookScoreFloat", bookScoreFloat);
            properties.put("buybookSource", buybookSource);
            properties.put("bookRecommend", bookRecommend);

            SensorsDataAPI.sharedInstance().track("buyBook", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAudioPlayer(String PlayerLocation) {
        try {
            JSONObject properties = new JSONObject();
            // The capitalised parameter is stored under the lower-case key playerLocation.
            properties.put("playerLocation", PlayerLocation);
            SensorsDataAPI.sharedInstance().track("audioPlayer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvaluationGetSet() {
        // Sends the event with null properties and no try block. This and the evaluation methods
        // after it let anything thrown by the SDK reach the caller.
        SensorsDataAPI.sharedInstance().track("evaluation_get_set", null);
    }

    public static void trackEvaluationGetSetAnswer() {
        SensorsDataAPI.sharedInstance().track("evaluation_get_set_answer", null);
    }

    public static void trackPassiveSubmissionOfAssessment() {
        SensorsDataAPI.sharedInstance().track("passive_submission_of_assessment", null);
    }

    public static void trackHistoryReportList() {
        SensorsDataAPI.sharedInstance().track("history_report_list", null);
    }

    public static void trackContinueToAnswerQuestion() {
        SensorsDataAPI.sharedInstance().track("continue_to_answer_question", null);
    }

    public static void trackEvaluationAnswerSubmission() {
        SensorsDataAPI.sharedInstance().track("evaluation_answer_submission", null);
    }


    public static void trackEvaluationAnswerTime(String total_time, String paperId, String activityId) {
        try {
            JSONObject properties = new JSONObject();
            // total_time, paperId and activityId are all passed through as text.
            properties.put("total_time", total_time);
            properties.put("paperId",paperId);
            properties.put("activityId",activityId);
            SensorsDataAPI.sharedInstance().track("evaluation_answer_time", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCertificateOfHonor(String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            // forwardPath is the only property and is sent as given.
            properties.put("forwardPath", forwardPath);
            SensorsDataAPI.sharedInstance().track("certificate_of_honor", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackStudentFinishWholeBookJob(String forwardPath, String courseTitle, String courseChapterID, String finishQuestionNumber, String useTime) {
        try {
            JSONObject properties = new JSONObject();
            // Question count and time used arrive as strings and are sent as strings.
            properties.put("forwardPath", forwardPath);
            properties.put("courseTitle", courseTitle);
            properties.put("courseChapterID", courseChapterID);
            properties.put("finishQuestionNumber", finishQuestionNumber);
            properties.put("useTime", useTime);
            SensorsDataAPI.sharedInstance().track("StudentFinishWholeBookJob", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNewUserInfoComplete(int stepIndex, boolean isComplete) {
        try {
            JSONObject properties = new JSONObject();
            // stepIndex is sent under stepNum, and the boolean is sent as given.
            properties.put("stepNum", stepIndex);
            properties.put("isClickNoComplet", isComplete);
            SensorsDataAPI.sharedInstance().track("newUserInfoComplete", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackThemeStudyOpenLetter() {
        // Uses the one-argument track with no properties and no try. Any SDK exception reaches the
        // caller, as in trackThemeStudyBookingNotice below.
        SensorsDataAPI.sharedInstance().track("themeStudyOpenLetter");
    }

    public static void trackThemeStudyBookingNotice() {
        SensorsDataAPI.sharedInstance().track("themeStudyBookingNotice");
    }

    public static void trackPracticeWordMVP(String forwardPath, String occurrenceTime) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("forwardPath", forwardPath);
            // The path and occurrence time are sent as given text.
            properties.put("occurrenceTime", occurrenceTime);
            SensorsDataAPI.sharedInstance().track("PracticeWordMVP", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBuyBookClick(boolean isHasResource, String bookTitle, String bookId) {
        try {
            JSONObject properties = new JSONObject();
            // isHasResource selects the location text "有资源书籍详情页" or "无资源书籍详情页", not a boolean.
            properties.put("buyBookLocation", isHasResource ? "有资源书籍详情页" : "无资源书籍详情页");
            properties.put("bookTitle", bookTitle);
            properties.put("bookID", bookId);
            SensorsDataAPI.sharedInstance().track("buyBookClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSearchOpponent(String forwardPath, String handwritinglevel, String remainder) {
        try {
            JSONObject properties = new JSONObject();
            // The three values are sent as given.
            properties.put("forwardPath", forwardPath);
            properties.put("handwritinglevel", handwritinglevel);
            properties.put("remainder", remainder);
            SensorsDataAPI.sharedInstance().track("SearchOpponent", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackClickTakePicture() {
        // Sent without properties and without a try, unlike trackClickSearchBtn just below.
        SensorsDataAPI.sharedInstance().track("Click_TakePicture");
    }

    public static void trackClickSearchBtn() {
        try {
            // The same no-property call as trackClickTakePicture, but wrapped so that failures are
            // only printed.
            SensorsDataAPI.sharedInstance().track("clickSearchBtn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackIdentifyChallenges(String copybookscore, String successOrFailure) {
        try {
            JSONObject properties = new JSONObject();
            // The lower-case parameter copybookscore is sent under copybookScore as text. The
            // result text is sent as given.
            properties.put("copybookScore", copybookscore);
            properties.put("successOrFailure", successOrFailure);//成功或者失败
            SensorsDataAPI.sharedInstance().track("IdentifyChallenges", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索请求
    public static void trackSendSearchRequest(String keyword, boolean isHistonryKeyWord, boolean isResultExist, boolean isHotKeyWord, String searchLocation) {
        try {
            JSONObject properties = new JSONObject();
            // The three flags go out as booleans alongside the keyword and where the search was
            // made.
            properties.put("keyword", keyword);
            properties.put("isHistonryKeyWord", isHistonryKeyWord);
            properties.put("isResultExist", isResultExist);
            properties.put("isHotKeyWord", isHotKeyWord);
            properties.put("searchLocation", searchLocation);
            SensorsDataAPI.sharedInstance().track("sendSearchRequest", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //拍摄判断
    public static void trackPhotographJudgment(String tips) {
        try {
            JSONObject properties = new JSONObject();
            // tips is the only property and is sent as given.
            properties.put("tips", tips);
            SensorsDataAPI.sharedInstance().track("PhotographJudgment", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查看搜索结果，点击bookID
    public static void trackClickSearchResult(boolean isResourceExist, String bookTitle, String bookId) {
        try {
            JSONObject properties = new JSONObject();
            // isResourceExist stays a boolean here, whereas trackBuyBookClick turns a similar flag
            // into location text.
            properties.put("isResourceExist", isResourceExist);
            properties.put("bookTitle", bookTitle);
            properties.put("bookID", bookId);
            SensorsDataAPI.sharedInstance().track("clickSearchResult", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //搜题想读
    public static void trackBookWantRead(String bookID, String bookClassify, String bookTitle, boolean isClicked) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookID);
            properties.put("bookClassify", bookClassify);
            properties.put("bookTitle", bookTitle);
            // The book fields and the click flag are sent as given.
            properties.put("isClicked", isClicked);
            SensorsDataAPI.sharedInstance().track("bookWantRead", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //作业页加入计划的点击
    public static void trackJobListPlanClick() {
        try {
            // Sends the event without properties; failures are printed.
            SensorsDataAPI.sharedInstance().track("JobList_Plan_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackPlanListPlanCardLoad(String bookId, String bookTypes, String bookName, String chapterNumber, String planState, String actualDays, String grade) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookId);
            properties.put("bookTypes", bookTypes);
            properties.put("bookName", bookName);
            properties.put("chapterNumber", chapterNumber);
            properties.put("planState", planState);
            // actualDays goes under the snake_case key actual_days, while the other keys in this
            // event are camelCase.
            properties.put("actual_days", actualDays);
            properties.put("grade", grade);

            SensorsDataAPI.sharedInstance().track("PlanList_PlanCard_load", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlanListLoad(String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            // forwardPath is the only property.
            properties.put("forwardPath", forwardPath);
            SensorsDataAPI.sharedInstance().track("PlanList_load", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlanListAnswer(String challengeResult, String microCoins, String bookTitle, String challengeProgress) {
        try {
            JSONObject properties = new JSONObject();
            // The result, coins and progress go out as text under snake_case keys, except
            // bookTitle.
            properties.put("challenge_result", challengeResult);
            properties.put("micoins", microCoins);
            properties.put("bookTitle", bookTitle);
            properties.put("challenge_progress", challengeProgress);
            SensorsDataAPI.sharedInstance().track("PlanList_Answer", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlanListQuestionLoad() {
        try {
            // This and the two methods below send property-free events inside a try, so SDK
            // failures are only printed.
            SensorsDataAPI.sharedInstance().track("PlanList_Question_load");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlanListBookcoverClick() {
        try {
            SensorsDataAPI.sharedInstance().track("PlanList_Bookcover_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlanListRankClick() {
        try {
            SensorsDataAPI.sharedInstance().track("PlanList_Rank_click");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLookAroundClick() {
        // Sent without properties and without a try, so any SDK exception reaches the caller.
        SensorsDataAPI.sharedInstance().track("lookAroundClick");
    }

    public static void trackVisitChooseGradeClick(String grade, boolean isClose) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("grade", grade);
            // isClose goes under is_close; grade is sent as given text.
            properties.put("is_close", isClose);
            SensorsDataAPI.sharedInstance().track("visitChooseGradeClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取验证码点击
    public static void trackGetMessageCodeClick(String messageType, boolean isSuccess, String failReason) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("messageType", messageType);
            // The network state is read from the application instance at the moment this method
            // runs. The event therefore records the connection when the tracking call is made, not
            // when the code request finishes.
            properties.put("phoneNetworkStatue", ConnectManager.getNetworkState(AppLike.getInstance()));
            properties.put("isSuccessBool", isSuccess);
            properties.put("failReason", failReason);
            properties.put("buryPointVersion", DeviceChecker.getInstance().isSupported() ? "新版" : "旧版");
            SensorsDataAPI.sharedInstance().track("getMessageCodeClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //服务端接收验证码请求
    public static void trackGetMessageCodeServe(String messageType, boolean isSuccess) {
        try {
            JSONObject properties = new JSONObject();
            // Records the server-side outcome with only the message type and the success flag.
            // Unlike trackGetMessageCodeClick, it adds no network state or buryPointVersion.
            properties.put("messageType", messageType);
            properties.put("isSuccessBool", isSuccess);
            SensorsDataAPI.sharedInstance().track("getMessageCodeServe", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直接登录点击
    public static void trackDirectLoginClick() {
        // This method and the two login-screen methods below send property-free events with no
        // try, so SDK exceptions reach the caller.
        SensorsDataAPI.sharedInstance().track("direcLoginClick");
    }

    //新用户注册点击
    public static void trackNewUserRegisterClick() {
        SensorsDataAPI.sharedInstance().track("newUserRegisterClick");
    }

    //忘记用户账号点击
    public static void trackForgetUserAccountClick() {
        SensorsDataAPI.sharedInstance().track("forgetUserAccountClick");
    }


    //第三方授权登录点击
    public static void trackThirdSignInClick(String thirdSignInType) {
        try {
            JSONObject properties = new JSONObject();
            // The sign-in type and the buryPointVersion text described in trackLogin are sent
            // under the event name thridSignInClick, which keeps that exact spelling.
            properties.put("thirdSignInType", thirdSignInType);
            properties.put("buryPointVersion", DeviceChecker.getInstance().isSupported() ? "新版" : "旧版");
            SensorsDataAPI.sharedInstance().track("thridSignInClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //朗读闯关栏目的闯关关卡点击
    public static void trackReadBookBarrierClick() {
        // Sent without properties and without a try.
        SensorsDataAPI.sharedInstance().track("readBookBarrierClick");
    }


    //书籍纠错反馈埋点
    public static void trackReadBookErrorFeedBack(String bookID, String bookClassify, String bookTitle, String bookAuthor,
                                                  int passNumberInt, int subjectItemNum, String subjectItemID) {
        try {
            if(subjectItemID == null || "".equals(subjectItemID))
                subjectItemID = "";
            JSONObject properties = new JSONObject();
            properties.put("bookID", bookID);
            properties.put("bookClassify", bookClassify);
            properties.put("bookTitle", bookTitle);
            properties.put("bookAuthor", bookAuthor);
            properties.put("passNumberInt", passNumberInt);//关卡数
            properties.put("subjectItemNum", subjectItemNum);//考题数
            // An empty id is put as null, which drops subjectItemID from the event. "42" becomes
            // the Integer 42, while non-numeric text throws NumberFormatException; that exception
            // is caught below, so the whole event is then not sent.
            properties.put("subjectItemID", TextUtils.isEmpty(subjectItemID) ? null : Integer.valueOf(subjectItemID));//考题ID

            SensorsDataAPI.sharedInstance().track("readBookErrorFeedBack", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新手任务-去完成
    public static void trackToFinishNewUserMission(int remainMissionNum, int completeMissionNum, int waitGetMission,
                                                   int missionExpNum, String presentMissionName, String presentStage) {
        try {
            JSONObject properties = new JSONObject();
            // trackGetNewUserMissionPrize sends the same six keys under a different event name, so
            // both must change together.
            properties.put("remainMissionNum", remainMissionNum);
            properties.put("completeMissionNum", completeMissionNum);
            properties.put("waitGetMission", waitGetMission);
            properties.put("missionExpNum", missionExpNum);
            properties.put("presentMissionName", presentMissionName);
            properties.put("presentStage", presentStage);
            SensorsDataAPI.sharedInstance().track("toFinishNewUserMissionClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新手任务-领取奖励
    public static void trackGetNewUserMissionPrize(int remainMissionNum, int completeMissionNum, int waitGetMission,
                                                   int missionExpNum, String presentMissionName, String presentStage) {
        try {
            JSONObject properties = new JSONObject();
            // Builds the same six keys as trackToFinishNewUserMission.
            properties.put("remainMissionNum", remainMissionNum);
            properties.put("completeMissionNum", completeMissionNum);
            properties.put("waitGetMission", waitGetMission);
            properties.put("missionExpNum", missionExpNum);
            properties.put("presentMissionName", presentMissionName);
            properties.put("presentStage", presentStage);
            SensorsDataAPI.sharedInstance().track("getNewUserMissionPrizeClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首页入口点击
    public static void trackHomePageEntry(String entryName) {
        try {
            JSONObject properties = new JSONObject();
            // entryName is the only property.
            properties.put("entryName", entryName);

            SensorsDataAPI.sharedInstance().track("homePageEntry", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定手机号点击
    public static void trackBindPhoneNumberClick() {
        // Sent without properties and without a try.
        SensorsDataAPI.sharedInstance().track("bindPhoneNumberClick");
    }

    //错词反馈
    public static void trackClickWrongWordBtn(String bookTitle, String bookId, long sectionIndexInt) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookTitle", bookTitle);
            properties.put("bookID", bookId);
            // sectionIndexInt is a long and is sent as a number. trackSubmitWrongWord sends the
            // same book and section keys.
            properties.put("sectionIndexInt", sectionIndexInt);
            SensorsDataAPI.sharedInstance().track("clickWrongWordBtn", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSubmitWrongWord(String bookTitle, String bookId, String wrongContent, long sectionIndexInt, String wrongReason, String wrongReasonText) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("bookTitle", bookTitle);
            properties.put("bookID", bookId);
            properties.put("wrongContent", wrongContent);
            properties.put("sectionIndexInt", sectionIndexInt);
            // wrongReason and wrongReasonText are separate keys, both sent as given.
            properties.put("wrongReason", wrongReason);
            properties.put("wrongReasonText", wrongReasonText);
            SensorsDataAPI.sharedInstance().track("submitWrongWord", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜题中点击输入框
    public static void trackInputSearchWord() {
        try {

            // Sends the event without properties; failures are printed.
            SensorsDataAPI.sharedInstance().track("inputSearchWord");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCheckUserPrivateContract() {
        try {
            JSONObject properties = new JSONObject();
            // The only property is the buryPointVersion text described in trackLogin.
            properties.put("buryPointVersion", DeviceChecker.getInstance().isSupported() ? "新版" : "旧版");

            SensorsDataAPI.sharedInstance().track("checkUserPrivateContract", properties);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void trackGoBackToForward(String currentPage, String backPage) {
        try {
            JSONObject properties = new JSONObject();
            // The current and previous page names are sent as given.
            properties.put("currentPage", currentPage);
            properties.put("backPage", backPage);
            SensorsDataAPI.sharedInstance().track("goBackToForward", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAuthorityTips(boolean isLaunchPage, String authorityType, int pageClickType) {
        try {
            JSONObject properties = new JSONObject();
            // isLaunchPage picks "启动页" or "非启动页". Choice codes 1 to 4 give "去设置", "去授权", "退出" and
            // "取消", and any other code sends the event without authorityChoose.
            properties.put("authorityLocation", isLaunchPage ? "启动页" : "非启动页");
            properties.put("authorityType", authorityType);
            switch (pageClickType)
            {
                case 1: {
                    properties.put("authorityChoose", "去设置");
                    break;
                }
                case 2: {
                    properties.put("authorityChoose", "去授权");
                    break;
                }
                case 3: {
                    properties.put("authorityChoose", "退出");
                    break;
                }
                case 4: {
                    properties.put("authorityChoose", "取消");
                    break;
                }
            }
            SensorsDataAPI.sharedInstance().track("authorityTips", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackGetAchievementWindow() {
        // This method and the next two send events with null properties and no try, so SDK
        // exceptions reach the caller.
        SensorsDataAPI.sharedInstance().track("get_achievement_window", null);
    }

    public static void trackToGetAchievement() {
        SensorsDataAPI.sharedInstance().track("to_get_achievement", null);
    }

    public static void trackAchievementWindow() {
        SensorsDataAPI.sharedInstance().track("achievement_window", null);
    }

    //我的荣耀
    public static void trackMyAchievement() {
        try {
            // The same kind of property-free event as the achievement methods above, but inside a
            // try, so failures are only printed.
            SensorsDataAPI.sharedInstance().track("my_achievement", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackSupervisionRechargePromptClick(boolean isClose, boolean isGoToBind, char locationType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("isClosedBool", isClose);
            properties.put("isGoBindBool", isGoToBind);
            String clickPosition;
            // 'a' and any unknown char both give "弹框中"; only 'b' gives "充值按钮下部". Because of the
            // default branch, clickPosition is always set.
            switch (locationType)
            {
                case 'a':
                    clickPosition = "弹框中";
                    break;
                case 'b':
                    clickPosition = "充值按钮下部";
                    break;
                default:
                    clickPosition = "弹框中";
                    break;
            }
            properties.put("clickPosition", clickPosition);
            SensorsDataAPI.sharedInstance().track("supervisionRechargePromptClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //知识卡PageView
    public static void trackKnowledgeCardPageView() {
        try {
            // This method and the prompt-view method below send events with null properties inside
            // a try.
            SensorsDataAPI.sharedInstance().track("knowledgeCardPageView", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //充值提示框展示
    public static void trackSupervisionRechargePromptView() {
        try {
            SensorsDataAPI.sharedInstance().track("supervisionRechargePromptView", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发起监护请求
    public static void trackStartSupervisionRequest(String cardNum) {
        try {
            JSONObject properties = new JSONObject();
            // cardNum is sent as given text.
            properties.put("cardNum", cardNum);
            SensorsDataAPI.sharedInstance().track("startSupervisionRequest", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackReminderSupervision() {
        try {
            // This method and the revocation method below send property-free events; failures are
            // printed.
            SensorsDataAPI.sharedInstance().track("reminderSupervision", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackRevocationRechargeRequest() {
        try {
            SensorsDataAPI.sharedInstance().track("revocationRechargeRequest", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackProtectEyeTips(String protectType) {
        try {
            JSONObject properties = new JSONObject();
            // protectType is the only property.
            properties.put("protectType", protectType);
            SensorsDataAPI.sharedInstance().track("protectEyeTips", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackProtectEyeSwitch(boolean isOpen) {
        try {
            JSONObject properties = new JSONObject();
            // isOpen is sent as a boolean.
            properties.put("isOpen", isOpen);
            SensorsDataAPI.sharedInstance().track("protectEyeSwitch", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *星球信息
     * @param planetState   星球状态
     */
    public static void trackLearnPlanet(String planetState){
        try {
            JSONObject properties = new JSONObject();
            // The planet state goes under the snake_case key planet_state.
            properties.put("planet_state", planetState);
            SensorsDataAPI.sharedInstance().track("learn_planet", properties);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackPlanetSlip(){
        try {
            // This method and the record and information methods below send property-free events
            // inside a try.
            SensorsDataAPI.sharedInstance().track("planet_slip", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void trackClickLearnRecord(){
        try {
            SensorsDataAPI.sharedInstance().track("click_learn_record", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void trackPerfectInformation(){
        try {
            SensorsDataAPI.sharedInstance().track("perfect_information", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackPerfectInformationSuccess(){
        try {
            SensorsDataAPI.sharedInstance().track("perfect_information_success", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 进入练习答题页
     * @param exerciseType 练习题类型
     * @param practiceID  练习id
     * @param countDown 倒计时
     */
    public static void trackEntryPractice(String exerciseType,String practiceID,String countDown){
        try {
            JSONObject properties = new JSONObject();
            // countDown is sent as text under count_down, alongside the exercise type and practice
            // id.
            properties.put("exercise_type",exerciseType);
            properties.put("practice_id",practiceID);
            properties.put("count_down",countDown);
            SensorsDataAPI.sharedInstance().track("entry_practice", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackLearnRecord(String practiceSituation){
        try {
            JSONObject properties = new JSONObject();
            properties.put("practice_situation",practiceSituation);
            SensorsDataAPI.sharedInstance().track("learn_record", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 点击练习记录
     * @param exerciseType 练习题类型
     * @param practiceID  练习id
     * @param generationTime 生成时间
     * @param practiceState 习题状态
     */
    public static void trackClickPracticeRecord(String exerciseType,String practiceID ,String generationTime,String practiceState){
        try {
            JSONObject properties = new JSONObject();
            // The four practice fields go out as text under snake_case keys.
            properties.put("exercise_type",exerciseType);
            properties.put("practice_id",practiceID);
            properties.put("generation_time",generationTime);
            properties.put("practice_state",practiceState);
            SensorsDataAPI.sharedInstance().track("click_practice_record", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 练习完成页
     * @param forwardPath 来源路径
     * @param exerciseType 练习题类型
     */
    public static void trackExerciseCompletionPage(String forwardPath,String exerciseType){
        try {
            JSONObject properties = new JSONObject();
            // This event mixes the camelCase key forwardPath with the snake_case key
            // exercise_type.
            properties.put("forwardPath",forwardPath);
            properties.put("exercise_type",exerciseType);
            SensorsDataAPI.sharedInstance().track("exercise_completion_page", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** A task-star test report is viewed, with where it was opened from and the task star's name. */
    public static void trackTaskStarReport(String forwardPath, String taskStarName){
        try {
            JSONObject properties = new JSONObject();
            // Both values are sent as given under camelCase keys.
            properties.put("forwardPath",forwardPath);
            properties.put("taskStarName",taskStarName);
            SensorsDataAPI.sharedInstance().track("task_star_report", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 隐私协议
     * @param elementName  点击的元素
     */
    public static void trackPrivacyAgreement(String elementName){
        try {
            JSONObject properties = new JSONObject();
            // elementName goes under element_name.
            properties.put("element_name",elementName);
            SensorsDataAPI.sharedInstance().track("privacy_agreement", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 进入家长关联页面
     */
    public static void trackAssociatedParentsPage(){
        try {
            SensorsDataAPI.sharedInstance().track("associated_parents_page", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 领取奖励
     * @param riceCoinNumber 米币数量
     */
    public static void trackReceiveReward(int riceCoinNumber){
        try {
            JSONObject properties = new JSONObject();
            // The coin count goes under rice_coin_number as an int.
            properties.put("rice_coin_number",riceCoinNumber);
            SensorsDataAPI.sharedInstance().track("receive_reward", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 去完成任务
     */
    public static void trackToFinishTask(String task) {
        try {
            JSONObject properties = new JSONObject();
            // Sends an empty property object, not null, under to_finish_task.
            SensorsDataAPI.sharedInstance().track("to_finish_task",properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackYimiyueduParents() {
        try {
            // Sends a property-free event; failures are printed.
            SensorsDataAPI.sharedInstance().track("yimiyuedu_parents", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 提醒家长
     * @param forwardPath 来源路径
     */
    public static void trackRemindParents(String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            // Uses the key forward_path, which is a different string from the forwardPath key used
            // by trackCertificateOfHonor and others, so the two appear as separate properties. The
            // empty catch drops failures silently.
            properties.put("forward_path",forwardPath);
            SensorsDataAPI.sharedInstance().track("remind_parents",properties);
        } catch (Exception e) {

        }
    }

    public static void trackParentRewardPage(String forwardPath) {
        try {
            JSONObject properties = new JSONObject();
            // Also uses the forward_path key, and its empty catch drops failures silently.
            properties.put("forward_path",forwardPath);
            SensorsDataAPI.sharedInstance().track("parent_reward_page",properties);
        } catch (Exception e) {

        }
    }

    public static void trackMessageListLoading() {
        try {
            // Sends a property-free event, and its empty catch hides any failure.
            SensorsDataAPI.sharedInstance().track("messageList_Loading", null);
        } catch (Exception e) {

        }
    }

    /**
     * 消息列表点击
     * @param messageType 点击对应消息类型
     * @param everyMessage 点中的消息内容
     */
    public static void trackMessageListClick(String messageType,String everyMessage) {
        try {
            JSONObject properties = new JSONObject();
            // Both values go under click_-prefixed keys, and failures are dropped without a log.
            properties.put("click_messageType",messageType);
            properties.put("click_everyMessage",everyMessage);
            SensorsDataAPI.sharedInstance().track("messageList_Click",properties);
        } catch (Exception e) {

        }
    }
}
