/*
 * Shows a countdown of days, hours, minutes and seconds in views inflated from a layout, with one
 * view per digit except days. startCountdown stores the remaining milliseconds and sends a
 * message. Each handled message splits that value into units, hides leading units that are zero,
 * animates every digit from its shown text to the new one, then subtracts one second and schedules
 * the next message one second later. When less than a second remains, the finish listener runs and
 * no further message is sent.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;

public class RotateTimeWrapper extends LinearLayout {

    AnimTextView dayDigit, hourTens, hourOnes, minTens, minOnes, secTens, secOnes;
    TextView dayLabel, hourLabel, minLabel, secLabel;

    /**
     * Called after the last tick; replaced by each accepted startCountdown.
     */
    FinishListener finishCallback;

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Decremented by 1000 on each tick, on the handler's thread.
     */
    long remainingMillis = 0;

    public RotateTimeWrapper(Context context) {
        this(context, null);
    }

    public RotateTimeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this layout; the lookups below depend on the ids in layout_rotate_time.
        inflate(context, R.layout.layout_rotate_time, this);

        dayLabel = (TextView) findViewById(R.id.day);
        hourLabel = (TextView) findViewById(R.id.hour);
        minLabel = (TextView) findViewById(R.id.min);
        secLabel = (TextView) findViewById(R.id.sec);

        dayDigit = (AnimTextView) findViewById(R.id._d);

        hourTens = (AnimTextView) findViewById(R.id.h_);
        hourOnes = (AnimTextView) findViewById(R.id._h);

        minTens = (AnimTextView) findViewById(R.id.m_);
        minOnes = (AnimTextView) findViewById(R.id._m);

        secTens = (AnimTextView) findViewById(R.id.s_);
        secOnes = (AnimTextView) findViewById(R.id._s);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates this view; what = 1 is the only message used.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Example: 90,061,000 ms is 1 day, leaving 3,661,000 ms, which is 1 hour, 1 minute and
            // 1 second.
            long days = remainingMillis / (24 * 60 * 60 * 1000);
            long hours = (remainingMillis - days * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long minutes = (remainingMillis - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / (60 * 1000);
            long seconds = (remainingMillis - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;

            // Leading zero units are hidden, outermost first; the seconds digits are never hidden,
            // and once days or hours show, every smaller unit shows too.
            if (days == 0) {
                dayDigit.setVisibility(View.GONE);
                dayLabel.setVisibility(View.GONE);
                if (hours == 0) {
                    hourTens.setVisibility(View.GONE);
                    hourOnes.setVisibility(View.GONE);
                    hourLabel.setVisibility(View.GONE);
                    if (minutes == 0) {
                        minTens.setVisibility(View.GONE);
                        minOnes.setVisibility(View.GONE);
                        minLabel.setVisibility(View.GONE);
                    } else {
                        minTens.setVisibility(View.VISIBLE);
                        minOnes.setVisibility(View.VISIBLE);
                        minLabel.setVisibility(View.VISIBLE);
                    }
                } else {
                    hourTens.setVisibility(View.VISIBLE);
                    hourOnes.setVisibility(View.VISIBLE);
                    hourLabel.setVisibility(View.VISIBLE);

                    minTens.setVisibility(View.VISIBLE);
                    minOnes.setVisibility(View.VISIBLE);
                    minLabel.setVisibility(View.VISIBLE);
                }
            } else {
                dayDigit.setVisibility(View.VISIBLE);
                dayLabel.setVisibility(View.VISIBLE);

                hourTens.setVisibility(View.VISIBLE);
                hourOnes.setVisibility(View.VISIBLE);
                hourLabel.setVisibility(View.VISIBLE);

                minTens.setVisibility(View.VISIBLE);
                minOnes.setVisibility(View.VISIBLE);
                minLabel.setVisibility(View.VISIBLE);
            }

            // Days use one view, so 12 days shows as "12"; the other units are split into tens and
            // ones digits.
            dayDigit.setAnimatedText(dayDigit.getText().toString(), String.valueOf((days)));

            hourTens.setAnimatedText(hourTens.getText().toString(), String.valueOf((hours / 10)));
            hourOnes.setAnimatedText(hourOnes.getText().toString(), String.valueOf((hours % 10)));

            minTens.setAnimatedText(minTens.getText().toString(), String.valueOf((minutes / 10)));
            minOnes.setAnimatedText(minOnes.getText().toString(), String.valueOf((minutes % 10)));

            secTens.setAnimatedText(secTens.getText().toString(), String.valueOf((seconds / 10)));
            secOnes.setAnimatedText(secOnes.getText().toString(), String.valueOf((seconds % 10)));

            // Ticks continue while a whole second remains. Example: 2500 ms shows 2, then 1 (1500
            // left), then 0 (500 left), and that last tick calls the listener.
            if (remainingMillis >= 1000) {
                remainingMillis -= 1000;
                scheduleTick();
            } else {
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        }
    };

    public void startCountdown(long millis, FinishListener finishCallback) {
        // A duration of zero or less is ignored, and any running countdown and its listener stay
        // untouched.
        if (millis > 0) {
            remainingMillis = millis;
            this.finishCallback = finishCallback;
            // Dropping queued ticks first keeps a restart from running two tick chains at once.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    public int getTime() {
        // Rebuilds seconds from the digits on screen, leaving days out. Appending "0" turns a tens
        // digit into its value, so hour digits "1" and "5" give 15 * 3600. Text that is not
        // numeric throws NumberFormatException.
        return Integer.parseInt(hourTens.getText().toString() + "0") * 60 * 60 + Integer.parseInt(hourOnes.getText().toString()) * 60 * 60
                + (Integer.parseInt(minTens.getText().toString() + "0") * 60 + Integer.parseInt(minOnes.getText().toString()) * 60) +
                (Integer.parseInt(secTens.getText().toString() + "0") + Integer.parseInt(secOnes.getText().toString()));
    }

    private void scheduleTick() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void stopCountdown() {
        // Cancels the pending tick; the finish listener is not called and the digits keep their
        // last values.
        handler.removeMessages(1);
    }
}
