/*
 * Shows the membership center and runs the purchase flow. processLogic sets up the header and
 * scroll behavior, then calls loadData, whose two requests fill memberEntity (prices, banner, head
 * wear, days per month) and memberInfoEntity (membership state, end date). Either buy button opens
 * a popup through initBuy, and each package pick goes to payView, which sets the id that pay()
 * charges through WeChat or Alipay. A successful result, relayed through handler, reaches
 * paySuccess, which may bind a head wear and then re-queries the order to refresh the membership
 * state. buy_view and its child views stay null until initBuy first runs.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.MemberAvatarAdapter;
import app.elrira.code.adapter.MemberPackageAdapter;
import app.elrira.code.adapter.MemberRightAdapter;
import app.elrira.code.adapter.MemberTimeAdapter;
import app.elrira.code.api.ApiClient;
import app.elrira.code.entity.MemberALEntityResults;
import app.elrira.code.entity.MemberCenterEntity;
import app.elrira.code.entity.MemberCenterEntityResults;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberPriceInfo;
import app.elrira.code.entity.PayResult;
import app.elrira.code.entity.WeChatInfo;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.utils.HeadWearInfo;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.view.customerView.ObserableScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.common.util.DateUtils;
import com.common.util.DensityUtils;
import com.common.util.ListUtils;
import com.common.util.NetworkUtils;
import com.common.util.PrefsUtils;
import com.common.util.task.ResultCallback;
import com.common.widget.CircleImageView;
import com.common.widget.GridViewForScrollView;
import com.common.widget.LinearLayoutForListView;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.nineoldandroids.animation.ObjectAnimator;
import com.student.yuwen.yimilan.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.a.c_2;

import java.util.ArrayList;
import java.util.List;

//会员中心
public class MemberCenterPage extends BaseLazyFragment {
    public static final String Tag = "MemberCenterPage";

    @Bind(R.id.top_open_membership_rl)
    RelativeLayout top_open_membership_rl;//顶部开通会员
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.more_less_ll)
    View more_ll;
    @Bind(R.id.more_less_tv)
    TextView more_less_tv;
    @Bind(R.id.more_less_iv)
    ImageView more_less_iv;
    @Bind(R.id.purchase_note_wv)
    TextView purchase_note_wv;
    @Bind(R.id.member_state_tv)
    TextView member_state_tv;
    @Bind(R.id.member_package_gv)
    LinearLayoutForListView member_package_gv;
    @Bind(R.id.banner_iv)
    ImageView banner_iv;
    @Bind(R.id.member_avatar_gv)
    GridViewForScrollView member_avatar_gv;
    MemberAvatarAdapter memberAvatarAdapter;
    @Bind(R.id.toolbar)
    YMLToolbar toolbar;
    /**
     * Id of the selected price package, where 0 means nothing is chosen yet. pay() refuses to
     * start while it is 0, and payView is the only place that sets it.
     */
    Long id = 0l;
    /**
     * Center data from getMemberCenterInfo. initBuy and the banner click do nothing while it is
     * null.
     */
    private MemberCenterEntity memberEntity;
    /**
     * The user's membership record. Every successful initMember call replaces it, whether that
     * call came from getMemberDetail or from queryOrder. payView reads its end date for the
     * renewal preview.
     */
    private MemberEntity memberInfoEntity;
    @Bind(R.id.member_right_ll)
    LinearLayoutForListView member_right_ll;
    /**
     * True while the bottom buy button is shown past the scroll threshold. This makes the slide-in
     * animation run once per crossing of the threshold, not on every scroll event.
     */
    private boolean isAnimation = false;
    @Bind(R.id.scrollView)
    ObserableScrollView scrollView;
    @Bind(R.id.avatar_iv)
    CircleImageView avatar_iv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.bottom_open_membership_service_tv)
    TextView bottom_open_membership_service_tv;
    @Bind(R.id.viewStub)
    ViewStub viewStub;
    @Bind(R.id.top_open_membership_tv)
    TextView top_open_membership_tv;
    @Bind(R.id.hd_iv)
    ImageView hd_iv;
    /**
     * Root of the popup inflated from viewStub. It and the views found inside it, down to
     * open_des_tv, are null until initBuy first runs.
     */
    private View buy_view;
    View bottom_ll;
    LinearLayout member_choose_ll;
    RelativeLayout we_chat_rl, ali_pay_rl;
    View close_iv, confire_tv;
    /**
     * Payment method: 0 for WeChat, 1 for Alipay. It starts at 0 to match we_chat_rl being
     * preselected. It is also used as Message.what, which selects handler's branch.
     */
    private int tool_payType = 0;
    GridView member_time_gv;
    TextView price_des_tv, open_des_tv;
    MemberPriceInfo preMemberPriceInfo;
    /**
     * Whether the head-wear grid shows every item. The more/less row toggles it, and each initWear
     * passes it to a new MemberAvatarAdapter.
     */
    private boolean displayAll = false;
    /**
     * Read from the "isNeedFinsh" argument. When true, the page pops itself after an order check
     * finishes.
     */
    private boolean isNeedFinsh = false;
    /**
     * Order number from the latest pay-info response. checkOrder queries this number, so it must
     * be set before paySuccess runs.
     */
    private String payNo = "";
    /**
     * Days per month from the center data, kept as a string. It stays empty until that data loads,
     * and in that state payView's renewal calculation throws and is skipped.
     */
    private String dayOfMonth = "";
    /**
     * Head wear id delivered with event 200054. When it is non-empty, paySuccess binds it before
     * checking the order.
     */
    private String headId = "";
    MemberTimeAdapter memberTimeAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_member_center;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    /**
     * Single click handler for the annotated views. It also serves views that processLogic and
     * initBuy give this page as their listener: the toolbar's left image, both payment rows and
     * the confirm button. Ids not listed in the switch do nothing.
     */
    @Override
    @OnClick({R.id.bottom_open_membership_service_tv, R.id.top_open_membership_tv, R.id.banner_iv, R.id.more_less_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_open_membership_service_tv:
                // The key passed to c_2.c depends on current membership. In both cases the buy
                // popup then opens. The top button below follows the same pattern.
                if (ImageUtils.isMember()) {
                    c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_BottomContinueBuyMemberBtn_Click");
                } else {
                    c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_BottomOpenMemberBtn_Click");
                }
                initBuy();
                break;
            case R.id.confire_tv:
                pay();
                break;
            // Both payment rows get their selected state updated so only one shows as chosen.
            // tool_payType records the method that pay() will use.
            case R.id.we_chat_rl:
                we_chat_rl.setSelected(true);
                ali_pay_rl.setSelected(false);
                tool_payType = 0;
                break;
            case R.id.ali_pay_rl:
                we_chat_rl.setSelected(false);
                ali_pay_rl.setSelected(true);
                tool_payType = 1;
                break;
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.banner_iv:
                // The banner opens WebViewActivity only when center data has loaded and its banner
                // url is non-empty.
                if (memberEntity == null || TextUtils.isEmpty(memberEntity.getBannerInfo().getUrl())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", memberEntity.getBannerInfo().getUrl());
                mActivity.gotoSubActivity(WebViewActivity.class, bundle);
                break;
            case R.id.top_open_membership_tv:
                if (ImageUtils.isMember()) {
                    c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_TopContinueBuyMemberBtn_Click");
                } else {
                    c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_TopOpenMemberBtn_Click");
                }
                initBuy();
                break;
            case R.id.more_less_ll:
                // Toggles between the collapsed state (arrow rotated 90°, text 展开) and the
                // expanded state (arrow rotated 270°, text 收起). It then rebuilds the grid, because
                // this page passes displayAll to the adapter only through its constructor.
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
        }
    }

    /**
     * Both branches request server pay info for id and take payNo from the reply. Code 1 continues
     * the payment; any other code toasts the server's msg. The loading dialog shown here is
     * dismissed at the start of each callback.
     */
    public void pay() {
        // id is a Long, so this comparison unboxes it; it is 0 until payView runs.
        if (id == 0) {
            showToast("请选择会员服务");
            return;
        }
        mActivity.showLoadingDialog("");
        switch (tool_payType) {
            case 0://0微信支付
                ApiClient.getInstance().getWeChatPayInfo(id + "").a(new ResultCallback<WeChatInfoResult, Object>() {

                    @Override
                    public Object onResult(l<WeChatInfoResult> task) throws Exception {
                        mActivity.dismissLoadingDialog();
                        if (task != null && task.e() != null) {
                            if (task.e().code == 1) {
                                // Copies the server-supplied fields into a PayReq and hands it to
                                // weChat. The outcome comes back in onEventMainThread under
                                // request code 20000 from WXPayEntryActivity.
                                PayReq req = new PayReq();
                                WeChatInfo weChatInfo = task.e().getData();
                                payNo = weChatInfo.getPayNo();
                                req.appId = "YOUR_WECHAT_PAY_APP_ID";
                                req.partnerId = weChatInfo.getPartnerId();
                                req.prepayId = weChatInfo.getPrepayId();
                                req.nonceStr = weChatInfo.getNonceStr();
                                req.timeStamp = weChatInfo.getTimeStamp();
                                req.packageValue = weChatInfo.getPackageValue();
                                req.sign = weChatInfo.getSign();

                                weChat(req);
                            } else {
                                showToast(task.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b);
                break;
            case 1://1支付宝支付

                ApiClient.getInstance().getAliPayInfo(id + "").a(new ResultCallback<MemberALEntityResults, Object>() {

                    @Override
                    public Object onResult(final l<MemberALEntityResults> task) throws Exception {
                        mActivity.dismissLoadingDialog();
                        if (task.e() != null) {
                            if (task.e().code == 1) {
                                payNo = task.e().getData().getPayNo();
                                // The runnable reads task, which is why task is declared final.
                                // The result string returns through handler with what set to
                                // tool_payType, which is 1 here, so it reaches the Alipay branch.
                                final Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(mActivity);
                                        String result = alipay.pay(task.e().getData().getOrderStr(), true);
                                        Message msg = new Message();
                                        msg.what = tool_payType;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                showToast(task.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b);
                break;
        }
    }

    /**
     * Creates an IWXAPI for the activity, registers the app id, then sends the prepared request.
     */
    private void weChat(PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.sendReq(req);
    }

    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that
     * constructs this page. That is how the result from the Alipay thread gets back to that
     * thread. Every message hides the popup and makes confirm clickable again before the switch
     * runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            buy_view.setVisibility(View.GONE);
            confire_tv.setClickable(true);
            switch (msg.what) {
                // what 0 arrives only from onEventMainThread after WeChat reports errCode 0.
                case 0:
                    showToast("支付成功");
                    paySuccess();
                    break;
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败,请在试一次");
                        }
                    }
                default:
                    break;
            }
        }
    };

    /**
     * When headId is non-empty, the head wear is bound first. The order check then runs in that
     * callback whatever the bind returned. Otherwise the check runs at once.
     */
    public void paySuccess() {
        if (!ImageUtils.isEmpty(headId)) {
            ApiClient.getInstance().bindHeadWear(headId).a(new ResultCallback<MemberEntityResult, Object>() {
                @Override
                public Object onResult(l<MemberEntityResult> task) throws Exception {
                    checkOrderInternet();
                    return null;
                }
            });
        } else {
            checkOrderInternet();
        }
    }

    /**
     * Runs after checkOrder's callback has refreshed the membership state. Posts event 200055; the
     * matching branch of onEventMainThread reloads hd_iv for members. If the page was opened with
     * isNeedFinsh, it then pops itself.
     */
    public void checkOrderInternet() {
        checkOrder().a(new ResultCallback<Object, Object>() {

            @Override
            public Object onResult(l<Object> task) throws Exception {
                EventBus.getDefault().post(new EventMessage(200055, "MemberCenterPage", null));
                if (isNeedFinsh) {
                    popBackStack();
                }

                return null;
            }
        }, l.b);
    }

    /**
     * Does nothing until memberEntity is loaded. It needs at least one price, because the first
     * price is preselected. A ViewStub can inflate only once, so later calls just reshow and reset the
     * popup through clearState().
     */
    private void initBuy() {
        if (memberEntity == null) {
            return;
        }
        // The first call inflates the stub and caches the popup's views, the adapter and the
        // listeners. Every later call takes the else branch.
        if (buy_view == null) {
            buy_view = viewStub.inflate();
            bottom_ll = buy_view.findViewById(R.id.bottom_ll);
            member_choose_ll = (LinearLayout) buy_view.findViewById(R.id.member_choose_ll);
            we_chat_rl = (RelativeLayout) buy_view.findViewById(R.id.we_chat_rl);
            ali_pay_rl = (RelativeLayout) buy_view.findViewById(R.id.ali_pay_rl);
            confire_tv = buy_view.findViewById(R.id.confire_tv);
            close_iv = buy_view.findViewById(R.id.close_iv);
            member_time_gv = (GridView) buy_view.findViewById(R.id.member_time_gv);
            price_des_tv = (TextView) buy_view.findViewById(R.id.price_des_tv);
            open_des_tv = (TextView) buy_view.findViewById(R.id.open_des_tv);
            // The adapter reports each pick here. A buyMonth of "1", "3" or "12" picks the key
            // passed to c_2.c, and any other value logs nothing. Every pick goes on to payView.
            memberTimeAdapter = new MemberTimeAdapter(mActivity, new PriceSelectListener() {
                @Override
                public void onPriceSelected(MemberPriceInfo memberPriceInfo) {
                    if ("1".equals(memberPriceInfo.getBuyMonth())) {
                        c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneMonth_Click");
                    } else if ("3".equals(memberPriceInfo.getBuyMonth())) {
                        c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_OpenMemberBtnForThreeMonth_Click");
                    } else if ("12".equals(memberPriceInfo.getBuyMonth())) {
                        c_2.c(getActivity(), "kSta_Me_MemeberCenterPage_OpenMemberBtnForOneYear_Click");
                    }
                    payView(memberPriceInfo);
                }
            });
            memberTimeAdapter.setData(memberEntity.getPriceInfo());
            member_time_gv.setAdapter(memberTimeAdapter);


            // The WeChat row starts selected, matching the initial tool_payType of 0. The three
            // listeners lead to this page's onClick cases.
            we_chat_rl.setSelected(true);
            we_chat_rl.setOnClickListener(this);
            ali_pay_rl.setOnClickListener(this);
            confire_tv.setOnClickListener(this);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy_view.setVisibility(View.GONE);
                }
            });
            // close_iv has a height only after layout, so the offset is applied in a posted
            // runnable. For example, a 40 px icon moves down 20 px.
            bottom_ll.post(new Runnable() {
                @Override
                public void run() {
                    close_iv.setTranslationY(close_iv.getHeight() / 2);
                }
            });
            // A click that lands on buy_view itself also hides the popup, the same as close_iv.
            buy_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy_view.setVisibility(View.GONE);
                }
            });
            // get(0) needs a non-empty price list. The first package is previewed and becomes id.
            payView(memberEntity.getPriceInfo().get(0));
        } else {
            clearState();
        }

    }

    /**
     * Shows the popup again, reapplies the adapter and previews the first package. A reopened
     * popup therefore starts from the first package again, with id following it, while the chosen
     * payment method is kept.
     */
    private void clearState() {
        buy_view.setVisibility(View.VISIBLE);
        memberTimeAdapter.setData(memberEntity.getPriceInfo());
        member_time_gv.setAdapter(memberTimeAdapter);
        payView(memberEntity.getPriceInfo().get(0));
    }

    /**
     * A null package changes nothing, id included. Otherwise this shows the amount due and the
     * open or renew line, and makes the package's id the one pay() charges.
     */
    public void payView(MemberPriceInfo preMemberPriceInfo) {
        if (preMemberPriceInfo != null) {
            // A decimal price gets its fraction highlighted. For example, "19.90" splits into "19"
            // and "90", and "90" is passed to buildHighlightText with 12. A price of "30" has no
            // dot and is set as plain text.
            if (preMemberPriceInfo.getPrice().contains(".")) {
                price_des_tv.setText(ImageUtils.buildHighlightText("需支付:¥" + preMemberPriceInfo.getPrice(), preMemberPriceInfo.getPrice().split("\\.")[1], 12));
            } else {
                price_des_tv.setText("需支付 : ¥" + preMemberPriceInfo.getPrice());
            }

            if (this.preMemberPriceInfo != null && this.preMemberPriceInfo != preMemberPriceInfo) {
                this.preMemberPriceInfo = preMemberPriceInfo;
            }
            // For members, day = buyMonth × dayOfMonth. For example, "3" × "30" gives 90 days
            // added to the end date, shown as yyyy.MM.dd. Any exception is caught and leaves the
            // old text. Examples are Integer.valueOf on an empty dayOfMonth before center data
            // arrives, or a null memberInfoEntity.
            if (ImageUtils.isMember()) {
                try {
                    int day = Integer.valueOf(preMemberPriceInfo.getBuyMonth()) * Integer.valueOf(dayOfMonth);
                    open_des_tv.setText("续费会员服务     " + DateUtils.format(DateUtils.addDays(DateUtils.parse(memberInfoEntity.getEndDate(), "yyyy-MM-dd"), day), "yyyy.MM.dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                open_des_tv.setText("开通会员服务");
            }


            id = preMemberPriceInfo.getId();
        }
    }

    @Override
    protected void processLogic() {
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent, so the page stays open after an
            // order check by default.
            isNeedFinsh = getArguments().getBoolean("isNeedFinsh");
        }
        toolbar.setTitle("会员中心");
        ImageLoader.load(this, AppLike.getAppLike().getCurrentUser().getAvatar(), avatar_iv);
        name_tv.setText(AppLike.getAppLike().getCurrentUser().getName());
        more_less_iv.setRotation(90);
        toolbar.getLeftImage().setOnClickListener(this);
        scrollView.setScrollListener(new ObserableScrollView.ScrollListener() {

            @Override
            public void onScroll(int scrollX, int scrollY) {
                // Scrolling past 200 dp (400 px at density 2) shows the bottom button and slides
                // it up from its own height to 0 over 300 ms. Scrolling back above the threshold
                // hides the button and rearms the animation.
                if (scrollY > DensityUtils.dip2px(mActivity, 200f)) {
                    if (!isAnimation) {
                        isAnimation = true;
                        bottom_open_membership_service_tv.setVisibility(View.VISIBLE);
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(bottom_open_membership_service_tv, "translationY", bottom_open_membership_service_tv.getHeight(), 0f);
                        animator1.setDuration(300).start();
                    }
                } else {
                    isAnimation = false;
                    bottom_open_membership_service_tv.setVisibility(View.GONE);
                }
            }
        });
        loadData();
    }

    /**
     * Shows the loading dialog and registers one callback on l.a, built from both request chains.
     * That callback dismisses the dialog.
     */
    private void loadData() {
        mActivity.showLoadingDialog("");
        List<l<Object>> taskList = new ArrayList<>();
        taskList.add(getMemberCenterInfo());
        taskList.add(getMemberInfo());
        l.a(taskList).a(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(l<Void> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // This checks connectivity at callback time, not whether either request succeeded.
                // root stays hidden when the device is offline.
                if (NetworkUtils.isConnected(mActivity)) {
                    root.setVisibility(View.VISIBLE);
                } else {
                    showToast("网络错误");
                }
                return null;
            }
        }, l.b);
    }

    /**
     * Returns the chained result so loadData can combine it. With code 1 and non-null data, it
     * stores memberEntity and dayOfMonth, then fills the banner, notice, head-wear grid, benefits
     * list and packages. Any other code toasts msg.
     */
    private l<Object> getMemberCenterInfo() {
        return ApiClient.getInstance().getMemberCenter().a(new ResultCallback<MemberCenterEntityResults, Object>() {

            @Override
            public Object onResult(l<MemberCenterEntityResults> task) throws Exception {

                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        memberEntity = task.e().getData();
                        if (memberEntity != null) {
                            dayOfMonth = memberEntity.getDayOfMonth();
                            ImageLoader.loadBanner(MemberCenterPage.this, memberEntity.getBannerInfo().getPicUrl(), banner_iv);
                            purchase_note_wv.setText(memberEntity.getNoticeInfo());
                            initWear();
                            // The more/less row appears only when there are more than 6 head
                            // wears. For example, 7 shows it, while 6 or an empty list hides it.
                            if (!ListUtils.isEmpty(memberEntity.getHeadwearInfo()) && memberEntity.getHeadwearInfo().size() > 6) {
                                more_ll.setVisibility(View.VISIBLE);
                            } else {
                                more_ll.setVisibility(View.GONE);
                            }
                            MemberRightAdapter memberRightAdapter = new MemberRightAdapter(mActivity);
                            memberRightAdapter.setData(memberEntity.getGoodnessInfo());
                            member_right_ll.setAdapter(memberRightAdapter);
                            MemberPackageAdapter memberPackageAdapter = new MemberPackageAdapter(mActivity);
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

    /**
     * Builds a fresh adapter on every call, so a changed displayAll takes effect. memberEntity
     * must already be loaded.
     */
    public void initWear() {
        memberAvatarAdapter = new MemberAvatarAdapter(mActivity, displayAll);
        memberAvatarAdapter.setData(memberEntity.getHeadwearInfo());
        member_avatar_gv.setAdapter(memberAvatarAdapter);
    }

    private l<Object> getMemberInfo() {
        return ApiClient.getInstance().getMemberDetail().a(new ResultCallback<MemberEntityResult, Object>() {

            @Override
            public Object onResult(l<MemberEntityResult> task) throws Exception {
                initMember(task);
                return null;
            }
        }, l.b);
    }

    /**
     * Queries the order in payNo, so the membership state reflects the payment just made. Like
     * getMemberInfo, it passes the result to initMember.
     */
    private l<Object> checkOrder() {
        return ApiClient.getInstance().queryOrder(payNo).a(new ResultCallback<MemberEntityResult, Object>() {

            @Override
            public Object onResult(l<MemberEntityResult> task) throws Exception {
                initMember(task);
                return null;
            }
        }, l.b);
    }

    /**
     * Null task or null data changes nothing, and a code other than 1 toasts msg. State "1" stores
     * isMember as true and the end date under toPrefKey keys, records and shows the head wear, and
     * switches the labels to renewal. Any other state stores false and an empty end date, and
     * shows non-member labels.
     */
    public void initMember(l<MemberEntityResult> task) {
        if (task != null && task.e() != null) {
            if (task.e().code == 1) {
                memberInfoEntity = task.e().getData();
                if (memberInfoEntity != null) {
                    if ("1".equals(memberInfoEntity.getState())) {
                        PrefsUtils.putBoolean(AppLike.getInstance(), ImageUtils.toPrefKey("isMember"), true);
                        PrefsUtils.putString(AppLike.getInstance(), ImageUtils.toPrefKey("endMemberTime"), task.e().getData().getEndDate());
                        HeadWearInfo.setHeadWearId(memberInfoEntity.getHeadWearId());
                        HeadWearInfo.setHeadWearPicUrl(memberInfoEntity.getPicUrl());
                        ImageUtils.loadHeadWear(memberInfoEntity.getHeadWearId(), memberInfoEntity.getPicUrl(), hd_iv);
                        top_open_membership_tv.setText("续费会员");
                        bottom_open_membership_service_tv.setText("续费会员服务");
                        member_state_tv.setText("会员有效期至:" + DateUtils.format(DateUtils.parse(memberInfoEntity.getEndDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd"));
                    } else {
                        PrefsUtils.putBoolean(AppLike.getInstance(), ImageUtils.toPrefKey("isMember"), false);
                        PrefsUtils.putString(AppLike.getInstance(), ImageUtils.toPrefKey("endMemberTime"), "");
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
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // For WeChat results, confirm becomes clickable again. errCode 0 sends handler a message
        // whose what is tool_payType. The listed negative codes toast, and any other code does
        // nothing.
        if (event.getRequestCode() == 20000 && event.getSendType().equals("WXPayEntryActivity")) {
            confire_tv.setClickable(true);
            Bundle bundle = event.getBundle();
            int errCode = bundle.getInt("wx_pay_errCode");
            switch (errCode) {
                case -5:
                    showToast("不支持此操作！");
                    break;
                case -4:
                    showToast("您无权限做此操作");
                    break;
                case -3:
                    showToast("发送失败！");
                    break;
                case -2:
                    showToast("您取消了支付");
                    break;
                case 0:
                    Message msg = new Message();
                    msg.what = tool_payType;
                    handler.sendMessage(msg);
                    break;

                default:
                    break;
            }
        } else if (event.getRequestCode() == 200054 && event.getSendType().equals("MemberCenterPage")) {
            // performClick runs onClick right away, so the popup opens before headId is set.
            // headId is read only later, in paySuccess.
            memberAvatarAdapter.release();
            top_open_membership_tv.performClick();
            if (event.getBundle() != null) {
                headId = event.getBundle().getString("headId");
            }
        } else if ((event.getRequestCode() == 200056 && event.getSendType().equals("setHeadWearSuccess") || event.getRequestCode() == 200055) && ImageUtils.isMember()) {
            ImageUtils.loadHeadWear(HeadWearInfo.getHeadWearId(), HeadWearInfo.getHeadWearPicUrl(), hd_iv);
        }
    }

    @Override
    public void onDestroyView() {
        // memberAvatarAdapter is null if center data never arrived, so it is released only when it
        // exists.
        super.onDestroyView();
        if (memberAvatarAdapter != null) {
            memberAvatarAdapter.release();
        }
    }

    /**
     * MemberTimeAdapter calls this to report the package the user picked.
     */
    public interface PriceSelectListener {
        void onPriceSelected(MemberPriceInfo memberPriceInfo);
    }
}
