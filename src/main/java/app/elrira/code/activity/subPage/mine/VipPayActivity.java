/*
 * Shows a membership purchase screen where the user pays for a plan with either a knowledge-card
 * balance or a mibi (conch) balance, then submits the order. processLogic reads the plan and flags
 * from the launching Intent and parses both prices. onResume calls initMyConch, which fetches both
 * balances, selects the card method by default and sets up the mibi row. selectCardType and
 * selectMBType toggle the two icons' selected state, and onClick reads that state to choose
 * between buyVipWithVirtual and buyVipWithConch. A purchase that returns code 1 posts refresh
 * events, saves the member flag, tracks the order and finishes the activity.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.RechargeKnowledgeCardPage;
import app.elrira.code.entity.BuyMemberResult;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.entity.VipFeeInfoData;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 开通会员支付页面
 */
public class VipPayActivity extends BaseYMActivity {

    /**
     * Used as the sender tag of the purchase-success event that both purchase methods post.
     */
    public final static String Tag = "MemberCenterPage";

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.Vip_Month)
    TextView mMonthVip;
    @BindView(R.id.Vip_Price)
    TextView mPrice;
    @BindView(R.id.Vip_Price_unit)
    TextView mPriceUnit;
    @BindView(R.id.knowledge_balance)
    TextView knowledgeBalance;
    @BindView(R.id.Total_Text)
    TextView mTotal;
    @BindView(R.id.Sure_Pay)
    TextView mPay;
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.card_icon)
    ImageView cardIcon;
    @BindView(R.id.knowlege_card_pay)
    TextView knowlegeCardPay;
    @BindView(R.id.card_recharge)
    TextView cardRecharge;
    @BindView(R.id.card_parent)
    RelativeLayout cardParent;
    @BindView(R.id.mibi_icon)
    ImageView mibiIcon;
    @BindView(R.id.mibi_pay)
    TextView mibiPay;
    @BindView(R.id.mibi_balance)
    TextView mibiBalance;
    @BindView(R.id.mibi_parent)
    RelativeLayout mibiParent;

    /**
     * Comes from the "data" extra; only processLogic checks it for null, and the selection and
     * purchase methods read it directly.
     */
    VipFeeInfoData mVipData;//会员信息
    /**
     * Read from the "isShowDiscountText" extra; it picks the mibi label style and is sent with the
     * conch purchase request.
     */
    private boolean isShowDiscountText = false;
    /**
     * Whole-number price in the mibi unit, parsed from the origin fee; the pay button is enabled
     * for mibi only while this is at most mMibiBalance.
     */
    private long mMBPrice;
    /**
     * Knowledge-card price parsed from the current fee, compared against mCardBalance.
     */
    private double mVipCardPrice;
    /**
     * Set by setMibiLinear from the conch value; it stays 0 until then, so the mibi option cannot
     * be paid while the balance is loading.
     */
    private int mMibiBalance;
    /**
     * Set in initMyConch from the virtual-coin value returned by the balance request.
     */
    private double mCardBalance;
    /**
     * Shown in front of "成功" in the success toast and passed to tracking.
     */
    private String openType;
    private int type;
    /**
     * When false, setMibiLinear hides the mibi row and the card icon and forces the card method.
     */
    private boolean exchangeActionIsRunning = false;
    private boolean isDiscount = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vip_pay;
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("会员支付");
        // The launching Intent must carry extras, because getExtras() is dereferenced with no
        // check before each of these reads.
        mVipData = (VipFeeInfoData) getIntent().getExtras().getSerializable("data");
        type = getIntent().getExtras().getInt("type");
        openType = getIntent().getExtras().getString("openType");
        isShowDiscountText = getIntent().getExtras().getBoolean("isShowDiscountText");
        exchangeActionIsRunning = getIntent().getExtras().getBoolean("exchangeActionIsRunning");
        if (mVipData != null) {
            mMonthVip.setText(mVipData.getTitle() + "会员");
            // 去掉价格末尾的单位
            if (mVipData.getOriginFee().contains("知识卡")) {
                mMBPrice = Long.parseLong(mVipData.getOriginFee().substring(0, mVipData.getOriginFee().length() - 3));
            } else {
                // Any other fee has its last two characters removed; Long.parseLong throws if what
                // remains is not an integer.
                mMBPrice = Long.parseLong(mVipData.getOriginFee().substring(0, mVipData.getOriginFee().length() - 2));
            }
            // The current fee always loses three trailing characters and is parsed as a double, so
            // "19.9知识卡" gives 19.9.
            mVipCardPrice = Double.parseDouble(mVipData.getCurrentFee().substring(0, mVipData.getCurrentFee().length() - 3));
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("hpt", "onNewIntent");
    }

    @Override
    protected void setListener() {
        mPay.setOnClickListener(this);
        toolbar.getLeftImage().setOnClickListener(this);
        mibiParent.setOnClickListener(this);
        cardParent.setOnClickListener(this);
        // Opens the knowledge-card recharge page through SubActivity with no arguments.
        cardRecharge.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                gotoSubActivity(SubActivity.class, RechargeKnowledgeCardPage.class.getName(), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the toolbar back icon, the two payment-method rows and the pay button.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.card_parent:
                selectCardType();
                break;
            case R.id.card_recharge:
                Bundle bundle = new Bundle();
                bundle.putInt("MoneyEntrance",3);
                gotoSubActivity(SubActivity.class, RechargeKnowledgeCardPage.class.getName(), bundle);
                break;
            case R.id.mibi_parent:
                selectMBType();
                break;
            case R.id.Sure_Pay:
                // The month argument is the first character of the plan label, e.g. "3个月会员" gives
                // "3"; the mibi balance is passed whichever method is selected.
                SensorsEventTracker.trackRightNowOpenMember(mMibiBalance, openType, mMonthVip.getText().toString().substring(0, 1));
                // The card icon's selected state, set only by selectCardType and selectMBType,
                // decides which purchase request is sent.
                if (cardIcon.isSelected()) {
                    buyVipWithVirtual();
                } else {
                    buyVipWithConch();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Switches to mibi payment; e.g. a price of 300 with a balance of 250 greys the button and
     * makes it unclickable.
     */
    void selectMBType() {
        cardIcon.setSelected(false);
        mibiIcon.setSelected(true);
        mPay.setBackgroundDrawable(mMBPrice <= mMibiBalance ? getResources().getDrawable(R.color.cff7701) : getResources().getDrawable(R.color.cccccc));
        mPay.setClickable(mMBPrice <= mMibiBalance);
        mPrice.setText(mVipData.getOriginFee());
        mTotal.setText("总计：" + mVipData.getOriginFee());
        // Overwrites the fee text set two lines above with the bare parsed number, while the total
        // keeps the full fee string with its unit.
        mPrice.setText(mMBPrice + "");
        mPriceUnit.setText(R.string.mibi_text);
    }

    /**
     * Switches to card payment; the button is enabled only when mVipCardPrice is no greater than
     * mCardBalance.
     */
    void selectCardType() {
        cardIcon.setSelected(true);
        mibiIcon.setSelected(false);
        mPay.setBackgroundDrawable(mVipCardPrice <= mCardBalance ? getResources().getDrawable(R.color.cff7701) : getResources().getDrawable(R.color.cccccc));
        mPay.setClickable(mVipCardPrice > mCardBalance ? false : true);
        mPrice.setText(mVipData.getCurrentFee());
        mTotal.setText("总计：" + mVipData.getCurrentFee());
        // The int cast truncates, so a price of 19.9 is shown as 19.
        mPrice.setText((int)mVipCardPrice + "");
        mPriceUnit.setText(R.string.knowledgeCard_text);
    }

    /**
     * Shows the loading dialog, requests both balances and handles the reply on the UI thread,
     * because the callback updates views. The returned Task is ignored by onResume, which runs
     * this on every resume so balances are refreshed after the user returns from recharging.
     */
    public Task<Object> initMyConch() {
        showLoadingDialog("");
        Task<UserConchResult> task = BookApi.getInstance().getVirtualCoinAndConch();
        return task.continueWith(new ResultCallback<UserConchResult, Object>() {
            @Override
            public Object onResult(Task<UserConchResult> task) throws Exception {
                dismissLoadingDialog();
                // Code 1 means success; any other code shows the server message, and a null task
                // or result only dismisses the dialog.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    UserConchEntity data = task.getResult().getData();
                    if (data != null && data.getVirtualCoin() != null && !TextUtils.isEmpty(data.getVirtualCoin())) {
                        // Double.valueOf throws on non-numeric text, and the exception ends the
                        // callback before any view is updated.
                        mCardBalance = Double.valueOf(data.getVirtualCoin()).doubleValue();
                        if (mVipCardPrice <= mCardBalance) {
                            knowledgeBalance.setText(getString(R.string.card_balance_text, mCardBalance + ""));
                        } else {
                            knowledgeBalance.setText(getString(R.string.card_balance_not_enough_text, mCardBalance + ""));
                        }
                        // The recharge link is only ever made visible here, never hidden again.
                        if (mVipCardPrice > mCardBalance) {
                            cardRecharge.setVisibility(View.VISIBLE);
                        }
                        // Selecting the card method before setMibiLinear makes it the default
                        // whether or not the mibi row is shown.
                        selectCardType();
                        setMibiLinear(data);
                    }
                } else if (task != null && task.getResult() != null) {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Styles the mibi label, then either hides the mibi option or shows it along with its balance.
     */
    void setMibiLinear(UserConchEntity data) {
        if (!isShowDiscountText) {
            mibiPay.setText(getString(R.string.mibi_pay_old_text));
            mibiPay.setTextColor(getResources().getColor(R.color.c333333));
        } else {
            SpannableString spannableString = new SpannableString(getString(R.string.mibi_pay_discount_text));
            // Both spans cover index 4 to the end, so the first four characters keep the default
            // style and the rest become 12dp (the true flag means dip units) in the given colour.
            spannableString.setSpan(new android.text.style.AbsoluteSizeSpan(12, true), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#FF9065")), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mibiPay.setText(spannableString);
        }

        if (!exchangeActionIsRunning) {
            cardIcon.setVisibility(View.GONE);
            selectCardType();
            mibiParent.setVisibility(View.GONE);
            return;
        } else {
            mibiParent.setVisibility(View.VISIBLE);
        }

        // An empty conch value leaves mMibiBalance and its label unchanged; Integer.parseInt
        // throws on non-integer text.
        if (!TextUtils.isEmpty(data.getConch())) {
            mMibiBalance = Integer.parseInt(data.getConch());
            if (mMBPrice <= mMibiBalance) {
                mibiBalance.setText(getString(R.string.mibi_balance_text, mMibiBalance + ""));
            } else {
                mibiBalance.setText(getString(R.string.mibi_balance_not_enough_text, mMibiBalance + ""));
            }
        }

    }

    /**
     * Sends the plan id, the discount flag and two fixed source labels, and handles the reply on
     * the UI thread.
     */
    private void buyVipWithConch() {
        showLoadingDialog("");
        RemoteApi.getInstance().buyMember(mVipData.getId() + "", isShowDiscountText, "我的Tab", "底部按钮").continueWith(new ResultCallback<BuyMemberResult, Object>() {

            @Override
            public Object onResult(Task<BuyMemberResult> task) throws Exception {
                dismissLoadingDialog();
                if (task == null || task.getResult() == null) {
                    dismissLoadingDialog();
                    return null;
                }
                if (task.getResult().code == 1) {
                    // Tells listeners registered for these event codes that a purchase succeeded.
                    EventBus.getDefault().post(new EventMessage(200055, Tag, null));
                    //购买成功通知我的页面刷新
                    EventBus.getDefault().post(new EventMessage(200077, "MyPage", null));
                    // Stores the member flag under a key prefixed with the user id, so it applies
                    // to the current user only.
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                    showToast(openType + "成功");
                    // Errors from tracking are caught and printed, and the finally block closes
                    // the screen whether tracking succeeds or throws.
                    try {
                        String month = mMonthVip.getText().toString().substring(0, 1);
                        String price = mPrice.getText().toString().substring(0, mPrice.getText().toString().length() - 2);
                        int priceint = Integer.parseInt(price);
                        // The conch path reports the origin fee with channel value 2, and the
                        // virtual path reports the current fee with 1.
                        SensorsEventTracker.trackSubmitMemberOrder(type, month, priceint, mVipData.getOriginFee(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Buys with the knowledge-card balance; unlike the conch request, it sends no discount flag.
     */
    private void buyVipWithVirtual() {
        showLoadingDialog("");
        RemoteApi.getInstance().buyVirtualCoinMember(mVipData.getId() + "", "我的Tab", "底部按钮").continueWith(new ResultCallback<BuyMemberResult, Object>() {

            @Override
            public Object onResult(Task<BuyMemberResult> task) throws Exception {
                dismissLoadingDialog();
                if (task == null || task.getResult() == null) {
                    dismissLoadingDialog();
                    return null;
                }
                // The success handling here matches buyVipWithConch except for the fee and channel
                // sent to tracking.
                if (task.getResult().code == 1) {
                    dismissLoadingDialog();
                    EventBus.getDefault().post(new EventMessage(200055, Tag, null));
                    //购买成功通知我的页面刷新
                    EventBus.getDefault().post(new EventMessage(200077, "MyPage", null));
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                    showToast(openType + "成功");

                    //神策埋点开通会员成功事件
                    try {
                        String month = mMonthVip.getText().toString().substring(0, 1);
                        String price = mPrice.getText().toString().substring(0, mPrice.getText().toString().length() - 2);
                        int priceint = Integer.parseInt(price);
                        SensorsEventTracker.trackSubmitMemberOrder(type, month, priceint, mVipData.getCurrentFee(), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads balances and resets the default card selection every time the screen comes back
        // to the foreground.
        initMyConch();
    }


}
