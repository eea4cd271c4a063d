/*
 * Shows a one-tab pager that holds the class comment list, under a toolbar whose left image goes
 * back and a button that opens the comment-creation page. The base class calls processLogic, which
 * calls initPage: it registers with the event bus, sets the title, shows the create button when
 * the user has a class id, then builds the fragment list and attaches the adapter. refresh passes
 * through to the comment page.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.AppLike;
import app.elrira.code.StatisticsKeys;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.CommentPermissionUtils;

import com.event.EventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class ReadSpaceManagerPage extends BaseSubFragment {


    private View create_comment_iv;
    private YMLToolbar toolbar;


    private ViewPager vp;

    private List<Fragment> list;

    private SpaceCommentPage spaceCommentPage;


    /**
     * Set to 0 here and not changed anywhere in this class, so refresh only has to check whether
     * the comment page exists.
     */
    private int currentIndex = 0;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_read_space_manager, null);
    }

    @Override
    protected void findViewById(View view) {
        vp = (ViewPager) view.findViewById(R.id.vp);
        create_comment_iv = view.findViewById(R.id.create_comment_iv);
        toolbar = view.findViewById(R.id.toolbar);

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // setListener attaches this handler only to the toolbar's left image. Any other id falls
        // through, and every click is still reported to tracking after the switch.
        switch (v.getId()) {
            case R.id.iv_title_bar_left: {
                popBackStack();
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        create_comment_iv.setOnClickListener(new LOnClickListener() {

            @Override
            protected void onSingleClick(View v) {
                // The creation page opens only when the permission check returns true; otherwise
                // nothing is navigated.
                if(CommentPermissionUtils.checkCommentPermissionWithDialog(mActivity,false,StatisticsKeys.classmatesReadingMoreNow)){
                    mActivity.gotoSubActivity(SubActivity.class,CreateCommentPage.class.getName(),CreateCommentPage.buildBundle("",false,"同学在读更多"));
                }
            }

            @Override
            protected String getFirstEventId(View v) {
                return "kSta_R_RS_ReadAndComment_Add";
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
    }


    private void initPage() {
        // The isRegistered guard stops a repeated initPage from registering this page with the bus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbar.setTitleText("同学在读");
        // With an empty class id the button keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getClassId())) {
            create_comment_iv.setVisibility(View.VISIBLE);
        }
        initComment();
    }


    private void initComment() {

        // The adapter reads this list by position, so the fragment order must match the TITLES
        // order.
        list = new ArrayList<>();


        {

            Bundle bundle = new Bundle();
            bundle.putString("scope", "2");
            // Kept in a field so refresh can reach this page later.
            spaceCommentPage = SpaceCommentPage.getInstance(bundle);


            list.add(spaceCommentPage);
        }

        vp.setAdapter(new MyAdapter(getChildFragmentManager()));


        vp.setOffscreenPageLimit(1);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    public void refresh() {
        // The null check covers a call made before processLogic has built the page.
        if (currentIndex == 0 && spaceCommentPage != null) {
            spaceCommentPage.refresh();
        }

    }


    class MyAdapter extends FragmentPagerAdapter {

        /**
         * getCount takes its value from this array, and getItem uses the same index on list. One
         * title gives a count of 1, so getItem(0) returns spaceCommentPage. Adding a title without
         * adding a matching fragment would make list.get fail with an index out of range.
         */
        final String[] TITLES = new String[]{"本班"};

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];

        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }
    }


}
