/*
 * Eye-protection reminder that stays up for a few seconds. On create it posts a "show" event on
 * the event bus and reads the "type" extra, which buildArgs writes. That extra sets a 3-second or
 * 5-second countdown, a background image and an analytics tip. A Handler ticks once a second,
 * lowers remainingMillis, shows the remaining seconds and finishes at zero. finish is overridden
 * so that both the countdown and the close button post the "continue" event (plus an "open" event
 * for type 1) and drop any pending ticks.
 */
package app.elrira.code.activity.mainPage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 保护视力弹出对话框
 */
public class ProtectEyeAlertActivity extends Activity {
    private TextView countdownText;
    private ImageView closeButton;
    private ImageView bgImage;
    private int type; //type==1 20分钟弹出 type==2 30分钟弹出
    private long remainingMillis; //剩余时间

    /**
     * Each message is one tick. Starting from 5000, the value goes 4000, 3000, 2000, 1000, 0. At 0
     * no further tick is queued, the text shows 0 and the activity finishes.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            remainingMillis -= 1000;
            if (remainingMillis > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
            countdownText.setText("" + remainingMillis / 1000);
            if (remainingMillis <= 0) {
                finish();
            }
        }
    };

    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_protect_eyes);

        findViews();
        setListeners();
        initData();
    }

    /**
     * The returned bundle is meant as intent extras; its "type" key must match the key initData
     * reads.
     */
    public static Bundle buildArgs(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing message 0 first keeps a single tick chain when onResume runs again. The first
        // tick arrives one second after resume.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    // 初始化数据
    private void initData() {
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION", null));

        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() == null) {
            return;
        }
        // If type is neither 1 nor 2, or the intent has no extras, remainingMillis stays 0. The
        // first tick then makes it -1000, shows "-1", queues nothing more and finishes.
        type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            setRemainingMillis(3000); //3秒
            countdownText.setText("3");
            bgImage.setImageResource(R.drawable.icon_protect_eyes_reminder_1);
            SensorsEventTracker.trackProtectEyeTips("20分钟出现");
        } else if (type == 2) {
            setRemainingMillis(5000); //5秒
            countdownText.setText("5");
            bgImage.setImageResource(R.drawable.icon_protect_eyes_reminder_2);
            SensorsEventTracker.trackProtectEyeTips("30分钟出现");
        }
    }

    // 设置监听
    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 寻找控件
    private void findViews() {
        countdownText = (TextView) findViewById(R.id.tv_time_num);
        closeButton = (ImageView) findViewById(R.id.ic_close_eye_alert);
        bgImage = (ImageView) findViewById(com.elrira.video.R.id.iv_bg);
    }

    @Override
    public void finish() {
        // Only type 1, the 20-minute reminder, also posts the "open" event before the "continue"
        // event.
        if (type == 1) {
            EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.OPEN_PROTECT_EYE_ACTION", null));
        }
        EventBus.getDefault().post(new EventMessage(20104, "com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION", null));
        // Clearing all callbacks and messages stops the tick chain, so handleMessage does not run
        // again after the activity finishes.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }
}
