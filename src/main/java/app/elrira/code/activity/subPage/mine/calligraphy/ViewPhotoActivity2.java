/*
 * Shows the user's locally stored calligraphy photo, found under calligraphy_local_photo_url, in
 * ziv_preview using the shared activity_view_photo layout. VSResultActivity opens this screen when
 * any result-panel photo is tapped, and the back icon finishes it.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.utils.ImageLoadUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;

public class ViewPhotoActivity2 extends BaseYMActivity {
    @BindView(R.id.iv_act_back)
    ImageView iv_act_back;
    @BindView(R.id.ziv_preview)
    ImageView ziv_preview;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_view_photo;
    }

    @OnClick({R.id.iv_act_back})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // iv_act_back is the only bound click target. The tap is reported to the Sensors
        // auto-tracker after finish is called.
        if (v.getId() == R.id.iv_act_back)
            finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // On API 23 and above the content extends under the status bar, and status icons are drawn
        // dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Uses the same preference key that VSResultActivity.refreshUI reads for its result
        // photos, so the preview matches the image the user tapped.
        ImageLoadUtils.loadImageWithGrayPlaceholder(this,
                SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(),
                        "calligraphy_local_photo_url", ""), ziv_preview);
    }
}
