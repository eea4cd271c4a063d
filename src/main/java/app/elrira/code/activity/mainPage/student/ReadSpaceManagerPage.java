package app.elrira.code.activity.mainPage.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.CreateCommentPage;
import app.elrira.code.activity.subPage.readSpace.SpaceCommentPage;

import com.common.util.callback.TrackedClickListener;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description：阅读空间管理页面
 */
public class ReadSpaceManagerPage extends BaseSubFragment {
    private YMLToolbar toolbar;
    private View create_comment_iv;
    private ViewPager viewPager;
    private List<Fragment> list;
    private SpaceCommentPage spaceCommentPage;
    private int currentIndex = 0;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.page_sub_read_space_manager, null);
    }

    @Override
    protected void findViewById(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        create_comment_iv = view.findViewById(R.id.create_comment_iv);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        create_comment_iv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Opens the comment editor in a SubActivity with no arguments.
                mActivity.gotoSubActivity(SubActivity.class,
                        CreateCommentPage.class.getName(), null);
            }

            @Override
            protected String getStatisticsKey(View view) {
                // Statistics key recorded for each click on the create button.
                return "kSta_R_RS_ReadAndComment_Add";
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        // The check keeps a second call from registering this page twice with the event bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbar.setTitle("同学在读");
        initComment();
    }

    private void initComment() {
        list = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Scope is handed to SpaceCommentPage as the string "2"; this page is the only one in the
        // pager.
        bundle.putString("scope","2");
        spaceCommentPage = SpaceCommentPage.getInstance(bundle);
        list.add(spaceCommentPage);
        viewPager.setAdapter(new ReadSpacePagerAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(1);
        // Every callback is empty, so currentIndex stays 0.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * currentIndex is never reassigned here, so this refreshes whenever the comment page exists;
     * before processLogic it is null and the call does nothing.
     */
    public void refresh() {
        if (currentIndex == 0 && spaceCommentPage != null) {
            spaceCommentPage.refresh();
        }
    }

    class ReadSpacePagerAdapter extends FragmentPagerAdapter {

        /**
         * getCount follows this array, so list must hold one fragment per title; a title without a
         * fragment makes getItem throw.
         */
        final String[] titles = { "本班" };

        ReadSpacePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
