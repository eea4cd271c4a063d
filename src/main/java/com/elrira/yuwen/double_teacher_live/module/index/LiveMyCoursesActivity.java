/*
 * Shows course pages as tabs in an activity, with each page built by ARouter from a route:
 * choose-course and my-course for the parent client, only my-course otherwise. initViewsAndEvents
 * fills titles, path and fragments. setViewPager wires the pager and indicator, then asks the
 * presenter for filter dictionaries, whose lists come back through bindFilterData to the pages.
 * Calls into the choose-course page go through reflection by public method name, so a page without
 * that method is skipped after a printed stack trace. titles and fragments must stay the same
 * length, because the adapter counts one and indexes the other.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import app.teacher.code.base.BaseYmlFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.MyCourseBinding;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.module.index.gotocourse.MyCourseFragment;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.utils.IndicatorHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/live/course_list")
public class LiveMyCoursesActivity extends LiveBaseActivity<MyCourseBinding,LiveMyCoursesActivityPresenter> implements CourseActivityContract.CourseActivityView {
    /**
     * Default two-tab titles; non-parent clients get a single title here before any adapter reads
     * them.
     */
    private String[] titles = {"选课","上课"};
    /**
     * Routes, index-aligned with titles.
     */
    private String[] path = {"/choose_course/fragment_choose_course","/live/fragment_mycourse"};

    /**
     * Created in setViewPager. bindFilterData reads it, so filter data must not arrive before the
     * pager is set up.
     */
    TabAdapter mAdapter;
    List<BaseYmlFragment> fragments;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected LiveMyCoursesActivityPresenter createPresenter() {
        return new LiveMyCoursesActivityPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_my_course;
    }

    @Override
    protected void initViewsAndEvents() {
        mViewBinding.backButton.setOnClickListener(this);
        fragments = new ArrayList<>();
        // Non-parent clients get one tab, and path[0] now points at the my-course route, so
        // fragments holds only that page.
        if (!isParentClient()){
            titles = new String[]{"上课"};
            path = new String[]{"/live/fragment_mycourse"};
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[0]).navigation());
        }else{
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[0]).navigation());
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[1]).navigation());
        }
    }

    @Override
    public int defaultThemeId() {
        return R.color.c30000000;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button acts here, but the tracking call runs for every click.
        if(v==mViewBinding.backButton)
            onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setViewPager() {
        mAdapter = new TabAdapter(getSupportFragmentManager());
        mViewBinding.mainViewPager.setAdapter(mAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        // The title count comes from titles, so navigator and adapter agree as long as titles
        // matches fragments.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles==null?0:titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                return createTitleView(context,i);
            }

            public IndicatorHelper.MainSimplePagerTitleView createTitleView(Context context, final int index) {
                // Builds the title from titles[index]; index is final so the click listener below
                // can select that same page.
                IndicatorHelper.MainSimplePagerTitleView pagerTitleView = IndicatorHelper.createMainTitleView(context, "#4a4a4a", "#333333", 17, titles[index]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mViewBinding.mainViewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if(isParentClient()){
                    return IndicatorHelper.createLineIndicator(context);
                }else{
                    return IndicatorHelper.createThinLineIndicator(context);
                }
            }
        });
        mViewBinding.magicIndicator.setNavigator(navigator);
        IndicatorHelper.applyTitleDividers(this, navigator, 15);
        // Forwards pager scroll and selection to the indicator; title clicks select pages in the
        // other direction.
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.mainViewPager);

        // Requested last, so mAdapter already exists when the presenter calls bindFilterData.
        mPresenter.loadFilterData();
    }

    @Override
    public void bindFilterData(List<LiveICourseFilterDictEntity> statusList, List<LiveICourseFilterDictEntity> typeIconList,
                               List<LiveICourseFilterDictEntity> subjectList, List<LiveICourseFilterDictEntity> gradeList) {
        // With one tab, the only page is the my-course fragment, and it gets the status, type icon
        // and subject lists; grade is not passed.
        if(mAdapter.getCount()==1){
            MyCourseFragment fragment = (MyCourseFragment) mAdapter.getItem(0);
            fragment.bindFilterData(statusList,typeIconList,subjectList);
        }else{
            // With two tabs, page 0 gets a public bindFilterData(List, List, List) by reflection,
            // with the subject, type icon and grade lists in that order. Any reflection failure is
            // printed, and page 1 is still bound.
            try {
                BaseYmlFragment myFragment = fragments.get(0);
                myFragment.getClass().getMethod("bindFilterData", List.class ,List.class,List.class).invoke(myFragment,subjectList,typeIconList,gradeList);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            MyCourseFragment fragment = (MyCourseFragment) mAdapter.getItem(1);
            fragment.bindFilterData(statusList,typeIconList,subjectList);
        }
    }



    /**
     * Selects tab 0 and passes the subject and foe codes to that page's public
     * requestWithFilter(String, String). Failures are printed and swallowed, and the tab switch
     * stays.
     */
    public void switchChooseFragment(String subjectCode, String foeCode){
        mViewBinding.mainViewPager.setCurrentItem(0);
        try {
            BaseYmlFragment myFragment = fragments.get(0);
            myFragment.getClass().getMethod("requestWithFilter", String.class ,String.class).invoke(myFragment,subjectCode,foeCode);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves fragments by position with a count taken from titles, so getItem throws
     * IndexOutOfBoundsException if titles is longer than fragments.
     */
    class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Forwards a refresh to the current page's public no-argument onRefresh, if it declares one.
     * Any exception, including a missing method, is printed and ignored.
     */
    public void onRefresh() {
        BaseYmlFragment myFragment  = fragments.get(mViewBinding.mainViewPager.getCurrentItem());
        try {
            Method method = myFragment.getClass().getMethod("onRefresh");
            if (method != null)
                method.invoke(myFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
