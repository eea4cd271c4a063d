/*
 * Lets the user pick one of six coin packages and a payment channel (WeChat or Alipay), asks
 * BookApi for an order, and hands that order to the chosen payment SDK. Alipay runs on a worker
 * thread, and its raw result string comes back through the handler. The WeChat result arrives as
 * an EventBus message from WXPayEntryActivity, which onEventMainThread forwards to the same
 * handler. Both paths end in a server-side second check that adds the granted coins to the balance
 * in mTvMyConch and broadcasts the new total. Clicks must set the package and channel before
 * confirm is accepted, and the checks send the pay numbers saved when the order was created.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.mine.RiceDetailPage;
import app.elrira.code.entity.ConchBuyAliResult;
import app.elrira.code.entity.ConchBuyCheckTwiceResult;
import app.elrira.code.entity.PayResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.entity.WeChatInfo;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.alipay.sdk.app.PayTask;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.student.yuwen.yimilan.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elrira.framework.utils.ResourceHelper;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 充值米币页
 *
 */
public class BuyMibiPage extends BaseFragment {

    public static final String Tag = "BuyMibiPage";

    private View mContentView;
    private YMLToolbar mToolBar;
    private RelativeLayout mRLWeChat;
    private RelativeLayout mRLAliPay;
    private RelativeLayout mRLItem1;
    private RelativeLayout mRLItem2;
    private RelativeLayout mRLItem3;
    private RelativeLayout mRLItem4;
    private RelativeLayout mRLItem5;
    private RelativeLayout mRLItem6;


    private ImageView mIvWeChat;
    private ImageView mIvAliPay;
    private TextView mTvConfirm;

    private TextView mTvMyConch;

    /**
     * Product id sent to the order APIs, built by setChecked as "android" plus the package
     * position, e.g. "android3". It stays empty until a package is tapped, and confirm refuses to
     * proceed while it is empty.
     */
    private String mCurProductId;
    /**
     * Package position 1 to 6 from setChecked. generateOrder maps it to a price and coin count for
     * tracking only; the order request never reads it.
     */
    private int mMoneyType;
    /**
     * Stays 0 until a channel row is clicked, then becomes PAY_BY_WECHAT or PAY_BY_ALI; confirm
     * shows a toast and stops while it is 0.
     */
    private int mPayType;
    /**
     * Pay numbers saved from the order responses and sent later by the matching second check, so
     * each must be stored before that check runs.
     */
    private String mWeChatPayNO;
    private String mAliPayNo;
    /**
     * These two values also serve as handler message codes in handleMessage, so they must stay
     * distinct from each other.
     */
    private final int PAY_BY_WECHAT = 1;
    private final int PAY_BY_ALI = 2;
    /**
     * Read from the arguments in processLogic and passed to both the page-view and submit tracking
     * events.
     */
    private int MoneyEntrance;

    private Object intentValue;
    /**
     * Starts as an empty string, but getIntentValue overwrites it from the arguments; both
     * second-check requests send it to the server.
     */
    private String entranceSource = "";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.layout_bug_mibi, null);
    }

    @Override
    protected void findViewById(View view) {
        mContentView = view;

        mToolBar = (YMLToolbar) view.findViewById(R.id.ymltoolbar_buy);
        mRLWeChat = (RelativeLayout) view.findViewById(R.id.rl_we_chat);
        mRLAliPay = (RelativeLayout) view.findViewById(R.id.rl_ali_pay);
        mIvWeChat = (ImageView) view.findViewById(R.id.iv_we_chat);
        mIvAliPay = (ImageView) view.findViewById(R.id.iv_ali_pay);

        mTvConfirm = (TextView) view.findViewById(R.id.tv_cofirm_buy);
        mTvMyConch = (TextView) view.findViewById(R.id.tv_my_conch);

        mRLItem1 = (RelativeLayout) view.findViewById(R.id.rl_item_1);
        mRLItem2 = (RelativeLayout) view.findViewById(R.id.rl_item_2);
        mRLItem3 = (RelativeLayout) view.findViewById(R.id.rl_item_3);
        mRLItem4 = (RelativeLayout) view.findViewById(R.id.rl_item_4);
        mRLItem5 = (RelativeLayout) view.findViewById(R.id.rl_item_5);
        mRLItem6 = (RelativeLayout) view.findViewById(R.id.rl_item_6);
    }

    @Override
    protected void setListener() {
        mRLWeChat.setOnClickListener(this);
        mRLAliPay.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        mRLItem1.setOnClickListener(this);
        mRLItem2.setOnClickListener(this);
        mRLItem3.setOnClickListener(this);
        mRLItem4.setOnClickListener(this);
        mRLItem5.setOnClickListener(this);
        mRLItem6.setOnClickListener(this);
        // Opens the coin detail page inside SubActivity; the isFromConch flag tells that page it
        // was opened from here.
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromConch", true);
                mActivity.gotoSubActivity(SubActivity.class, RiceDetailPage.class.getName(), bundle);
            }
        });

        mToolBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    protected void processLogic() {

        mToolBar.setTitleText("我的米币");
        mToolBar.setRightText("米币明细");
        mToolBar.getLeftImage().setVisibility(View.VISIBLE);

        // Bundle.getInt returns 0 when the key is absent, so pages opened without an entrance are
        // tracked with 0.
        MoneyEntrance=getArguments().getInt("MoneyEntrance");

        // The Sensors SDK starts timing the rechargeCoinView event here; onDestroy reports the
        // page view through SensorsEventTracker.
        SensorsDataAPI.sharedInstance().trackTimerStart("rechargeCoinView");

        getIntentValue();

        // Loads the balance asynchronously; its callback also dismisses the activity's loading
        // dialog.
        initMyConch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the page view when the fragment is destroyed, with the entrance value and a
        // fixed activity label.
        SensorsEventTracker.trackRechargeCoinView(MoneyEntrance, "充100送10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //购买米币选择类型
            case R.id.rl_item_1:
                setChecked(1);
                break;
            case R.id.rl_item_2:
                setChecked(2);
                break;
            case R.id.rl_item_3:
                setChecked(3);
                break;
            case R.id.rl_item_4:
                setChecked(4);
                break;
            case R.id.rl_item_5:
                setChecked(5);
                break;
            case R.id.rl_item_6:
                setChecked(6);
                break;
            //设置支付方式
            case R.id.rl_we_chat:
                mIvWeChat.setSelected(true);
                mIvAliPay.setSelected(false);
                mPayType = PAY_BY_WECHAT;
                break;
            case R.id.rl_ali_pay:
                mIvWeChat.setSelected(false);
                mIvAliPay.setSelected(true);
                mPayType = PAY_BY_ALI;
                break;
            case R.id.tv_cofirm_buy:
                // When the login helper returns true, confirm stops here and no order is created.
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                if (TextUtils.isEmpty(mCurProductId)) {
                    showToast("请选择购买米币数量");
                    return;
                }

                if (mPayType == 0) {
                    showToast("请选择支付方式");
                    return;
                }
                // Confirm is disabled so that a second tap cannot start another order while one is
                // in flight. handleMessage re-enables it when the Alipay SDK returns, and
                // onEventMainThread re-enables it when a WeChat result arrives.
                mTvConfirm.setClickable(false);
                generateOrder();

                break;
            default:
                break;
        }
    }




    /**
     * Bundle.getString returns null when the key is missing, which replaces the empty-string
     * default with null.
     */
    public void getIntentValue() {
        if (getArguments() != null) {
            entranceSource = getArguments().getString("entranceSource");
        }
    }



    /**
     * 获取我的米币
     */
    public Task<Object> initMyConch() {
        // Fetches the balance and handles it on the UI thread because the callback touches views.
        // On code 1 with a non-empty conch string, the string is parsed as a long and shown. Any
        // other code with a result shows the server message, and a missing result shows nothing.
        return BookApi.getInstance().getConch().continueWith(new ResultCallback<UserConchResult, Object>() {
            @Override
            public Object onResult(Task<UserConchResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    UserConchEntity entity = task.getResult().getData();
                    if (entity != null) {
                        if (!TextUtils.isEmpty(entity.getConch())) {
                            // Parsing and reprinting keeps the label purely numeric (e.g. "007"
                            // becomes "7"), which checkPayResult relies on when it parses the
                            // label back.
                            long conch = Long.parseLong(entity.getConch());
                            mTvMyConch.setText("" + conch);
                        }
                    }
                } else if (task != null && task.getResult() != null) {
                    showToast(task.getResult().msg);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);


    }

    /**
     * 设置点击的样式
     * @param position
     */
    public void setChecked(int position) {
        // Example: tapping the fourth row gives the product id "android4" and mMoneyType 4.
        mCurProductId = "android" + position;
        mMoneyType = position;

        // Visits rows 1 to 6 and finds each row's views by name through ResourceHelper, e.g.
        // "rl_item_2", "tv_item_mibi_2", "tv_item_rmb_2" and "iv_item_2", so the layout ids must
        // follow this pattern for all six rows. The chosen row gets the highlight background, a
        // visible check icon and highlight text colours; every other row is reset.
        for (int i = 1; i < 7; i++) {

            View mRLItem = mContentView.findViewById(ResourceHelper.getInstance(getContext()).getViewId("rl_item_" + i));
            TextView mTvMibi = (TextView) mContentView.findViewById(ResourceHelper.getInstance(getContext()).getViewId("tv_item_mibi_" + i));
            TextView mTvRMB = (TextView) mContentView.findViewById(ResourceHelper.getInstance(getContext()).getViewId("tv_item_rmb_" + i));
            View mIVSelected = mContentView.findViewById(ResourceHelper.getInstance(getContext()).getViewId("iv_item_" + i));
            if (position == i) {
                mRLItem.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_corners4_feb473));
                mIVSelected.setVisibility(View.VISIBLE);
                mTvMibi.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.feb473));
                mTvRMB.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.feb473));
            } else {
                mRLItem.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_corners4_gray));
                mIVSelected.setVisibility(View.INVISIBLE);
                mTvMibi.setTextColor(getContext().getResources().getColor(R.color.c333333));
                mTvRMB.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.cbebebe));
            }
        }
    }


    /**
     * 生成订单
     */
    private void generateOrder() {
        // Starts the channel's order request first, then looks up price and coin count purely for
        // the submit tracking event. Example: mMoneyType 3 gives 68 and 4488, and a type outside 1
        // to 6 leaves both at 0. Both branches repeat the same table, so a package change must be
        // made in each.
        int NewMoneyType = 0;//米币金额
        int NewmiBiNum = 0;//米币数量
        switch (mPayType) {
            case PAY_BY_WECHAT://微信支付
                payByWeChat();
                if (mMoneyType == 1) {
                    NewMoneyType = 6;
                    NewmiBiNum = 396;
                } else if (mMoneyType == 2) {
                    NewMoneyType = 30;
                    NewmiBiNum = 1980;
                } else if (mMoneyType == 3) {
                    NewMoneyType = 68;
                    NewmiBiNum = 4488;
                } else if (mMoneyType == 4) {
                    NewMoneyType = 128;
                    NewmiBiNum = 8488;
                } else if (mMoneyType == 5) {
                    NewMoneyType = 298;
                    NewmiBiNum = 19668;
                } else if (mMoneyType == 6) {
                    NewMoneyType = 648;
                    NewmiBiNum = 42768;
                }
                SensorsEventTracker.trackSubmitRechargeCoin(NewMoneyType,"没活动为无，充100送10 ",NewmiBiNum,"微信",MoneyEntrance);

                break;
            case PAY_BY_ALI://支付宝支付
                payByAli();
                if (mMoneyType == 1) {
                    NewMoneyType = 6;
                    NewmiBiNum = 396;
                } else if (mMoneyType == 2) {
                    NewMoneyType = 30;
                    NewmiBiNum = 1980;
                } else if (mMoneyType == 3) {
                    NewMoneyType = 68;
                    NewmiBiNum = 4488;
                } else if (mMoneyType == 4) {
                    NewMoneyType = 128;
                    NewmiBiNum = 8488;
                } else if (mMoneyType == 5) {
                    NewMoneyType = 298;
                    NewmiBiNum = 19668;
                } else if (mMoneyType == 6) {
                    NewMoneyType = 648;
                    NewmiBiNum = 42768;
                }
                SensorsEventTracker.trackSubmitRechargeCoin(NewMoneyType,"没活动为无，充100送10 ",NewmiBiNum,"支付宝",MoneyEntrance);

                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付，获取支付参数后去支付
     */
    private void payByAli() {
        // On code 1 with data, saves the pay number and runs PayTask.pay on a new thread because
        // that call blocks until the user finishes in the Alipay SDK. The raw result is posted to
        // the handler with what set to PAY_BY_ALI, so handling resumes on the handler's thread.
        // Other codes show the server message.
        BookApi.getInstance().getAliConchOrder(mCurProductId).continueWith(new ResultCallback<ConchBuyAliResult, Object>() {
            @Override
            public Object onResult(Task<ConchBuyAliResult> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == 1 && task.getResult().getData() != null) {
                        mAliPayNo = task.getResult().getData().getPayNo();


                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                String result = alipay.pay(task.getResult().getData().getOrderStr(),true);//orderInfo
                                Message msg = new Message();
                                msg.what = PAY_BY_ALI;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调起支付宝支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);


    }

    /**
     * 微信支付,获取支付参数，去调起支付
     */
    private void payByWeChat() {
        // Copies the server's signed order fields into a PayReq, registers the app id and sends
        // the request to WeChat. Unlike Alipay, this branch checks only that data is present, not
        // the response code. The payment result comes back later through onEventMainThread, not
        // through this callback.
        BookApi.getInstance().getWechatConchOrder(mCurProductId).continueWith(new ResultCallback<WeChatInfoResult, Object>() {
            @Override
            public Object onResult(Task<WeChatInfoResult> task) throws Exception {


                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                    mWeChatPayNO = task.getResult().getData().getPayNo();
                    PayReq req = new PayReq();
                    WeChatInfo entity = task.getResult().getData();
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = entity.getPartnerId();
                    req.prepayId = entity.getPrepayId();
                    req.nonceStr = entity.getNonceStr();
                    req.timeStamp = entity.getTimeStamp();
                    req.packageValue = entity.getPackageValue();
                    req.sign = entity.getSign();

                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    msgApi.sendReq(req);


                }






                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);






    }

    /**
     * 支付宝支付完成后的二次验证
     */
    private void conchBuyByAliCheckTwice() {
        // Sends the saved Alipay pay number and entranceSource for server confirmation;
        // checkPayResult runs on the UI thread and dismisses the dialog shown here.
        mActivity.showLoadingDialog("");
        BookApi.getInstance().checkAliConchResult(mAliPayNo,entranceSource).continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
            @Override
            public Object onResult(Task<ConchBuyCheckTwiceResult> task) throws Exception {

                checkPayResult(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 微信支付完成后的二次验证
     */
    private void conchBuyByWeChatCheckTwice() {
        // Same as the Alipay check, but uses the pay number saved by payByWeChat and the WeChat
        // check endpoint.
        mActivity.showLoadingDialog("");
        BookApi.getInstance().checkWechatConchResult(mWeChatPayNO,entranceSource).continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
            @Override
            public Object onResult(Task<ConchBuyCheckTwiceResult> task) throws Exception {

                checkPayResult(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shared by both second checks. The dialog is dismissed on every path, but nothing else
     * happens unless the result and its data are present. On code 1, the granted coins are added
     * to the shown balance: e.g. a label of "120" plus 396 shows 516. The new total is then posted
     * on EventBus as conch_real, and any other code shows a failure toast.
     */
    private void checkPayResult(Task<ConchBuyCheckTwiceResult> task) {
        mActivity.dismissLoadingDialog();
        if (task != null && task.getResult() != null && task.getResult().getData() != null) {
            if (task.getResult().code == 1) {
                showToast("恭喜您，购买米币成功!");
                String conchOld=mTvMyConch.getText().toString();
                // Works only while the label holds a plain integer, as initMyConch and this method
                // write it.
                long conchTemp= Long.parseLong(conchOld);
                long conchNew=conchTemp+task.getResult().getData().getConch();
                mTvMyConch.setText(""+conchNew);

                Bundle bundle = new Bundle();
                bundle.putLong("conch_real", conchNew);
                EventMessage eventMessage = new EventMessage(200069, "BuyMibiPage", bundle);
                EventBus.getDefault().post(eventMessage);
            } else {
                showToast("支付失败");
            }
        }
    }

    /**
     * handler
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_BY_WECHAT://微信支付
                    conchBuyByWeChatCheckTwice();
                    break;

                case PAY_BY_ALI://支付宝支付
                    // Confirm is re-enabled as soon as the Alipay SDK returns, whatever the
                    // outcome.
                    mTvConfirm.setClickable(true);
                    // PayResult parses the raw SDK string, and its status is compared as text, not
                    // as a number.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        conchBuyByAliCheckTwice();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            showToast("支付结果确认中");
                            // A pending status still triggers the server check, so the balance can
                            // update once the server confirms the payment.
                            conchBuyByAliCheckTwice();
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);

        // Reacts only to messages from WXPayEntryActivity carrying request code 20000; any such
        // message re-enables confirm first.
        if (eventMessage.getRequestCode() == 20000 && eventMessage.getSendType().equals("WXPayEntryActivity")) {
            mTvConfirm.setClickable(true);
            Bundle bundle = eventMessage.getBundle();
            int errCode = bundle.getInt("wx_pay_errCode");
            // errCode 0 posts PAY_BY_WECHAT to the handler, which runs the WeChat second check.
            // The listed negative codes only show a toast, and unlisted codes do nothing beyond
            // re-enabling confirm.
            switch (errCode) {
                case 0:
                    Message msg = new Message();
                    msg.what = PAY_BY_WECHAT;
                    handler.sendMessage(msg);
                    break;
                case -2:
                    showToast("支付未完成");
                    break;
                case -3:
                    showToast("发送失败！");
                    break;
                case -4:
                    showToast("您无权限做此操作");
                    break;
                case -5:
                    showToast("不支持此操作！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getFloatingType() {
        return 2;
    }
}
