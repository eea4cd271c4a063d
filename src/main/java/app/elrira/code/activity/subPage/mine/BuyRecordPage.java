/*
 * Shows the user's opened audiobook records in a pull-to-refresh list and opens the audio player
 * for a tapped record. Setup follows BaseFragment's order: loadViewLayout inflates the page and
 * the empty view, findViewById finds the views, setListener wires up refresh, item taps and
 * reload, and processLogic prepares the adapter and empty text. initPage requests the list
 * remotely and, on the UI thread, shows the records stored in the local DAO. It shows the
 * server-error view only when the request failed and there are no local records. onResume switches
 * the network-error view from the current connection state.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readSpace.music.AudioPlayActivity;
import app.elrira.code.adapter.AudioRecordAdapter;
import app.elrira.code.dao.AudioRecordDao;
import app.elrira.code.entity.ActivityDetailEntity;
import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

/**
 * Page that lists opened audiobook records; it follows the same load and error flow as the e-book
 * record page.
 */
public class BuyRecordPage extends BaseFragment {
    private PullToRefreshListView comment_lv;
    /**
     * Created in processLogic and also read by the item-click handler, which maps a tapped row
     * back to its record.
     */
    private AudioRecordAdapter audioRecordAdapter;

    private View toolbar;
    private View server_break;
    private View net_break;
    private View tv_load_again;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Must exist before findViewById, which looks up iv_des and tv_des inside it.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        return layoutInflater.inflate(R.layout.page_sub_my_comment,null);
    }

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView)view.findViewById(R.id.comment_lv);
        toolbar = view.findViewById(R.id.toolbar);

        server_break = view.findViewById(R.id.server_break);
        net_break = view.findViewById(R.id.net_break);

        // The reload button is found inside the network-error view.
        tv_load_again = net_break.findViewById(R.id.tv_load_again);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()==R.id.iv_title_bar_left){
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only toggles the two error views; nothing is reloaded here.
        if (!ConnectManager.isNetworkAvailable(mActivity)) {//无网络
            net_break.setVisibility(View.VISIBLE);
            server_break.setVisibility(View.GONE);
        }else {
            net_break.setVisibility(View.GONE);
            server_break.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Only the pull-down callback loads data; pull-up is empty and unused in PULL_FROM_START
        // mode.
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                initPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

            }
        });

        // Tapping a record closes any open player screens and then opens a new player for that
        // book.
        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Finishes existing play activities first, so only the newly started player
                // remains.
                ActivityStackManager.getInstance().finishPlayActivities();
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_Sound_CH_ChooseOne");
                Intent intent = new Intent(mActivity,AudioPlayActivity.class);
                ActivityDetailEntity activityDetailEntity = new ActivityDetailEntity();
                // The list position is one above the adapter index, so position 1 reads record 0.
                AudioRecordEntity audioRecordEntity = audioRecordAdapter.getRecord(position - 1);
                // The book id from the record is converted with Long.valueOf before it is set on
                // the detail entity.
                activityDetailEntity.setBookId(Long.valueOf(audioRecordEntity.getBookId()));
                activityDetailEntity.setPicUrl(audioRecordEntity.getPicUrl());
                activityDetailEntity.setBookName(audioRecordEntity.getBookName());
                // A sound bought outside an activity has no activityId, and then none is set.
                if (!TextUtils.isEmpty(audioRecordEntity.getActivityId()))
                    activityDetailEntity.setActivityId(Long.parseLong(audioRecordEntity.getActivityId()));
                // The player receives the book under the key "bean".
                intent.putExtra("bean",activityDetailEntity);
                mActivity.startActivity(intent);
                // Slide-in transition; it must follow startActivity to apply to this launch.
                mActivity.overridePendingTransition(com.elrira.video.R.anim.push_left_in, com.elrira.video.R.anim.push_left_out);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });


        // Retry from the network-error view reruns initPage.
        tv_load_again.setOnClickListener(v -> {
            initPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void processLogic() {
        toolbar.setVisibility(View.GONE);
        // The dialog is closed in the initPage callback and again in initlv.
        mActivity.showLoadingDialog("");
        ImageLoadUtils.loadImageResource(getContext(), com.elrira.video.R.mipmap.icon_list_empty_new, iv_des);
        tv_des.setText("暂无有声书开通记录～");
        audioRecordAdapter = new AudioRecordAdapter(mActivity);
        comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Enters the list's refreshing state; onRefreshComplete ends it after each load.
        comment_lv.setRefreshing(true);
    }



    private void initPage() {
        RemoteApi.getInstance().getAudioRecordList().continueWith(new ResultCallback<AudioRecordEntityResult, Object>() {
            @Override
            public Object onResult(Task<AudioRecordEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                // The DAO's stored records are what get displayed; the remote result only decides
                // whether an error shows.
                List<AudioRecordEntity> list = new AudioRecordDao().getAll();
                // Error only when the request failed and there are no local records. For example,
                // a null task result with two stored records still shows those two records.
                if ((task == null || task.getResult() == null || task.getResult().code != 1) && ListUtils.isEmpty(list)) {
                    net_break.setVisibility(View.GONE);
                    server_break.setVisibility(View.VISIBLE);
                    comment_lv.onRefreshComplete();
                } else {
                    server_break.setVisibility(View.GONE);
                    net_break.setVisibility(View.GONE);
                    initlv(list);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A non-empty list goes to the adapter; an empty one clears the adapter and shows the empty
     * view.
     */
    private void initlv(List<AudioRecordEntity> audioRecordEntities) {
        if(!ListUtils.isEmpty(audioRecordEntities)){
            comment_lv.setAdapter(audioRecordAdapter);
            audioRecordAdapter.setRecords(audioRecordEntities);
        }else {
            comment_lv.setAdapter(null);
            comment_lv.setEmptyView(empty);
        }
        mActivity.dismissLoadingDialog();
        comment_lv.onRefreshComplete();
    }
}
