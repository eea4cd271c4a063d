package app.elrira.code.activity.mainPage.student;

import bolts.Task;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.MessagePage;
import app.elrira.code.adapter.MyFragmentPageAdapter;
import app.elrira.code.entity.SystemMessageResults;
import app.elrira.code.dao.SystemMessageDao;
import app.elrira.code.task.TaskApi;

import com.common.smart.SmartTabLayout;
import com.common.util.callback.ResultCallback;
import com.common.util.callback.TrackedClickListener;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description：一起读页面
 */
public class ReadTogetherPage4 extends BaseFragment {

    /**
     * Tab 0 "温故" shows detail position 2, tab 1 "勤学" shows position 1, and tab 2 "知新" shows
     * position 0.
     */
    private ReadTogetherPageDetail readTogetherPageDetail1;
    private ReadTogetherPageDetail readTogetherPageDetail2;
    private ReadTogetherPageDetail readTogetherPageDetail3;

    private SmartTabLayout smart_tab;
    private ViewPager view_pager;
    private List<Fragment> list;
    int statusHeight;//设备状态栏高度
    private View vStatus;
    private View message_ll;
    private View message_view;
    public static final String Tag="ReadTogetherPage4";

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.page_main_readtogether4, null);
    }

    @Override
    protected void findViewById(View view) {
        vStatus = (View) view.findViewById(R.id.vStatus);
        smart_tab = (SmartTabLayout) view.findViewById(R.id.smart_tab);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        message_ll=view.findViewById(R.id.message_ll);
        message_view=view.findViewById(R.id.message_view);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void setListener() {
        // The next call replaces this listener, so the tracked listener below is the one that
        // runs.
        message_ll.setOnClickListener(this);
        message_ll.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onViewClick(View v) {
                mActivity.gotoSubActivity(SubActivity.class, MessagePage.class.getName(), null);
                // Opening the message page hides the unread dot with GONE, which also frees its
                // space.
                message_view.setVisibility(View.GONE);
            }

            @Override
            protected String getStatisticsKey(View view) {
                return "kSta_R_RS_ReadTogether_Message_Notify_Click";
            }
        });
    }


    @Override
    protected void processLogic() {
        // A missing statusHeight argument reads as 0 and collapses the status bar spacer.
        statusHeight = getArguments().getInt("statusHeight");
        ViewGroup.LayoutParams params = vStatus.getLayoutParams();
        params.height = statusHeight;
        vStatus.setLayoutParams(params);
        list = new ArrayList<>();
        // Detail positions run in reverse of tab order, and refresh() depends on this mapping from
        // tab index to field.
        readTogetherPageDetail1 = ReadTogetherPageDetail.getInstance(2);
        readTogetherPageDetail2 = ReadTogetherPageDetail.getInstance(1);
        readTogetherPageDetail3 = ReadTogetherPageDetail.getInstance(0);
        list.add(readTogetherPageDetail1);
        list.add(readTogetherPageDetail2);
        list.add(readTogetherPageDetail3);
        view_pager.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager(), list, new String[]{"温故", "勤学", "知新"}));
        // A limit of 3 keeps all three detail pages alive, so their lists are still in place when
        // refresh() reaches them.
        view_pager.setOffscreenPageLimit(3);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the middle tab, whose detail page (position 1) loads at once; the other tabs
        // load when first shown.
        view_pager.setCurrentItem(1);
        smart_tab.setViewPager(view_pager);
        initSystemMsg();
    }

    private void initSystemMsg() {
        // The remote result is not read; once the fetch finishes, the unread count comes from the
        // local repository.
        TaskApi.getInstance().getSystemMessages().continueWith(new ResultCallback<SystemMessageResults, Long>() {

            @Override
            public Long onResult(Task<SystemMessageResults> task) throws Exception {
                //展示未读消息(本地未读消息)
                return new SystemMessageDao().countUnread();
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<Long, Object>() {
            @Override
            public Object onResult(Task<Long> task) throws Exception {
                if (task.getResult() > 0) {
                    message_view.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the dot's space, unlike the GONE used on click.
                    message_view.setVisibility(View.INVISIBLE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private int currentPosition;

    /**
     * 新手任务引导：MainActivity 展示每日一句、成语、找好书的引导时标记
     */
    private boolean tagForDailySentence, tagForIdiom, flagForFindBook;

    public void setTagForDailySentence(boolean tagForDailySentence) {
        this.tagForDailySentence = tagForDailySentence;
    }

    public void setTagForIdiom(boolean tagForIdiom) {
        this.tagForIdiom = tagForIdiom;
    }

    public void setFlagForFindBook(boolean flagForFindBook) {
        this.flagForFindBook = flagForFindBook;
    }

    /**
     * Refreshes only the detail page behind the tab last recorded in currentPosition.
     */
    public void refresh() {
        if (currentPosition == 0) {
            readTogetherPageDetail1.refresh();
        } else if (currentPosition == 1) {
            readTogetherPageDetail2.refresh();
        } else if (currentPosition == 2) {
            readTogetherPageDetail3.refresh();
        }
    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Only events sent with this page's Tag and request code 200053 show the unread dot.
        if (Tag.equals(eventMessage.getSendType())) {
            switch (eventMessage.getRequestCode()) {
                case 200053:
                    message_view.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
