/*
 * Fragment screen that tops up a knowledge-card balance, either by paying directly through WeChat
 * or Alipay or, when a parent account is bound, through a three-step approval flow first. Each
 * onResume fires two server calls: one fills the balance, the other picks a display-only panel, an
 * unbound purchase view, or the bound flow, where the server's recharge state chooses the step
 * layout. The confirm button's current label decides whether a click sends an approval request to
 * the parent or starts a payment. Payment outcomes reach a main-thread Handler, Alipay's from a
 * worker thread and WeChat's through an event. They are then confirmed with the server by pay
 * number and lead to the success page.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.activity.subPage.mine.KnowledgeCardDetailPage;
import app.elrira.code.adapter.KnowledgeCardAdapter;
import app.elrira.code.adapter.ParentListAdapter;
import app.elrira.code.entity.ConchBuyAliResult;
import app.elrira.code.entity.ConchBuyCheckTwiceResult;
import app.elrira.code.entity.DataIntegerEntity;
import app.elrira.code.entity.IsHasOpenControlResult;
import app.elrira.code.entity.KnowledgeCardEntity;
import app.elrira.code.entity.PayResult;
import app.elrira.code.entity.RechargeStateEntity;
import app.elrira.code.entity.RechargeStateResultUtils;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.StringResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.entity.VirtualCoinBuyEntity;
import app.elrira.code.entity.WeChatInfo;
import app.elrira.code.entity.WeChatInfoResult;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.MyGridView;
import app.elrira.code.view.dialog.BindWeChatDialog;
import app.elrira.code.view.dialog.CancelRechargeDialog;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.async.ResultCallback;
import com.elrira.framework.view.customview.HorizentalCenterListView;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so other pages can open it by path; arguments built with
 * getBundle are read back in getIntentValue.
 */
@Route(path = "/mine/inapppurchase_MapUrl")
public class RechargeKnowledgeCardPage extends BaseFragment {

    public static final String Tag = "BuyMibiPage";
    /**
     * Request code for the bind-parent web pages opened by gotoBindWechat; onActivityResult
     * matches on it to set isBackFromWebView.
     */
    public static int RECHARGE_H5_REQUEST_CODE = 222;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    private KnowledgeCardAdapter mAdapter;
    @BindView(R.id.wx_pay)
    RadioButton wxPay;
    @BindView(R.id.ali_pay)
    RadioButton aliPay;
    @BindView(R.id.tv_cofirm_buy)
    TextView tvCofirmBuy;
    /**
     * Pay number from the last WeChat order, sent to checkWechatVirtualResult once the WeChat
     * result event reports success.
     */
    private String mWeChatPayNO;
    /**
     * Pay number from the last Alipay order, sent to checkAliVirtualResult after the handler
     * receives the Alipay result.
     */
    private String mAliPayNo;
    /**
     * Product id sent with a new order; set from the grid by setSelectPosition or from the
     * server's pending request by setNeedNum. The confirm button refuses to go on while it is null
     * or empty.
     */
    private String mCurProductId;
    private final int PAY_BY_ALI = 2;
    private final int PAY_BY_WECHAT = 1;
    /**
     * Chosen payment method: 0 means none chosen and blocks payment, otherwise PAY_BY_WECHAT or
     * PAY_BY_ALI as set by the radio group listener.
     */
    private int mPayType = 0;
    @BindView(R.id.ymltoolbar_buy)
    YMLToolbar mToolBar;
    private String jumpUrl;
    /**
     * Passed to both server-side payment checks; getIntentValue replaces it from the arguments.
     */
    private String entranceSource = "";
    /**
     * Set by any return from a bind-parent web page; while true, checkTimeAndDialog no longer pops
     * the bind dialog, and nothing shown here clears it.
     */
    private boolean isBackFromWebView = false;
    private BindWeChatDialog bindDialog;
    /**
     * Parent binding state from isHasOpenControl: 1 means bound and leads to the step flow.
     * gotoBindWechat opens a different web page for 0 and 2 and does nothing for other values.
     */
    private int bindCode = 0;
    /**
     * Built on first use in requestCancelRechargeTask and reused afterwards.
     */
    private CancelRechargeDialog cancelDialog;

    @BindView(R.id.parent_control)
    TextView parentControl;
    @BindView(R.id.parent_control_v2)
    TextView parentControlV2;
    @BindView(R.id.step_back)
    TextView stepBack;
    @BindView(R.id.gary_line)
    View grayLine;
    @BindView(R.id.vip_recharge_parent)
    LinearLayout rechargeParent;
    @BindView(R.id.scroll_view)
    MyScrollView mScrollView;
    @BindView(R.id.grid_view_parent)
    LinearLayout gridViewParent;
    @BindView(R.id.bottom_layout_parent)
    LinearLayout bottomLayoutParent;
    @BindView(R.id.display_view)
    LinearLayout displayView;
    @BindView(R.id.parent_list_ll)
    LinearLayout parentListLl;
    @BindView(R.id.bottom_hint)
    TextView bottomHint;

    @BindView(R.id.request_recharge_result_icon)
    ImageView rechargeResultIcon;
    @BindView(R.id.recharge_step_parent)
    LinearLayout rechargeStepParent;
    @BindView(R.id.request_recharge_result)
    TextView rechargeResult;
    @BindView(R.id.talk_parent)
    TextView talkParent;//再次发送消息
    @BindView(R.id.cancel_recharge_request)
    TextView cancelRechargeRequest;//撤销
    @BindView(R.id.recharge_step_view)
    RechargeSetpView mSetpView;
    @BindView(R.id.pay_parent)
    RadioGroup payParent;
    @BindView(R.id.pay_title)
    TextView payTitle;
    @BindView(R.id.balance_num)
    TextView balanceNum;//account balance
    @BindView(R.id.need_recharge_num)
    TextView needRechargeNum;//对应的knowledge
    @BindView(R.id.need_recharge_money)
    TextView needRechargeMoney;//对应的money
    @BindView(R.id.grid_view_title)
    TextView gridViewTitle;//选择充值
    @BindView(R.id.balance_desc)
    TextView balanceDesc;
    @BindView(R.id.balance_parent)
    LinearLayout balanceParent;
    @BindView(R.id.bind_parent_list)
    HorizentalCenterListView parentList;

    /**
     * Adapter for the horizontal list of bound parents, filled only when bindCode is 1.
     */
    private ParentListAdapter listAdapter;

    /**
     * 构建启动参数
     */
    public static Bundle getBundle(int entrance, String source) {
        // Packs the entrance number and the source label; only the source is read back here, in
        // getIntentValue.
        Bundle bundle = new Bundle();
        bundle.putInt("MoneyEntrance", entrance);
        bundle.putString("entranceSource", source);
        return bundle;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_recharg_knowledge_card_v2, null);
    }

    @Override
    protected void processLogic() {
        mToolBar.setTitleText(getString(R.string.my_knowledge_card));
        mToolBar.setRightText("明细");
        balanceDesc.setText(R.string.current_card_num_text);
        mToolBar.getLeftImage().setVisibility(View.VISIBLE);
        // Created here so it exists before onResume reaches requestIsHasOpenControl, which hands
        // it to the parent list.
        listAdapter = new ParentListAdapter(getActivity());
        getIntentValue();
        SensorsEventTracker.trackKnowledgeCardPageView();
    }

    Unbinder unbinder;

    @Override
    protected void findViewById(View view) {
        // Binds every @BindView field; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    @SuppressLint("NewApi")
    protected void setListener() {
        // Checks run in order: login first, then a selected product, then the button label picks
        // the path.
        tvCofirmBuy.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A true result from the login check ends the click here.
                if (AppCommonUtils.checkLoginOrRegister(mActivity)) {
                    return;
                }
                if (mCurProductId == null || mCurProductId.isEmpty() || mAdapter.getSelectedPosition() == -1) {
                    showToast("请选择购买知识卡数量");
                } else {
                    // The label is the mode switch: showUnbindView and the approved third step set
                    // sure_pay_text, and switchOneStep sets the send-request text. Any other label
                    // sends an approval request instead of paying.
                    if (tvCofirmBuy.getText().toString().equals(getString(R.string.sure_pay_text))) {
                        if (mPayType == 0) {
                            showToast("请选择支付方式");
                        } else {
                            // Turned off so a second order cannot start while one is in flight;
                            // payByAli, payByWeChat, the Handler and the WeChat event turn it back
                            // on.
                            tvCofirmBuy.setClickable(false);
                            generateOrder();
                        }
                    } else {
                        requestVirtualCoinTask();
                    }
                }
            }
        });

        mToolBar.getRightButton().setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle args = new Bundle();
                args.putBoolean("isFromConch", true);
                mActivity.gotoSubActivity(SubActivity.class, KnowledgeCardDetailPage.class.getName(), args);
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


        // The grid starts from KnowledgeCardEntity.getTestData; each index maps to a product id in
        // setSelectPosition.
        mAdapter = new KnowledgeCardAdapter(KnowledgeCardEntity.getTestData(), getActivity());
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores clicks on positions the adapter does not hold.
                if (mAdapter != null && mAdapter.getCount() > position) {
                    setSelectPosition(position);
                }
            }
        });
        // Preselects the second card, so mCurProductId starts as android2.
        setSelectPosition(1);

        // Mirrors the radio choice into mPayType and into the selected state of both buttons;
        // other ids leave mPayType unchanged.
        payParent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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

        // The tag stored by setParentControlTextAndStyle gives the link its role: the open-control
        // text opens the bind page, and the cancel-and-reset text asks to cancel the pending
        // request. Any other tag does nothing.
        parentControl.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {

                if (Integer.valueOf(R.string.open_parent_contrl_text).equals(view.getTag())) {
                    gotoBindWechat(false);
                } else if (Integer.valueOf(R.string.cancel_current_request_and_reset_text).equals(view.getTag())) {
                    requestCancelRechargeTask();
                }
            }
        });

        parentControlV2.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                gotoBindWechat(false);
            }
        });

        // Runs after the listener above is attached, so it also sets mPayType to PAY_BY_WECHAT;
        // checking before attaching would leave mPayType at 0 and the pay click would ask for a
        // method.
        payParent.check(R.id.wx_pay);
    }

    void setSelectPosition(int position) {
        // Ids are 1-based: position 0 gives android1, position 3 gives android4.
        mCurProductId = "android" + (position + 1);
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    void checkTimeAndDialog() {
        // Once the user has come back from a bind web page, the popup is not offered again.
        if (isBackFromWebView) {
            return;
        }
        // Outside the hours reported by isWorkingHours the dialog is never shown.
        if (AppCommonUtils.isWorkingHours()) {
            // Built once and reused; its button opens the bind page with formPopup true.
            if (bindDialog == null) {
                bindDialog = new BindWeChatDialog.Builder(getActivity())
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoBindWechat(true);
                            }
                        }).build();
            }
            // Skipping an already visible dialog also avoids tracking the prompt view twice.
            if (!bindDialog.isShowing()) {
                SensorsEventTracker.trackSupervisionRechargePromptView();
                bindDialog.show();
            }
        }
    }

    void switchOneStep(RechargeStateEntity state) {
        // Reached from network callbacks such as a finished cancel, so it stops when the activity
        // is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Step one: the label switches the confirm button to the request path, the card grid is
        // shown and the payment block hidden.
        tvCofirmBuy.setText(R.string.send_pay_request_to_parent_text);
        mSetpView.setVisibility(View.VISIBLE);
        mSetpView.setStep(RechargeSetpView.StepState.FIRST);
        rechargeStepParent.setVisibility(View.GONE);
        bottomLayoutParent.setVisibility(View.GONE);
        // Here the link is made non-clickable with an arrow icon; its tag matches neither branch
        // of the parentControl listener.
        setParentControlTextAndStyle(Paint.UNDERLINE_TEXT_FLAG, false, R.string.click_send_weichat_to_parent_text, R.mipmap.icon_arrow_top);
        grayLine.setVisibility(View.VISIBLE);
        gridViewParent.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
        stepBack.setVisibility(View.GONE);
        payTitle.setVisibility(View.GONE);
        payParent.setVisibility(View.GONE);
        bottomHint.setVisibility(View.VISIBLE);
        tvCofirmBuy.setVisibility(View.VISIBLE);
        parentControl.setVisibility(View.VISIBLE);
        parentListLl.setVisibility(View.VISIBLE);
        //底部提示，跳转到webView绑定家长
        SpannableString spannableString = new SpannableString(getString(R.string.to_bind_new_parent_text));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0DA8FF"));
        // Underline and colour run from index 8 to the end of the text, so the string must hold at
        // least eight characters or setSpan throws.
        spannableString.setSpan(new UnderlineSpan(), 8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        parentControlV2.setText(spannableString);
    }

    @SuppressLint("StringFormatMatches")
    void switchTwoStep(RechargeStateEntity state) {
        // Step two, waiting for the parent: grid, payment block and confirm button are hidden and
        // the result area shows the waiting text.
        mSetpView.setVisibility(View.VISIBLE);
        mSetpView.setStep(RechargeSetpView.StepState.SECOND);
        grayLine.setVisibility(View.GONE);
        rechargeStepParent.setVisibility(View.VISIBLE);
        bottomLayoutParent.setVisibility(View.VISIBLE);
        bottomHint.setVisibility(View.VISIBLE);
        parentControl.setVisibility(View.GONE);
        stepBack.setVisibility(View.GONE);
        gridViewParent.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        payTitle.setVisibility(View.GONE);
        payParent.setVisibility(View.GONE);
        tvCofirmBuy.setVisibility(View.GONE);
        parentListLl.setVisibility(View.GONE);
        rechargeResult.setText(R.string.waiting_parent_agree_text);
        rechargeResultIcon.setImageResource(R.mipmap.icon_recharge_wait);
        // Listeners are set on every call, each replacing the earlier one.
        talkParent.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                requestAgainTask();
            }
        });
        cancelRechargeRequest.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View view) {
                requestCancelRechargeTask();
            }
        });
        // A null state still switches the layout but leaves the amount texts and mCurProductId as
        // they were.
        if (state == null) {
            return;
        }
        setNeedNum(state);
    }

    @SuppressLint("StringFormatMatches")
    void switchThreeStep(boolean isAgree, RechargeStateEntity state) {
        // Step three: isAgree true shows the payment block with the pay label and a
        // cancel-and-reset link; false shows only the step-back control.
        mSetpView.setVisibility(View.VISIBLE);
        mSetpView.setStep(RechargeSetpView.StepState.THIRD);
        parentControl.setVisibility(View.GONE);
        rechargeStepParent.setVisibility(View.VISIBLE);
        bottomLayoutParent.setVisibility(View.GONE);
        grayLine.setVisibility(View.GONE);
        gridViewParent.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        bottomHint.setVisibility(View.GONE);
        if (isAgree) {
            stepBack.setVisibility(View.GONE);
            payTitle.setVisibility(View.VISIBLE);
            payParent.setVisibility(View.VISIBLE);
            tvCofirmBuy.setVisibility(View.VISIBLE);
            parentControl.setVisibility(View.VISIBLE);
            tvCofirmBuy.setText(R.string.sure_pay_text);
            // A clickable link without an icon; its tag routes clicks to
            // requestCancelRechargeTask.
            setParentControlTextAndStyle(Paint.UNDERLINE_TEXT_FLAG, true, R.string.cancel_current_request_and_reset_text, -1);
        } else {
            stepBack.setVisibility(View.VISIBLE);
            payTitle.setVisibility(View.GONE);
            payParent.setVisibility(View.GONE);
            parentControl.setVisibility(View.GONE);
            tvCofirmBuy.setVisibility(View.GONE);
        }
        rechargeResult.setText(isAgree ? R.string.recharge_parent_agree_text : R.string.recharge_parent_no_agree_text);
        rechargeResultIcon.setImageResource(isAgree ? R.mipmap.icon_recharge_apply : R.mipmap.icon_recharge_no_agree);
        parentListLl.setVisibility(View.GONE);
        // With a null state the early return also skips attaching the step-back listener.
        if (state == null) {
            return;
        }
        setNeedNum(state);

        stepBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks a cancel after refusal; requestCancelTask shows no server message
                // for a non-empty type and goes back to step one on success.
                requestCancelTask("2");
            }
        });
    }

    void setNeedNum(RechargeStateEntity model) {
        // The product id comes from the requested card count, so paying in step three buys the
        // amount the parent approved, not the grid selection.
        mCurProductId = KnowledgeCardEntity.getCurProudctId(model.getVirtualCoinBuySure().getVirtualCoin());
        // The same coin value feeds both texts: cast to int for the count and formatted to two
        // decimals for the money; for example 30.0 shows a count of 30.
        needRechargeNum.setText(getString(R.string.need_recharge_x_num, (int) model.getVirtualCoinBuySure().getVirtualCoin()));
        needRechargeMoney.setText(getString(R.string.need_recharge_x_money, AppCommonUtils.formatDecimal("" + model.getVirtualCoinBuySure().getVirtualCoin(), 2)));
    }

    void gotoBindWechat(boolean formPopup) {
        // Only clicks on the inline link are tracked here; the popup path was already tracked when
        // the dialog showed its prompt.
        if (!formPopup) {
            SensorsEventTracker.trackSupervisionRechargePromptClick(false, false, 'b');
        }
        // bindCode 0 opens the bind page and 2 opens the binding-in-progress page; the source text
        // tells the page which entry was used.
        if (bindCode == 0) {
            String params = UrlConfig.getWebUrlByVersion(AppConstants.BIND_PARENT_PAGE);
            String source = formPopup ? "弹框中" : "充值按钮下部";
            gotoSubActivityForResult(WebViewActivity.class, WebViewActivity.buildBundle(params,source), RECHARGE_H5_REQUEST_CODE);
        } else if (bindCode == 2) {
            String params = UrlConfig.getWebUrlByVersion(AppConstants.BINDING_PARENT_PAGE);
            String source = formPopup ? "弹框中" : "充值按钮下部";
            gotoSubActivityForResult(WebViewActivity.class, WebViewActivity.buildBundle(params,source), RECHARGE_H5_REQUEST_CODE);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads balance and bind state on every resume, so coming back from a bind page, the
        // details page or a payment refreshes the step shown.
        requestTask();
        if (null != mActivity) {
            mActivity.showNetErrorUI(this.baseFgListener);
        }
    }

    public void getIntentValue() {
        if (getArguments() != null) {
            // getString returns null when the key is absent, which replaces the empty default.
            entranceSource = getArguments().getString("entranceSource");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestTask() {
        // Both requests start at once; the whenAll task is not awaited, and each chain updates its
        // own part of the UI.
        List<Task<Void>> tasks = new ArrayList<Task<Void>>();
        tasks.add(requestCardNum());
        tasks.add(getVipDisplay());
        Task.whenAll(tasks);
    }

    /**
     * 获取知识卡数量
     */
    public Task<Void> requestCardNum() {
        showLoadingDialog("");
        return BookApi.getInstance().getVirtualCoinAndConch().continueWith(new ResultCallback<UserConchResult, Void>() {
            @Override
            public Void handleResult(Task<UserConchResult> task) {
                // Only code 1 updates the view; any other response, or none, shows the server
                // error UI.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    UserConchEntity conch = task.getResult().getData();
                    if (conch != null) {
                        // An empty balance keeps the previous text, which checkPayResult later
                        // parses as a number.
                        if (!TextUtils.isEmpty(conch.getVirtualCoin())){
                            balanceNum.setText(conch.getVirtualCoin());
                        }
                        if (!TextUtils.isEmpty(conch.getConch())){
                            // jumpUrl is stored only when the conch text is not empty.
                            jumpUrl = conch.getJumpUrl();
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
     * 为true时只显示displayView，否则继续查询家长绑定状态
     */
    private Task<Void> getVipDisplay() {
        showLoadingDialog("");
        return RemoteApi.getInstance().isVipDisplayed().continueWithTask(new ResultCallback<Boolean, Task<Void>>() {
            @Override
            public Task<Void> handleResult(Task<Boolean> task) {
                boolean isDisplay = task.getResult();
                if (isDisplay) {
                    // No further request follows on this branch, so the loading dialog is closed
                    // here.
                    dismissLoadingDialog();
                    displayView.setVisibility(View.VISIBLE);
                    return null;
                }
                return requestIsHasOpenControl(isDisplay);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 获取家长绑定状态
     */
    private Task<Void> requestIsHasOpenControl(final boolean isDisplay) {

        // Three chained stages: read bind state, fetch recharge state only when bound, then render
        // it; only on the bound path does the loading dialog stay up through all three.
        return BookApi.getInstance().isHasOpenControl().continueWith(new ResultCallback<IsHasOpenControlResult, Integer>() {
            @Override
            public Integer handleResult(Task<IsHasOpenControlResult> task) {
                if (task.getResult() != null && task.getResult().code == 1) {
                    // Kept in the field so later clicks on the bind link pick the matching web
                    // page.
                    bindCode = task.getResult().getData().getState();
                    boolean isOpenWindow = task.getResult().getData().isOpenWindow();
                    // Bound: fill the parent list and keep the loading dialog for the next
                    // request.
                    if (bindCode == 1) {
                        listAdapter.setParents(task.getResult().getData().getBindParentInfo());
                        parentList.setAdapter(listAdapter);
                    } else {
                        // Not bound: show the direct purchase view now; the following stages
                        // receive a non-1 code and render nothing.
                        dismissLoadingDialog();
                        showUnbindView(isOpenWindow);
                    }
                    return bindCode;
                } else {
                    dismissLoadingDialog();
                }
                // A failed response counts as 0, so no recharge state is fetched.
                return 0;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWithTask(new ResultCallback<Integer, Task<RechargeStateResultUtils>>() {
            @Override
            public Task<RechargeStateResultUtils> handleResult(Task<Integer> task) {
                // Only state 1 fetches recharge state; this stage only starts a request, so it
                // runs without the UI executor.
                if (task.getResult() == 1) {
                    return BookApi.getInstance().getRechargeState();
                }
                return null;
            }
        }).continueWith(new ResultCallback<RechargeStateResultUtils, Void>() {
            @Override
            public Void handleResult(Task<RechargeStateResultUtils> task) {
                dismissLoadingDialog();
                // Showing the bind view and a step layout needs a code 1 recharge-state response.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    showBindView();
                    changeRechargeState(task.getResult().getData());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    //再次发送
    void requestAgainTask() {
        // Asks the server to resend the approval message; the toast shows the returned data on
        // success or the server message otherwise, both with the same icon.
        BookApi.getInstance().againBuySure().continueWith(new ResultCallback<StringResult, Void>() {
            @Override
            public Void handleResult(Task<StringResult> task) {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        SensorsEventTracker.trackReminderSupervision();
                        ToastUtils.showIconToast(AppLike.getInstance(), task.getResult().getData(), com.elrira.framework.R.mipmap.icon_warning_success);
                    } else {
                        ToastUtils.showIconToast(AppLike.getInstance(), task.getResult().msg, com.elrira.framework.R.mipmap.icon_warning_success);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    //发送充值消息
    void requestVirtualCoinTask() {
        // Sends the selected card count as an approval request to the parent.
        BookApi.getInstance().addVirtualCoinBuySure(mAdapter.getSelectedCard().getCardNum()).continueWith(new ResultCallback<DataIntegerEntity, Void>() {
            @Override
            public Void handleResult(Task<DataIntegerEntity> task) {
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        SensorsEventTracker.trackStartSupervisionRequest(mAdapter.getSelectedCard().getCardNum());
                        ToastUtils.showIconToast(AppLike.getInstance(), getString(R.string.request_send_succes_and_tell_parent_hint), com.elrira.framework.R.mipmap.icon_warning_success);
                        // On success the page moves to step two locally, building a state 0 entity
                        // with the requested count instead of refetching it, so the texts and
                        // mCurProductId match the request just sent.
                        RechargeStateEntity entity = new RechargeStateEntity();
                        entity.setState(0);
                        entity.setSendBuySure(true);
                        VirtualCoinBuyEntity buyModel = new VirtualCoinBuyEntity();
                        buyModel.setVirtualCoin(Double.valueOf(mAdapter.getSelectedCard().getCardNum()));
                        entity.setVirtualCoinBuySure(buyModel);
                        switchTwoStep(entity);
                    } else {
                        ToastUtils.showIconToast(AppLike.getInstance(), task.getResult().msg, com.elrira.framework.R.mipmap.icon_warning_success);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Cancels the pending approval request. An empty type is the user's own cancel and is the only
     * case that tracks the event and shows server messages; 1 comes from a finished payment and 2
     * from the step-back control after refusal.
     */
    void requestCancelTask(final String type) {
        showLoadingDialog("");
        BookApi.getInstance().deleteBuySure(type).continueWith(new ResultCallback<ResultUtils, Void>() {
            @Override
            public Void handleResult(Task<ResultUtils> task) {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    // Success of any type resets the page to step one.
                    if (task.getResult().code == 1) {
                        if (TextUtils.isEmpty(type)) {
                            SensorsEventTracker.trackRevocationRechargeRequest();
                            ToastUtils.showIconToast(AppLike.getInstance(), task.getResult().msg, com.elrira.framework.R.mipmap.icon_warning_success);
                        }
                        switchOneStep(null);
                    } else if (task.getResult().code == -1) {
                        new CancelRechargeDialog.Builder(mActivity)
                                .withHideLeft(true)
                                .withTitle(getString(com.elrira.framework.R.string.cancel_hint))
                                .withDesc(getString(com.elrira.framework.R.string.cancel_many_time_text)).build().show();
                    } else {
                        if (TextUtils.isEmpty(type)) {
                            ToastUtils.showIconToast(AppLike.getInstance(), task.getResult().msg, com.elrira.framework.R.mipmap.icon_warning_success);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    void requestCancelRechargeTask() {
        // Confirms before cancelling; the dialog is built once and its OK button calls
        // requestCancelTask with an empty type.
        if (cancelDialog == null) {
            cancelDialog = new CancelRechargeDialog.Builder(getActivity())
                    .withCancelOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCancelTask("");
                        }
                    }).build();
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }


    void showBindView() {
        // Switches from the display-only panel to the recharge layout with the step indicator;
        // changeRechargeState then picks which step to show.
        rechargeParent.setVisibility(View.VISIBLE);
        displayView.setVisibility(View.GONE);
        mSetpView.setVisibility(View.VISIBLE);
    }

    void setParentControlTextAndStyle(int paintFlags, boolean isClick, int textId, int imageId) {
        // setFlags replaces all paint flags, so anti-aliasing is set again right after.
        parentControl.getPaint().setFlags(paintFlags);
        parentControl.getPaint().setAntiAlias(true);
        parentControl.setClickable(isClick);
        parentControl.setText(textId);
        // The text id doubles as the view tag that the parentControl click listener compares
        // against.
        parentControl.setTag(textId);
        // An imageId of 0 or less, such as the -1 callers pass, clears the left drawable.
        if (imageId > 0) {
            parentControl.setCompoundDrawablePadding(5);
            parentControl.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(imageId), null, null, null);
        } else {
            parentControl.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    void showUnbindView(boolean isOpenWindow) {
        // Unbound layout: grid plus payment block and the pay label, so the confirm button pays
        // directly; the link opens the bind page and the bind dialog may pop up.
        rechargeParent.setVisibility(View.VISIBLE);
        gridViewTitle.setVisibility(View.VISIBLE);//选择充值text
        gridView.setVisibility(View.VISIBLE);
        displayView.setVisibility(View.GONE);
        grayLine.setVisibility(View.VISIBLE);
        tvCofirmBuy.setText(R.string.sure_pay_text);
        mSetpView.setVisibility(View.GONE);//进度view
        rechargeStepParent.setVisibility(View.GONE);

        payTitle.setVisibility(View.VISIBLE);
        payParent.setVisibility(View.VISIBLE);
        bottomHint.setVisibility(View.VISIBLE);//底部提示语
        tvCofirmBuy.setVisibility(View.VISIBLE);
        parentControl.setVisibility(View.VISIBLE);
        parentListLl.setVisibility(View.GONE);
        setParentControlTextAndStyle(Paint.UNDERLINE_TEXT_FLAG, true, R.string.open_parent_contrl_text, -1);
        checkTimeAndDialog();
    }

    void changeRechargeState(RechargeStateEntity state) {
        // Maps server state to a step: 0 waiting, 1 approved, 2 refused, and any other value back
        // to step one.
        if (state.getState() == 0) {
            switchTwoStep(state);
        } else if (state.getState() == 1) {
            switchThreeStep(true, state);
        } else if (state.getState() == 2) {
            switchThreeStep(false, state);
        } else {
            switchOneStep(state);
        }
    }

    private void generateOrder() {
        // Dispatches by mPayType; with 0 nothing starts, and the confirm click already returns
        // before this when no method is chosen.
        switch (mPayType) {
            case PAY_BY_WECHAT:
                payByWeChat();
                break;
            case PAY_BY_ALI:
                payByAli();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tvCofirmBuy.setClickable(true);
                    conchBuyByWeChatCheckTwice();
                    break;
                case 2:
                    tvCofirmBuy.setClickable(true);
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 9000 and 8000 both go on to the server check, 8000 after a toast; every
                    // other status ends as a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        conchBuyByAliCheckTwice();
                    } else {
                        // "8000" 代表支付结果还在等待确认，其余视为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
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

    /**
     * 支付宝支付
     */
    private void payByAli() {
        // Requests an Alipay order for mCurProductId and keeps its pay number for the later check.
        // PayTask.pay blocks until payment ends, so it runs on a new thread and the result returns
        // through the handler as what 2.
        BookApi.getInstance().getAliVirtualOrder(mCurProductId)
                .continueWith(new ResultCallback<ConchBuyAliResult, Object>() {
                    @Override
                    public Object handleResult(Task<ConchBuyAliResult> task) throws Exception {
                        // No response: re-enable the button so the user can try again.
                        if (task.getResult() == null) {
                            tvCofirmBuy.setClickable(true);
                            return null;
                        }
                        if (task.getResult().code == 1 && task.getResult().getData() != null) {
                            mAliPayNo = task.getResult().getData().getPayNo();
                            // 启动支付宝
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(mActivity);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(task.getResult().getData().getOrderStr(), true);
                                    Message msg = new Message();
                                    msg.what = 2;
                                    msg.obj = result;
                                    // Posting to the handler moves the result off the worker
                                    // thread before any view is touched.
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            tvCofirmBuy.setClickable(true);
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // Requests a WeChat prepay order and hands it to the WeChat app; only the presence of data
        // is checked, not the response code. The outcome arrives later in onEventMainThread.
        BookApi.getInstance().getWechatVirtualOrder(mCurProductId)
                .continueWith(new ResultCallback<WeChatInfoResult, Object>() {
                    @Override
                    public Object handleResult(Task<WeChatInfoResult> task) throws Exception {
                        if (task.getResult() == null) {
                            tvCofirmBuy.setClickable(true);
                            return null;
                        }
                        if (task.getResult().getData() != null) {
                            // Kept for conchBuyByWeChatCheckTwice once the WeChat result event
                            // reports success.
                            mWeChatPayNO = task.getResult().getData().getPayNo();
                            PayReq req = new PayReq();
                            WeChatInfo wechat = task.getResult().getData();
                            req.appId = "YOUR_WECHAT_APP_ID";// 应用APPID
                            req.partnerId = wechat.getPartnerId();// 微信支付分配的商户号
                            req.prepayId = wechat.getPrepayId();// 订单号 预支付交易会话ID
                            req.nonceStr = wechat.getNonceStr();// 随机字符串
                            req.timeStamp = wechat.getTimeStamp();// 时间戳
                            req.packageValue = wechat.getPackageValue();
                            req.sign = wechat.getSign();// 签名
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, null);
                            msgApi.registerApp("YOUR_WECHAT_APP_ID");
                            msgApi.sendReq(req);
                        } else {
                            tvCofirmBuy.setClickable(true);
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void conchBuyByAliCheckTwice() {
        mActivity.showLoadingDialog("");
        // Confirms the Alipay payment with the server by mAliPayNo and the entrance source; both
        // check methods hand the response to checkPayResult.
        BookApi.getInstance().checkAliVirtualResult(mAliPayNo, entranceSource).continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
            @Override
            public Object handleResult(Task<ConchBuyCheckTwiceResult> task) throws Exception {
                checkPayResult(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void conchBuyByWeChatCheckTwice() {
        mActivity.showLoadingDialog("");
        // Same as the Alipay check but keyed by mWeChatPayNO.
        BookApi.getInstance().checkWechatVirtualResult(mWeChatPayNO, entranceSource).continueWith(new ResultCallback<ConchBuyCheckTwiceResult, Object>() {
            @Override
            public Object handleResult(Task<ConchBuyCheckTwiceResult> task) throws Exception {
                checkPayResult(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void checkPayResult(Task<ConchBuyCheckTwiceResult> task) {
        mActivity.dismissLoadingDialog();
        // A response without data shows nothing, not even the failure toast.
        if (task != null && task.getResult() != null && task.getResult().getData() != null) {
            if (task.getResult().code == 1) {
                // Adds the bought amount to the shown balance; for example text 12 plus 5 bought
                // gives 17.0, and that string is set back since a double is concatenated. Parsing
                // needs balanceNum to hold a number.
                double conchTotal = new BigDecimal(balanceNum.getText().toString()).doubleValue()
                        + new BigDecimal(task.getResult().getData().getVirtualCoin()).doubleValue();
                balanceNum.setText(conchTotal + "");

                Bundle args = RechargeKnowledgeCardSuccessPage.getBundle(task.getResult().getData().getVirtualCoin(), conchTotal);
                //支付成功，如果是等待确认返回，则直接取消
                if (mSetpView.getVisibility() == View.VISIBLE) {
                    // Type 1 cancels the pending approval request without a toast; a visible step
                    // view means the bound flow, while unbound purchases have it hidden and skip
                    // this.
                    requestCancelTask("1");
                }
                mActivity.gotoSubActivity(SubActivity.class, RechargeKnowledgeCardSuccessPage.class.getName(), args);
            } else {
                showToast("支付失败");
            }
        }
    }

    @Override
    protected int getFloatingType() {
        return 2;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Handles WeChat pay results posted as an event with request code 20000 from
        // WXPayEntryActivity; equals is called on the send type, so such events must carry one.
        super.onEventMainThread(event);
        if (event.getRequestCode() == 20000) {
            if (event.getSendType().equals("WXPayEntryActivity")) {
                // Re-enabled for every result code, including codes without a case below.
                tvCofirmBuy.setClickable(true);
                Bundle extras = event.getBundle();
                int errCode = extras.getInt("wx_pay_errCode");
                switch (errCode) {
                    case 0:
                        // 支付完成，发送消息至服务段
                        Message msgw = new Message();
                        msgw.what = 1;
                        // Success goes through the handler with what 1, which starts the server
                        // check.
                        handler.sendMessage(msgw);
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
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the bind pages sets isBackFromWebView, even with null data; only a
        // non-null data intent shows the bind-success toast. onResume runs afterwards and reloads
        // the bind state.
        if (requestCode == RECHARGE_H5_REQUEST_CODE) {
            isBackFromWebView = true;
            if (data != null) {
                ToastUtils.showIconToast(mActivity,getString(R.string.bind_success_and_tell_parent_text), com.elrira.framework.R.mipmap.icon_warning_success);
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // Dismisses the bind dialog first so it is not left attached to a finishing activity.
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
         // Releases the ButterKnife bindings made in findViewById; they are bound again when the
         // view is next created.
         unbinder.unbind();
    }
}
