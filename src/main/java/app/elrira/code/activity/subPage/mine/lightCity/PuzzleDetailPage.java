/*
 * Detail screen for one bag item, chosen by the "flag" argument as universalChip, eyeOfC2ity or
 * lightCity, showing its owned count, description and artwork from the serialized "bean"
 * PuzzleEntity. The toolbar's right button opens a purchase panel inflated once from a ViewStub,
 * where the user picks a quantity and pays either with the mibi balance (totalMB) or the card
 * balance (totalCard). Prices come from the per-type unit prices in puzzleMap, and isMibiPay plus
 * currentPayType decide which price and balance every step uses. A confirmed order goes to
 * WorldTaskApi, and ExchangeOrderCallback updates the count and local balance on success.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PuzzleDetailPageHelper;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.entity.VipControlResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.BuyPuzzleDialog;

import bolts.Task;

import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.math.BigDecimal;
import java.util.HashMap;

public class PuzzleDetailPage extends BaseSubFragment{
    private YMLToolbar toolbar;
    private ViewStub viewStub;
    /**
     * Per-type unit prices keyed by the same strings as currentType; loaded once in processLogic
     * and read by every price calculation.
     */
    private HashMap<String,PuzzleDetailPageHelper.PuzzleDetailEntity> puzzleMap;

    /**
     * Item type from the "flag" argument; any value other than the three handled strings leaves
     * the layout's default title, text and images.
     */
    private String currentType;

    /**
     * Root of the purchase panel, null until the first initBuy call inflates the stub; onResume's
     * back-key handling checks it for null.
     */
    private View buy_view;
    /**
     * Starts as the page layout's sum_tv and is rebound to the panel's sum_tv in initBuy; its text
     * is the quantity that prices and orders read.
     */
    private TextView buy_sum_tv;

    private TextView price_des_tv;
    private View additive_tv;
    private TextView confire_tv;
    private TextView buy_dialog_title;
    private View subtraction_tv;
    /**
     * Last computed total; the plus handler writes it, but setRiceAndPrice and checkBalanceEnough
     * compute their own totals instead of reading it.
     */
    private double needPrice;

    private RadioGroup payParent;
    /**
     * True when the mibi option is checked; switches price, balance, labels and the request path
     * between mibi and card payment.
     */
    private boolean isMibiPay = false;
    private TextView rice_tv;
    private TextView singlePriceUnit;
    private TextView totalPriceUnit;

    /**
     * Mibi balance parsed as an integer; a null or empty value counts as 0, while non-numeric text
     * would make Integer.valueOf throw.
     */
    private int totalMB;
    /**
     * Card balance; when it is 0 or less, initBuy hides the card option and preselects mibi.
     */
    private double totalCard;
    /**
     * Most recent not-enough dialog; its being non-null is also what lets getPuzzleEntity refresh
     * the balances.
     */
    private BuyPuzzleDialog puzzleDialog;
    private RadioButton groupCard;
    private View close_iv;
    private RelativeLayout mVIPLayout;
    private TextView mVIPBtn;
    private ImageView flag_iv;
    private ImageView flag_iv2;
    /**
     * Inflates without a parent, so the root layout params come from whatever container the base
     * fragment attaches it to.
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_puzzle_detail,null);
    }
    private PuzzleEntity puzzleEntity;

    private TextView tool_sum_tv;
    private TextView des_tv;
    private View root;
    @Override
    protected void findViewById(View view) {
        mVIPLayout = (RelativeLayout) view.findViewById(R.id.Go_To_VIP);
        mVIPBtn = (TextView) view.findViewById(R.id.Go_To_VIP_Btn);
        toolbar = (YMLToolbar)view.findViewById(R.id.toolbar);
        buy_sum_tv = (TextView)view.findViewById(R.id.sum_tv);
        viewStub  = (ViewStub)view.findViewById(R.id.viewStub);
        tool_sum_tv  = (TextView)view.findViewById(R.id.tool_sum_tv);
        des_tv  = (TextView)view.findViewById(com.elrira.video.R.id.des_tv);
        flag_iv  = (ImageView) view.findViewById(R.id.flag_iv);
        flag_iv2  = (ImageView) view.findViewById(R.id.flag_iv2);
        root = view.findViewById(com.elrira.framework.R.id.root);
    }

    /**
     * Back arrow, toolbar right text and the VIP button all route to this fragment's onClick.
     */
    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getTvRight().setOnClickListener(this);
        mVIPBtn.setOnClickListener(this);
    }


    /**
     * Fills the header from the fragment arguments; with no "bean", the whole root is hidden and
     * none of the balances are set.
     */
    @Override
    protected void processLogic() {

        if(puzzleMap==null){
			puzzleMap = PuzzleDetailPageHelper.getEntity();
        }
        if(getArguments()!=null){
			currentType = getArguments().getString("flag");
			puzzleEntity = (PuzzleEntity) getArguments().getSerializable("bean");
            if (puzzleEntity == null) {
                root.setVisibility(View.GONE);

            } else {
                // An empty or null balance string becomes "0" before parsing, so a missing balance
                // reads as zero rather than failing.
                totalMB = Integer.valueOf(AppCommonUtils.isEmptyOrNull(puzzleEntity.getMyConch())?"0":puzzleEntity.getMyConch());
                totalCard = Double.valueOf(AppCommonUtils.isEmptyOrNull(puzzleEntity.getMyVirtualCoin())?"0":puzzleEntity.getMyVirtualCoin());
                toolbar.getTvRight().setText(com.elrira.video.R.string.exchange_text);
                if("universalChip".equals(currentType)){
                    toolbar.setTitleText("万能碎片");
                    tool_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getUniversalChipCount())?"0":puzzleEntity.getUniversalChipCount());
                    des_tv.setText("万能碎片可以填充到任何一张不\n完整卡片中。多张万能碎片可以\n叠加使用到一个卡片里。");
                    flag_iv.setImageResource(R.drawable.my_bag_wanneng_picture);
                    flag_iv2.setImageResource(R.drawable.my_bag_wanneng_words);
                }else if("eyeOfC2ity".equals(currentType)){
                    toolbar.setTitleText("城市之眼");
                    tool_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getEyeOfCityCount())?"0":puzzleEntity.getEyeOfCityCount());
                    des_tv.setText("城市之眼可以解密完整的卡片。\n它能告诉你，卡片对应的城市。");
                    flag_iv.setImageResource(R.drawable.my_bag_city_eye_picture);
                    flag_iv2.setImageResource(R.drawable.my_bag_city_eye_words);
                }else if("lightCity".equals(currentType)){
                    toolbar.setTitleText("城市点亮卡");
                    des_tv.setText("1张城市点亮卡可以换取1次\n点亮城市的机会。");
                    tool_sum_tv.setText(AppCommonUtils.isEmptyOrNull(puzzleEntity.getCityLightCardCount())?"0":puzzleEntity.getCityLightCardCount());
                    flag_iv.setImageResource(R.drawable.citylight_card);
                    flag_iv2.setImageResource(R.drawable.lightcitydes);
                }
            }
        }

    }

    /**
     * Dispatches by view id, so any other view with these ids that uses this listener behaves the
     * same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            // Logs a per-type analytics event before opening the purchase panel; unknown types
            // open the panel without an event.
            case com.elrira.video.R.id.tv_title_bar_right:
                if("universalChip".equals(currentType)){
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_Universal_Chip_Buy");
                }else if("eyeOfC2ity".equals(currentType)){
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyTag_CityEye_Buy");
                }else if("lightCity".equals(currentType)){
                    MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_MyBag_CityLightCard_BuyBtn_Click");
                }
                initBuy();
                break;
            case R.id.Go_To_VIP_Btn:
                Bundle bundle = new Bundle();
                // Type 4 is passed through unchanged for MemberCenterActivity to interpret.
                bundle.putInt("type", 4);
                mActivity.gotoSubActivity(MemberCenterActivity.class, bundle);
                break;
        }
    }

    /**
     * Shows a loading dialog, fetches the VIP control info and, on the UI thread, hides the VIP
     * banner whenever any result arrives.
     */
    private void getMemberConfig() {
        showLoadingDialog("");
        RemoteApi.getInstance().getVipControlInfo()
                .continueWith(new ResultCallback() {
                    @Override
                    public Object then(Task task) throws Exception {
                        return handleMemberConfigResult(task);
                    }

                    public Void handleMemberConfigResult(Task<VipControlResults> task) {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            task.getResult().getData();
                            mVIPLayout.setVisibility(View.GONE);
                        }

                        return null;
                    }

                }, Task.UI_THREAD_EXECUTOR);


    }

    /**
     * Refreshes the membership flag stored under the user-prefixed "isMember" key: state "1"
     * stores true, while "0" and "2" store false. Any other state, a code other than 1 or a null
     * result leaves the stored flag as it was. It returns the continuation so callers can chain on
     * it.
     */
    private Task<Object> getMemberInfoflush() {
        showLoadingDialog("");
        return RemoteApi.getInstance().getMemberInfo()
                .continueWith(new ResultCallback<MemberEntityResult, Object>() {
                    @Override
                    public Object then(Task<MemberEntityResult> task) throws Exception {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {

                            MemberEntityResult data = task.getResult();
                            if (data.code == 1) {
                                switch (data.getData().getState()) {
                                    case "0":
                                        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                                        break;
                                    case "1":
                                        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                                        break;
                                    case "2":
                                        SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                                        break;
                                }
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs on every resume, so the pack data and VIP banner are re-fetched each time the page
     * comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The fragment view must be focusable and focused, otherwise the key listener below never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getPuzzleEntity();
        getMemberConfig();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled: if the purchase panel is visible, it is
                // hidden and the event consumed. Otherwise false lets normal back navigation run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (buy_view != null && buy_view.getVisibility() == View.VISIBLE) {
                            buy_view.setVisibility(View.GONE);
                            return true;
                        }
                        return false;

                    }
                }
                return false;
            }
        });
    }

    // id of the checked pay option, 0 while none is checked
    private int currentPayType = 0;
    /**
     * The first call inflates the panel and wires all its listeners; later calls only reshow it,
     * reset the quantity to 1 and recompute prices for the pay option already checked.
     */
    public void initBuy(){
        // A ViewStub can be inflated only once, so this null check is what separates the first
        // call from later ones.
        if(buy_view ==null){
            buy_view= viewStub.inflate();
            price_des_tv = (TextView)buy_view.findViewById(R.id.price_des_tv);
            confire_tv = (TextView)buy_view.findViewById(R.id.confire_tv);
            buy_sum_tv = (TextView)buy_view.findViewById(R.id.sum_tv);
            additive_tv = buy_view.findViewById(R.id.additive_tv);
            buy_dialog_title =(TextView)buy_view.findViewById(R.id.buy_dialog_title);
            subtraction_tv = buy_view.findViewById(R.id.subtraction_tv);

            rice_tv = (TextView)buy_view.findViewById(R.id.single_price_tv);
            singlePriceUnit = (TextView)buy_view.findViewById(R.id.single_unit_tv);
            price_des_tv = (TextView)buy_view.findViewById(R.id.price_des_tv);
            totalPriceUnit =  (TextView)buy_view.findViewById(R.id.price_unit_tv);
            close_iv = buy_view.findViewById(com.elrira.video.R.id.close_iv);
            payParent = (RadioGroup)buy_view.findViewById(R.id.pay_parent);
            groupCard = (RadioButton) buy_view.findViewById(R.id.card_pay);
            RadioButton
                    groupMB = (RadioButton) buy_view.findViewById(R.id.mibi_pay);
            Drawable drawable_cb_diy_normal = mActivity.getResources().getDrawable(R.drawable.selector_pay_background);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to 20dp
            // squares here; without them the selector would not show.
            drawable_cb_diy_normal.setBounds(0, 0, ScreenUtils.dpToPx(mActivity, 20), ScreenUtils.dpToPx(mActivity, 20));
            groupCard.setCompoundDrawables(drawable_cb_diy_normal, null, null, null);

            Drawable drawable_cb_diy_normal2 = mActivity.getResources().getDrawable(R.drawable.selector_pay_background);
            drawable_cb_diy_normal2.setBounds(0, 0, ScreenUtils.dpToPx(mActivity, 20), ScreenUtils.dpToPx(mActivity, 20));
            groupMB.setCompoundDrawables(drawable_cb_diy_normal2, null, null, null);
            // The panel title is built from the toolbar title set in processLogic for the current
            // type.
            buy_dialog_title.setText(String.format("兑换%s",toolbar.getTitle()));
            payParent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Ignores a re-check of the option already chosen; otherwise it records the
                    // new option, derives isMibiPay and refreshes the prices.
                    if (currentPayType != 0 && currentPayType == checkedId) {
                        return;
                    }
                    currentPayType = checkedId;
                    isMibiPay = checkedId ==  R.id.mibi_pay;
                    setRiceAndPrice();

                }
            });
            // The listener is attached before this check, so the default selection goes through it
            // and sets currentPayType before the first setRiceAndPrice.
            if (totalCard > 0) {
                groupCard.setVisibility(View.VISIBLE);
                payParent.check(R.id.card_pay);

            } else {
                groupCard.setVisibility(View.GONE);
                payParent.check(R.id.mibi_pay);
            }


            confire_tv.setOnClickListener(new LOnClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Guard for the case where no pay option has been checked yet.
                    if (currentPayType == 0) {
                        showToast(mActivity.getString(com.elrira.video.R.string.please_choose_pay_method_hint));
                        return;
                    }
                    // A true return means the total exceeds the chosen balance; the panel is
                    // already closed and the not-enough dialog shown.
                    if (checkBalanceEnough()) {
                        return;
                    }
                    mActivity.showLoadingDialog("");
                    // Disabled until ExchangeOrderCallback runs, which re-enables it for every
                    // outcome, so repeated taps cannot send duplicate orders.
                    confire_tv.setClickable(false);
                    if (isMibiPay) {
                        reqeustWithMB();
                    } else {
                        WorldTaskApi.getInstance()
                                .buyToolByVirtualCoin(currentType, buy_sum_tv.getText().toString(), "道具详情右上角-购买万能碎片")
                                .continueWith(new ExchangeOrderCallback(), Task.UI_THREAD_EXECUTOR);
                    }
                }

                // Analytics id for the confirm tap: the chip and eye types get their own ids, and
                // any other type falls back to the city light card id.
                @Override
                protected String getFirstEventId(View v) {
                    if ( "universalChip".equals(currentType)) {
                        return "kSta_M_Mine_MyTag_Universal_Chip_Buy_PopWindow_Buy";
                    } else if ("eyeOfC2ity".equals(currentType)) {
                        return "kSta_M_Mine_MyTag_CityEye_Buy_PopWindow_Buy";
                    }
                    return "kSta_M_Mine_MyBag_CityLightCard_PayMoneyBtn_Click";
                }
            });

            additive_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needPrice = 0;
                    // No upper limit: each tap adds 1 to the shown quantity and recomputes the
                    // total for the current pay option.
                    int currentSum  =Integer.valueOf(buy_sum_tv.getText().toString())+1;
                    needPrice = getNeedPrice(currentSum);
                    getRiceAndPriceTotal(currentSum,needPrice);
                        // Any increase leaves at least 2 items, so the minus button gets its
                        // active colour back.
                        subtraction_tv.setBackgroundColor(getContext().getResources().getColor(com.elrira.video.R.color.f2f2f2));
                }
            });
            subtraction_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    needPrice = 0;
                    int currentSum  =Integer.valueOf(buy_sum_tv.getText().toString())-1;
                    // Quantity never drops below 1: going from 2 to 1, or tapping at 1 (which
                    // would give 0), yields 1 and dims the minus button.
                    if(currentSum<=1){
                        subtraction_tv.setBackgroundColor(getContext().getResources().getColor(com.elrira.video.R.color.f9f9f9));
                        currentSum = 1;
                    }
                    getRiceAndPriceTotal(currentSum,getNeedPrice(currentSum));
                }
            });
            // A tap on the panel background closes it; buy_view is the panel root, so this handles
            // taps that reach the root itself.
            buy_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy_view.setVisibility(View.GONE);
                }
            });
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buy_view.setVisibility(View.GONE);
                }
            });

            // Fills the unit price, total and unit labels for the option preselected above.
            setRiceAndPrice();
        }else{
            // Reopening resets the quantity to 1 but keeps the pay option checked last time.
            buy_view.setVisibility(View.VISIBLE);
            buy_sum_tv.setText("1");
            setRiceAndPrice();
            subtraction_tv.setBackgroundColor(getContext().getResources().getColor(com.elrira.video.R.color.f9f9f9));
        }
    }

    /**
     * Compares the price of the shown quantity with the balance of the chosen option, widening the
     * integer mibi balance to double. For example, 3 items at a card price of 2 give 6, so a card
     * balance of 5 fails and 6 passes.
     */
    private boolean checkBalanceEnough() {
        double targetBalance = isMibiPay ? totalMB : totalCard;
        double totalPrice = getNeedPrice(Integer.valueOf(buy_sum_tv.getText().toString()));
        if (totalPrice > targetBalance) {
            buy_view.setVisibility(View.GONE);
            showNotEnoughDialog();
            return true;
        }
        return false;
    }

    /**
     * Content, header image and description depend on the pay option, and the close view is shown
     * only for card payment. The built dialog is kept in puzzleDialog so the right button can
     * dismiss it.
     */
    void showNotEnoughDialog(){
        BuyPuzzleDialog.Builder builder = new BuyPuzzleDialog.Builder(mActivity);
        builder.withContent(isMibiPay
                ? getString(com.elrira.video.R.string.mibi_not_enough_text)
                : getString(com.elrira.video.R.string.knowledge_card_enough_text))
                .withDesc(isMibiPay ? "" : "抱歉，您的知识卡不足");
        builder.withRightText("确定");
        builder.withShowCloseView(isMibiPay == false);
        builder.withHeaderRes(isMibiPay ? R.mipmap.insufficient_rice_coins_bg : R.mipmap.knowledge_card_deficiency_bg);
        builder.withRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puzzleDialog.dismiss();
            }
        });
        puzzleDialog = builder.build();
        puzzleDialog.show();
    }


    /**
     * Sends the mibi order for the current type with the shown quantity; only the universalChip
     * branch shows its own loading dialog as well.
     */
    void reqeustWithMB(){
        if("universalChip".equals(currentType)){
            mActivity.showLoadingDialog("");
            WorldTaskApi.getInstance().buyUniversalChip(buy_sum_tv.getText().toString(),"兑换万能碎片")
                    .continueWith(new ExchangeOrderCallback(), Task.UI_THREAD_EXECUTOR);
        }else if("eyeOfC2ity".equals(currentType)){
            WorldTaskApi.getInstance().buyEyeOfCity(buy_sum_tv.getText().toString(),"兑换城市之眼")
                    .continueWith(new ExchangeOrderCallback(), Task.UI_THREAD_EXECUTOR);
        }else if("lightCity".equals(currentType)){
            WorldTaskApi.getInstance().buyCityLightCard(buy_sum_tv.getText().toString(),"兑换城市点亮卡")
                    .continueWith(new ExchangeOrderCallback(), Task.UI_THREAD_EXECUTOR);
        }
    }




    /**
     * Writes quantity and total together; a mibi total is cast to int, so 3 at 10 shows "30" while
     * a card total shows "30.0".
     */
    void getRiceAndPriceTotal(int total,double riceTotal){
        buy_sum_tv.setText(""+total);
        price_des_tv.setText(isMibiPay?""+(int)riceTotal:""+riceTotal);
    }

    /**
     * Does nothing until a pay option is checked, since the price and labels depend on it.
     */
    void setRiceAndPrice() {
        if (currentPayType == 0) {
            return;
        }
        double needPrice = getNeedPrice(Integer.valueOf(buy_sum_tv.getText().toString()));

        String totalPriceText = isMibiPay ? (int) needPrice + "" : needPrice + "";
        // Unit price shown as stored for the option: the mibi price or the card price of the
        // current type from puzzleMap.
        String piecePriceText = isMibiPay ? puzzleMap.get(currentType).getRicePrice() + "" : puzzleMap.get(currentType).getCardPrice() + "";
        rice_tv.setText(piecePriceText);
        singlePriceUnit.setText(isMibiPay ? getString(com.elrira.video.R.string.mibi_text) : getString(com.elrira.video.R.string.knowledgeCard_text));
        price_des_tv.setText(totalPriceText);
        totalPriceUnit.setText(isMibiPay ? getString(com.elrira.video.R.string.mibi_text) : getString(com.elrira.video.R.string.knowledgeCard_text));
    }

    /**
     * Multiplies quantity by the unit price in BigDecimal and scales the product to two decimals
     * with half-down rounding, then returns it as a double. For example, 3 items at a unit price
     * of 1.5 give 4.50, returned as 4.5.
     */
    double getNeedPrice(int currentSum) {
        double needPrice = 0;
        if (isMibiPay) {
            needPrice = new BigDecimal(currentSum).multiply(new BigDecimal(puzzleMap.get(currentType).getRicePrice())).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        } else {
            needPrice = new BigDecimal(currentSum).multiply(new BigDecimal(puzzleMap.get(currentType).getCardPrice())).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        }
        return needPrice;
    }


    /**
     * Greys out the confirm button and relabels it for the chosen pay option; the label depends on
     * isMibiPay at the time of the call.
     */
    public void moneyNotEnough() {
        confire_tv.setText(isMibiPay ? "米币不足" : "知识卡不足");
        confire_tv.setClickable(false);
        confire_tv.setBackgroundResource(R.drawable.shape_grayccc_corner20);
    }

    /**
     * Reloads the pack and replaces puzzleEntity on code 1. The balances are re-parsed only once a
     * not-enough dialog has been built, and a non-1 code shows the server message.
     */
    private void getPuzzleEntity() {
        WorldTaskApi.getInstance().getMyPack().continueWith(new ResultCallback<PuzzleResult, Object>() {
            @Override
            public Object then(Task<PuzzleResult> task) throws Exception {

                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    puzzleEntity = task.getResult().getData();

                    if (puzzleDialog != null) {
                        totalMB = Integer.valueOf(AppCommonUtils.isEmptyOrNull(puzzleEntity.getMyConch())?"0":puzzleEntity.getMyConch());
                        totalCard = Double.valueOf(AppCommonUtils.isEmptyOrNull(puzzleEntity.getMyVirtualCoin())?"0":puzzleEntity.getMyVirtualCoin());
                    }
                }else if(task != null && task.getResult() != null && task.getResult().code != 1){
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Handles every order response on the UI thread: it always dismisses the loading dialog and
     * re-enables confirm before looking at the result.
     */
    class ExchangeOrderCallback extends ResultCallback<OrderInfoResult,Object>{

        @Override
        public Object then(Task<OrderInfoResult> task) throws Exception {
            mActivity.dismissLoadingDialog();
            confire_tv.setClickable(true);
            if(task != null && task.getResult() != null) {
                if(task.getResult().code == 1){
                    showToast("兑换成功");
                    // The response data is the number of items bought; it is added to the owned
                    // count shown in the header.
                    tool_sum_tv.setText((Integer.valueOf(tool_sum_tv.getText().toString())+Integer.valueOf(task.getResult().getData()))+"");
                    if(isMibiPay){
                        // The local balance drops by count times unit price, so a mibi balance of
                        // 100 after buying 3 at 10 becomes 70.
                        totalMB = totalMB-Integer.valueOf(task.getResult().getData())*puzzleMap.get(currentType).ricePrice;
                        rice_tv.setText(totalMB+"");
                    }else{
                        totalCard = totalCard-Double.valueOf(task.getResult().getData())*puzzleMap.get(currentType).cardPrice;
                        rice_tv.setText(totalCard+"");
                    }
                    buy_view.setVisibility(View.GONE);
                }else if( task.getResult().code == -100){
                    showNotEnoughDialog();
                }else{
                    showToast(task.getResult().msg);
                }
            }
            return null;
        }
    }
}
