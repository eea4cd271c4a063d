/*
 * Lists system messages in a pull-to-refresh list, reading them page by page from a local message
 * store. On start and on pull-down, which resets page to 0, it shows a loading dialog and calls
 * the server for system messages. That call's outcome only decides which screen an empty first
 * page shows. The local page is then read in the background and passed to task() on the UI thread.
 * Pull-up reads the next local page without the server call. On leaving, the unread loaded
 * messages are reported, all messages are marked read and an event is posted.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.MessageAdapter;
import app.elrira.code.dao.SystemMessageDao;
import app.elrira.code.entity.SystemMessageEntity;
import app.elrira.code.entity.SystemMessageResults;
import app.elrira.code.task.TaskApi;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@Route(path = "/message/list")
public class MessageActivity extends BaseYMActivity {
    @BindView(R.id.plistview)
    PullToRefreshListView plistview;
    /**
     * Set to this in processLogic. InternetData uses it, so it must be set before the first load.
     */
    private BaseActivity mActivity;
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    private MessageAdapter messageAdapter;

    private SystemMessageDao systemMessageDao;

    /**
     * Zero-based page index passed to queryPage. Pull-down resets it to 0, and pull-up increments
     * it before reading.
     */
    private int page = 0;//页码
    /**
     * Holds every message loaded so far, for the report sent on leaving.
     */
    private List<SystemMessageEntity> messageList;
    private boolean isReceivedNewMsg = false;
    /**
     * True when the last server call failed or returned a code other than 1. An empty first page
     * then shows the server error screen instead of the empty view.
     */
    private boolean isCanShowServerUI;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * The empty view is inflated once in processLogic. Its image and text are filled in only when
     * an empty first page is shown with a working connection.
     */
    private View emptyView;

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                InternetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up skips the server call and reads the next page from the local store only.
                page++;
                localData();
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void InternetData() {
        // The dialog is dismissed in localData's callback, which follows the server call whatever
        // its outcome.
        mActivity.showLoadingDialog("");
        TaskApi.getInstance().getSystemMessages().continueWithTask(new ResultCallback<SystemMessageResults, Task<List<SystemMessageEntity>>>() {
            @Override
            public Task<List<SystemMessageEntity>> onResult(Task<SystemMessageResults> task) throws Exception {
                if (!(task == null || task.getResult() == null || task.getResult().code != 1)) {
                    isCanShowServerUI = false;
                } else {
                    isCanShowServerUI = true;
                }
                // The local page is read whatever the server returned; only the flag above records
                // the outcome.
                return localData();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 本地数据
     */
    private Task<List<SystemMessageEntity>> localData() {
        // page is read when the background call runs, not when this task is scheduled.
        return Task.callInBackground(new Callable<List<SystemMessageEntity>>() {
            @Override
            public List<SystemMessageEntity> call() throws Exception {
                return new SystemMessageDao().queryPage(page);
            }
        }).continueWith(new ResultCallback<List<SystemMessageEntity>, List<SystemMessageEntity>>() {
            @Override
            public List<SystemMessageEntity> onResult(Task<List<SystemMessageEntity>> task)
                    throws Exception {
                mActivity.dismissLoadingDialog();
                task(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back arrow reports unread messages before closing the screen.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                sensorEvent();
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected int getTitleBarBottom() {
        // The title bar height in px, truncated to int, plus the status bar height. For example,
        // 144.6 px and 72 give 144 + 72 = 216.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also reports unread messages, then leaves the key to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            sensorEvent();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 需求：获取数据后，将消息列表更新
     *
     * @param messageList 从本地查询的消息列表
     */
    private void task(List<SystemMessageEntity> messageList) {
        // The first page replaces messageList, and later pages are added to it.
        if (0 == page || this.messageList == null) {
            // A new list is made, so appending later pages does not change the list passed in.
            this.messageList = messageList == null ? null : new ArrayList<SystemMessageEntity>(messageList);
        } else if (!ListUtils.isEmpty(messageList)) {
            this.messageList.addAll(messageList);
        }
        // For the first page, the adapter is set again, which restores it if an earlier empty
        // result had set it to null.
        if (0 == page) {
            if (!ListUtils.isEmpty(messageList)) {
                plistview.setAdapter(messageAdapter);
                messageAdapter.setMessages(messageList);
            } else {
                // For an empty first page with a connection, a failed server call shows the server
                // error screen, otherwise the empty view. Without a connection, the no-network
                // screen is shown, and its refresh calls onNetErrorRefresh.
                if (ConnectManager.isNetworkConnected(this)) {
                    if (isCanShowServerUI) {
                        showServerErrorUI();
                    } else {
                        iv_des.setImageResource(R.drawable.message_center_empty);
                        tv_des.setText("这里还没有任何消息哦～");
                        plistview.setEmptyView(emptyView);
                        plistview.setAdapter(null);
                    }
                } else {
                    showNetErrorUI(baseActListener);
                }
            }
        } else {
            // Later pages are appended to the adapter; an empty one only shows a "no more data"
            // toast.
            if (!ListUtils.isEmpty(messageList)) {
                messageAdapter.appendMessages(messageList);
            } else {
                showToast("没有更多数据");
            }
        }
        mActivity.dismissLoadingDialog();
        // Ends the pull-to-refresh spinner for either pull direction.
        plistview.onRefreshComplete();
    }

    /**
     * 需求：无网络界面刷新时重新加载数据
     */
    @Override
    protected void onNetErrorRefresh() {
        // A retry runs the full load again, server call included, with the current page value.
        InternetData();
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "消息中心页";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_message;
    }

    @Override
    protected void processLogic() {
        getWindow().setBackgroundDrawable(null);
        // This must come before InternetData below, which uses mActivity.
        this.mActivity = this;
        toolbar.setTitle("消息中心");
        messageAdapter = new MessageAdapter(mActivity);
        // The adapter is attached before any data arrives; task() later sets or appends its
        // messages.
        plistview.setAdapter(messageAdapter);
        emptyView = View.inflate(this, R.layout.empty_list_task_top, null);
        iv_des = (ImageView) emptyView.findViewById(R.id.iv_des);
        tv_des = (TextView) emptyView.findViewById(com.elrira.video.R.id.tv_des);
        InternetData();
        SensorsEventTracker.trackMessageListLoading();
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        if (200053 == message.getRequestCode()) {
            isReceivedNewMsg = true;
        }
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Reports each unread message of all loaded pages, using the current time as the read
     * time.
     */
    private void sensorEvent() {
        if (!ListUtils.isEmpty(messageList)) {
            SystemMessageEntity entity;
            for (int i = 0; i < messageList.size(); i++) {
                entity = messageList.get(i);
                // Null entries are skipped along with the read ones.
                if (entity != null && !entity.isAleadyRead()) {
                    SensorsEventTracker.trackMessageRead(entity.getDoneType(), entity.getId(), entity.getGoUrl(),
                            entity.getContent(), entity.getCreatedTime(), DateUtil.formatLongWithPattern(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
    }

    @Override
    public void finish() {
        // Marks every stored message read and posts event 200094 tagged "ReadTogetherPage". Both
        // happen before super.finish closes the screen.
        new SystemMessageDao().markAllRead();
        EventBus.getDefault().post(new EventMessage(200094, "ReadTogetherPage", null));
        //检查是否返回主页
        checkIfGoMain(this);
        super.finish();
    }
}
