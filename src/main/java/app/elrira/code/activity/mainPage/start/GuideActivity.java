/*
 * Full-screen activity that shows three GuidePage fragments in a swipeable ViewPager, with a
 * CirclePageIndicator tracking the current page.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.view.customerView.CirclePageIndicator;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class GuideActivity extends BaseActivity{
	
	private ViewPager vp;
	private CirclePageIndicator indicator;
	
	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.page_guide;
	}

	@Override
	protected void findViewById()
	{
		vp = (ViewPager) findViewById(R.id.vp);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}
	
	@Override
	protected void setListener()
	{
		
	}
	
	@Override
	protected void processLogic()
	{
		// Set in processLogic and not before the layout, so the full-screen flag is applied after
		// the content view exists.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With only three pages, a limit of 3 keeps every page alive while the user swipes.
		vp.setOffscreenPageLimit(3);
		FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public int getCount()
			{
				// Must stay at 3, because GuidePage only loads images for positions 0 to 2.
				return 3;
			}

			@Override
			public Fragment getItem(int position)
			{
				return GuidePage.getInstance(position);
			}
		};
		vp.setAdapter(fragmentPagerAdapter);
		// Bound after the adapter is set, so the indicator can read the page count from the pager.
		indicator.setViewPager(vp);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	@Override
	public boolean isSystemBar() {
		return false;
	}



}
