/*
 * Measures a ViewPager 56dp narrower than the width its parent offers, keeping the parent's
 * measure mode, so every page gets the reduced width.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.elrira.framework.utils.ScreenUtils;

public class MyRatioViewPager extends ViewPager {
	private Context context;
	public MyRatioViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public MyRatioViewPager(Context context) {
		super(context);
		this.context=context;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// If the parent offers 360dp, the pager measures with 304dp.
		width-= ScreenUtils.dp2pxInt(context,56);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpec = MeasureSpec.makeMeasureSpec(width, mode);
		super.onMeasure(widthSpec, heightMeasureSpec);
	}


}
