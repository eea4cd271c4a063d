/*
 * Entry page of the city-lighting flow: shows a card prompt and a one-time explanatory dialog, and
 * opens lightCityChooseCardPage for a result. Tapping the card area starts that page in a
 * SubActivity with request code 0, forwarding any "countryId" argument. When a result arrives, a
 * "code" extra of -24 keeps this page open. Anything else, including a null intent, finishes the
 * hosting activity with RESULT_OK and passes the intent through.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.view.dialog.CustomerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.YMLToolbar;

public class lightCity2Page extends BaseLazyFragment {

    /**
     * Serves as the SharedPreferences key that records whether the dialog has been shown.
     */
    public final String Tag = "lightCity2Page";

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.choose_card_ll)
    View chooseCardLl;

    /**
     * Only the toolbar back button, wired in processLogic, logs the back event and pops the page;
     * every click is passed to the tracking helper.
     */
    @Override
    @OnClick
    @SensorsDataInstrumented
    public void onClick(View view) {

        if (view.getId() == R.id.iv_title_bar_left) {
            MobclickAgent.onEvent(mActivity, "kSta_M_Mine_LightCity_LeadingPage_BackButtonClick");
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_light_city2;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void processLogic() {
        // Clears the hosting activity's window background drawable.
        getActivity().getWindow().setBackgroundDrawable(null);
        MobclickAgent.onEvent(mActivity, "kSta_M_Mine_LightCity_ChooseCardPageView_BrowseCount");
        toolbar.setTitleText("点亮城市");
        toolbar.getLeftImage().setOnClickListener(this);
        chooseCardLl.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                // Without arguments the bundle goes out empty.
                if (getArguments() != null) {
                    bundle.putString("countryId", getArguments().getString("countryId"));
                }
                gotoSubActivityForResult(SubActivity.class, lightCityChooseCardPage.class.getName(), bundle, 0);
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_LightCity_ChooseCardPageView_ChooseCardBtn_Click";
            }
        });

        // The flag is written before the dialog is built, so the dialog appears on the first visit
        // only, for as long as the stored preference survives.
        if (!SharedPreferencesUtils.getBoolean2(mActivity, Tag)) {
            SharedPreferencesUtils.putBoolean(mActivity, Tag, true);
            new CustomerDialog.Builder(mActivity)
                    .setContent("每天赠送1次点亮城市的机会。\n使用1张城市点亮卡，可以增加1次点亮机会。")
                    .setOnebtnName("知道了")
                    .build().show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result delivered to this fragment takes this path.
        if (data != null && data.getIntExtra("code", 0) == -24) {

        } else {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }

    }
}
