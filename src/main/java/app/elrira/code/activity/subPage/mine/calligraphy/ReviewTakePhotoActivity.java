/*
 * Shows the photo whose local path TakePhotoActivity saved under "calligraphy_local_photo_url",
 * and lets the user go back, retake, or confirm. Back and retake both just finish this screen, and
 * confirm opens VSResultActivity.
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

public class ReviewTakePhotoActivity extends BaseYMActivity {

    @BindView(R.id.iv_review_photo)
    ImageView iv_review_photo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_review_takephoto;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        // The light status bar flag needs API 23 (M), hence the version check; layout-fullscreen
        // lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The path comes from shared preferences rather than an intent extra, so it is whatever
        // TakePhotoActivity saved last; when nothing was saved, the empty default is passed on.
        ImageLoadUtils.loadImageWithGrayPlaceholder(ReviewTakePhotoActivity.this, SharedPreferencesUtils.getStringWithDefault(AppLike.getInstance(), "calligraphy_local_photo_url", ""), iv_review_photo);
    }

    @OnClick({R.id.iv_act_back, R.id.iv_retake, R.id.iv_confirm})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_back:
            // Retake falls through to back: closing this screen is the whole retake action here.
            case R.id.iv_retake:
                finish();
                break;
            case R.id.iv_confirm:
                gotoSubActivity(VSResultActivity.class);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that reach default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
