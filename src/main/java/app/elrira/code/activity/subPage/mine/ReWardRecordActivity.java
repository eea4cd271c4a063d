/*
 * Shows the reward record screen as two tabbed pages in a ViewPager. The views are found by hand
 * in findViewById, and processLogic styles the toolbar and then requests the totals. Only when
 * that request succeeds are the tab titles filled with the got and not-got totals, the two
 * fragments created and the adapter attached. Otherwise the pager stays without an adapter.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.RewardRecordTotalResult;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.smart.SmartTabLayout;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/parent_reward/record")
public class ReWardRecordActivity extends BaseActivity {
    private YMLToolbar toolbar;
    private SmartTabLayout tab_title;
    private ViewPager view_pager;

    /**
     * Titles and fragments are matched by page position, and the adapter reads both lists.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Built when the field is initialised but attached to the pager only after data arrives, so
     * both lists are filled before it is first asked for pages.
     */
    private FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    };

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_reward_record;
    }

    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
        tab_title = (SmartTabLayout) findViewById(R.id.tab_title);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processLogic() {
        setStatusColor();
        toolbar.setTitleText("领取记录");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
        toolbar.setLeftImage(R.drawable.icon_return_black);
        requestTotalData();
    }

    private void requestTotalData() {
        // The callback runs on the UI thread executor because it sets the adapter and binds the
        // tab layout.
        TaskApi.getInstance().getRewardRecordTotal(UserSession.getUserId()).continueWith(new ResultCallback<RewardRecordTotalResult, Object>() {
            @Override
            public Object onResult(Task<RewardRecordTotalResult> task) throws Exception {
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    titleList.clear();
                    // The left tab is formatted with the total got gold, the right tab with the
                    // total not-got gold.
                    titleList.add(String.format(getResources().getString(R.string.reward_record_title_left), task.getResult().getData().getTotalGetGold()));
                    titleList.add(String.format(getResources().getString(R.string.reward_record_title_right), task.getResult().getData().getTotalNotGetGold()));

                    fragmentList.add(GotRewardRecordFragment.newInstance());
                    fragmentList.add(ExpireRewardRecordFragment.newInstance());

                    view_pager.setAdapter(fragmentStatePagerAdapter);
                    // The tab layout is bound after the adapter is set, so it can read the page
                    // titles.
                    tab_title.setViewPager(view_pager);

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
