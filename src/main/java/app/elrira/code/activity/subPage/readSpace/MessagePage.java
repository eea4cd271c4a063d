/*
 * Shows a list of system messages read a page at a time from SystemMessageDao, counted by the page
 * field. On start it shows a loading dialog and asks TaskApi for system messages, then reads the
 * current page from the DAO on a background thread and passes it to task() on the UI thread.
 * Pull-down resets page to 0 and pull-up increments it; both only re-read the DAO. task() replaces
 * the list or shows an empty view for page 0, and appends or shows a toast for later pages.
 */
package app.elrira.code.activity.subPage.readSpace;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.MessageAdapter;
import app.elrira.code.dao.SystemMessageDao;
import app.elrira.code.entity.SystemMessageEntity;
import app.elrira.code.entity.SystemMessageResults;
import app.elrira.code.task.TaskApi;
import bolts.Task;

import com.common.util.ListUtils;
import com.common.util.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息列表
 */

public class MessagePage extends BaseSubFragment {

    private PullToRefreshListView plistview;
    private MessageAdapter messageAdapter;
    private YMLToolbar toolbar;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Zero is the first page; it is read by queryPage on a background thread.
     */
    private int page = 0;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_message, null);
    }

    @Override
    protected void findViewById(View view) {
        plistview = view.findViewById(R.id.plistview);
        toolbar = view.findViewById(R.id.toolbar);

        // Inflated once and shown only when the first page comes back empty.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = empty.findViewById(R.id.iv_des);
        tv_des = empty.findViewById(R.id.tv_des);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);

        plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                page = 0;
                localData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多
                page++;
                localData();
            }
        });
    }

    private void InternetData() {
        mActivity.showLoadingDialog("");
        // The continuation ignores the fetched result and always goes on to read the DAO, on the
        // background executor.
        TaskApi.getInstance().getSystemMessages().continueWithTask(new ResultCallback<SystemMessageResults, Task<List<SystemMessageEntity>>>() {
            @Override
            public Task<List<SystemMessageEntity>> onResult(Task<SystemMessageResults> task) throws Exception {
                return localData();
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private Task<List<SystemMessageEntity>> localData() {
        // The query runs off the UI thread, and the continuation then applies the result on the UI
        // thread.
        return Task.callInBackground(new Callable<List<SystemMessageEntity>>() {
            @Override
            public List<SystemMessageEntity> call() throws Exception {
                return new SystemMessageDao().queryPage(page);
            }
        }).continueWith(new ResultCallback<List<SystemMessageEntity>, List<SystemMessageEntity>>() {
            @Override
            public List<SystemMessageEntity> onResult(Task<List<SystemMessageEntity>> task) throws Exception {
                // The dialog is dismissed here and again in task().
                mActivity.dismissLoadingDialog();
                task(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
        }
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("消息列表");
        tv_des.setText("暂无消息～");
        messageAdapter = new MessageAdapter(this.mActivity);
        plistview.setAdapter(messageAdapter);
        // The first load goes through TaskApi before the DAO is read.
        InternetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is called on a fresh DAO instance, not on one kept by this page.
        new SystemMessageDao().release();
    }


    /**
     * 配置适配器
     */
    private void task(final List<SystemMessageEntity> messageEntities) {
        // On page 0 the result replaces the list; an empty or null result removes the adapter and
        // shows the empty view.
        if (page == 0) {
            if (ListUtils.isEmpty(messageEntities)) {
                plistview.setAdapter(null);
                plistview.setEmptyView(empty);
            } else {
                plistview.setAdapter(messageAdapter);
                messageAdapter.setMessages(messageEntities);
            }
        } else {
            // On later pages a non-empty result is appended, and an empty one only shows a toast.
            if (!ListUtils.isEmpty(messageEntities)) {
                messageAdapter.appendMessages(messageEntities);
            } else {
                showToast("没有更多数据");
            }
        }
        // Every path ends by dismissing the dialog and stopping the pull indicator.
        mActivity.dismissLoadingDialog();
        plistview.onRefreshComplete();
    }
}
