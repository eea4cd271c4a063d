/*
 * Shows the my-course tabs inside a host fragment, with pages built by ARouter: choose-course and
 * my-course for the parent client, only my-course otherwise, nested through the child fragment
 * manager. The presenter's initData calls setViewPager, which wires the adapter, indicator and
 * page analytics. The fragment registers with EventBus in initViewsAndEvents and unregisters in
 * onDestroy. Between those two calls, string events toggle a red dot on the 上课 tab, and an
 * ActivityHolder event starts the host activity class again and selects tab 1. Calls into pages go
 * through reflection by public method name, and failures are only printed.
 */
package com.elrira.yuwen.double_teacher_live.module.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.teacher.code.base.BaseYmlFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseMenuBinding;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.holder.ActivityHolder;
import com.elrira.yuwen.livelibrary.holder.StringHolder;
import com.elrira.yuwen.livelibrary.entity.LiveICourseFilterDictEntity;
import com.elrira.yuwen.livelibrary.utils.IndicatorHelper;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import io.rong.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app table   我的课. Not routed: "/live/course_list" is LiveMyCoursesActivity's, which the task tab opens.
 */
public class LiveMyCoursesFragment extends BaseYmlFragment<LiveMyCourseMenuBinding,LiveMyCoursesFragmentPresenter> implements CourseFragmentContract.CourseFragmentView {
    /**
     * Parent-client titles; initViewsAndEvents swaps in a single title for other clients, and both
     * adapters count tabs from this array.
     */
    private String[] titles = {"选课","上课"};
    /**
     * Routes, index-aligned with titles.
     */
    private String[] path = {"/choose_course/fragment_choose_course","/live/fragment_mycourse"};

    TabAdapter mAdapter;
    /**
     * Pages in tab order, filled once in initViewsAndEvents; TabAdapter indexes into it by
     * position.
     */
    List<BaseYmlFragment> fragments;
    boolean isInit;
    /**
     * Title view of index 1, kept so string events can toggle its red dot. It stays null until the
     * navigator builds titles, and in the one-tab layout index 1 never exists.
     */
    IndicatorHelper.MainSimplePagerTitleView redPoint_tab;

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.container;
    }

    @Override
    protected LiveMyCoursesFragmentPresenter createPresenter() {
        return new LiveMyCoursesFragmentPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_fragment_my_course_menu;
    }

    @Override
    protected void initViewsAndEvents() {
        fragments = new ArrayList<>();
        // Non-parent clients get one tab; after reassignment, path[0] is the my-course route.
        if (!isParentClient()){
            titles = new String[]{"上课"};
            path = new String[]{"/live/fragment_mycourse"};
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[0]).navigation());
        }else{
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[0]).navigation());
            fragments.add((BaseYmlFragment)ARouter.getInstance().build(path[1]).navigation());
        }
        mViewBinding.searchIcon.setOnClickListener(this);
        isInit = true;
        // Needed for the onEvent handlers; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only the search icon is handled, and it opens the course search route with a null
        // argument. The tracking call runs for every click.
        if(id == R.id.search_icon){
            NavigationHelper.navigate(mContext, "/choose_course/SEARCH_COURSE_CODE",null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setViewPager() {
        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        mAdapter = new TabAdapter(getChildFragmentManager());
        mViewBinding.viewPager.setAdapter(mAdapter);

        CommonNavigator navigator = new CommonNavigator(mContext);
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
                // The selected colour depends on UserSession's client type, which is a different
                // source from isParentClient's DoubleTeacherInit config.
                IndicatorHelper.MainSimplePagerTitleView pagerTitleView = IndicatorHelper.createMainTitleView(context, "#4a4a4a",
                        UserSession.getClientType() == UserSession.UserRole.PARENT?"#f9584c":"#0da8ff",
                        17, titles[index]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mViewBinding.viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Keeps the 上课 title of the two-tab layout for red-dot updates.
                if (index == 1) {
                    redPoint_tab = pagerTitleView;
                }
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
        mViewBinding.indicator.setNavigator(navigator);
        IndicatorHelper.applyTitleDividers(getActivity(), navigator, 15);
        // Forwards pager scroll and selection to the indicator; title clicks select pages in the
        // other direction.
        ViewPagerHelper.bind(mViewBinding.indicator, mViewBinding.viewPager);

        mPresenter.loadData();
        mViewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection sends page-specific reports: position 0 reports the choose-course
                // view and button, and position 1 reports attend-lesson and its button. Other
                // positions report nothing.
                if (position == 0) {
                    LiveEventReporter.reportHomePageView("app选课点击");
                    LiveEventReporter.reportGeneralButtonClick("选课顶部");
                } else if(position == 1) {
                    LiveEventReporter.reportAttendLesson();
                    LiveEventReporter.reportGeneralButtonClick("上课顶部");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Selects tab 0 and passes both filter entities to that page's public
     * requestWithFilter(LiveICourseFilterDictEntity, LiveICourseFilterDictEntity). Reflection
     * failures are printed, and the tab switch stays.
     */
    public void switchChooseFragment(LiveICourseFilterDictEntity subjectEntity, LiveICourseFilterDictEntity foeEntity){
        mViewBinding.viewPager.setCurrentItem(0);
        try {
            BaseYmlFragment myFragment = fragments.get(0);
            myFragment.getClass().getMethod("requestWithFilter", LiveICourseFilterDictEntity.class ,LiveICourseFilterDictEntity.class).invoke(myFragment,subjectEntity,foeEntity);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The client counts as parent when DoubleTeacherInit's live config is UserRole.PARENT; this
     * decides the tab count and the indicator style.
     */
    protected boolean isParentClient(){
        return DoubleTeacherInit.getInstance().getLiveConfig() == UserSession.UserRole.PARENT;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each time the fragment becomes visible to a parent-client user (as UserSession reports), it
     * posts a StringHolder carrying showClassDialog on EventBus and reports the tab view. Hiding
     * the fragment does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&UserSession.getClientType() == UserSession.UserRole.PARENT) {
            StringHolder stringHolder = new StringHolder();
            stringHolder.setValue("showClassDialog");
            EventBus.getDefault().post(stringHolder);
            LiveEventReporter.reportHomePageView("app底部tab点击");
        }
    }


    /**
     * Starts this fragment's host activity class from the holder's activity with
     * FLAG_ACTIVITY_NEW_TASK, then selects tab 1. This needs the fragment attached, since
     * getActivity() supplies the class. A holder without an activity is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityHolder holder) {
        Activity activity = holder.getActivity();
        if(activity!=null){
            Intent intent = new Intent(activity, getActivity().getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            mViewBinding.viewPager.setCurrentItem(1);
        }
    }

    /**
     * SHOW_RED and NOT_SHOW_RED toggle the dot on the kept 上课 title, skipped while it is null;
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if("SHOW_RED".equals(event)){
            if (redPoint_tab != null)
                redPoint_tab.setShowRedPoint(true);
        }else if("NOT_SHOW_RED".equals(event)){
            if (redPoint_tab != null)
                redPoint_tab.setShowRedPoint(false);
        }
    }


    /**
     * The count comes from titles and the items from fragments, so the two must have equal length.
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
     * Refreshes only the current page, through its public no-argument onRefresh found by
     * reflection. A missing method or a failure inside it is printed and ignored.
     */
    public void onRefresh() {
        BaseYmlFragment myFragment  = fragments.get(mViewBinding.viewPager.getCurrentItem());
        try {
            Method method = myFragment.getClass().getMethod("onRefresh");
            if (method != null)
                method.invoke(myFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters before super.onDestroy so that events stop reaching this fragment once it is
     * torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
