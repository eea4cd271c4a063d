/*
 * Draws a horizontal sine line across the view. While running, each draw moves the wave's phase
 * forward and schedules the next frame 40 ms later, so the loop keeps itself going until running
 * is cleared. When stopped, the amplitude is zero and a flat line is drawn. The remaining public
 * methods are other names for these flag and phase changes.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sound wave shown while recording: a sine line that moves while the wave runs and lies flat
 * when stopped.
 */
public class WaveLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Decides both the wave's amplitude and whether onDraw schedules another frame.
     */
    private boolean running;
    /**
     * Offset added to the sine's angle; growing it moves the wave sideways.
     */
    private float phase;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#35B9FE"));
    }

    /**
     * Resets the phase so the next wave starts from the same shape.
     */
    public void prepare() {
        phase = 0;
        invalidate();
    }

    public void initDraw() {
        prepare();
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    public void startWave() {
        startAnim();
    }

    public void stopWave() {
        stopAnim();
    }

    public void reset() {
        running = false;
        prepare();
    }

    /**
     * Clearing the flag ends the self-scheduling draw loop after at most one more frame.
     */
    public void release() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        // A third of the height, so peaks reach from one sixth to five sixths of the height.
        float amplitude = running ? getHeight() / 3f : 0;
        path.reset();
        path.moveTo(0, mid);
        // One point every 4 px keeps the line smooth without drawing every pixel.
        for (int x = 0; x <= getWidth(); x += 4) {
            // Dividing x by 30 gives one full wave every 2π × 30, about 188 px.
            path.lineTo(x, (float) (mid + amplitude * Math.sin(x / 30.0 + phase)));
        }
        canvas.drawPath(path, paint);
        if (running) {
            // 0.3 radians every 40 ms, about 25 frames per second.
            phase += 0.3f;
            postInvalidateDelayed(40);
        }
    }
}
