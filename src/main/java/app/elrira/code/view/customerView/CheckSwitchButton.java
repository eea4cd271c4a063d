/*
 * Implements a sliding on/off switch drawn from bitmaps, keeping its own checked flag instead of
 * CheckBox's state. The thumb's centre x, position, rests at minPosition when checked and
 * maxPosition when unchecked. Touches drag it, and on release either a quick tap triggers
 * performClick or the thumb slides toward one end. Sliding runs in 16ms steps posted through one
 * static handler shared by every instance, and reaching either end calls setChecked 10ms later,
 * which notifies both listeners. onDraw shows the background only inside the mask shape, shifted
 * with the thumb.
 */
package app.elrira.code.view.customerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.student.yuwen.yimilan.R;

@SuppressLint("AppCompatCustomView")
public class CheckSwitchButton extends CheckBox {
	private final int maxAlpha = 255;
	/**
	 * Layer opacity for onDraw: 255 when enabled, 127 when disabled through integer halving in
	 * setEnabled.
	 */
	private int alpha = maxAlpha;
	private Paint paint;
	private PorterDuffXfermode xfermode;
	private RectF bounds;

	private ClickRunnable clickRunnable;

	/**
	 * Set while listeners run, so a setChecked call made from a listener updates state but
	 * notifies no one again.
	 */
	private boolean inToggle;
	private boolean checked = false;

	private Bitmap backgroundBitmap;
	private Bitmap thumbBitmap;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;
	private float slideDistance;
	private float offsetY;
	/**
	 * Slide speed in dp per second; init converts it to pixels per second in slideDistance.
	 */
	private final float slideDp = 350;
	/**
	 * Vertical padding in dp above the bitmaps, also added below in onMeasure.
	 */
	private final float offsetDp = 15;
	private float animPosition;
	private float animSpeed;
	private boolean animating;
	private boolean targetChecked;

	private float maskWidth;

	private float maskHeight;
	private float thumbWidth;

	private int pressedTimeout;
	private int touchSlop;
	private float maxPosition;
	private float minPosition;

	private float lastX;
	private float lastY;
	private float thumbX;
	private float startPosition;
	private float position;
	private ViewParent parent;

	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
	private CompoundButton.OnCheckedChangeListener widgetCheckedListener;


	private static final int MSG_ANIMATE = 1000;// 动画信息的消息代号
	/**
	 * Created at class load, so it binds to the looper of the thread that first loads this class;
	 * every instance queues its slide frames on it.
	 */
	private static final Handler handler = new RunnableHandler();

	public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public CheckSwitchButton(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(0xFFFFFFFF);
		final Resources res = context.getResources();
		// A touch shorter than this many milliseconds can count as a tap in onTouchEvent.
		pressedTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		backgroundBitmap = BitmapFactory.decodeResource(res,
				R.drawable.switch_background);
		pressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.checkswitch_btn_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.checkswitch_btn_unpressed);
		frameBitmap = BitmapFactory.decodeResource(res,
				R.drawable.checkswitch_frame);
		maskBitmap = BitmapFactory.decodeResource(res,
				R.drawable.checkswitch_mask);
		thumbBitmap = unpressedBitmap;
		thumbWidth = pressedBitmap.getWidth();
		maskWidth = (float) maskBitmap.getWidth();
		maskHeight = (float) maskBitmap.getHeight();
		// Keeping the centre half a thumb from each edge keeps the whole thumb inside the mask
		// width.
		maxPosition = maskWidth - thumbWidth / 2;
		minPosition = thumbWidth / 2;
		// Position is the thumb centre x. checked is still false here, so the thumb starts at
		// maxPosition (maskWidth - thumbWidth / 2).
		position = checked ? minPosition : maxPosition;
		thumbX = getThumbX(this.position);
		final float density = getResources().getDisplayMetrics().density;
		// With density 2.0, slideDistance = (int) 700.5 = 700 px per second, and offsetY = (int)
		// 30.5 = 30 px.
		slideDistance = (int) (slideDp * density + 0.5f);
		offsetY = (int) (offsetDp * density + 0.5f);
		// The mask area shifted down by offsetY, used as the bounds of the alpha layer in onDraw.
		bounds = new RectF(0, offsetY, maskBitmap.getWidth(),
				maskBitmap.getHeight() + offsetY);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public void setEnabled(boolean enabled) {
		alpha = enabled ? maxAlpha : maxAlpha / 2;
		super.setEnabled(enabled);
	}

	public boolean isChecked() {
		return checked;
	}

	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Defers the state change by 10ms through the view's message queue; used when a slide
	 * finishes.
	 */
	private void setCheckedDelayed(final boolean checked) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setChecked(checked);
			}

		}, 10);
	}

	public void setChecked(boolean checked) {
		// Returns early when nothing changes, so neither listener fires and position is left where
		// a drag or slide put it.
		if (this.checked == checked) {
			return;
		}

		this.checked = checked;
		position = checked ? minPosition : maxPosition;
		thumbX = getThumbX(this.position);
		invalidate();

		if (inToggle) {
			return;
		}

		inToggle = true;

		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, this.checked);
		}
		if (widgetCheckedListener != null) {
			widgetCheckedListener.onCheckedChanged(this, this.checked);
		}
		inToggle = false;
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener listener) {
		onCheckedChangeListener = listener;
	}

	void setOnCheckedChangeWidgetListener(
			CompoundButton.OnCheckedChangeListener listener) {
		widgetCheckedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		// Distances are measured from the ACTION_DOWN point, because only ACTION_DOWN updates
		// lastX and lastY.
		final float deltaX = Math.abs(x - lastX);
		final float deltaY = Math.abs(y - lastY);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			requestParentNoIntercept();
			lastX = x;
			lastY = y;
			thumbBitmap = pressedBitmap;
			// A drag always starts from the resting position of the current state, not from where
			// the finger lands.
			startPosition = checked ? minPosition : maxPosition;
			break;
		case MotionEvent.ACTION_MOVE:
			position = startPosition + event.getX() - lastX;
			if (position >= maxPosition) {
				position = maxPosition;
			}
			if (position <= minPosition) {
				position = minPosition;
			}
			// True when the centre is right of the midpoint; with minPosition 20 and maxPosition
			// 80 the midpoint is 50, so position 60 sets it true and ACTION_UP then animates to
			// unchecked at 80.
			targetChecked = position > (maxPosition - minPosition) / 2 + minPosition;
			thumbX = getThumbX(position);
			break;
		case MotionEvent.ACTION_UP:
			thumbBitmap = unpressedBitmap;
			final float time = (float) (event.getEventTime() - event
					.getDownTime());
			// A tap needs less than touchSlop of movement on both axes and a duration below
			// pressedTimeout; any other release ends a drag.
			if (deltaY < touchSlop && deltaX < touchSlop
					&& time < pressedTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();
				}

				// post returns false when the message cannot be queued, and then the click runs at
				// once.
				if (!post(clickRunnable)) {
					performClick();
				}
			} else {
				animateToggle(!targetChecked);
			}
			break;
		}
		invalidate();
		// Returning false for ACTION_DOWN while disabled means the rest of that gesture is not
		// delivered here.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		animateToggle(!checked);
		return true;
	}

	private void requestParentNoIntercept() {
		parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private float getThumbX(float positionValue) {
		return positionValue - thumbWidth / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws into an offscreen layer over bounds, so restore composites everything at alpha and
		// fades the whole switch when disabled.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG
		);
		canvas.drawBitmap(maskBitmap, 0, offsetY, paint);
		paint.setXfermode(xfermode);
		// SRC_IN keeps background pixels only where the mask already drew opaque pixels, so the
		// background, offset by thumbX, shows through the mask shape.
		canvas.drawBitmap(backgroundBitmap, thumbX, offsetY, paint);
		paint.setXfermode(null);

		canvas.drawBitmap(frameBitmap, 0, offsetY, paint);
		canvas.drawBitmap(thumbBitmap, thumbX, offsetY, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: the width is the mask width, and the height is the mask
		// height plus offsetY above and below.
		setMeasuredDimension((int) maskWidth, (int) (maskHeight + offsetY * 2));
	}

	private void animateToggle(boolean checked) {
		animating = true;
		// A negative speed moves toward minPosition, the checked end.
		animSpeed = checked ? -slideDistance : slideDistance;
		animPosition = position;
		// Runs the first step now; SlideRunnable then reposts itself every 16ms until stopSlide
		// clears animating.
		new SlideRunnable().run();
	}

	private void stopSlide() {
		animating = false;
	}

	private void stepSlide() {
		// Advances by speed times 16ms; at 700 px per second that is 11.2 px a frame.
		animPosition += animSpeed * 16.0F / 1000.0F;
		if (animPosition <= minPosition) {
			stopSlide();
			animPosition = minPosition;
			// Reaching the left end means checked; setChecked later finds position already at
			// minPosition.
			setCheckedDelayed(true);
		} else if (animPosition >= maxPosition) {
			stopSlide();
			animPosition = maxPosition;
			setCheckedDelayed(false);
		}
		setPosition(animPosition);
	}

	private void setPosition(float positionValue) {
		position = positionValue;
		thumbX = getThumbX(position);
		invalidate();
	}

	private final class ClickRunnable implements Runnable {
		ClickRunnable() {
		}

		public void run() {
			performClick();
		}
	}

	private final class SlideRunnable implements Runnable {
		SlideRunnable() {
		}

		public void run() {
			if (!animating) {
				return;
			} else {
				stepSlide();
				postFrame(this);
			}
		}
	}

	public static void postFrame(Runnable action) {
		Message msg = new Message();
		msg.what = MSG_ANIMATE;
		msg.obj = action;
		handler.sendMessageDelayed(msg, 16);
	}

	private static class RunnableHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only MSG_ANIMATE messages carrying a Runnable are run.
			if (msg.what == MSG_ANIMATE && msg.obj != null) {
				((Runnable) msg.obj).run();
			}
		}
	}
}
