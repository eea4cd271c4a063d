/*
 * Lets the user pick one of three environments with radio buttons and stores the choice as the
 * string "test", "gray_release" or "release" under the "networkstatus" key in shared preferences.
 * processLogic reads the stored value, with "test" as the default, and checks the matching button;
 * the group listener writes the value for whichever button becomes checked.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.elrira.code.activity.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 环境切换
 */
public class AppNetWorkChangeActivity extends BaseActivity {
    private RadioButton network_test;
    private RadioButton network_gray_test;
    private RadioButton network_release;
    private RadioGroup network_rg;
    private YMLToolbar toolbar;

    @Override
    protected void findViewById() {
        network_test = (RadioButton) findViewById(R.id.network_test);
        network_gray_test = (RadioButton) findViewById(R.id.network_gray_test);
        network_release = (RadioButton) findViewById(R.id.network_release);
        network_rg = (RadioGroup) findViewById(R.id.network_rg);
        toolbar = (YMLToolbar) findViewById(com.R.id.title);
    }

    @Override
    protected void setListener() {

        // Checking a button from code, as processLogic does, also fires this listener once it is
        // registered, which writes back the same value it just read.
        network_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three buttons writes nothing, but the change is still tracked
                // below.
                switch (checkedId) {
                    case R.id.network_test:
                        SharedPreferencesUtils.putString(AppNetWorkChangeActivity.this, "networkstatus", "test");
                        break;
                    case R.id.network_gray_test:
                        SharedPreferencesUtils.putString(AppNetWorkChangeActivity.this, "networkstatus", "gray_release");
                        break;
                    case R.id.network_release:
                        SharedPreferencesUtils.putString(AppNetWorkChangeActivity.this, "networkstatus", "release");
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the screen; the stored choice has already been written when the button
                // was checked.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click for analytics; it changes no state.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("APP环境切换");
        // A stored value other than the three known strings matches no case, so no button starts
        // checked.
        String networkStatus = SharedPreferencesUtils.getStringWithDefault(this, "networkstatus", "test");
        switch (networkStatus){
            case "test":
                network_test.setChecked(true);
                break;
            case "gray_release":
                network_gray_test.setChecked(true);
                break;
            case "release":
                network_release.setChecked(true);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_app_network_change;
    }
}
