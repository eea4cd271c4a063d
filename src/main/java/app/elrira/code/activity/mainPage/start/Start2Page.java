/*
 * Shows a ViewPager with one ImageFragment page for each entry in imageIds, which makes three
 * pages. processLogic builds the pager adapter, and tapping a view hides the soft keyboard.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.elrira.code.activity.base.BaseSubFragment;

import com.student.yuwen.yimilan.R;

public class Start2Page extends BaseSubFragment {

    private ViewPager viewPager;
    /**
     * Only the length of this array is read; it sets the page count to 3.
     */
    private int[] imageIds = new int[]{R.drawable.splash_img, R.drawable.splash_img, R.drawable.splash_img};

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_guide2, null);
    }

    @Override
    protected void findViewById(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Hides the soft keyboard for the clicked view; the id read just before has no effect.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        mActivity.colseSoftInputMethod(v);
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage(){
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
        // Keeps up to 3 pages on each side alive, so with only 3 pages none of them is destroyed
        // while paging.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter does not override getPageTitle, so the default null is passed as
                // each page's title.
                return ImageFragment.newInstance((String) getPageTitle(position));
            }

            @Override
            public int getCount() {
                return imageIds.length;
            }

        });
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

}
