/*
 * Shows a ready-to-shoot screen for the calligraphy challenge, with a white toolbar and one camera
 * button. Tapping the button opens TakePhotoActivity and the back icon closes the screen. Both
 * clicks reach onClick through the Butter Knife @OnClick binding and are reported to Sensors Data.
 * Apart from the bound views the screen keeps no state and makes no server call.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.activity.base.BaseYMActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 *
 * 准备拍摄
 *
 */
public class PrepareTakePhotoActivity extends BaseYMActivity{

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.iv_take_photo)
    ImageView iv_take_photo;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(android.R.color.white);
    }

    @Override
    protected void processLogic() {
        // light status bar over a full-screen layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The back icon image is set here because this screen has no setListener override; its
        // click comes from the binding instead.
        toolbar.getLeftImage().setImageResource(R.drawable.icon_back2);
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(android.R.color.white));
        toolbar.setTitleText("大书法家");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));


    }

    /**
     * The binding class wires both of these ids to this method, so no listener is set by hand,
     * unlike the manual back-icon listener in ChallengeRecordActivity.
     */
    @OnClick({R.id.iv_title_bar_left,R.id.iv_take_photo})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.iv_take_photo:
                gotoSubActivity(TakePhotoActivity.class);
                break;
        }
        // Tracked after the switch so that both the back tap and the camera tap are recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pre_take;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

}
