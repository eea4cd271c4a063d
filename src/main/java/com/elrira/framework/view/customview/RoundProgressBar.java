/*
 * Draws a circular progress indicator: a full base ring plus either a clockwise arc from the top
 * (stroke style) or a filled pie wedge (fill style), with up to two centered text lines. onDraw
 * takes the center and radius from the width alone, placing the circle's center at (width/2,
 * width/2). setProgress is synchronized and validates and clamps the value before redrawing
 * through postInvalidate, while the other setters only store values that the next draw picks up.
 * The one- and two-argument constructors both chain to the three-argument one, which reads styled
 * attributes and falls back to resource colors.
 */
package com.elrira.framework.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.elrira.framework.R;
import com.elrira.framework.utils.DensityUtils;

public class RoundProgressBar extends View
{

    /**
     * Values matched against the style field in onDraw; any other value draws only the base ring
     * and the text driven by textDisplayable.
     */
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;

    private Paint paint;

	/**
	 * 第一圈的颜色
	 */
	private int circleColor;

	/**
	 * 进度条颜色
	 */
	private int progressColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;

    /**
     * 下面的字符串颜色
     */
    private int textColor2;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;

    /**
     * 下面的字符串的字体
     */
    private float textSize2;

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;


    /**
     * In dp; converted to pixels on each draw and used as the gap between the center line and the
     * top text's baseline.
     */
    private int centerPadding = 3;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * 当前进度
	 */
	private int progress;

	/**
	 * 是否显示中间的进度
	 */
	private boolean textDisplayable;

	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;

    private String textTop = "20%";
    private String textBottom = "正确率";

    private Context context;

    /**
     * These setters do not request a redraw; their values take effect on the next onDraw.
     */
    public void setTextTop(String textTop) {
        this.textTop = textTop;
    }

    public void setTextBottom(String textBottom) {
        this.textBottom = textBottom;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.progressColor = roundProgressColor;
    }

    public void setRoundColor(int roundColor) {
        this.circleColor = roundColor;
    }

    /**
     * onDraw sets color, style, stroke width, text size and typeface on whichever paint is held
     * here before each use.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setTextColor2(int textColor2) {
        this.textColor2 = textColor2;
    }
    public void setTextSize2(float textSize2) {
        this.textSize2 = textSize2;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textDisplayable = textIsDisplayable;
    }

    public float getTextSize2() {
        return textSize2;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public RoundProgressBar(Context context, AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        paint = new Paint();

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// 获取自定义属性和默认值
		circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, context.getResources().getColor(R.color.gray_l6));
		progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, context.getResources().getColor(R.color.red_l2));

		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColorProgressBar, context.getResources().getColor(R.color.red_l2));
		// The fallback 15 is in pixels, since getDimension returns pixels and the default is not
		// converted.
		textSize = mTypedArray.getDimension(
				R.styleable.RoundProgressBar_textSizeProgressBar, 15);

        textColor2 = mTypedArray.getColor(R.styleable.RoundProgressBar_textRoundColorProgressBar, context.getResources().getColor(R.color.red_l2));
        textSize2 = mTypedArray.getDimension(
                R.styleable.RoundProgressBar_textRoundSizeProgressBar, 15);

        // The fallback is 5 dp converted to pixels, unlike the text size fallbacks.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidthProgressBar, DensityUtils.dpToPx(context, 5));
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		// 实心或空心    0 空心 1 实心
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STYLE_STROKE);
		mTypedArray.recycle();
	}

	public RoundProgressBar(Context context) {
		this(context, null);
	}

    public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		int centre = getWidth() / 2; // 获取圆心的x坐标
		float centerF = centre;

		// The stroke is centered on the path, so the radius is pulled in by half its width; width
		// 200 with roundWidth 15 gives radius (int) 92.5 = 92.
		int radius = (int) (centerF - roundWidth / 2F); // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centerF, centerF, radius, paint); // 画出圆环

		Log.e("log", centre + "");
		/**
		 * 画圆弧 ，画圆环的进度
		 */

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(progressColor); // 设置进度的颜色
		// The progress arc shares the base ring's bounds, so it lies exactly over the ring: 8 to
		// 192 in the example.
		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限

		switch (style) {
			case STYLE_STROKE: {
				paint.setStyle(Paint.Style.STROKE);
				// Integer math truncates, so progress 33 of max 100 gives 11880 / 100 = 118
				// degrees. With max at 0 the sweep is 0, because an int division by zero throws.
				canvas.drawArc(oval, 270, max > 0 ? 360 * progress / max : 0, false, paint); // 根据进度画圆弧
				break;
			}
			case STYLE_FILL: {
				// With useCenter true the arc becomes a wedge from the center; nothing is drawn
				// for zero progress or a non-positive max.
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				if (progress != 0 && max > 0)
					canvas.drawArc(oval, 270, 360 * progress / max, true, paint); // 根据进度画圆弧
				break;
			}
            default:
                break;
		}

		/**
		 * 画进度百分比 top
		 */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT); // 设置字体
        float textWidth = paint.measureText(textTop); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // The top text is drawn only in stroke style, with its baseline centerPadding dp above the
        // center, so it sits in the upper half of the ring.
        if (textDisplayable && style == STYLE_STROKE) {
            canvas.drawText(textTop, centerF - textWidth / 2f, centre - DensityUtils.dpToPx(context, centerPadding), paint);
        }

        /**
         * 画进度百分比 bottom
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor2);
        paint.setTextSize(textSize2);
        paint.setTypeface(Typeface.DEFAULT);
        float textWidth2 = paint.measureText(textBottom);

        if (textDisplayable && style == STYLE_STROKE) {
            // The bottom text's baseline is one text size below the center.
            canvas.drawText(textBottom, centerF - textWidth2 / 2f, centerF + textSize2, paint);
        }

        // When the progress text is turned off, only the bottom line is drawn, roughly centered
        // vertically, in any style.
        if (!textDisplayable) {
            canvas.drawText(textBottom, centerF - textWidth2 / 2f, centerF + textSize2 /2f, paint);
        }
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Only negative values are rejected; the stored progress is not clamped to a smaller new
		// max, and onDraw uses the new max on its next draw.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped rather than rejected, so max 100 and progress 150 stores
		// 100.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// postInvalidate lets callers on non-UI threads trigger the redraw.
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	public int getCricleProgressColor() {
		return progressColor;
	}

	public void setCricleProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	/**
	 * Taken as dp; onDraw converts it to pixels when placing the top text.
	 */
	public void setPaddingCenter(int padding) {
	    this.centerPadding = padding;
    }
}
