/*
 * Shows three full-screen guide pages in a ViewPager with a page indicator, each page a
 * GuideFragmentV2 created for its index. The seen-guide preference is written when the pages are
 * set up.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.view.customerView.OvalPageIndicator;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;

/*
     引导页
 */
public class GuideActivityV2 extends BaseYMActivity {
    
    @BindView(io.rong.sticker.R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    OvalPageIndicator indicator;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_guide_v2;
    }

    @Override
    protected void processLogic() {
        viewpager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Written before any page is viewed, so the flag is set even if the user leaves before the
        // last page.
        SharedPreferencesUtils.putBoolean(this,"haveShowedGuidePage",true);
        // With three pages, a limit of 3 keeps every page's fragment alive rather than recreating
        // it on swipe.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GuideFragmentV2.getInstance(position);
            }

            @Override
            public int getCount() {
                // Must match the positions 0 to 2 that GuideFragmentV2 handles.
                return 3;
            }
        });
        // Called after setAdapter, so the indicator is attached to a pager that already has its
        // three pages.
        indicator.setViewPager(viewpager);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click; the start button's navigation is handled in GuideFragmentV2.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
