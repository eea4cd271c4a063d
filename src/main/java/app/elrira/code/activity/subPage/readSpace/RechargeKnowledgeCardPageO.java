/*
 * Runs the knowledge-card purchase screen. On each resume it loads the card balance and decides
 * whether the recharge section shows. The user picks a package in the grid and a payment method,
 * and confirming creates an order through BookApi. For Alipay, the SDK's pay call runs on a worker
 * thread and its result comes back through the handler with what=2; for WeChat, the request goes
 * to the WeChat app and the outcome arrives as an event that posts what=1. Either way a second
 * server check follows, which updates the balance and opens the success page. The selected product
 * id, pay type, saved pay numbers and the confirm button's clickable flag are the state shared
 * along this path.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.KnowledgeCardDetailPage;
import app.elrira.code.adapter.KnowledgeCardAdapter;
import app.elrira.code.entity.ConchBuyAliResult;
import app.elrira.code.entity.ConchBuyCheckTwiceResult;
import app.elrira.code.entity.KnowledgeCardEntity;
import app.elrira.code.entity.PayResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.entity.WeChatInfo;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.MyGridView;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.YMLToolbar;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RechargeKnowledgeCardPageO extends BaseFragment {
    public static final String Tag = "BuyMibiPage";
    /**
     * Compared with mPayType in the radio listener and in generateOrder.
     */
    private final int PAY_BY_ALI = 2;// 支付宝支付
    private final int PAY_BY_WECHAT = 1;// 微信支付
    @BindView(R.id.ymltoolbar_buy)
    YMLToolbar mToolBar;
    @BindView(io.rong.sticker.R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.tv_cofirm_buy)
    TextView tvCofirmBuy;
    @BindView(R.id.ali_pay)
    RadioButton aliPay;
    @BindView(R.id.wx_pay)
    RadioButton wxPay;
    @BindView(R.id.pay_parent)
    RadioGroup payParent;
    @BindView(R.id.grid_view_title)
    TextView gridViewTitle;
    @BindView(R.id.to_exchange_card)
    LinearLayout toChangeCard;
    @BindView(R.id.vip_recharge_parent)
    LinearLayout rechargeParent;
    @BindView(com.elrira.video.R.id.scroll_view)
    MyScrollView mScrollView;
    @BindView(R.id.balance_parent)
    RelativeLayout balanceParent;
    @BindView(R.id.balance_num)
    TextView balanceNum;
    @BindView(R.id.display_view)
    LinearLayout displayView;
    @BindView(R.id.balance_desc)
    TextView balanceDesc;
    @BindView(R.id.exchange_tip)
    TextView exchangeTip;
    Unbinder unbinder;
    /**
     * Built from the grid position in setSelectPosition and sent to both order requests.
     */
    private String mCurProductId;
    /**
     * Pay numbers are saved from the order responses and passed later to the matching check call,
     * so each is meaningful only after its order was created.
     */
    private String mAliPayNo;
    private String mWeChatPayNO;
    /**
     * Filled from the balance response; when it is empty, the exchange entry builds its own URL
     * instead.
     */
    private String jumpUrl;
    /**
     * The confirm handler refuses to place an order while this is 0.
     */
    private int mPayType = 0;//0:不选择 1:微信 2:支付宝
    private KnowledgeCardAdapter mAdapter;//全局变量，记住adapter
    /**
     * Read from the arguments in getIntentValue; Bundle.getString returns null if the key is
     * absent, which would replace this empty default.
     */
    private String entranceSource = "";

    /**
     * Only entranceSource is read back by this fragment, in getIntentValue.
     */
    public static Bundle getBundle(int from, String entranceSource) {
        Bundle bundle = new Bundle();
        bundle.putInt("MoneyEntrance", from);
        bundle.putString("entranceSource", entranceSource);
        return bundle;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.layout_recharg_knowledge_card, null);
    }

    @Override
    protected void processLogic() {
        mToolBar.setTitleText(getString(com.elrira.video.R.string.my_knowledge_card));
        mToolBar.setRightText("明细");
        balanceDesc.setText(com.elrira.video.R.string.current_card_num_text);
        mToolBar.getLeftImage().setVisibility(View.VISIBLE);
        // entranceSource must be read before the payment check calls, which send it to the server.
        getIntentValue();
    }

    @Override
    protected void findViewById(View v) {
        unbinder = ButterKnife.bind(this, v);
        // The toolbar starts fully transparent; the scroll listener later switches its colour.
        mToolBar.getBackGround().setBackgroundColor(Color.parseColor("#00000000"));
    }

    @SuppressLint("NewApi")
    @Override
    protected void setListener() {
        tvCofirmBuy.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // When the helper returns true, the click ends here and no order is attempted.
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                // mAdapter is created in setListener, so it exists by the time a click arrives; a
                // position of -1 means nothing is selected.
                if (mCurProductId == null || mCurProductId.isEmpty() || mAdapter.getSelectedPosition() == -1) {
                    showToast("请选择购买知识卡数量");
                    return;
                }
                if (mPayType == 0) {
                    showToast("请选择支付方式");
                    return;
                }
                // Disabling the button stops a second order while one is in flight; failure
                // branches, the handler and the WeChat event re-enable it.
                tvCofirmBuy.setClickable(false);
                generateOrder();
            }
        });
        mToolBar.getRightButton().setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // The detail page receives isFromConch set to true.
                bundle.putBoolean("isFromConch", true);
                mActivity.gotoSubActivity(SubActivity.class, KnowledgeCardDetailPage.class.getName(), bundle);
            }
        });
        mToolBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) mActivity.finish();
            }
        });
        toChangeCard.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url",jumpUrl);
                // Fallback URL: the constant followed by the UTF-8 URL-encoded label, then passed
                // through DateGuard.encodeLegacy. UTF-8 is a required charset, so the catch is not
                // expected to run; if it did, url would stay null.
                if(TextUtils.isEmpty(jumpUrl)){
                    String url = null;
                    try {
                        url = AppConstants.EXCHANGE_CARD_URL + URLEncoder.encode("我的知识卡", "UTF-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("url", DateGuard.encodeLegacy(url));
                }
                mActivity.gotoSubActivity(WebViewActivity.class, bundle);
            }
        });

        // Kept in a field so setSelectPosition and the click checks all work on the same adapter
        // instance.
        mAdapter = new KnowledgeCardAdapter(KnowledgeCardEntity.getTestData(), getActivity());
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond the adapter's count are ignored.
                if (mAdapter != null && mAdapter.getCount() > position) {
                    setSelectPosition(position);
                }
            }
        });

        // Preselects index 1, so mCurProductId starts as "android2".
        setSelectPosition(1);

        payParent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps mPayType and the selected state of both buttons in step; any other id
                // leaves them unchanged.
                switch (checkedId) {
                    case R.id.ali_pay:
                        mPayType = PAY_BY_ALI;
                        aliPay.setSelected(true);
                        wxPay.setSelected(false);
                        break;
                    case R.id.wx_pay:
                        mPayType = PAY_BY_WECHAT;
                        aliPay.setSelected(false);
                        wxPay.setSelected(true);
                        break;
                }
            }
        });

        mScrollView.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Beyond 150 of vertical scroll the toolbar takes the title colour; at 150 or less
                // it goes back to transparent.
                if (scrollY > 150) {
                    mToolBar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.title_base_color));
                } else {
                    mToolBar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                }
            }
        });

        // WeChat is the default; check() also fires the listener above, which sets the same values
        // again.
        mPayType = PAY_BY_WECHAT;
        payParent.check(R.id.wx_pay);
    }

    void setSelectPosition(int position) {
        // Position 0 gives "android1" and position 3 gives "android4"; this string is the product
        // id sent with the order.
        mCurProductId = "android" + (position + 1);
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the success or
        // detail page.
        requestTask();
        if (mActivity != null)
            mActivity.showNetErrorUI(baseFgListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each request starts when its method is called; whenAll only groups the two tasks.
     */
    public void requestTask() {
        List<Task<Void>> list = new ArrayList<>();
        list.add(requestCardNum());
        list.add(getVipDisplay());
        Task.whenAll(list);
    }

    /**
     * The loading dialog shown synchronously by getVipDisplay is closed here. Because this
     * callback runs later on the UI thread, the dismissal comes after the show, even though this
     * request is created first.
     */
    public Task<Void> requestCardNum() {
        return BookApi.getInstance().getVirtualCoinAndConch().continueWith(new ResultCallback<UserConchResult, Void>() {
            @Override
            public Void onResult(Task<UserConchResult> result) throws Exception {
                dismissLoadingDialog();
                // Any result other than code 1 with a body leads to the server error UI.
                if (result != null && result.getResult() != null && result.getResult().code == 1) {
                    UserConchEntity data = result.getResult().getData();
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getVirtualCoin())) {
                            // balanceNum's text is what checkPayResult later parses as a number,
                            // so it should hold a plain numeric string.
                            balanceNum.setText(data.getVirtualCoin());
                        }
                        // The header and exchange entry update only when the conch value is
                        // non-empty. A positive allBuyNum picks the exchange header background and
                        // shows the exchange entry unless coinChangeHidden is set.
                        if (!TextUtils.isEmpty(data.getConch())) {
                            balanceParent.setBackgroundResource(data.getAllBuyNum() > 0 ? R.mipmap.bg_header_knowledge_card : R.mipmap.bg_header_knowledge_card_no_exchange);
                            jumpUrl=data.getJumpUrl();
                            exchangeTip.setText(data.getExchangeActionTipString());
                            toChangeCard.setVisibility((data.getAllBuyNum() > 0 && !data.isCoinChangeHidden()) ? View.VISIBLE : View.GONE);
                        }

                    }
                } else {
                    showServerErrorUI();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 是否显示充值
     */
    private Task<Void> getVipDisplay() {
        // Shown before the request so the dialog covers both loads; requestCardNum's callback
        // closes it.
        showLoadingDialog("");
        return RemoteApi.getInstance().isVipDisplayed().continueWith(new ResultCallback<Boolean, Void>() {
            @Override
            public Void onResult(Task<Boolean> result) {
                // True hides the recharge section and shows displayView; false does the reverse.
                rechargeParent.setVisibility(result.getResult() ? View.GONE : View.VISIBLE);
                displayView.setVisibility(result.getResult() ? View.VISIBLE : View.GONE);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void generateOrder() {
        // A pay type of 0 never reaches here, because the confirm handler returns first.
        switch (mPayType) {
            case PAY_BY_WECHAT:
                payByWeChat();
                break;
            case PAY_BY_ALI:
                payByAli();
                break;
        }
    }

    private void payByAli() {
        BookApi.getInstance().getAliVirtualOrder(mCurProductId)
                .continueWith(new ResultCallback<ConchBuyAliResult, Object>() {
                    @Override
                    public Object onResult(final Task<ConchBuyAliResult> result) throws Exception {
                        // A null body only re-enables the button, without a message.
                        if (result.getResult() == null) {
                            tvCofirmBuy.setClickable(true);
                        } else {
                            // Code 1 with data is required; the pay number is kept for the later
                            // check.
                            if (result.getResult().code == 1 && result.getResult().getData() != null) {
                                mAliPayNo = result.getResult().getData().getPayNo();
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on a
                                // new thread. The result string is posted to the handler with
                                // what=2 to get back to the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String orderInfo = result.getResult().getData().getOrderStr();
                                        PayTask payTask = new PayTask(mActivity);
                                        String payResult = payTask.pay(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = payResult;
                                        handler.sendMessage(msg);
                                    }
                                };
                                Thread thread = new Thread(payRunnable);
                                thread.start();
                            } else {
                                // The server's message is shown, and the button is usable again.
                                tvCofirmBuy.setClickable(true);
                                showToast(result.getResult().msg);
                            }

                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void payByWeChat() {
        BookApi.getInstance().getWechatVirtualOrder(mCurProductId)
                .continueWith(new ResultCallback<WeChatInfoResult, Object>() {
                    @Override
                    public Object onResult(final Task<WeChatInfoResult> result) throws Exception {
                        if (result.getResult() == null) {
                            tvCofirmBuy.setClickable(true);
                            return null;
                        }
                        // Unlike the Alipay path, only the presence of data is checked here, not
                        // the response code.
                        if (result.getResult().getData() != null) {
                            mWeChatPayNO = result.getResult().getData().getPayNo();
                            // The request fields are copied from the order response. sendReq hands
                            // off to WeChat, and the outcome returns later through
                            // onEventMainThread.
                            PayReq req = new PayReq();
                            WeChatInfo data = result.getResult().getData();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = data.getPartnerId();
                            req.prepayId = data.getPrepayId();
                            req.nonceStr = data.getNonceStr();
                            req.timeStamp = data.getTimeStamp();
                            req.packageValue = data.getPackageValue();
                            req.sign = data.getSign();
                            // The API is registered with the same app id that is set on the
                            // request before it is sent.
                            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            api.sendReq(req);
                        } else {
                            // After a successful send, the button stays disabled until the WeChat
                            // event arrives.
                            tvCofirmBuy.setClickable(true);
                            showToast(result.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Confirms an Alipay payment using the saved pay number and entranceSource; both confirmations
     * share checkPayResult.
     */
    private void conchBuyByAliCheckTwice() {
        mActivity.showLoadingDialog("");
        BookApi.getInstance().checkAliVirtualResult(mAliPayNo, entranceSource)
                .continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
                    @Override
                    public Object onResult(Task<ConchBuyCheckTwiceResult> result) throws Exception {
                        checkPayResult(result);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The WeChat confirmation, reached only through the handler's what=1 branch.
     */
    private void conchBuyByWeChatCheckTwice() {
        mActivity.showLoadingDialog("");
        BookApi.getInstance().checkWechatVirtualResult(mWeChatPayNO,entranceSource)
                .continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
                    @Override
                    public Object onResult(Task<ConchBuyCheckTwiceResult> result) throws Exception {
                        checkPayResult(result);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void checkPayResult(Task<ConchBuyCheckTwiceResult> result) {
        // Dismissed first so the dialog closes on every outcome, including the early return below.
        mActivity.dismissLoadingDialog();
        // A missing body or data ends the flow silently, with no toast.
        if (result == null || result.getResult() == null || result.getResult().getData() == null) {
            return;
        }
        if (result.getResult().code == 1) {
            // Adds the purchased amount to the shown balance as doubles. For example, "3" plus "2"
            // gives 5.0, shown as "5.0" because a double is concatenated to a string. Non-numeric
            // text makes the BigDecimal constructor throw NumberFormatException.
            BigDecimal balanceNumBig = new BigDecimal(balanceNum.getText().toString());
            BigDecimal newNumBig = new BigDecimal(result.getResult().getData().getVirtualCoin());
            double doubleValue = balanceNumBig.doubleValue();
            double doubleValue2 = newNumBig.doubleValue();
            double doubleValue3 = doubleValue + doubleValue2;
            String after = doubleValue3 + "";
            balanceNum.setText(after);
            // The success page receives the purchased amount string and the new total.
            Bundle bundle = RechargeKnowledgeCardSuccessPage.getBundle(result.getResult().getData().getVirtualCoin(), doubleValue3);
            mActivity.gotoSubActivity(SubActivity.class, RechargeKnowledgeCardSuccessPage.class.getName(), bundle);
        } else {
            showToast("支付失败");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by onEventMainThread when WeChat reports errCode 0.
                case 1:
                    tvCofirmBuy.setClickable(true);
                    conchBuyByWeChatCheckTwice();
                    break;

                case 2:
                    tvCofirmBuy.setClickable(true);
                    PayResult ali = new PayResult((String) msg.obj);
                    String resultInfo1 = ali.getResultStatus();
                    // "9000" goes straight to the server check, and "8000" shows a pending toast
                    // and then checks too. Any other status shows failure without contacting the
                    // server.
                    if (TextUtils.equals(resultInfo1, "9000")) {
                        conchBuyByAliCheckTwice();
                    } else {
                        if (TextUtils.equals(resultInfo1, "8000")) {
                            showToast("支付结果确认中");
                            conchBuyByAliCheckTwice();
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        //微信支付
        if (message.getRequestCode() == 20000
                && message.getSendType().equals("WXPayEntryActivity")) {
            tvCofirmBuy.setClickable(true);

            // Code 0 goes through the handler rather than calling the check directly. -1 does
            // nothing visible, and codes not listed are ignored.
            int errorCode = message.getBundle().getInt("wx_pay_errCode");
            switch (errorCode) {
                case 0:
                    /*支付成功*/
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    break;
                case -1:
                    break;
                case -2:
                    /*支付未完成*/
                    showToast("支付未完成");
                    break;
                case -3:
                    /*微信发送失败*/
                    showToast("发送失败！");
                    break;
                case -4:
                    /*微信支付无权限*/
                    showToast("您无权限做此操作");
                    break;
                case -5:
                    /*微信支付不支持*/
                    showToast("不支持此操作！");
                    break;
            }
        }

    }

    public void getIntentValue() {
        if (getArguments() != null) {
            // Replaces the empty default with the value stored by getBundle.
            entranceSource = getArguments().getString("entranceSource");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used, so late callbacks arriving
        // after this point would touch released views.
        unbinder.unbind();
    }

    @Override
    protected int getFloatingType() {
        return 2;
    }

}
