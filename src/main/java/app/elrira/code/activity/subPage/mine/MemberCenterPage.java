/*
 * Shows the signed-in user's member center. It loads center content, membership status and coin
 * balance, fills in the banner, notice, headwear grid, rights list and package list, and lets the
 * user buy a membership package with the balance. processLogic starts three requests whose
 * callbacks store memberEntity, memberInfoEntity and myConch. The purchase panel built by initBuy
 * and payView reads all three. Choosing a package sets memberId, and the confirm button runs pay,
 * which posts the purchase and then reloads status and balance through getMemberInfoAgain. Event
 * bus messages reopen the panel, redraw the headwear frame or replace the balance.
 */
package app.elrira.code.activity.subPage.mine;

import a.l;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.readSpace.BuyMibiPage;
import app.elrira.code.adapter.MemberAvatarAdapter;
import app.elrira.code.adapter.MemberPackageAdapter;
import app.elrira.code.adapter.MemberRightAdapter;
import app.elrira.code.adapter.MemberTimeAdapter;
import app.elrira.code.api.ApiManager2;
import app.elrira.code.api.MemberApi;
import app.elrira.code.entity.BuyMemberResult;
import app.elrira.code.entity.MemberCenterEntity;
import app.elrira.code.entity.MemberCenterEntityResults;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberPriceInfo;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.utils.AppUtils;
import app.elrira.code.utils.HeadWearPrefs;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.view.customerView.ObserableScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.CollectionUtils;
import com.common.utils.DateUtils;
import com.common.utils.DensityUtils;
import com.common.utils.NetworkUtils;
import com.common.utils.PreferenceUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.CircleImageView;
import com.common.widget.GridViewForScrollView;
import com.common.widget.LinearLayoutForListView;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-会员中心
 */
@Route(path = "/mine/membercenter")
public class MemberCenterPage extends BaseYMActivity {

    /**
     * Used as the send type of events this page posts, and compared with the send type of incoming
     * 200054 events so that only those carrying this value open the purchase panel.
     */
    public static final String Tag="MemberCenterPage";

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.avatar_iv)
    CircleImageView avatar_iv;
    @BindView(R.id.hd_iv)
    ImageView hd_iv;
    @BindView(R.id.banner_iv)
    ImageView banner_iv;
    /**
     * 会员购买选择区域
     */
    LinearLayout member_choose_ll;
    /**购买时长选择*/
    GridView member_time_gv;
    /**确定支付按钮*/
    TextView confire_tv;
    View close_iv;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.purchase_note_wv)
    TextView purchase_note_wv;
    @BindView(R.id.more_less_iv)
    ImageView more_less_iv;
    @BindView(R.id.more_less_tv)
    TextView more_less_tv;
    @BindView(R.id.more_less_ll)
    View more_ll;
    @BindView(R.id.member_right_ll)
    LinearLayoutForListView member_right_ll;
    @BindView(R.id.member_package_gv)
    LinearLayoutForListView member_package_gv;
    @BindView(R.id.scrollView)
    ObserableScrollView scrollView;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.top_open_membership_rl)
    RelativeLayout top_open_membership_rl;
    @BindView(R.id.bottom_open_membership_service_tv)
    TextView bottom_open_membership_service_tv;
    @BindView(R.id.top_open_membership_tv)
    TextView top_open_membership_tv;
    @BindView(R.id.member_state_tv)
    TextView member_state_tv;
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    /**
     * Root of the purchase panel, null until initBuy first inflates viewStub. A ViewStub can be
     * inflated only once, so later calls reuse this view, and the panel child fields stay null
     * until that first inflation.
     */
    private View buy_view;
    /**购买价格区域*/
    View bottom_ll;
    // ===================价格选择区域
    private TextView tv_mibi_num;
    private TextView tv_recharge;
    TextView price_des_tv;
    TextView open_des_tv;
    @BindView(R.id.member_avatar_gv)
    GridViewForScrollView member_avatar_gv;

    private BaseActivity mActivity;
    /**
     * Coin balance from the assets request, or from the 200069 event. It stays 0 until one of them
     * arrives, so payView treats every positive cost as unaffordable until then.
     */
    private long myConch;
    private MemberCenterEntity memberEntity;
    private MemberEntity memberInfoEntity;
    /**
     * 会员服务id
     */
    Long memberId = 0L;
    MemberTimeAdapter memberTimeAdapter;
    MemberAvatarAdapter memberAvatarAdapter;
    /**
     * True while the floating bottom button is shown after scrolling past 200dp, so the slide-in
     * starts once per crossing rather than on every scroll callback.
     */
    private boolean isAnimation = false;
    /**
     * Toggled by the more_less_ll row and handed to every new MemberAvatarAdapter that initWear
     * creates.
     */
    private boolean displayAll = false;
    /**
     * Read from the intent extras; when true, a successful purchase finishes the page.
     */
    private boolean isNeedFinsh = false;
    /**
     * Filled from center info and multiplied by the bought months in payView. While it is empty,
     * Integer.valueOf throws, and payView's catch leaves the renewal texts unchanged.
     */
    private String dayOfMonth = "";
    MemberPriceInfo preMemberPriceInfo;
    private String headId = "";

    /**
     * Passed to MemberTimeAdapter; the implementation in initBuy hands each chosen package to
     * payView.
     */
    public static interface PriceSelectListener {
        void onPriceSelected(MemberPriceInfo priceInfo);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_member_center;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    @OnClick({R.id.banner_iv,R.id.top_open_membership_tv,R.id.more_less_ll,R.id.bottom_open_membership_service_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.confire_tv:
                pay();
                break;
            case R.id.banner_iv:
                // Opens the banner URL in WebViewActivity only once center info has loaded and the
                // URL is non-empty.
                if (memberEntity != null&&!TextUtils.isEmpty(memberEntity.getBannerInfo().getUrl())) {
                    Bundle bundle=new Bundle();
                    bundle.putString("url",memberEntity.getBannerInfo().getUrl());
                    mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                }
                break;
            case R.id.top_open_membership_tv:
                // Both open-membership buttons take the same path. Unless AppUtils.interceptAction
                // stops it, c_2.c receives a key chosen by whether the user is a member, then
                // initBuy shows the purchase panel.
                if (!AppUtils.interceptAction(mActivity)) {
                    if (AppUtils.isMember()) { //会员
                        c_2.c(this, "kSta_Me_MemeberCenterPage_TopContinueBuyMemberBtn_Click");
                    } else {
                        c_2.c(this, "kSta_Me_MemeberCenterPage_TopOpenMemberBtn_Click");
                    }
                    initBuy();
                }
                break;
            case R.id.more_less_ll:
                // Flips the label, arrow rotation and displayAll together, then rebuilds the
                // headwear grid. getMemberCenterInfo makes this row visible only after
                // memberEntity is loaded, and initWear needs it.
                if (displayAll) {
                    more_less_tv.setText("展开");
                    more_less_iv.setRotation(90);
                    displayAll = false;
                } else {
                    more_less_tv.setText("收起");
                    more_less_iv.setRotation(270);
                    displayAll = true;
                }
                initWear();
                break;
            case R.id.bottom_open_membership_service_tv:
                if (!AppUtils.interceptAction(mActivity)) {
                    if (AppUtils.isMember()) { //会员
                        c_2.c(this, "kSta_Me_MemeberCenterPage_BottomContinueBuyMemberBtn_Click");
                    } else {
                        c_2.c(this, "kSta_Me_MemeberCenterPage_BottomOpenMemberBtn_Click");
                    }
                    initBuy();
                }
                break;
            default:
                break;
        }
    }

    public void pay() {
        // Matters only before any package is chosen, because once initBuy has run, payView has
        // already set memberId from the first package.
        if (memberId == 0) {
            showToast("请选择会员服务");
            return;
        }
        buyMemberByConch();
    }

    /**
     * 使用米币购买会员
     */
    private void buyMemberByConch() {
        // The loading dialog stays up on success until getMemberInfoAgain's callback dismisses it.
        // On a non-1 code, or with no result, it is dismissed here. On code 1 the 200055 event
        // goes out with Tag, the page finishes if isNeedFinsh is set, and status and balance are
        // fetched again.
        showLoadingDialog("");
        MemberApi.getInstance().buyMember(""+memberId).a(new ResultCallback<BuyMemberResult, Object>() {
            @Override
            public Object onResult(l<BuyMemberResult> task) throws Exception {
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        EventBus.getDefault().post(new EventMessage(200055, Tag,null));
                        if (isNeedFinsh){
                            finish();
                        }
                        getMemberInfoAgain();
                    } else {
                        mActivity.dismissLoadingDialog();
                        showToast(task.e().msg);
                    }
                } else {
                    mActivity.dismissLoadingDialog();
                }
                return null;
            }
        });
    }


    /**
     * Returns without showing anything while center info is missing or has no packages, which also
     * guarantees that get(0) below finds an element. The first call inflates the stub, looks up
     * the panel views, wires the package grid, confirm, close and recharge actions, and preselects
     * the first package. Later calls use clearState instead. Either way the balance line is
     * rebuilt from myConch, so a balance changed by an event shows up the next time the panel
     * opens.
     */
    private void initBuy() {
        if (memberEntity == null || CollectionUtils.isEmpty(memberEntity.getPriceInfo())) {
            return;
        }
        if (buy_view == null) {
            buy_view = viewStub.inflate();
            bottom_ll = buy_view.findViewById(R.id.bottom_ll);
            member_choose_ll = (LinearLayout) buy_view.findViewById(R.id.member_choose_ll);
            tv_mibi_num = (TextView) buy_view.findViewById(R.id.tv_mibi_num);
            tv_recharge = (TextView) buy_view.findViewById(R.id.tv_recharge);
            confire_tv = (TextView) buy_view.findViewById(R.id.confire_tv);
            close_iv = buy_view.findViewById(R.id.close_iv);
            member_time_gv = (GridView) buy_view.findViewById(R.id.member_time_gv);
            price_des_tv = (TextView) buy_view.findViewById(R.id.price_des_tv);
            open_des_tv = (TextView) buy_view.findViewById(R.id.open_des_tv);
            memberTimeAdapter = new MemberTimeAdapter(mActivity, new PriceSelectListener() {
                @Override
                public void onPriceSelected(MemberPriceInfo priceInfo) {
                    if ("1".equals(priceInfo.getBuyMonth())) {
                        c_2.c(mActivity, "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneMonth_Click");
                    } else if ("3".equals(priceInfo.getBuyMonth())) {
                        c_2.c(mActivity, "kSta_Me_MemeberCenterPage_OpenMemberBtnForThreeMonth_Click");
                    } else if ("12".equals(priceInfo.getBuyMonth())) {
                        c_2.c(mActivity, "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneYear_Click");
                    }
                    payView(priceInfo);
                }
            });
            memberTimeAdapter.setData(memberEntity.getPriceInfo());
            member_time_gv.setAdapter(memberTimeAdapter);
            confire_tv.setOnClickListener(this);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy_view.setVisibility(View.GONE);
                }
            });
            // Posted so it runs after layout, when close_iv has a real height. A 48 px button
            // moves down 24 px; run before measuring, the shift would be zero.
            bottom_ll.post(new Runnable() {
                @Override
                public void run() {
                    close_iv.setTranslationY(close_iv.getHeight() / 2);
                }
            });
            // Clicks on buy_view itself hide the panel, the same as close_iv does.
            buy_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy_view.setVisibility(View.GONE);
                }
            });
            tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoSubActivity(SubActivity.class, BuyMibiPage.class.getName(), null);
                }
            });
            // Preselecting the first package fills in the cost and texts and sets memberId, so
            // confirm works without a tap on the grid.
            payView(memberEntity.getPriceInfo().get(0));
        } else {
            clearState();
        }
        SpannableStringBuilder spannableStringBuilder = AppUtils.buildColorSpan(getResources().getColor(R.color.c262626), ("余额: " + myConch + "个"), "余额: ", 0);
        tv_mibi_num.setText(spannableStringBuilder);
    }

    /**
     * Makes the panel visible again after close, a click on buy_view or a purchase has hidden it.
     * It then sets the current price list on the adapter and selects the first package again, so
     * memberId and the texts match the grid.
     */
    private void clearState() {
        buy_view.setVisibility(View.VISIBLE);
        memberTimeAdapter.setData(memberEntity.getPriceInfo());
        member_time_gv.setAdapter(memberTimeAdapter);
        payView(memberEntity.getPriceInfo().get(0));
    }

    /**
     * Updates the panel for one package and records its id in memberId; a null package changes
     * nothing.
     */
    public void payView(MemberPriceInfo priceInfo) {
        if (priceInfo != null) {
            if (!TextUtils.isEmpty(priceInfo.getPrice())) {
                // The cost is the price parsed as a double, times 66, truncated to int: "1.5"
                // gives 99 and "30" gives 1980. With myConch 2000 and cost 1980, the recharge link
                // is hidden and confirm gets the cff7701 background and stays clickable. With
                // myConch 1000, the link appears and confirm turns aeaeae and unclickable.
                int number = (int) (Double.valueOf(priceInfo.getPrice()) * 66.0);
                price_des_tv.setText("消耗米币: " + number + "个");
                tv_recharge.setVisibility((number > myConch) ? View.VISIBLE : View.GONE);
                confire_tv.setBackgroundDrawable((number <= myConch) ? getResources().getDrawable(R.color.cff7701) : getResources().getDrawable(R.color.aeaeae));
                confire_tv.setClickable((number <= myConch) ? true : false);
            }
            if (preMemberPriceInfo != null && preMemberPriceInfo != priceInfo) {
                preMemberPriceInfo = priceInfo;
            }
            // Example: buyMonth 3 with dayOfMonth 30 moves the end date 90 days. A parse failure,
            // or memberInfoEntity not yet loaded, ends in the catch. That leaves open_des_tv and
            // confire_tv as they were, while memberId below still updates.
            if (AppUtils.isMember()) {
                try {
                    // 当前到期日 + 购买月数 * 每月天数
                    String endDateText = DateUtils.format(
                            DateUtils.addDays(DateUtils.parse(memberInfoEntity.getEndDate(), "yyyy-MM-dd"),
                                    Integer.valueOf(priceInfo.getBuyMonth()) * Integer.valueOf(dayOfMonth)),
                            "yyyy.MM.dd");
                    open_des_tv.setText("续费会员服务     有效期延至"+endDateText);
                    confire_tv.setText("确认支付");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                open_des_tv.setText("开通会员服务");
                confire_tv.setText("确认开通");
            }
            memberId = priceInfo.getId();
        }
    }


    @Override
    protected void processLogic() {
        // Must come first, because every callback and listener below uses mActivity.
        mActivity = this;
        // isNeedFinsh stays false when the page starts without extras.
        if (getIntent().getExtras() != null) {
            isNeedFinsh = getIntent().getExtras().getBoolean("isNeedFinsh");
        }
        toolbar.setTitle("会员中心");
        ImageLoader.loadAvatar(this, AppLike.getAppLike().getCurrentUser().getAvatar(), avatar_iv);
        name_tv.setText(AppLike.getAppLike().getCurrentUser().getName());
        more_less_iv.setRotation(90);
        toolbar.getLeftImage().setOnClickListener(this);
        scrollView.setScrollListener(new ObserableScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                // Past 200dp of scroll, the bottom button becomes visible and slides from its own
                // height to 0 over 300 ms. Scrolling back within 200dp hides it and clears
                // isAnimation, so the next crossing animates again.
                if (scrollY > DensityUtils.dp2px(mActivity, 200)) {
                    if (!isAnimation) {
                        isAnimation = true;
                        bottom_open_membership_service_tv.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(bottom_open_membership_service_tv, "translationY", bottom_open_membership_service_tv.getHeight(), 0);
                        animator.setDuration(300).start();
                    }
                } else {
                    isAnimation = false;
                    bottom_open_membership_service_tv.setVisibility(View.GONE);
                }
            }
        });

        // Each helper returns the object from its request with its callback already attached, and
        // the three are passed together to l.a. The callback added to that result dismisses the
        // dialog and shows root only when the network is connected; otherwise it shows a network
        // error toast.
        mActivity.showLoadingDialog("");
        List<l<Object>> taskList = new ArrayList<>();
        taskList.add(getMemberCenterInfo());
        taskList.add(getMemberInfo());
        taskList.add(initUserAssets());
        l.a(taskList).a(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(l<Void> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (NetworkUtils.isConnected(mActivity)) {
                    root.setVisibility(View.VISIBLE);
                } else {
                    showToast("网络错误");
                }
                return null;
            }
        }, l.b);
    }

    private l<Object> initUserAssets() {
        // Stores the balance only on code 1 with a non-empty conch string, parsed by
        // Long.parseLong; otherwise myConch keeps its old value. The loading dialog is dismissed
        // here as well as in the combined callbacks.
        return ApiManager2.getInstance().getUserConch().a(new ResultCallback<UserConchResult, Object>() {
            @Override
            public Object onResult(l<UserConchResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null && task.e().code == 1) {
                    UserConchEntity resultData = task.e().getData();
                    if (resultData != null && !TextUtils.isEmpty(resultData.getConch())) {
                        myConch = Long.parseLong(resultData.getConch());
                    }
                } else if (task != null && task.e() != null) {
                    showToast(task.e().msg);
                }
                return null;
            }
        }, l.b);
    }

    /**
     * 获取会员中心信息
     */
    private l<Object> getMemberCenterInfo() {
        // On code 1 with data, the entity and dayOfMonth are kept for the purchase panel and the
        // static sections are filled. A code other than 1 shows the server message, and a missing
        // result changes nothing.
        return MemberApi.getInstance().getMemberCenterInfo().a(new ResultCallback<MemberCenterEntityResults, Object>() {
            @Override
            public Object onResult(l<MemberCenterEntityResults> task) throws Exception {
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        memberEntity = task.e().getData();
                        if (memberEntity != null) {
                            dayOfMonth = memberEntity.getDayOfMonth();
                            if (!TextUtils.isEmpty(memberEntity.getBannerInfo().getPicUrl())) {
                                banner_iv.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(MemberCenterPage.this, memberEntity.getBannerInfo().getPicUrl(), banner_iv);
                            } else {
                                banner_iv.setVisibility(View.GONE);
                            }
                            purchase_note_wv.setText(memberEntity.getNoticeInfo());
                            initWear();
                            // The expand row appears only with more than six headwear items: 6
                            // items hide it, 7 show it.
                            if (CollectionUtils.isEmpty(memberEntity.getHeadwearInfo()) || memberEntity.getHeadwearInfo().size() <= 6) {
                                more_ll.setVisibility(View.GONE);
                            } else {
                                more_ll.setVisibility(View.VISIBLE);
                            }
                            MemberRightAdapter memberRightAdapter = new MemberRightAdapter(mActivity);
                            memberRightAdapter.setData(memberEntity.getGoodnessInfo());
                            member_right_ll.setAdapter(memberRightAdapter);
                            MemberPackageAdapter memberPackageAdapter = new MemberPackageAdapter(mActivity);
                            // The same price list feeds this package list and, later, the purchase
                            // grid in initBuy.
                            memberPackageAdapter.setData(memberEntity.getPriceInfo());
                            member_package_gv.setAdapter(memberPackageAdapter);
                        }
                    } else {
                        showToast(task.e().msg);
                    }
                }
                return null;
            }
        }, l.b);
    }

    public void initWear(){
        // A new adapter is built on every call so the current displayAll takes effect.
        // memberEntity is read without a null check, so this must run only after center info has
        // loaded.
        memberAvatarAdapter = new MemberAvatarAdapter(mActivity, displayAll);
        memberAvatarAdapter.setData(memberEntity.getHeadwearInfo());
        member_avatar_gv.setAdapter(memberAvatarAdapter);
    }

    private l<Object> getMemberInfo() {
        return MemberApi.getInstance().getMemberInfo().a(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(l<MemberEntityResult> task) throws Exception {
                initMember(task);
                return null;
            }
        }, l.b);
    }

    /**
     * Shared by the first load and the reload after a purchase, so both refresh the same views and
     * preferences.
     */
    public void initMember(l<MemberEntityResult> task) {
        if (task != null && task.e() != null) {
            if (task.e().code == 1) {
                memberInfoEntity = task.e().getData();
                if (memberInfoEntity != null) {
                    // State "1" counts as membership. The flag, end date, headwear id and picture
                    // are saved, the frame is drawn on hd_iv, and the buttons switch to renewal
                    // texts. The end date is reformatted from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd.
                    // Any other state clears the flag and end date and shows the non-member texts.
                    if ("1".equals(memberInfoEntity.getState())) {
                        PreferenceUtils.putBoolean(AppLike.getInstance(), AppUtils.getUserKey("isMember"), true);
                        PreferenceUtils.putString(AppLike.getInstance(), AppUtils.getUserKey("endMemberTime"), task.e().getData().getEndDate());
                        HeadWearPrefs.setHeadWearId(memberInfoEntity.getHeadWearId());
                        HeadWearPrefs.setHeadWearPicUrl(memberInfoEntity.getPicUrl());
                        AppUtils.showHeadWear(memberInfoEntity.getHeadWearId(),memberInfoEntity.getPicUrl(),hd_iv);
                        top_open_membership_tv.setText("续费会员");
                        bottom_open_membership_service_tv.setText("续费会员服务");
                        member_state_tv.setText("会员有效期至:"+DateUtils.format(DateUtils.parse(memberInfoEntity.getEndDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd"));
                    } else {
                        PreferenceUtils.putBoolean(AppLike.getInstance(), AppUtils.getUserKey("isMember"), false);
                        PreferenceUtils.putString(AppLike.getInstance(), AppUtils.getUserKey("endMemberTime"), "");
                        top_open_membership_tv.setText("开通会员");
                        bottom_open_membership_service_tv.setText("开通会员服务");
                        member_state_tv.setText("非会员");
                    }
                }
            } else {
                showToast(task.e().msg);
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Releases the avatar adapter, reopens the purchase panel by simulating a click on the top
        // button (so interceptAction and initBuy run as for a real tap), and keeps the bundle's
        // headId.
        if (eventMessage.getRequestCode() == 200054 && eventMessage.getSendType().equals(Tag)) { //购买会员
            memberAvatarAdapter.release();
            top_open_membership_tv.performClick();
            if (eventMessage.getBundle() != null) {
                headId = eventMessage.getBundle().getString("headId");
            }
        } else if ((eventMessage.getRequestCode() == 200056 && eventMessage.getSendType().equals("setHeadWearSuccess"))||eventMessage.getRequestCode() == 200055) { //更换头像框成功或购买成功
            if (AppUtils.isMember()){
                AppUtils.showHeadWear(HeadWearPrefs.getHeadWearId(), HeadWearPrefs.getHeadWearPicUrl(),hd_iv);
            }
        }else if (eventMessage.getRequestCode() == 200069 && eventMessage.getSendType().equals("BuyMibiPage")){
            myConch = eventMessage.getBundle().getLong("conch_real");
            if (buy_view != null) {
                buy_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after center info has loaded, hence the null check.
        if (memberAvatarAdapter!=null){
            memberAvatarAdapter.release();
        }
    }

    /**
     * 重新获取会员信息
     */
    public void getMemberInfoAgain(){
        // Called only after a successful purchase. It reloads status through initMember and the
        // balance through initUserAssets; its callback then closes the dialog that
        // buyMemberByConch left open, shows the success toast without checking the results, and
        // hides the panel.
        List<l<Object>> taskList = new ArrayList<>();
        taskList.add(getMemberInfo());
        taskList.add(initUserAssets());
        l.a(taskList).a(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(l<Void> task) throws Exception {
                mActivity.dismissLoadingDialog();
                showToast("购买成功");
                if (buy_view != null) {
                        buy_view.setVisibility(View.GONE);
                }
                if (NetworkUtils.isConnected(mActivity)) {
                    root.setVisibility(View.VISIBLE);
                } else {
                    showToast("网络错误");
                }
                return null;
            }
        }, l.b);
    }
}
