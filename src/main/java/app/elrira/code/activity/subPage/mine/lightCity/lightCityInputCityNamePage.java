/*
 * Lets the user type a city name and light it with the cards passed in through the fragment
 * arguments. The confirm button calls light(), which fetches today's free-use flag and the user's
 * pack balances in parallel. Those results are written into fields, then read on the UI thread to
 * choose one of three paths: go straight to LightCityActivity, ask to spend an owned city-light
 * card, or offer to buy one with coin or the virtual currency. Every successful path ends in
 * gotoLight, which starts the activity with request code 1. onActivityResult then finishes the
 * host activity unless the result carries code -25.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.adapter.lightCityChooseCardApdater;
import app.elrira.code.entity.CardEntity;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.PuzzleResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.view.dialog.BuyPuzzleDialog;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:点亮城市
 */
public class lightCityInputCityNamePage extends BaseLazyFragment {
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.city_et)
    EditText city_et;
    @BindView(R.id.choose_ok_tv)
    TextView choose_ok_tv;
    @BindView(com.elrira.framework.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Insufficient-balance dialog, kept in a field so its own button listener can dismiss it; each
     * call to showNotEnoughDialog replaces it.
     */
    private BuyPuzzleDialog puzzleDialog;
    /**
     * Coin balance loaded by getMytag; a successful coin purchase lowers it locally by 100.
     */
    private long myConch;
    private lightCityChooseCardApdater apdater;
    /**
     * Cards taken from the arguments under "list"; shown in the grid and joined into the "cardId"
     * argument by gotoLight.
     */
    private ArrayList<CardEntity> list;
    /**
     * Owned city-light card count; a value above zero makes light() ask to use a card instead of
     * offering a purchase.
     */
    private long lightSum;
    /**
     * Virtual-currency balance; a value above zero adds the knowledge-card exchange option to the
     * purchase dialog.
     */
    double myVirtualCoin;
    /**
     * Free-times query result, assigned only when its code is 1; until then it stays null and
     * light() stops after hiding the loading dialog.
     */
    private OrderInfoResult orderInfoResult;
    /**
     * Dialog built by light(); onDestroy dismisses it if it is still showing.
     */
    private BuyPuzzleDialog customerDialog;
    private String cityName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_lightcity_input_cityname;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Handles only the toolbar's back image, which processLogic registers: it logs an analytics
     * event and pops this page. The tracking call runs for every view.
     */
    @Override
    @OnClick({})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_bar_left) {
            MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_LightCity_InputCityNamePage_BackButtonClick");
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        ((BaseActivity) getActivity()).setBaseDispatch(false);
        MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_LightCity_InputCityNamePageView_BrowseCount");
        toolbar.setTitleText("点亮城市");
        toolbar.getLeftImage().setOnClickListener(this);
        // LOnClickListener takes the event id from getFirstEventId and passes taps to
        // onSingleClick, which starts the light flow.
        choose_ok_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected String getFirstEventId(View v) {
                return "kSta_M_Mine_LightCity_InputCityName_EnsureBtn_Click";
            }

            @Override
            protected void onSingleClick(View v) {
                light();
            }
        });
        Bundle args = getArguments();
        // The arguments must hold a serializable ArrayList of CardEntity under "list".
        list = (ArrayList<CardEntity>) args.getSerializable("list");
        apdater = new lightCityChooseCardApdater(R.layout.item_light_city_choose_card, list, false);
        // Tapping any child view of any card item, whatever its position, returns to the previous
        // page.
        apdater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                popBackStack();
            }
        });
        // Cards are laid out in a vertical grid of three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(apdater);
    }

    private void light() {
        // Trimmed before the check, so input of only spaces counts as empty and shows the toast.
        cityName = city_et.getText().toString().trim();
        if (TextUtils.isEmpty(cityName)) {
            showToast("城市名字不能为空");
            return;
        }

        mActivity.showLoadingDialog("");


        // Both requests run at once; each continuation writes its fields on the UI thread before
        // whenAll's continuation reads them.
        List<Task<Object>> listTasks = new ArrayList<Task<Object>>();
        listTasks.add(getHasFreeTimes()); //免费次数
        listTasks.add(getMytag());

        Task.whenAll(listTasks).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                // Dismissed first so that every branch below, including the early return, hides
                // the loading dialog.
                mActivity.dismissLoadingDialog();
                if (orderInfoResult == null) {
                    return null;
                }
                // The data string "false" means no free use is left today; any other value goes
                // straight to gotoLight in the outer else branch.
                if ("false".equals(orderInfoResult.getData())) {
                    //提示免费次数完成
                    if (lightSum > 0) {
                        //继续使用，进入下一步
                        customerDialog = new BuyPuzzleDialog.Builder(mActivity)
                                .withContent("你将使用1张【城市点亮卡】\n 确定吗？")
                                .withRightText("确定使用")
                                .withRightListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        MobclickAgent.onEvent(mActivity,"kSta_M_Mine_LightCity_WhenHaveOpportunity_ContinueBtn_Click");
                                        customerDialog.dismiss();
                                        // gotoLight reads city_et again, so the untrimmed text is
                                        // what gets sent, not cityName.
                                        gotoLight(city_et, list);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                })
                                .build();
                        customerDialog.show();
                    } else {
                        //消耗积分兑换
                        BuyPuzzleDialog.Builder builder = new BuyPuzzleDialog.Builder(mActivity)
                                .withContent("你还没有【城市点亮卡】")
                                .withDesc("是否支付100米币兑换")
                                .withLeftText(mActivity.getString(com.elrira.video.R.string.rice_exchange_text))
                                .withLeftListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        // Left button buys one card with coin; customerDialog is
                                        // assigned from this builder before the dialog can be
                                        // clicked.
                                        buyLightCardByConch();
                                        customerDialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                })
                                .withRightListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        // Right button buys through the virtual currency, with
                                        // tool id "lightCity" and count "1".
                                        buyToolByVirtual("lightCity", "1", "道具详情右上角-购买万能碎片");
                                        customerDialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                        //可以使用的情况下
                        try {

                            // The right button gets a label, and the description changes to
                            // mention both options, only when the virtual balance is positive.
                            if (myVirtualCoin > 0) {
                                builder.withRightText(mActivity.getString(com.elrira.video.R.string.knowledge_card_exchange_text));
                                builder.withDesc("是否支付100米币或者1.4知识卡兑换");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        customerDialog = builder.build();
                        customerDialog.show();
                    }
                } else {
                    gotoLight(city_et, list);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Buys one city-light card with coin. Code 1 adds one to lightSum, lowers myConch by 100 (250
     * becomes 150) and opens LightCityActivity. Code -100 shows the coin-shortage dialog, any
     * other code toasts the server message, and a null task or result does nothing.
     */
    public void buyLightCardByConch() {
        WorldTaskApi.getInstance().buyCityLightCard("1", " 道具详情右上角-购买城市点亮卡").continueWith(new ResultCallback<OrderInfoResult, Object>() {
            @Override
            public Object then(Task<OrderInfoResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                }
                if (task.getResult().code == 1) {
                    lightSum++;
                    myConch = myConch - 100;
                    gotoLight(city_et, list);
                } else if (task.getResult().code == -100) {
                    showNotEnoughDialog(true);
                } else {
                    showToast(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Same flow paid with the virtual currency: code 1 opens LightCityActivity with no local
     * balance change, code -100 shows the knowledge-card shortage dialog, and other codes toast
     * the message.
     */
    public void buyToolByVirtual(String toolId, String count, String dec) {
        WorldTaskApi.getInstance().buyToolByVirtualCoin(toolId, count, dec)
                .continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object then(Task<OrderInfoResult> task) throws Exception {
                        if (task == null || task.getResult() == null) {
                            return "";
                        }
                        if (task.getResult().code == 1) {

                            gotoLight(city_et, list);
                        } else if (task.getResult().code == -100) {
                            showNotEnoughDialog(false);
                        } else {
                            showToast(task.getResult().msg);
                        }
                        return "";
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }


    /**
     * Builds the LightCityActivity arguments: "cityName" is the raw field text, and "cardId" holds
     * the card ids joined by commas. Request code 1 is answered in onActivityResult.
     */
    private void gotoLight(EditText city_et, ArrayList<CardEntity> list) {
        Bundle bundle = new Bundle();
        bundle.putString("cityName", city_et.getText().toString());
        StringBuffer buffer = new StringBuffer();
        // A comma is added only between ids, so ids 3, 7 and 9 become "3,7,9"; an empty list gives
        // "".
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                buffer.append(list.get(i).getCardId());
            } else {
                buffer.append(list.get(i).getCardId());
                buffer.append(",");
            }
        }
        bundle.putString("cardId", buffer.toString());
        gotoSubActivityForResult(LightCityActivity.class, bundle, 1);
    }


    /**
     * Queries today's free uses. A result with non-null data is stored when its code is 1 and
     * toasted otherwise; a null result or null data leaves orderInfoResult unchanged.
     */
    private Task<Object> getHasFreeTimes() {
        return WorldTaskApi.getInstance().getTodayFreeTimes().continueWith(new ResultCallback<OrderInfoResult, Object>() {
            @Override
            public Object then(Task<OrderInfoResult> task) throws Exception {
                if (task.getResult() != null && task.getResult().getData() != null) {
                    if (task.getResult().code != 1) {
                        showToast(task.getResult().msg);
                    } else {
                        orderInfoResult = task.getResult();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Reads the pack balances into myConch, lightSum and myVirtualCoin when the code is 1; other
     * codes toast the message and leave the fields unchanged.
     */
    private Task<Object> getMytag() {
        return WorldTaskApi.getInstance().getMyPack().continueWith(new ResultCallback<PuzzleResult, Object>() {
            @Override
            public Object then(Task<PuzzleResult> task) throws Exception {
                if (task == null || task.getResult() == null) {
                    return null;
                } else if (task.getResult().code != 1) {
                    showToast(task.getResult().msg);
                } else {
                    // An empty string counts as 0, so "" gives 0 and "120" gives 120; text that is
                    // not a number makes Long.valueOf throw, which faults this task.
                    myConch = TextUtils.isEmpty(task.getResult().getData().getMyConch()) ? 0
                            : Long.valueOf(task.getResult().getData().getMyConch());
                    lightSum = TextUtils.isEmpty(task.getResult().getData().getCityLightCardCount()) ? 0
                            : Long.valueOf(task.getResult().getData().getCityLightCardCount());
                    String coinCount = task.getResult().getData().getMyVirtualCoin();
                    myVirtualCoin = TextUtils.isEmpty(coinCount) ? 0 : Double.parseDouble(task.getResult().getData().getMyVirtualCoin());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 米币/知识卡不够提示
     */
    void showNotEnoughDialog(boolean isConch) {
        BuyPuzzleDialog.Builder builder = new BuyPuzzleDialog.Builder(mActivity);
        builder.withContent(isConch ? getString(com.elrira.video.R.string.mibi_not_enough_text) : getString(com.elrira.video.R.string.knowledge_card_enough_text))
                .withDesc(isConch ? "" : "抱歉，你的知识卡不足")
                .withRightText("确定")
                .withShowCloseView(!isConch)
                .withHeaderRes(isConch ? R.mipmap.insufficient_rice_coins_bg : R.mipmap.knowledge_card_deficiency_bg);
        builder.withRightListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Dismisses through the field, which by the time of a click holds the dialog built
                // below.
                puzzleDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        puzzleDialog = builder.build();
        puzzleDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customerDialog != null && customerDialog.isShowing()) {
            customerDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any RESULT_OK finishes the host with the same data, and
        // missing data or a missing "code" extra (default 0) counts too; only code -25 keeps this
        // page open.
        if (resultCode == Activity.RESULT_OK && (data == null || data.getIntExtra("code", 0) != -25)) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }
    }


}
