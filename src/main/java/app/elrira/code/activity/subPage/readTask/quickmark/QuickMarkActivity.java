package app.elrira.code.activity.subPage.readTask.quickmark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.utils.AppCommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.a_2;

public class QuickMarkActivity extends BaseYMActivity {
    /**
     * Created anew on each processLogic call, given analyzeCallback, and placed into
     * fl_my_container, so scan results reach this activity through that callback.
     */
    private CaptureFragment captureFragment;
    private ImageView flashlight_image;
    private LinearLayout linear1;
    /**
     * Static; reset to false each time an instance of this activity sets up its scanner, and
     * changed by clicks after that.
     */
    public static boolean isOpen = false;
    private ImageView qm_back;
    private TextView saoma_content;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.quickmark_layout;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Records the click for analytics only; the back and linear1 clicks are handled by the
        // listeners set in initListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        // isOpen is static and may still be true from an earlier instance, so it is reset here so
        // that the first tap on linear1 takes the turn-on branch.
        isOpen = false;
        captureFragment = new CaptureFragment();
        a_2.a(captureFragment, R.layout.quickmark_layout);
        /**
         * 替换我们的扫描控件
         */
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // commitAllowingStateLoss lets the fragment swap go ahead even after the activity state
        // has been saved, at the cost that the swap may not survive a state restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commitAllowingStateLoss();
        // initView must run before initListener, because the listeners are attached to the views
        // that initView looks up; the other order would call setOnClickListener on null fields.
        initView();
        initListener();
    }

    private void initListener() {
        qm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QuickMarkActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Example: isOpen false, so a tap passes true to a_2.a, sets isOpen true and shows
                // flashlight_selected; the next tap passes false and restores
                // flashlight_not_selected.
                if (isOpen == false) {
                    a_2.a(true);
                    isOpen = true;
                    flashlight_image.setImageResource(R.drawable.flashlight_selected);

                } else {
                    a_2.a(false);
                    isOpen = false;
                    flashlight_image.setImageResource(R.drawable.flashlight_not_selected);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initView() {
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        flashlight_image = (ImageView) findViewById(R.id.flashlight_image);
        qm_back = (ImageView) findViewById(R.id.qm_back);
        saoma_content = (TextView) findViewById(R.id.saoma_content);
        String saoma_str = "扫一扫图书 封面左上角 的二维码，\n开通语文主题作业权限";
        String left_top = "封面左上角";
        AppCommonUtils.highlightText(saoma_str, left_top, saoma_content, "#FFCE43");
    }

    /**
     * 二维码解析回调函数
     */
    a_2.a_3 analyzeCallback = new a_2.a_3() {
        @Override
        public void a(Bitmap bitmap, String result) {
            // result_type 1 marks a successful decode, and result_string carries the decoded text
            // back to the caller.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            QuickMarkActivity.this.setResult(RESULT_OK, resultIntent);
            QuickMarkActivity.this.finish();
        }

        @Override
        public void a() {
            // result_type 2 comes with an empty result_string. Both callback methods return
            // RESULT_OK, so callers must tell the outcomes apart by result_type, not by the result
            // code.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            QuickMarkActivity.this.setResult(RESULT_OK, resultIntent);
            QuickMarkActivity.this.finish();
        }
    };
}
