/*
 * Throttles view clicks to one accepted click per three-second window. An accepted click first
 * logs up to two optional analytics event ids from subclasses, then runs onSingleClick. A click
 * inside the window only logs a warning. The view-click tracking call runs for every click either
 * way.
 */
package app.elrira.code.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.YMApplication;

import java.util.Calendar;

/**
 * 限制3秒内不重复点击
 */
public abstract class LOnClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL = 3000;
    /**
     * Wall-clock millis of the last accepted click; starting at 0 lets the first click always
     * pass.
     */
    private long lastClickTime = 0;
    private static final String TAG = "NoDoubleListener";

    // 防止重复点击
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater, so a click exactly 3000 ms after the last accepted one is rejected and
        // one at 3001 ms passes. Rejected clicks leave lastClickTime unchanged, so the window
        // counts from the last accepted click.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentTime;
            String firstEventId = getFirstEventId(v);
            if (!TextUtils.isEmpty(firstEventId)) {
                MobclickAgent.onEvent(YMApplication.getInstance(), firstEventId);
            }
            String secondEventId = getSecondEventId(v);
            if (!TextUtils.isEmpty(secondEventId)) {
                MobclickAgent.onEvent(YMApplication.getInstance(), secondEventId);
            }
            onSingleClick(v);
        } else {
            Log.w(TAG, "点击过快");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 超过点击间隔后执行的点击处理
     *
     * @param v 被点击的View
     */
    protected abstract void onSingleClick(View v);

    /**
     * 第一个统计事件
     *
     * @param view
     */
    protected String getFirstEventId(View view) {
        return null;
    }

    /**
     * 第二个统计事件
     *
     * @param view
     */
    protected String getSecondEventId(View view) {
        return null;
    }


}
