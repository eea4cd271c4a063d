/*
 * Builds the student's "mine" tab: it inflates page_main_four, binds its views, wires their clicks
 * to onClick, and fills the page with the user's profile, assets, membership and red-dot state.
 * processLogic assigns mActivity, draws the cached UserInfo and then calls refresh, which starts
 * several independent bolts Tasks. Each Task continues on Task.UI_THREAD_EXECUTOR, so its callback
 * may touch views directly, and the callbacks can finish in any order. The callbacks store what
 * later clicks need in fields: userInfo, appId and channelEntity. Most clicks first pass through
 * registerSensorEvent, which blocks navigation when AppCommonUtils.checkLoginOrRegister reports
 * that the user must log in or register. setUserVisibleHint re-runs refresh each time the tab
 * becomes visible, unless the user is a visitor or a logout event from MainActivity has set
 * isLoginOut.
 */
package app.elrira.code.activity.mainPage.student;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.mainPage.start.RegisterActivity;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.AppNetWorkChangeActivity;
import app.elrira.code.activity.subPage.mine.BookPageManager;
import app.elrira.code.activity.subPage.mine.CardCouponsActivity;
import app.elrira.code.activity.subPage.mine.CollectionActivity;
import app.elrira.code.activity.subPage.mine.GoThroughRankListManager;
import app.elrira.code.activity.subPage.mine.InviteClassmateActivity;
import app.elrira.code.activity.subPage.mine.KnowledgeCardDetailPage;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.mine.MibiDetailPage;
import app.elrira.code.activity.subPage.mine.MyActivitysActivity;
import app.elrira.code.activity.subPage.mine.MyRiceActivity;
import app.elrira.code.activity.subPage.mine.NoteManagerActivity;
import app.elrira.code.activity.subPage.mine.PersonSpacePageActivity;
import app.elrira.code.activity.subPage.mine.ReadRecordPage;
import app.elrira.code.activity.subPage.mine.SettingPage;
import app.elrira.code.activity.subPage.mine.SubOrderBookActivity;
import app.elrira.code.activity.subPage.mine.TreasureBoxActivity;
import app.elrira.code.activity.subPage.mine.lightCity.ReadTheWorldActivity;
import app.elrira.code.classstate.ClassStateCallback;
import app.elrira.code.entity.BuyBySchoolIdAndChannelEntity;
import app.elrira.code.entity.BuyBySchoolIdAndChannelResult;
import app.elrira.code.entity.CheckBookStudentEntityResult;
import app.elrira.code.entity.CheckUserBigBagResults;
import app.elrira.code.entity.GetConchBean;
import app.elrira.code.entity.GetConchResult;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MenuConfigEntity;
import app.elrira.code.entity.MenuConfigEntityResults;
import app.elrira.code.entity.OrderStateResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.FeedBackUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.EverySignDialog;

import bolts.Task;

import com.common.utils.ClipboardUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.module_themethrough.activities.ThemeReadMedalActivity;

/**
 * 我的Page
 */
@SensorsDataIgnoreTrackAppViewScreen
public class MyPage extends BaseFragment {
    /**
     * Avatar image; initview loads it from info.getAvatar() only when a non-null UserInfo is
     * available.
     */
    private ImageView headIv;
    private ImageView mVipImage;
    /**
     * ImageView for the level badge; initview shows it only for a non-empty sLevel that is not the
     * literal string "null", and a tap on it opens MyRiceActivity.
     */
    private ImageView level_tv;
    private View level_fl;
    /**
     * The three header variants mypage_user_rl, mypage_visitor_rl and ll_visitor_root_v2 are
     * switched by updateHeadUI, which leaves exactly one of them visible.
     */
    private RelativeLayout mypage_user_rl;
    private RelativeLayout mypage_visitor_rl;
    private LinearLayout ll_visitor_root_v2;
    private ImageView iv_vs_v2_click;
    private TextView nameTv;
    /**
     * Hidden together with grade_class_name_ll when the user has no school name, or when the
     * class-apply status falls into onStatusOther.
     */
    private TextView schoolNameTv;// 学校
    private TextView grade_class_name_tv;// 班级
    private TextView id_tv;
    private TextView gold_count_tv;// 米币
    /**
     * Filled from the light-city count returned by initProperty.
     */
    private TextView want_read_count;
    private TextView my_comment_tv;
    /**
     * Number shown inside cardParent; initProperty writes it only when the virtual coin value is
     * non-zero.
     */
    private TextView knowledgeCardNum;// 知识卡
    private TextView my_zhengshu_count_tv;// 通关证书数量
    /**
     * initProperty writes the ticket count here and hides card_coupons_rl entirely when that count
     * is 0.
     */
    private TextView card_coupons_count_tv;// 卡卷
    private TextView mypage_login;// 快速登录
    private TextView mypage_reginst;// 注册
    private TextView sign_tv;// 签到
    private TextView comment_rl;// 评论
    private TextView report_rl;// 举报
    /**
     * Tap target for the coin detail page; gold_count_tv inside it is filled from info.getGold()
     * by initview.
     */
    private View rice_gold_ll;// 米币
    private View zhengshu_ll;// 证书
    private View rice_ll;// 米粒
    private View order_rl;// 订单
    /**
     * Red dot whose visibility AppCommonUtils.checkOrderState is handed; myRedPoint reads it
     * afterwards to decide the bottom tab dot.
     */
    private View order_red_iv;//红点
    private View rank_rl;// 排行榜
    private View lity_city;
    private View person_rl;
    private View setting_rl;
    private View card_coupons_rl; // 卡券
    private View collection_rl;
    private View invite_classmate; // 邀请同学
    private View read_note_tv;// 读书笔记
    private View complaintRl;
    private View id_ll;
    private View my_bookshelf_view;
    private View member_center_tv; // 会员中心
    private LinearLayout myActivity; // 我的活动
    private View read_record;// 阅读成就
    /**
     * Member center card that checkMemberMenu shows or hides from a Boolean server flag.
     */
    private CardView memberCenterParent;// 会员中心父布局
    /**
     * Knowledge card row; initProperty shows or hides it together with view_card_selector.
     */
    private LinearLayout cardParent;// 知识卡父布局
    private LinearLayout signLayout;
    /**
     * Starts as the UserSession cache in processLogic and is replaced by updateUserInfo when the
     * server answers with code 1; copyToBoard and the person_rl click both check it for null.
     */
    private UserInfo userInfo;
    /**
     * Host activity, cast in processLogic; almost every click and callback dereferences it, so
     * these need processLogic to have run first.
     */
    private MainActivity mActivity;
    private LinearLayout grade_class_name_ll;
    private LinearLayout complete_info_ll;
    private TextView member_des_tv;
    /**
     * Passed as the "member" extra when person_rl opens PersonSpacePageActivity.
     */
    private MemberEntity memberEntity;
    private View tv_app_net;
    private boolean isUserValid = true;
    private RelativeLayout rl_treasure_box;
    private RelativeLayout rl_vs_v2_click;
    private View iv_vs_v2_avatar;
    private ImageView hd_iv;
    private View view_card_selector;  // 知识卡下面的分割线
    private View rice_red_view;//米粒领取红点
    /**
     * Empty until eduYuwenGetBaseInfo returns; while it is empty, taps on comment_rl and report_rl
     * do nothing.
     */
    private String appId = "";
    /**
     * Created anew on each sign-in tap when the stored sign date is not today.
     */
    private EverySignDialog everySignDialog; //每日签到
    private FeedBackUtils feedBackUtils;
    private boolean isNeedCompleteInfo;
    /**
     * Set to true by request code 200041 from MainActivity and never reset in this class; while
     * true, setUserVisibleHint only redraws the header and skips refresh.
     */
    private boolean isLoginOut = false; // 记录是否在MainActivity退出登录

    /**
     * Sent as the send type of the 20103 EventMessage that processLogic posts.
     */
    public static final String Tag = "MyPage";

    @Override
    protected String getFloatingPageTitle() {
        return "我的Tab页";
    }

    @Override
    protected String sensorTitleName() {
        return "我的Tab";
    }

    @Override
    protected String uMengPageNameReal() {
        return "Mine_Tab";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.page_main_four, viewGroup, false);
    }

    @Override
    protected void findViewById(View contentView) {
        myActivity = contentView.findViewById(R.id.My_Activity);
        //身份信息
        headIv = contentView.findViewById(R.id.head_iv);
        schoolNameTv = contentView.findViewById(R.id.school_name_tv);
        mVipImage = contentView.findViewById(R.id.vip_iv);
        nameTv = contentView.findViewById(R.id.name_tv);
        complaintRl = contentView.findViewById(R.id.complaint_rl);
        invite_classmate = contentView.findViewById(R.id.invite_classmate);
        person_rl = contentView.findViewById(R.id.person_rl);
        grade_class_name_ll = contentView.findViewById(R.id.grade_class_name_ll);
        grade_class_name_tv = contentView.findViewById(R.id.grade_class_name_tv);
        id_tv = contentView.findViewById(R.id.id_tv);
        //点亮城市
        lity_city = contentView.findViewById(R.id.lity_city);
        want_read_count = contentView.findViewById(R.id.want_read_count);
        //米币
        gold_count_tv = contentView.findViewById(R.id.gold_count_tv);
        my_comment_tv = contentView.findViewById(R.id.my_comment_tv);
        //证书
        my_zhengshu_count_tv = contentView.findViewById(R.id.certificate_count_tv);
        //米币
        rice_gold_ll = contentView.findViewById(R.id.rice_gold_ll);
        zhengshu_ll = contentView.findViewById(R.id.certificate_rl);
        //排行榜
        rank_rl = contentView.findViewById(R.id.rank_rl);
        //收藏
        collection_rl = contentView.findViewById(R.id.collection_rl);
        //订单
        order_rl = contentView.findViewById(R.id.order_rl);
        order_red_iv = contentView.findViewById(R.id.order_red_iv);
        //设置
        setting_rl = contentView.findViewById(R.id.setting_rl);
        person_rl = contentView.findViewById(R.id.person_rl);
        id_ll = contentView.findViewById(R.id.id_ll);
        //米粒
        rice_ll = contentView.findViewById(R.id.rice_ll);
        //阅读成就
        read_record = contentView.findViewById(R.id.read_record);
        level_tv = contentView.findViewById(R.id.level_tv);
        rice_red_view = contentView.findViewById(R.id.rice_red_view);
        //读书笔记
        read_note_tv = contentView.findViewById(R.id.read_note_tv);
        //会员中心
        member_center_tv = contentView.findViewById(R.id.member_center_tv);
        memberCenterParent = contentView.findViewById(R.id.member_center_parent);
        hd_iv = (ImageView) contentView.findViewById(R.id.hd_iv);
        member_des_tv = contentView.findViewById(R.id.member_des_tv);
        sign_tv = contentView.findViewById(R.id.sign_tv);
        signLayout = contentView.findViewById(R.id.Sign_layout);
        //书架
        my_bookshelf_view = contentView.findViewById(R.id.my_bookshelf_tv);
        //登录注册页
        mypage_user_rl = contentView.findViewById(R.id.mypage_user_rl);
        mypage_visitor_rl = contentView.findViewById(R.id.mypage_visitor_rl);
        mypage_login = contentView.findViewById(R.id.mypage_login);
        mypage_reginst = contentView.findViewById(R.id.mypage_reginst);
        // 卡券
        card_coupons_rl = contentView.findViewById(R.id.card_coupons_rl);
        card_coupons_count_tv = contentView.findViewById(R.id.card_coupons_count_tv);
        tv_app_net = contentView.findViewById(R.id.tv_app_net);
        complete_info_ll = contentView.findViewById(R.id.complete_info_ll);
        //知识卡
        cardParent = contentView.findViewById(R.id.knowledge_card_ll);
        knowledgeCardNum = contentView.findViewById(R.id.knowledge_card_tv);

        // Second-style visitor header; its root and the avatar and click views inside it are wired
        // in setListener.
        ll_visitor_root_v2 = contentView.findViewById(R.id.ll_visitor_root_v2);
        rl_vs_v2_click = contentView.findViewById(R.id.rl_vs_v2_click);
        iv_vs_v2_click = contentView.findViewById(R.id.iv_vs_v2_click);
        iv_vs_v2_avatar = contentView.findViewById(R.id.iv_vs_v2_avatar);

        comment_rl = contentView.findViewById(R.id.comment_rl);
        report_rl = contentView.findViewById(R.id.report_rl);

        // Treasure box entry; it is gated by CommonUtils.openLoginIfVisitor instead of
        // registerSensorEvent.
        rl_treasure_box = contentView.findViewById(R.id.rl_treasure_box);

        // Divider under the knowledge card row; initProperty always gives it the same visibility
        // as cardParent.
        view_card_selector = contentView.findViewById(R.id.view_card_selector);
    }

    /**
     * Does nothing when userInfo is null or has an empty ymlId, so in that case no toast is shown
     * and no event is reported.
     */
    void copyToBoard() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getYmlId())) {
            ClipboardUtils.copyText(userInfo.getYmlId(), mActivity);
            showToast("已成功复制ID：" + userInfo.getYmlId());
            EventUtils.reportEvent("kSta_M_Mine_CopyID");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Shared bundle for cases that do not build their own; it is still null when the rice_ll
        // case passes it on.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.level_tv:
                // Opens the same rice page as rice_ll, but skips the extra analytics event that
                // rice_ll sends first.
                if (registerSensorEvent("米粒")) {
                    mActivity.gotoSubActivity(MyRiceActivity.class, null);
                }
                break;
            //会员
            case R.id.vip_iv:
                // Opens the member center with type 5; the member_center_tv case opens the same
                // activity with type 1.
                bundle = new Bundle();
                bundle.putInt("type", 5);
                mActivity.gotoSubActivity(MemberCenterActivity.class, bundle);
                break;
            //米粒
            case R.id.rice_ll:
                MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rice");
                if (registerSensorEvent("米粒")) {
                    mActivity.gotoSubActivity(MyRiceActivity.class, bundle);
                }
                break;
            //米币
            case R.id.rice_gold_ll:
                // Unlike most cases, the analytics event is sent only after the login check
                // passes.
                if (!registerSensorEvent("米币")) break;
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_riceDold");
                Bundle bu = new Bundle();
                bu.putInt("MoneyEntrance", 1);
                bu.putString("entranceSource", "我的Tab");
                // MibiDetailPage is hosted inside SubActivity by class name; MoneyEntrance and
                // entranceSource tell the page where the user came from.
                mActivity.gotoSubActivity(SubActivity.class, MibiDetailPage.class.getName(), bu);
                break;
            //知识卡
            case R.id.knowledge_card_ll:
                if (registerSensorEvent("我的活动")) {
                    Bundle knowledge_bundle = new Bundle();
                    // isFromConch=true is the only extra the knowledge card page receives from
                    // here.
                    knowledge_bundle.putBoolean("isFromConch", true);
                    mActivity.gotoSubActivity(SubActivity.class, KnowledgeCardDetailPage.class.getName(), knowledge_bundle);
                }
                break;
            //点亮城市
            case R.id.lity_city:
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_lightCity");
                if (registerSensorEvent("点亮城市")) {
                    MobclickAgent.onEvent(mActivity, "kSta_M_Mine_lightCity");
                    mActivity.gotoSubActivity(ReadTheWorldActivity.class, null);
                }
                break;
            //我的书架
            case R.id.my_bookshelf_tv:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_MyBookSelfClick");
                if (registerSensorEvent("我的书架")) {
                    mActivity.gotoSubActivity(SubActivity.class, BookPageManager.class.getName(), null);
                }
                break;
            // 我的活动
            case R.id.My_Activity:
                if (registerSensorEvent("我的活动")) {
                    mActivity.gotoSubActivity(MyActivitysActivity.class, null);
                }
                break;
            //排行榜
            case R.id.rank_rl:
                // Calls the login check directly instead of registerSensorEvent, so no login page
                // view is tracked when it blocks.
                if (!AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_rank");
                    mActivity.gotoSubActivity(SubActivity.class, GoThroughRankListManager.class.getName(), null);

                }
                break;
            case R.id.card_coupons_rl:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_CardCouspons_Click");
                if (!registerSensorEvent("我的卡券")) {
                    break;
                }
                Bundle card_coupons_bundle = new Bundle();
                // Opens the coupons page with mInvalidTicket=false.
                card_coupons_bundle.putBoolean("mInvalidTicket", false);
                mActivity.gotoSubActivity(CardCouponsActivity.class, card_coupons_bundle);
                break;
            //我的记录
            case R.id.read_record:
                MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_reading_achievement");
                if (!registerSensorEvent("阅读成就")) {
                    break;
                }
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Me_Enter_Achrivement_Page");
                mActivity.gotoSubActivity(SubActivity.class, ReadRecordPage.class.getName(), null);
                break;
            //通关证书
            case R.id.certificate_rl:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_Honour_Click");
                // Without braces, only the navigation call depends on the check; the analytics
                // event above it is always sent.
                if (registerSensorEvent("通关证书"))
                    mActivity.gotoSubActivity(ThemeReadMedalActivity.class, null);
                break;
            //读书笔记
            case R.id.read_note_tv:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_ReadNote");
                if (registerSensorEvent("读书笔记")) {
                    mActivity.gotoSubActivity(NoteManagerActivity.class, null);
                }
                break;
            //我的收藏
            case R.id.collection_rl:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_CollectionBookCell_click");
                if (registerSensorEvent("收藏本")) {
                    // Starts CollectionActivity with a plain Intent instead of gotoSubActivity.
                    mActivity.startActivity(new Intent(mActivity, CollectionActivity.class));
                }
                break;
            //会员中心
            case R.id.member_center_tv:
                MobclickAgent.onEvent(mActivity, "kSta_Me_Enter_MemeberCenter_Page");
                if (!registerSensorEvent("有声书开通记录")) {
                    break;
                }
                bundle = new Bundle();
                bundle.putInt("type", 1);
                mActivity.gotoSubActivity(MemberCenterActivity.class, bundle);
                break;
            //丛书征订
            case R.id.order_rl:
                MobclickAgent.onEvent(AppLike.getInstance(), "T_Tab_BooksOrder");
                if (!registerSensorEvent("语文主题学习丛书征订")) {
                    break;
                }
                // Three outcomes follow. With no school id, the user is sent to complete their
                // info, unless ApplyClassHelper limits that. With a school id and a channel status
                // of "1", the native order page opens. With any other status,
                // channelEntity.getToUrl() opens in a web view. While channelEntity is still null,
                // before canBuyBySchoolIdAndChannel has answered, the tap does nothing.
                if (TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
                    if (!ApplyClassHelper.isApplyClassLimited(mActivity)) {
                        gotoCompleteUserInfo();
                    }
                } else {
                    // canBuyBySchoolIdAndChannel hides this row when the status is "0", so a tap
                    // that reaches here normally carries "1" or some other status; for example,
                    // status "2" takes the web view branch.
                    if (channelEntity != null) {
                        if ("1".equals(channelEntity.getStatus())) {
                            mActivity.gotoSubActivity(SubOrderBookActivity.class, null);
                        } else {
                            Bundle webbundle = new Bundle();
                            webbundle.putString("url", channelEntity.getToUrl());
                            mActivity.gotoSubActivity(WebViewActivity.class, webbundle);
                        }
                    }
                }
                break;
            //开宝箱
            case R.id.rl_treasure_box:
                if (!CommonUtils.openLoginIfVisitor(mActivity)) {
                    // Started from the fragment, with the Intent built on mActivity.
                    startActivity(new Intent(mActivity, TreasureBoxActivity.class));
                }
                break;
            // 邀请同学
            case R.id.invite_classmate:
                // An empty label makes registerSensorEvent skip the login page tracking while
                // still blocking navigation.
                if (registerSensorEvent("")) {
                    MobclickAgent.onEvent(mActivity, "kSta_M_Mine_InviteClassMates_Click");
                    mActivity.gotoSubActivity(InviteClassmateActivity.class, null);
                }
                break;
            //学习投诉
            case R.id.complaint_rl:
                // The FAQ address is built from a relative path by UrlConfig.getWebUrlByVersion
                // and is opened without any login gate.
                String url = UrlConfig.getWebUrlByVersion("mobile/webView/app/faq/faqIndex");
                mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(url, true));
                break;
            case R.id.comment_rl:
                // The appId from eduYuwenGetBaseInfo and the current user's id are formatted into
                // the query string; nothing happens until appId has been loaded.
                if (!TextUtils.isEmpty(appId)) {
                    String url1 = String.format("http://system.eduyun.cn/bmp-web/getSpAppDetail_index?appId=%s&userId=%s", appId, AppLike.getAppLike().getCurrentUser().getId());
                    mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(url1, ""));
                }
                break;
            case R.id.report_rl:
                // Same appId guard and query layout as the comment entry; only the path differs.
                if (!TextUtils.isEmpty(appId)) {
                    String url2 = String.format("http://system.eduyun.cn/bmp-web/sysAppReport/appReport?appId=%s&userId=%s", appId, AppLike.getAppLike().getCurrentUser().getId());
                    mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(url2, ""));
                }
                break;
            //设置
            case R.id.setting_rl:
                MobclickAgent.onEvent(AppLike.getInstance(), "M_Mine_Setting");
                if (registerSensorEvent("设置")) {
                    mActivity.gotoSubActivity(SubActivity.class, SettingPage.class.getName(), null);
                }
                break;
            case R.id.tv_app_net:
                mActivity.gotoSubActivity(AppNetWorkChangeActivity.class, null);
                break;
            case R.id.person_rl:
                // Visitors, or a userInfo that has not loaded yet, make the tap a no-op.
                if (AppCommonUtils.isVisitor() || userInfo == null) {
                    break;
                }
                // An empty school name sends the user to complete their profile; otherwise the
                // person space page opens with memberEntity as the "member" extra.
                if (TextUtils.isEmpty(userInfo.getSchoolName())) {
                    gotoCompleteUserInfo();
                } else {
                    Bundle member_bundle = new Bundle();
                    member_bundle.putSerializable("member", memberEntity);
                    mActivity.gotoSubActivity(PersonSpacePageActivity.class, member_bundle);
                }
                break;
            //签到layout的点击事件
            case R.id.Sign_layout:
                MobclickAgent.onEvent(mActivity, "kSta_M_Mine_Sign");
                if (!registerSensorEvent("")) {
                    break;
                }
                // The sign date is stored as a string under the user-prefixed "everyDaySign" key.
                // If it is already today, only a toast is shown; otherwise the daily sign dialog
                // opens.
                if (!DateUtils.isToday(SharedPreferencesUtils.getStringWithDefault(mActivity, AppCommonUtils.prefixWithUserId("everyDaySign"), ""))) {
                    everySignDialog = new EverySignDialog(mActivity);
                    everySignDialog.show();
                    // On dismiss the stored date is read again, so the label changes only if the
                    // key now holds today's date; closing the dialog without signing leaves the
                    // label as it was.
                    everySignDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (DateUtils.isToday(SharedPreferencesUtils.getStringWithDefault(mActivity, AppCommonUtils.prefixWithUserId("everyDaySign"), ""))) {
                                sign_tv.setText("已签到");
                            }
                        }
                    });
                } else {
                    showToast("今天已签到明天再来吧");
                }
                break;
            // 复制ID到粘贴板
            case R.id.id_tv:
            // id_tv and id_ll share one handler, so a tap on the text or on its row copies the ID.
            case R.id.id_ll:
                copyToBoard();
                break;
            //订单图标
            case R.id.order_icon_iv:
                mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(DateGuard.encodeLegacy(AppConstants.ORDER_ICON_URL), ""));
                break;
            //快速登录
            case R.id.mypage_login:
                SensorsEventTracker.trackLoginPageView("登录", 1);
                // Tracks the login page view with the label for login; the register case below
                // uses its own label and 0.
                mActivity.gotoSubActivity(LoginActivity.class, null);
                break;
            //快速注册
            case R.id.mypage_reginst:
                SensorsEventTracker.trackLoginPageView("注册", 0);
                mActivity.gotoSubActivity(RegisterActivity.class);
                break;
            case R.id.iv_vs_v2_avatar:
            case R.id.rl_vs_v2_click:
            case R.id.iv_vs_v2_click:
                // The avatar, the row and the icon of the second visitor header all open
                // LoginActivityV2 with the same bundle.
                Bundle v2_bundle = LoginActivityV2.buildBundle(true);
                mActivity.gotoSubActivity(LoginActivityV2.class, v2_bundle);
                break;
        }
        // Runs after the switch, so every tap is reported, including taps whose case broke early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        id_ll.setOnClickListener(new AvoidDoubleClickListener());
        id_tv.setOnClickListener(new AvoidDoubleClickListener());
        mVipImage.setOnClickListener(new AvoidDoubleClickListener());
        myActivity.setOnClickListener(new AvoidDoubleClickListener());
        tv_app_net.setOnClickListener(new AvoidDoubleClickListener());
        zhengshu_ll.setOnClickListener(new AvoidDoubleClickListener());
        level_tv.setOnClickListener(new AvoidDoubleClickListener());
        mypage_login.setOnClickListener(new AvoidDoubleClickListener());
        mypage_reginst.setOnClickListener(new AvoidDoubleClickListener());
        collection_rl.setOnClickListener(new AvoidDoubleClickListener());
        invite_classmate.setOnClickListener(new AvoidDoubleClickListener());
        cardParent.setOnClickListener(new AvoidDoubleClickListener());
        rl_vs_v2_click.setOnClickListener(new AvoidDoubleClickListener());
        iv_vs_v2_click.setOnClickListener(new AvoidDoubleClickListener());
        rice_ll.setOnClickListener(new AvoidDoubleClickListener());
        order_rl.setOnClickListener(new AvoidDoubleClickListener());
        rank_rl.setOnClickListener(new AvoidDoubleClickListener());
        read_record.setOnClickListener(new AvoidDoubleClickListener());
        setting_rl.setOnClickListener(new AvoidDoubleClickListener());
        person_rl.setOnClickListener(new AvoidDoubleClickListener());
        complaintRl.setOnClickListener(new AvoidDoubleClickListener());
        lity_city.setOnClickListener(new AvoidDoubleClickListener());
        rice_gold_ll.setOnClickListener(new AvoidDoubleClickListener());
        member_center_tv.setOnClickListener(new AvoidDoubleClickListener());
        signLayout.setOnClickListener(new AvoidDoubleClickListener());
        my_bookshelf_view.setOnClickListener(new AvoidDoubleClickListener());
        card_coupons_rl.setOnClickListener(new AvoidDoubleClickListener());
        // The root of the second visitor header is wired here, but onClick has no case for its id,
        // so a tap on it only reaches the tracking call at the end of onClick.
        ll_visitor_root_v2.setOnClickListener(new AvoidDoubleClickListener());
        iv_vs_v2_click.setOnClickListener(new AvoidDoubleClickListener());
        iv_vs_v2_avatar.setOnClickListener(new AvoidDoubleClickListener());
        rl_treasure_box.setOnClickListener(new AvoidDoubleClickListener());
        read_note_tv.setOnClickListener(new AvoidDoubleClickListener());
        comment_rl.setOnClickListener(this);
        report_rl.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Must come first: initview and refresh below both use mActivity, through ScreenUtils,
        // SharedPreferencesUtils and the dialog calls.
        mActivity = (MainActivity) getActivity();
        // The isRegistered check keeps a second processLogic call from registering this fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Posts request code 20103 only while the "mypage_read_medal_isShow" preference is false
        // or absent.
        if (!SharedPreferencesUtils.getBooleanWithDefault(mActivity, "mypage_read_medal_isShow", false)) {
            EventBus.getDefault().post(new EventMessage(20103, Tag, null));
        }
        // The cached profile is drawn at once so the page is not blank; refresh then overwrites it
        // when the server answers.
        userInfo = UserSession.loadUserInfo();
        initview(userInfo);
        refresh();
        // tv_app_net is forced hidden here, whatever the layout declares.
        tv_app_net.setVisibility(View.GONE);
        // Kept out of refresh, so appId and the comment and report rows load once per processLogic
        // and not on every tab switch.
        eduYuwenGetBaseInfo();
    }

    public void initProperty() {
        // Fills the asset counters from one response. A code other than 1 shows the server
        // message, and a null task or result changes nothing. It runs from refresh and again on
        // the 20101 event after coins are bought.
        BookApi.getInstance().getBookCommentTotal().continueWith(new ResultCallback<GetConchResult, Object>() {
            @Override
            public Object onResult(Task<GetConchResult> task) {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        GetConchBean conchBean = task.getResult().getData();
                        if (conchBean != null) {
                            // The conch count is formatted through formatDoubleCount with 1 as its
                            // second argument.
                            my_comment_tv.setText(AppCommonUtils.formatDoubleCount(conchBean.getConch(),1));
                            want_read_count.setText(String.valueOf(conchBean.getLightCity()));
                            card_coupons_rl.setVisibility(conchBean.getTicketCount() == 0 ? View.GONE:View.VISIBLE);
                            card_coupons_count_tv.setText(String.valueOf(conchBean.getTicketCount()));
                            // getVirtualCoin is parsed with Double.valueOf, so it must be a
                            // numeric string. For example, "0" hides the card row and its divider,
                            // while "12.5" shows the row with the formatted value.
                            if (Double.valueOf(conchBean.getVirtualCoin()) == 0) {
                                cardParent.setVisibility(View.GONE);
                                view_card_selector.setVisibility(View.GONE);
                            }else{
                                cardParent.setVisibility(View.VISIBLE);
                                view_card_selector.setVisibility(View.VISIBLE);
                                knowledgeCardNum.setText(AppCommonUtils.formatDoubleCount(Double.valueOf(conchBean.getVirtualCoin()),1));
                            }
                        }
                    } else {
                        MyPage.this.showToast(task.getResult().msg);
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Only fetches when DateGuard.isMineMenuStale() says so; otherwise the member description
     * cached from the last fetch is shown.
     */
    private void getMenuConfigTime() {
        /**
         * 菜单配置需要更新时拉接口，否则读取缓存的会员描述
         */
        if (DateGuard.isMineMenuStale()) {
            RemoteApi.getInstance().getMineMenuConfig().continueWith(new ResultCallback<MenuConfigEntityResults, Object>() {
                @Override
                public Object onResult(Task<MenuConfigEntityResults> task) {
                    if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            // Stores the server timestamp under a user-prefixed key; the staleness
                            // check presumably compares against it, though that code is not in
                            // this file.
                            SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("nschool/activity/mineMenuConfig"), task.getResult().timestamp);
                            List<MenuConfigEntity> list = task.getResult().getData();
                            // Every entry whose id is "1" updates the label and the cache. If no
                            // entry matches, the label keeps its old text and the cached
                            // description is not replaced.
                            for (MenuConfigEntity menuConfigEntity : list) {
                                if ("1".equals(menuConfigEntity.getId())) {
                                    member_des_tv.setText(menuConfigEntity.getTxt());
                                    SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("mineMenuConfigMemberDes"), menuConfigEntity.getTxt());
                                }
                            }
                        } else {
                            MyPage.this.showToast(task.getResult().msg);
                        }
                    }

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            // Reads the user-prefixed cache written in the branch above; before any fetch has
            // succeeded, it returns whatever SharedPreferencesUtils.getString yields for a missing
            // key.
            member_des_tv.setText(SharedPreferencesUtils.getString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("mineMenuConfigMemberDes")));
        }
    }

    /**
     * The school selection is cleared before the limit check, so it is cleared even when the limit
     * then stops navigation.
     */
    private void gotoCompleteUserInfo() {
        ApplyClassHelper.clearSelectSchoolInfo(false);
        if (!ApplyClassHelper.isApplyClassLimited(mActivity)) {
            // Opens the profile completion page on its first page, with school, class and grade,
            // and name all editable, back allowed and skipping disallowed, and marks MyPage as the
            // caller.
            Bundle bundle = new Bundle();
            bundle.putString("from", "MyPage");
            bundle.putBoolean("canFixSchoolInfo", true);
            bundle.putBoolean("canFixClassAndGradeInfo", true);
            bundle.putBoolean("canFixNameInfo", true);
            bundle.putInt("whichPageToShow", 0);
            bundle.putBoolean("canPressBack", true);
            bundle.putBoolean("canSkip", false);
            bundle.putBoolean("MyPageEntrance", true);
            mActivity.gotoSubActivity(CompleteUserInfoNewAct.class, bundle);
        }
    }

    /**
     * Starts the page's independent requests in sequence without waiting on any of them, so their
     * callbacks may land in any order. Only myRedPoint combines results, and it reads whatever
     * state the two red dots hold at the moment it runs.
     */
    public void refresh() {
        // mActivity is null if refresh runs before processLogic; the guard only protects this one
        // call, and the requests below still run.
        if (mActivity != null)
            mActivity.dismissLoadingDialog();
        updateUserInfo();
        initProperty();
        getMemberInfoflush();
        getMenuConfigTime();
        checkMemberMenu(); // 会员中心入口显示
        // The school state is requested only for users with a school id; initview reads
        // UserSession.getSchoolState() to decide on the badge next to the school name.
        if (!AppCommonUtils.isEmptyOrNull(AppLike.getAppLike().getCurrentUser().getSchoolId())) {
            TaskRepository.getInstance().getSchoolState();
        }
        checkOrderRedPoint(); // 订单小红点
        checkRedRicePoint(); // 米粒大礼包领取
        canBuyBySchoolIdAndChannel(); // 丛书征订入口
    }

    private void checkOrderRedPoint() {
        // checkOrderState receives the order dot view, and the continuation then syncs the bottom
        // tab dot with both dots.
        AppCommonUtils.checkOrderState(order_red_iv).continueWith(new ResultCallback<OrderStateResult, Object>() {
            @Override
            public Object onResult(Task<OrderStateResult> task) {
                // 同步底部tab的红点
                myRedPoint();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 米粒大礼包领米粒
     */
    public void checkRedRicePoint() {
        // Same pattern as checkOrderRedPoint, but for the rice gift dot.
        RemoteApi.getInstance().checkUserBigBag(rice_red_view).continueWith(new ResultCallback<CheckUserBigBagResults, Object>() {
            @Override
            public Object onResult(Task<CheckUserBigBagResults> task) {
                // 同步底部tab的红点
                myRedPoint();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A Boolean true result hides the member center card and false shows it; any non-Boolean
     * result, null included, hides it.
     */
    public void checkMemberMenu() {
        RemoteApi.getInstance().isVipTitleDisplayed().continueWith(new ResultCallback<Object, Object>() {
            @Override
            public Object onResult(Task<Object> task) {
                if (task.getResult() instanceof Boolean) {
                    memberCenterParent.setVisibility(((boolean) task.getResult()) ? View.GONE : View.VISIBLE);
                } else {
                    memberCenterParent.setVisibility(View.GONE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The bottom tab dot stays lit while either dot is visible. For example, a visible rice dot
     * with a gone order dot still passes true to initactivityReadPoint.
     */
    private void myRedPoint() {
        // 米粒红点或订单红点显示时，底部tab显示红点
        if (rice_red_view.getVisibility() == View.VISIBLE || order_red_iv.getVisibility() == View.VISIBLE) {
            mActivity.initactivityReadPoint(true);
        } else {
            mActivity.initactivityReadPoint(false);
        }
    }

    /**
     * 如果是会员则显示VIP图标
     */
    private void showMemberIcon() {
        // Reached only from the member branch of getMemberInfoflush, after that branch has stored
        // the head wear id and picture URL that are read here.
        if (AppCommonUtils.isMember()) {
            mVipImage.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(UserSession.getHeadWearId(), UserSession.getHeadWearPicUrl(), hd_iv);
            mVipImage.setImageResource(R.mipmap.icon_my_vip_big);
        } else {
            mVipImage.setVisibility(View.GONE);
        }
    }

    /**
     * 通过网络更新最新的user的信息。
     */
    private Task<Object> updateUserInfo() {
        // On code 1 the new profile replaces userInfo, is saved to UserSession, becomes the app's
        // current user and is redrawn. Any other code shows the server message and keeps the old
        // data. A null task or result redraws from the session cache. refresh ignores the returned
        // Task.
        return RemoteApi.getInstance().getUserInfo().continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object onResult(Task<UserInfoResult> task) {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        userInfo = task.getResult().getData();
                        UserSession.saveUserDetails(userInfo);
                        AppLike.getAppLike().setCurrentUser(userInfo);
                        initview(userInfo);
                    } else {
                        MyPage.this.showToast(task.getResult().msg);
                    }
                } else {
                    initview(UserSession.loadUserInfo());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The sign label and the header layout are updated before the null check, so a visitor or a
     * missing profile still gets the correct header; every step after the check needs a UserInfo.
     */
    private void initview(final UserInfo info) {
        if (DateUtils.isToday(SharedPreferencesUtils.getStringWithDefault(mActivity, AppCommonUtils.prefixWithUserId("everyDaySign"), ""))) {
            sign_tv.setText("已签到");
        }
        updateHeadUI();
        if (info == null) return;
        ImageLoadUtils.loadAvatar(getContext(), info.getAvatar(), headIv);
        nameTv.setText(TextUtils.isEmpty(info.getName()) ? "未填写" : info.getName());
        id_tv.setText("ID:" + (TextUtils.isEmpty(info.getYmlId()) ? "未设置" : info.getYmlId()));
        gold_count_tv.setText(AppCommonUtils.formatNumberString(info.getGold(),1));
        //根据是否点亮头像和名字的字数，来调整名字的大小。
        if (!TextUtils.isEmpty(info.getName())) {
            if (info.getIsIconLight() == AppConstants.ICON_LIGHT) {
                if (info.getName().length() > 5) {
                    nameTv.setTextSize(19);
                } else {
                    nameTv.setTextSize(22);
                }
            } else {
                if (info.getName().length() > 5) {
                    nameTv.setTextSize(16);
                } else {
                    nameTv.setTextSize(22);
                }
            }
        }

        // A school name shows the school and class rows and hides the completion prompt; the
        // onStatusOther callback further down can still switch them back.
        if (!TextUtils.isEmpty(info.getSchoolName())) {
            schoolNameTv.setVisibility(View.VISIBLE);
            grade_class_name_ll.setVisibility(View.VISIBLE);
            complete_info_ll.setVisibility(View.GONE);
            schoolNameTv.setText(info.getSchoolName());
        } else {
            schoolNameTv.setVisibility(View.GONE);
            grade_class_name_ll.setVisibility(View.GONE);
            complete_info_ll.setVisibility(View.VISIBLE);
        }
        if ("true".equals(UserSession.getSchoolState())) {
            // setCompoundDrawables draws using the drawable's own bounds, so setBounds must run
            // first or the badge would have zero size.
            Drawable drawable = getResources().getDrawable(R.drawable.gold_v_icon_last);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            schoolNameTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            schoolNameTv.setCompoundDrawables(null, null, null, null);
        }

        // When the formatted gold text is 5 or more characters long, rice_red_view is given new
        // 8dp by 8dp params pinned to the top right of its RelativeLayout parent.
        if (!TextUtils.isEmpty(gold_count_tv.getText()) && gold_count_tv.getText().length() >= 5) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(mActivity, 8), ScreenUtils.dpToPx(mActivity, 8));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rice_red_view.setLayoutParams(layoutParams);
        }

        // The literal string "null" is treated like an empty level; any other value is appended to
        // LEVEL_ICON_PREFIX, and the result is looked up as a mipmap resource name.
        if (!TextUtils.isEmpty(info.getsLevel()) && !"null".equals(info.getsLevel())) {
            level_tv.setVisibility(View.VISIBLE);
            level_tv.setImageResource(AppCommonUtils.getMipmapId(getActivity(), AppConstants.LEVEL_ICON_PREFIX + info.getsLevel()));
        } else {
            level_tv.setVisibility(View.GONE);
        }

        // Selects the class line from the apply status. Statuses one, three and seven show the
        // applied class name followed by a parenthetical in the red colour. For apply class C and
        // short teacher name T, status one shows C(T老师审核中) with the bracketed part highlighted.
        ApplyClassHelper.dispatchApplyStatus(info, new ClassStateCallback() {
            @Override
            public void onStatusOne() {
                String shortName = ApplyClassHelper.getShortTeacherName(info);
                grade_class_name_tv.setText(
                        SpanUtils.highlight(getResources().getColor(com.elrira.video.R.color.classstate_red), info.getApplyClassName() + "(" + shortName + "老师审核中)", "\\(" + shortName + "老师审核中\\)"));
            }

            @Override
            public void onStatusThree() {
                String shortName = ApplyClassHelper.getShortTeacherName(info);
                grade_class_name_tv.setText(SpanUtils.highlight(getResources().getColor(com.elrira.video.R.color.classstate_red),
                        info.getApplyClassName() + "(进班申请被" + shortName + "老师拒绝)",
                        "\\(进班申请被" + shortName + "老师拒绝\\)"));
            }

            @Override
            public void onStatusSeven() {
                String shortName = ApplyClassHelper.getShortTeacherName(info);
                grade_class_name_tv.setText(SpanUtils.highlight(getResources().getColor(com.elrira.video.R.color.classstate_red),
                        info.getApplyClassName() + "(已被" + shortName + "老师移出班级)",
                        "\\(已被" + shortName + "老师移出班级\\)"));
            }

            @Override
            public void onStatusOther() {
                // Reverses the school-name branch above: the school and class rows hide and the
                // completion prompt shows, even when a school name exists.
                schoolNameTv.setVisibility(View.GONE);
                grade_class_name_ll.setVisibility(View.GONE);
                complete_info_ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHasClass() {
                // With a teacher name, the class name is followed by that name in full-width
                // parentheses; without one, only the class name is shown.
                String teacherName = info.getApplyClassTeacherName();
                if (!TextUtils.isEmpty(teacherName)) {
                    teacherName = "（" + teacherName + "老师任教班级）";
                } else {
                    teacherName = "";
                }
                grade_class_name_tv.setText(info.getClassName() + teacherName);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // The base class handles the event first. Matching needs both the request code and the
        // exact send type, so a 20101 from any sender other than BuyMibiPage is ignored here.
        super.onEventMainThread(event);
        if (event.getRequestCode() == 20101 && event.getSendType().equals("BuyMibiPage")) {
            // 购买米币后刷新资产数据
            initProperty();
        } else if (event.getRequestCode() == 200041 && event.getSendType().equals("MainActivity")) {
            isLoginOut = true;
        }
    }

    /**
     * Returns true when the caller may go on to the destination. When
     * AppCommonUtils.checkLoginOrRegister reports true, it returns false and the caller must not
     * navigate. In that case a login page view is tracked under entranceSource, unless
     * entranceSource is empty.
     */
    boolean registerSensorEvent(String entranceSource) {
        if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
            // Every caller in this file passes a string literal, so entranceSource is never null
            // here; an empty literal turns the tracking off.
            if (!entranceSource.isEmpty()) SensorsEventTracker.trackLoginPageView(entranceSource, 0);
            return false;
        }
        return true;
    }

    private Task<Object> getMemberInfoflush() {
        // The loading dialog is shown before the request and dismissed in its callback, whatever
        // the outcome.
        showLoadingDialog("");
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        MemberEntity member = task.getResult().getData();
                        // States "0" and "2" store isMember=false. State "1" stores isMember=true,
                        // the end date and the head wear data, then shows the VIP icon. Any other
                        // state, and any code other than 1, leaves the stored data unchanged. The
                        // VIP icon is redrawn only in the member branch.
                        switch (member.getState()) {
                            case "0":
                            case "2":
                                // 非会员
                                SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                                break;
                            case "1":
                                // 会员
                                SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                                SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), task.getResult().getData().getEndDate());
                                UserSession.setHeadWearId(member.getHeadWearId());
                                UserSession.setHeadWearPicUrl(member.getPicUrl());
                                showMemberIcon();
                                break;
                        }
                    }
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mActivity is null until processLogic runs, so visibility changes before that do nothing.
        // A logged-in user with no logout event gets a full refresh, and a visitor or a logged-out
        // user only gets updateHeadUI.
        if (isVisibleToUser && mActivity != null && !AppCommonUtils.isVisitor() && !isLoginOut) {
            refresh();
        } else if (isVisibleToUser && mActivity != null) {
            updateHeadUI();
        }
    }

    /**
     * 需要判断 机型是否支持
     */
    private void updateHeadUI() {
        // Three layouts are possible. A visitor on a device DeviceChecker does not support gets
        // the first visitor header at 200dp. A visitor on a supported device gets the second
        // visitor header at 168dp. A logged-in user gets the user header at 200dp with the sign
        // area visible.
        if (AppCommonUtils.isVisitor() && !DeviceChecker.getInstance().isSupported()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(mActivity, 200));
            person_rl.setLayoutParams(layoutParams);

            mypage_visitor_rl.setVisibility(View.VISIBLE);
            ll_visitor_root_v2.setVisibility(View.GONE);
            mypage_user_rl.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the sign area's space, so the header layout does
            // not shift for visitors.
            signLayout.setVisibility(View.INVISIBLE);
        } else if (AppCommonUtils.isVisitor()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(mActivity, 168));
            person_rl.setLayoutParams(layoutParams);

            ll_visitor_root_v2.setVisibility(View.VISIBLE);
            mypage_visitor_rl.setVisibility(View.GONE);
            mypage_user_rl.setVisibility(View.GONE);

            signLayout.setVisibility(View.INVISIBLE);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(mActivity, 200));
            person_rl.setLayoutParams(layoutParams);

            signLayout.setVisibility(View.VISIBLE);

            mypage_user_rl.setVisibility(View.GONE);
            mypage_visitor_rl.setVisibility(View.GONE);
            ll_visitor_root_v2.setVisibility(View.GONE);
            mypage_user_rl.setVisibility(View.VISIBLE);
        }
    }

    private void eduYuwenGetBaseInfo() {
        // appId is stored whenever data is present, even when the rows are then hidden. A null
        // task, result or data leaves both appId and the rows as they were.
        RemoteApi.getInstance().getStudentBaseInfo().continueWith(new ResultCallback<CheckBookStudentEntityResult, Object>() {
            @Override
            public Object onResult(Task<CheckBookStudentEntityResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    appId = task.getResult().getData().getAppId();
                    if ("1".equals(task.getResult().getData().getOn())) {
                        showOrGone(View.VISIBLE);
                    } else {
                        showOrGone(View.GONE);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Takes a View visibility constant and applies it to both the comment and the report row, so
     * the two always match.
     */
    private void showOrGone(int view) {
        comment_rl.setVisibility(view);
        report_rl.setVisibility(view);
    }

    private void canBuyBySchoolIdAndChannel() {
        // Sends the current school id, which may be empty, together with the channel argument "1".
        // The response is kept in channelEntity for the order_rl click, and status "0" hides the
        // order row.
        TaskApi.getInstance().canBuyBySchoolIdAndChannel(AppLike.getAppLike().getCurrentUser().getSchoolId(), "1")
                .continueWith(new ResultCallback<BuyBySchoolIdAndChannelResult, Object>() {
                    @Override
                    public Object onResult(Task<BuyBySchoolIdAndChannelResult> task) throws Exception {
                        if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                            channelEntity = task.getResult().getData();
                            if ("0".equals(task.getResult().getData().getStatus())) {
                                order_rl.setVisibility(View.GONE);
                            } else {
                                order_rl.setVisibility(View.VISIBLE);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Null until the first canBuyBySchoolIdAndChannel response that has data; while it is null,
     * the order_rl click does nothing for users who have a school id.
     */
    BuyBySchoolIdAndChannelEntity channelEntity;
}
