/*
 * A failure screen whose toolbar back image is hidden and whose secondary message is hidden. The
 * close button and the system back press both lead to the same choice. A per-user boolean
 * preference sends the user to MainActivity when true and to TaskDetailListActivity when false or
 * missing.
 */
package app.elrira.code.activity.subPage.readTask;

import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.YMLToolbar;

public class OpenUpFailActivity extends BaseYMActivity {


    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.OpenUp_Text)
    TextView mOpenFialText;
    @BindView(R.id.Fail_message_Text)
    TextView mFail_Msg;
    @BindView(R.id.Scaven_Fail_Two_Close)
    TextView mClose;

    @Override
    protected int getContentViewLayoutID() {
        return  R.layout.include_scaven_fail_two;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void setListener() {
        // Registered by hand because this class's binding wires no click methods.
        mClose.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.getLeftImage().setVisibility(View.GONE);
        toolbar.setTitleText("开通失败");
        mOpenFialText.setText("开通失败");
        mFail_Msg.setVisibility(View.GONE);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Scaven_Fail_Two_Close:
                // For a user id of 42, the key is "IsTaskStarState42".
                if(SharedPreferencesUtils.getBooleanWithDefault(this,"IsTaskStarState" + UserSession.loadUserInfo().getId(),false)){
                    gotoSubActivity(MainActivity.class);
                }else{
                    gotoSubActivity(TaskDetailListActivity.class);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces the default back behaviour with the same branch as the close button, so the two
     * must change together.
     */
    @Override
    public void onBackPressed() {
        if(SharedPreferencesUtils.getBooleanWithDefault(this,"IsTaskStarState" + UserSession.loadUserInfo().getId(),false)){
            gotoSubActivity(MainActivity.class);
        }else{
            gotoSubActivity(TaskDetailListActivity.class);
        }
    }
}
