/*
 * Shows a two-column list of beginner tasks split into two stages, and fades a second title bar in
 * as the page scrolls. processLogic sizes the fake status-bar views from the measured status bar
 * height. Every onResume refetches the tasks through TaskApi, and hanleDatas turns the result into
 * header and task rows for NewerTaskAdapter on the UI thread. Each task row carries where a tap
 * leads: the main page with an event-bus tag and code for the first three tasks, or
 * ReadSpaceActivity with a bundle for the later ones.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.NewerTaskAdapter;
import app.elrira.code.entity.NewTasksEntity;
import app.elrira.code.entity.NewerTaskEntity;
import app.elrira.code.entity.NewerTaskResults;
import app.elrira.code.task.TaskApi;
import app.elrira.code.view.customerView.MyRecycleView;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/dynamic/newUserTask_MapUrl")
public class NewerTaskActivity extends BaseActivity {

    private MyScrollView scroll_root;
    /**
     * ll_scroll_bar and rl_show_bar are the two title bars; once the page has scrolled, the scroll
     * listener shows exactly one of them.
     */
    private LinearLayout ll_scroll_bar;
    private View view_fake_status_scroll;
    private View rl_scroll_title;
    private ImageView iv_scroll_back;
    private MyRecycleView recycle_view;
    /**
     * Status bar height in pixels, set by initTopBarHeight and 0 before KitKat; initUIData reads
     * it, so it must be set first.
     */
    private int statusHeight;
    private RelativeLayout rl_show_bar;
    private ImageView iv_show_back;
    private View view_fake_status_show;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_newer_task;
    }

    @Override
    protected void findViewById() {
        scroll_root = (MyScrollView) findViewById(R.id.scroll_root);
        ll_scroll_bar = (LinearLayout) findViewById(R.id.ll_scroll_bar);
        view_fake_status_scroll = findViewById(R.id.view_fake_status);
        rl_scroll_title = findViewById(R.id.rl_scroll_title);
        iv_scroll_back = (ImageView) findViewById(R.id.iv_scroll_back);
        rl_show_bar = (RelativeLayout) findViewById(R.id.rl_show_bar);
        iv_show_back = (ImageView) findViewById(R.id.iv_show_back);
        view_fake_status_show = findViewById(R.id.view_fake_status_show);
        recycle_view = (MyRecycleView) findViewById(R.id.recycle_view);
    }

    @Override
    protected void setListener() {
        scroll_root.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only scrolling down updates the fade. Past the height of rl_show_bar, the static
                // bar hides, the scrolling bar shows, and its background goes from transparent to
                // opaque white over the next bar height. With a bar height of 100 and t = 150,
                // alpha = 50 * 255 / 100 = 127.5, cast to 127; from t = 200 on it is clamped to
                // 255.
                if (t > oldt) {
                    if (t > rl_show_bar.getHeight()) {
                        float alpha = ((t -rl_show_bar.getHeight()) * 255f / rl_show_bar.getHeight());
                        if (alpha >= 255) {
                            alpha = 255;
                        }
                        rl_show_bar.setVisibility(View.GONE);
                        ll_scroll_bar.setVisibility(View.VISIBLE);
                        ///渐变标题
                        view_fake_status_scroll.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        rl_scroll_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    }
                } else {
                    // Scrolling back up to within the bar height swaps the bars back but leaves
                    // the alpha as last set. Equal t and oldt change nothing.
                    if (t < oldt) {
                        if (t <= rl_show_bar.getHeight()) {
                            rl_show_bar.setVisibility(View.VISIBLE);
                            ll_scroll_bar.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper; the back buttons have their own
        // listeners.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        setTitle("新手任务");
        // initTopBarHeight must run before initUIData, which sizes the fake status views from
        // statusHeight.
        initTopBarHeight();
        initUIData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is refetched each time, not only on
        // first creation; onNetErrorRefresh reuses the same fetch.
        showNetErrorUI(baseActListener);
        initData();
    }

    @Override
    protected void onNetErrorRefresh() {
        super.onNetErrorRefresh();
        initData();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }


    @Override
    protected int getTitleBarBottom() {
        return getStatusHeight();
    }

    /**
     * Both back arrows close the screen, since either bar can be the one showing, depending on
     * scroll position.
     */
    private void initListener() {
        iv_scroll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_show_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // A new two-column layout manager is set on every fetch. Nested scrolling is turned off so
        // the list moves with the enclosing MyScrollView instead of scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycle_view.setLayoutManager(manager);
        recycle_view.setNestedScrollingEnabled(false);
        TaskApi.getInstance().getNewerTasks().continueWith(new ResultCallback<NewerTaskResults, Object>() {
            @Override
            public Object onResult(Task<NewerTaskResults> task) throws Exception {
                // Runs on the UI thread; a missing result or any code other than 1 leaves the list
                // as it was and shows no message.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        hanleDatas(task.getResult());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void initUIData() {
        LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both fake status views take the status height, so on systems before KitKat, where it is
        // 0, they take no space.
        statusLayoutParams.height = statusHeight;
        view_fake_status_scroll.setLayoutParams(statusLayoutParams);
        RelativeLayout.LayoutParams showStatusLayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        showStatusLayout.height = statusHeight;
        view_fake_status_show.setLayoutParams(showStatusLayout);
    }

    /**
     * 初始化状态栏高度
     */
    private void initTopBarHeight() {
        // From KitKat on, the status bar is made translucent and tinted, and its height is read
        // from the helper's config so the fake status views can fill the space under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //需要transluent 状态栏
            setTranslucentStatus(true);
            StatusBarHelper helper = new StatusBarHelper(this);
            helper.setStatusBarTintEnabled(true);
            helper.setStatusBarTintColor(getResources().getColor(R.color.main_page_status_color));
            statusHeight = helper.getConfig().getStatusBarHeight();
        } else {
            statusHeight = 0;
        }
    }

    /**
     * Rows handed to the adapter, rebuilt from scratch on each successful fetch.
     */
    private List<NewTasksEntity> newList = new ArrayList<>();

    /**
     * 处理新手任务数据
     *
     * @param datas
     */
    private void hanleDatas(NewerTaskResults datas) {
        // The list is cleared before the empty check, and an empty reply returns before a new
        // adapter is set on the view.
        newList.clear();
        // The two totals from the reply are passed on as the activity id and book id in the
        // ReadSpaceActivity bundle of each stage-two task.
        String open = datas.getITotalDisplayRecords();
        String close = datas.getITotalRecords();
        List<NewerTaskEntity> data = datas.getData();
        if (ListUtils.isEmpty(data)) {
            return;
        }
        NewerTaskAdapter adapter = new NewerTaskAdapter();
        recycle_view.setAdapter(adapter);
        // Row type 0 is a stage header and 1 is a task. The small title is a format string with
        // one positional argument, and the title number marks the stage.
        NewTasksEntity first = new NewTasksEntity();
        first.setItemType(0);
        first.setTitle("第一阶段");
        first.setTitleSmall("共计可获得%1$s经验");
        first.setTitleNo(1);
        newList.add(first);
        for (int index = 0; index < data.size(); index++) {
            NewTasksEntity task = new NewTasksEntity();
            task.setItemType(1);
            task.setData(data.get(index));
            // Position in the reply decides each row's target: indices 0 to 2 go to MainActivity
            // with tag ReadTogetherPage and their own event code, 3 to 8 go to ReadSpaceActivity,
            // and any later index gets only its data. Location alternates 0 and 1 within each
            // stage, restarting at 0 at index 3.
            switch (index){
                case 0:
                    task.setTargetClass(MainActivity.class);
                    task.setEventBusTag("ReadTogetherPage");
                    task.setLocation(0);
                    task.setEventBusCode(200091);
                    break;
                case 1:
                    task.setLocation(1);
                    task.setTargetClass(MainActivity.class);
                    task.setEventBusTag("ReadTogetherPage");
                    task.setEventBusCode(200092);
                    break;
                case 2:
                    task.setLocation(0);
                    task.setTargetClass(MainActivity.class);
                    task.setEventBusTag("ReadTogetherPage");
                    task.setEventBusCode(200097);
                    break;
                case 3:
                    // The stage-two header is added before task 3 itself. For five tasks the list
                    // is header, tasks 0 to 2, header, tasks 3 and 4: seven rows.
                    NewTasksEntity second = new NewTasksEntity();
                    second.setTitle("第二阶段");
                    second.setTitleSmall("共计可获得%1$s经验");
                    second.setItemType(0);
                    second.setTitleNo(2);
                    second.setLocation(0);
                    newList.add(second);
                    task.setLocation(0);
                    // The mission id is turned into a string by concatenation before it goes into
                    // the bundle.
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
                case 4:
                    task.setLocation(1);
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
                case 5:
                    task.setLocation(0);
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
                case 6:
                    task.setLocation(1);
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
                case 7:
                    task.setLocation(0);
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
                case 8:
                    task.setLocation(1);
                    gotoReadSpace(task, open, close, index, data.get(index).getMissionId() + "");
                    break;
            }
            newList.add(task);
        }
        adapter.setData(newList, this);
    }

    //绑定去伴读详情的数据内容
    private void gotoReadSpace(NewTasksEntity task, String open, String close, int index, String missionId) {
        // Replaces any target set earlier with ReadSpaceActivity and attaches a bundle holding the
        // activity id, book id and mission id under the keys shown.
        Bundle bundle = new Bundle();
        bundle.putString("activityId", open);
        bundle.putString("bookId", close);
        bundle.putString("missonId", missionId);
        task.setBundle(bundle);
        task.setTargetClass(ReadSpaceActivity.class);
    }


}
