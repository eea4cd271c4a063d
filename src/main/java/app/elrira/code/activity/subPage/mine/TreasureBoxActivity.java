/*
 * Shows two purchase-record tabs, audiobooks and e-books, in a ViewPager linked to a
 * SmartTabLayout. TreasureBoxActivity_ViewBinding fills the view fields, and processLogic builds
 * parallel fragment and title lists for MyPagerAdapter. Because the page count comes from the
 * title list, the two lists must stay the same length and order.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;

import butterknife.BindView;

import com.common.smart.SmartTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

public class TreasureBoxActivity extends BaseActivity {
    /**
     * TreasureBoxActivity_ViewBinding assigns these fields, which is why findViewById below is
     * empty.
     */
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.tablayout)
    SmartTabLayout tablayout;
    @BindView(io.rong.sticker.R.id.viewpager)
    ViewPager viewpager;

    List<Fragment> fragmentList;
    List<String> list_Title;

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_treasure_box;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {
        // The lambda records its own analytics click because onClick is not its handler.
        toolbar.getLeftImage().setOnClickListener(view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only forwards the view to analytics tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        toolbar.getLeftImage().setImageResource(R.drawable.icon_common_black_back);
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();

        // Index 0 pairs BuyRecordPage with the audiobook title, and index 1 pairs BuyEBookPage
        // with the e-book title.
        fragmentList.add(new BuyRecordPage());
        fragmentList.add(new BuyEBookPage());

        list_Title.add("有声书");
        list_Title.add("电子书");
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this, fragmentList, list_Title));
        // The adapter is set first so the tab layout can read the page titles from it.
        tablayout.setViewPager(viewpager);
    }

    /**
     * Keeps the lists it is given and serves fragments and titles from them by position.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentList;
        private List<String> list_Title;

        public MyPagerAdapter(android.support.v4.app.FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> list_Title) {
            super(fm);
            this.context = context;
            this.fragmentList = fragmentList;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles while getItem indexes the fragments, so a title list
            // longer than the fragment list would make getItem throw IndexOutOfBoundsException.
            return list_Title.size();
        }

        //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }

}
