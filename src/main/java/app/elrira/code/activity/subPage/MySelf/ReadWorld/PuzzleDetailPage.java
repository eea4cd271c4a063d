/*
 * Shows the detail page for one of two purchasable puzzle items, chosen by the "flag" argument,
 * and runs a quantity picker that buys more of that item. processLogic reads the arguments once to
 * set the title, texts, images, owned count and the coin balance held in totalMB. The toolbar's
 * right button calls initBuy, which inflates the purchase popup from a ViewStub on first use and
 * only resets it afterwards. Plus, minus and confirm in the popup all work from the shown count, a
 * unit price of 30 or 50 and totalMB. OrderPurchaseCallback then updates the owned count and
 * balance on success and broadcasts both through EventBus.
 */
package app.elrira.code.activity.subPage.MySelf.ReadWorld;

import a.l;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PuzzleEntity;
import app.elrira.code.request.ShopRequest;
import app.elrira.code.utils.StringUtil;

import com.common.base.callback.ResultCallback;
import com.common.base.callback.TrackedClickListener;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

public class PuzzleDetailPage extends BaseSubFragment {


    private YMLToolbar toolbar;
    private TextView buy_sum_tv;
    /**
     * Cost of the currently selected quantity, recomputed from zero on every plus or minus tap.
     */
    private int needMb;

    private View additive_tv;
    private View subtraction_tv;
    private TextView confire_tv;
    /**
     * Coin balance from the entity's getMyConch, lowered locally after each successful purchase,
     * so the popup's affordability checks use the reduced balance without a reload.
     */
    private int totalMB;

    private TextView price_des_tv;
    /**
     * Stays null until the first initBuy call; initBuy and the back-key listener both use that
     * null check to tell whether the popup exists yet.
     */
    private View buy_view;
    private ViewStub viewStub;
    private TextView rice_tv;
    private View close_iv;
    private TextView tool_sum_tv;
    private TextView des_tv;
    private View root;
    private ImageView flag_iv;
    private ImageView flag_iv2;

    /**
     * Only "UniversalChip" selects the chip branch; any other value, null included, behaves as the
     * city-eye item.
     */
    private String tag;
    private PuzzleEntity puzzleEntity;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's layout params come from whatever container
        // BaseSubFragment adds it to.
        return inflater.inflate(R.layout.page_puzzle_detail, null);
    }

    @Override
    protected void findViewById(View view) {
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
        // Bound to a view in the page layout here, but initBuy rebinds this field and price_des_tv
        // to the views inside the inflated popup, and later code uses those.
        buy_sum_tv = (TextView) view.findViewById(R.id.sum_tv);
        viewStub = (ViewStub) view.findViewById(R.id.viewStub);
        tool_sum_tv = (TextView) view.findViewById(R.id.tool_sum_tv);
        des_tv = (TextView) view.findViewById(R.id.des_tv);
        price_des_tv = (TextView) view.findViewById(R.id.price_des_tv);
        flag_iv = (ImageView) view.findViewById(R.id.flag_iv);
        flag_iv2 = (ImageView) view.findViewById(R.id.flag_iv2);
        root = view.findViewById(R.id.root);
    }

    @Override
    protected void setListener() {
        // Both toolbar buttons go to this fragment's onClick, which tells them apart by view id.
        toolbar.getLeftImage().setOnClickListener(this);
        toolbar.getTvRight().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {



            case R.id.iv_title_bar_left:
                popBackStack();
                break;


            // Logs an analytics event named for the current item type before opening the popup.
            case R.id.tv_title_bar_right://购买
                if(UniversalChipFlag()){
                    MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_Universal_Chip_Buy");
                }else{
                    MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_MyTag_CityEye_Buy");
                }
                initBuy();
                break;


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or it never receives the key events the
        // listener below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;
                // Only the release of the back key counts, so each press is handled once.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (buy_view != null && buy_view.getVisibility() == View.VISIBLE) {
                        buy_view.setVisibility(View.GONE);
                        consume = true;
                    }
                }

                // Returning false when the popup is hidden lets the normal back handling run;
                // returning true stops the popup close from also leaving the page.
                return consume;
            }
        });
    }


    /**
     * First call builds the popup and wires its listeners, which then live as long as the view;
     * later calls just show it, reset the count to 1 and recheck the balance.
     */
    public void initBuy() {
        if (buy_view == null) {
            // A ViewStub can inflate only once, which is why later calls take the else branch and
            // reuse buy_view.
            buy_view = viewStub.inflate();

            price_des_tv = (TextView) buy_view.findViewById(R.id.price_des_tv);
            confire_tv = (TextView) buy_view.findViewById(R.id.confire_tv);
            buy_sum_tv = (TextView) buy_view.findViewById(R.id.sum_tv);
            additive_tv = buy_view.findViewById(R.id.additive_tv);
            subtraction_tv = buy_view.findViewById(R.id.subtraction_tv);
            rice_tv = (TextView) buy_view.findViewById(R.id.rice_tv);
            close_iv = buy_view.findViewById(R.id.close_iv);


            // TrackedClickListener reports the name from getTrackName for each tap before running
            // onTrackedClick.
            confire_tv.setOnClickListener(new TrackedClickListener() {
                @Override
                public void onTrackedClick(View v) {
                    mActivity.showLoadingDialog("");
                    // Blocks repeat taps while the order is in flight; OrderPurchaseCallback makes
                    // the button clickable again when any response arrives.
                    confire_tv.setClickable(false);
                    if(UniversalChipFlag()){
                       //购买
                        mActivity.showLoadingDialog("");
                        // The quantity is sent as the text of the count view, exactly as the plus
                        // and minus handlers last wrote it.
                        ShopRequest.getInstance().buyUniversalChip(buy_sum_tv.getText().toString())
                                .a(new OrderPurchaseCallback(), l.b);

                    }else{
                        //城市之眼
                        ShopRequest.getInstance().buyEyeOfCity(buy_sum_tv.getText().toString())
                                .a(new OrderPurchaseCallback(), l.b);
                    }

                }

                @Override
                protected String getTrackName(View view) {

                    return UniversalChipFlag() ?
                            "kSta_M_Mine_MyTag_Universal_Chip_Buy_PopWindow_Buy":"kSta_M_Mine_MyTag_CityEye_Buy_PopWindow_Buy";
                }
            });


            additive_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the shown count and adds one; for example, count 2 of chips becomes 3,
                    // costing 3 × 30 = 90, which exceeds a balance of 80 and so disables confirm.
                    needMb = 0;
                    int buy_sum = Integer.valueOf(buy_sum_tv.getText().toString()) + 1;

                    if(UniversalChipFlag()){
                        needMb = buy_sum * 30;
                    }else{
                        needMb = buy_sum * 50;
                    }

                    if (needMb > totalMB) {
                        moneyNotEnough();
                    } else {
                        confire_tv.setText("确定");
                        confire_tv.setBackgroundResource(R.drawable.selector_square_yellow);
                    }

                    // The count is updated even when it is not affordable, so the user sees how
                    // much they asked for alongside the disabled button.
                    buy_sum_tv.setText(buy_sum + "");
                    price_des_tv.setText("需花费 : " + needMb + "米币");
                    subtraction_tv.setBackgroundColor(getContext().getResources().getColor(R.color.f2f2f2));
                }
            });


            subtraction_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    needMb = 0;
                    // The count never goes below 1; reaching 1 also greys the minus button to show
                    // it can go no lower.
                    int buy_sum = Integer.valueOf(buy_sum_tv.getText().toString()) - 1;
                    if (buy_sum <= 1) {
                        subtraction_tv.setBackgroundColor(getContext().getResources().getColor(R.color.f9f9f9));
                        buy_sum = 1;
                    }

                    if(UniversalChipFlag()){
                        needMb = buy_sum * 30;
                    }else{
                        needMb = buy_sum * 50;
                    }


                    buy_sum_tv.setText(buy_sum + "");
                    price_des_tv.setText("需花费 : " + needMb + "米币");

                    // Unlike the plus handler, this one checks after updating the texts; with
                    // count 3 of city eye and a balance of 120, one tap gives 2 × 50 = 100 and
                    // re-enables confirm.
                    if (needMb > totalMB) {
                        moneyNotEnough();
                    } else {
                        confire_tv.setText("确定");
                        confire_tv.setBackgroundResource(R.drawable.selector_square_yellow);
                        confire_tv.setClickable(true);
                    }
                }
            });


            // Any tap that reaches the popup's root view closes it without resetting the count.
            buy_view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                buy_view.setVisibility(View.GONE);
                                            }
                                        }

            );

            close_iv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                buy_view.setVisibility(View.GONE);
                                            }
                                        }

            );


            // On first open the count comes from the layout; only the unit price and the balance
            // check for one unit are set here.
            if (UniversalChipFlag()) {
                price_des_tv.setText("需花费 : 30米币");
                rice_tv.setText("30");
                if (totalMB < 30) {
                    moneyNotEnough();
                }
            } else {
                price_des_tv.setText("需花费 : 50米币");
                rice_tv.setText("50");
                if (totalMB < 50) {
                    moneyNotEnough();
                }
            }

        } else {
            // Reopening always restarts at a count of 1, whatever was picked before the popup was
            // closed.
            buy_view.setVisibility(View.VISIBLE);
            buy_sum_tv.setText("1");
            if(UniversalChipFlag()){
                price_des_tv.setText("需花费 : 30米币");
            }else{
                price_des_tv.setText("需花费 : 50米币");
            }
            if (totalMB < (UniversalChipFlag() ? 30 : 50)) {
                moneyNotEnough();
            } else {
                confire_tv.setText("确定");
                confire_tv.setBackgroundResource(R.drawable.selector_square_yellow);
                confire_tv.setClickable(true);
            }
            // Greys the minus button to match the reset count of 1.
            subtraction_tv.setBackgroundColor(getContext().getResources().getColor(R.color.f9f9f9));
        }
    }




    /**
     * Used wherever the chosen quantity costs more than totalMB: shows the shortage text, greys
     * the button and blocks taps.
     */
    public void moneyNotEnough() {
        confire_tv.setText("米币不足");
        confire_tv.setClickable(false);
        confire_tv.setBackgroundColor(getContext().getResources().getColor(R.color.dbdbea));
    }




    @Override
    protected void processLogic() {

        // Without arguments nothing is set up and the page keeps its layout defaults; with
        // arguments but no entity, the whole content is hidden.
        if(getArguments()!=null){
            tag = getArguments().getString("flag");
            puzzleEntity = (PuzzleEntity) getArguments().getSerializable("bean");
            if(puzzleEntity==null){
                root.setVisibility(View.GONE);
            }else {
                // An empty balance string counts as 0; otherwise the text must be a whole number
                // for Integer.valueOf.
                totalMB = Integer.valueOf(StringUtil.isEmpty(puzzleEntity.getMyConch()) ? "0" : puzzleEntity.getMyConch());

                if(UniversalChipFlag()){
                    toolbar.setTitle("万能碎片");
                    toolbar.getTvRight().setText("购买");
                    tool_sum_tv.setText(StringUtil.isEmpty(puzzleEntity.getUniversalChipCount()) ? "0" : puzzleEntity.getUniversalChipCount());
                    des_tv.setText("万能碎片可以填充到任何一张不\n完整卡片中。多张万能碎片可以\n叠加使用到一个卡片里。");
                    flag_iv.setImageResource(R.drawable.my_bag_wanneng_picture);
                    flag_iv2.setImageResource(R.drawable.my_bag_wanneng_words);
                }else{
                    toolbar.setTitle("城市之眼");
                    toolbar.getTvRight().setText("购买");
                    tool_sum_tv.setText(StringUtil.isEmpty(puzzleEntity.getEyeOfCityCount()) ? "0" : puzzleEntity.getEyeOfCityCount());
                    des_tv.setText("城市之眼可以解密完整的卡片。\n它能告诉你，卡片对应的城市。");
                    flag_iv.setImageResource(R.drawable.my_bag_city_eye_picture);
                    flag_iv2.setImageResource(R.drawable.my_bag_city_eye_words);
                }

            }

        }


    }


    /**
     * Every branch decision about item type, price and analytics names goes through this check of
     * tag.
     */
    private boolean UniversalChipFlag(){
        if("UniversalChip".equals(tag)){
            return true;
        }else if("EyeOfCity".equals(tag)){
            return false;
        }
        return false;
    }

    //立即下单支付
    class OrderPurchaseCallback extends ResultCallback<OrderInfoResult, Object> {
        @Override
        public Object onResult(l<OrderInfoResult> task) throws Exception {
            // Runs for every response, so the loading dialog closes and confirm works again even
            // on failure.
            mActivity.dismissLoadingDialog();
            confire_tv.setClickable(true);
            // Nothing changes locally unless task and task.e() are non-null and its code is 1;
            // otherwise a failed order only shows its message.
            if(task!=null&&task.e()!=null){
                if(task.e().code==1){
                    showToast("购买成功");
                    //做本地数据处理
                    int ownedSum = Integer.valueOf(tool_sum_tv.getText().toString());
                    tool_sum_tv.setText("" + (Integer.valueOf(task.e().getData()) + ownedSum));
                    totalMB =  totalMB - Integer.valueOf(task.e().getData())*(UniversalChipFlag()?30:50);
                    // Puts the unit price back in the popup, ready for the next time it is opened.
                    rice_tv.setText((UniversalChipFlag() ? 30 : 50) + "");


                    buy_view.setVisibility(View.GONE);

                    Bundle bundle = new Bundle();
                    if(UniversalChipFlag()){
                        bundle.putString("chipSum",tool_sum_tv.getText().toString());
                    }else{
                        bundle.putString("eyeSum",tool_sum_tv.getText().toString());
                    }

                    // The new owned count and balance are sent as strings, under a key that
                    // depends on the item type.
                    bundle.putString("conch",totalMB+"");

                    // Broadcasts event 200052 with the "MyTagPage" label so other subscribers can
                    // pick up the new counts without their own request.
                    EventBus.getDefault().post(new EventMessage(200052, "MyTagPage",bundle));

                }else{
                    // Shows the message from the response when its code is anything other than 1.
                    showToast(task.e().msg);
                }
            }

            return null;
        }
    }

}
