/*
 * Fragment that shows a recharge result as three balance figures. getBundle builds the arguments
 * it expects. loadViewLayout, findViewById, setListener and processLogic override base-fragment
 * hooks, and processLogic relies on both the bound views and those arguments. It reads the
 * recharged amount from the arguments and asks BookApi for the current coin balance. The reply is
 * handled on the UI thread, where the text views are filled, and onDestroyView releases the
 * bindings made in findViewById.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.UserConchEntity;
import app.elrira.code.entity.UserConchResult;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 充卡成功提示页
 */

public class RechargeKnowledgeCardSuccessPage extends BaseFragment {

    @BindView(R.id.ymltoolbar_buy)
    YMLToolbar mToolBar;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.recharge_balance)
    TextView rechargeBalance;
    @BindView(R.id.total_balance)
    TextView totalBalance;
    Unbinder unbinder;

    String reBalanceText = "";

    /**
     * Pairs with processLogic, which reads the "recharge_balance" key back with an empty-string
     * default.
     */
    public static Bundle getBundle(String balance, double conchReal) {
        Bundle args = new Bundle();
        args.putString("recharge_balance", balance);
        args.putDouble("conch_real", conchReal);
        return args;
    }

    /**
     * 添加布局
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's XML layout params are not resolved against any
        // container.
        return inflater.inflate(R.layout.layout_recharg_knowledge_card_success, null);
    }

    /**
     * 处理UI
     */
    @Override
    protected void findViewById(View view) {
        // The returned Unbinder is kept for onDestroyView; the toolbar and text fields are usable
        // only after this call.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        mToolBar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // mActivity may be null once the fragment is detached, in which case finish is
                // skipped; the click is still reported to the analytics helper.
                if (mActivity != null) {
                    mActivity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 逻辑处理
     */
    @Override
    protected void processLogic() {
        mToolBar.setTitleText(getString(com.elrira.video.R.string.recharge_detail_title));
        // If the key is missing this yields an empty string, so the recharge label below reads
        // just "知识卡" and formatDecimal receives an empty string.
        reBalanceText = getArguments().getString("recharge_balance", "");
        initBalance();
    }

    public void initBalance() {
        // The callback dismisses this dialog as its first step on every path, including failures.
        showLoadingDialog("");
        BookApi.getInstance().getVirtualCoinAndConch().continueWith(new ResultCallback<UserConchResult, Object>() {
            @Override
            public Object onResult(Task<UserConchResult> task) throws Exception {
                dismissLoadingDialog();
                // Only a result code of 1 counts as success. Any other code with a result shows
                // its msg as a toast, and a null task or result shows nothing.
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    UserConchEntity data = task.getResult().getData();
                    if (data == null
                            || data.getVirtualCoin() == null || TextUtils.isEmpty(data.getVirtualCoin()))
                        return null;
                    // The value is parsed as a double and concatenated directly, so a coin value
                    // of "12" is shown as "12.0知识卡". A non-numeric string makes valueOf throw
                    // inside the callback.
                    double v = Double.valueOf(data.getVirtualCoin());
                    totalBalance.setText(v + "知识卡");
                    rechargeBalance.setText(reBalanceText + "知识卡");
                    balance.setText("¥" + AppCommonUtils.formatDecimal(reBalanceText,2));
                } else if (task != null && task.getResult() != null)
                    showToast(task.getResult().msg);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are nulled after the base teardown. unbinder is set only in findViewById, so this
        // relies on that method having run.
        unbinder.unbind();
    }
}
