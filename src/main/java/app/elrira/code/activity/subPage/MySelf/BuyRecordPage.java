/*
 * Shows the user's audiobook purchase records in a pull-to-refresh list and opens the player for a
 * tapped record. loadViewLayout inflates both the page and a separate empty-state view,
 * findViewById looks views up in both, setListener wires the back arrow, refresh and item taps,
 * and processLogic builds the adapter and starts a refresh. Each pull-down runs initPage, whose
 * callback reads records from AudioRecordRepository and hands them to initlv, which either fills
 * the list or shows the empty view and then ends the refresh.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.readSpace.music.playActivity;
import app.elrira.code.adapter.AudioRecordAdapter;
import app.elrira.code.db.AudioRecordRepository;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.AudioRecordEntity;
import app.elrira.code.entity.AudioRecordEntityResult;
import app.elrira.code.api.ApiClient;
import app.elrira.code.utils.ImageLoader;

import com.common.utils.task.ResultCallback;
import com.common.utils.ListUtils;
import com.common.widget.YMLToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.List;

/**
 * 我的--有声书购买记录页
 */
public class BuyRecordPage  extends BaseSubFragment{


    private YMLToolbar toolbar;
    private PullToRefreshListView comment_lv;
    private AudioRecordAdapter audioRecordAdapter;
    private TextView tv_des;
    private ImageView iv_des;
    /**
     * Empty-state layout kept apart from the page; initlv attaches it only when there are no
     * records.
     */
    private View  empty;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated here, before findViewById runs, because findViewById reads iv_des and tv_des
        // out of this view.
        empty = View.inflate(mActivity, R.layout.empty_list_task,null);
        return 	inflater.inflate(R.layout.page_sub_my_comment, null);

    }

    @Override
    protected void findViewById(View view) {
        comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                BuyRecordPage.this.popBackStack();
                break;
            default:
                break;
        }

    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the whole list through initPage; with pull-up left empty
                // there is no paging.
                initPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                c_2.c(AppLike.getInstance(), "kSta_M_Mine_Sound_CH_ChooseOne");
                ActivityListEntity entity = new ActivityListEntity();
                // The pull-to-refresh list puts its header row ahead of the adapter's rows, so
                // tapping the first record gives position 1, which maps to record 0.
                AudioRecordEntity item = audioRecordAdapter.getRecord(position - 1);
                // Only the book id, picture and name are copied into the ActivityListEntity that
                // playActivity receives under "bean".
                entity.setBookId(Long.valueOf(item.getBookId()));
                entity.setPicUrl(item.getPicUrl());
                entity.setBookName(item.getBookName());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",entity);
                mActivity.gotoSubActivity(playActivity.class,null,bundle);

            }
        });
    }

    @Override
    protected void processLogic() {

        // The loading dialog shown here is dismissed by the load callback and again by initlv.
        mActivity.showLoadingDialog("");
        toolbar.setTitle("有声书购买记录");
        ImageLoader.display(getContext(),R.drawable.reading_zone_empty_picture,iv_des);
        tv_des.setText("暂无购买记录~");
        audioRecordAdapter = new AudioRecordAdapter(mActivity);
        // Only pulling down from the top is allowed, matching the empty pull-up handler.
        comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Entering the refreshing state fires the refresh listener registered in setListener, so
        // the first load also goes through initPage; the adapter must already exist, which is why
        // it is created just above.
        comment_lv.setRefreshing(true);
    }


    private void initPage(){

        // The callback does not read the value carried by the task; it loads the records from the
        // local AudioRecordRepository instead.
        ApiClient.getInstance().getApi().a(new ResultCallback<AudioRecordEntityResult, Object>() {

            @Override
            public Object onResult(l<AudioRecordEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                List<AudioRecordEntity> records = new AudioRecordRepository().getRecords();
                initlv(records);
                return null;
            }

        }, l.b);

    }

    /**
     * With records the adapter is attached and filled; with an empty result the adapter is removed
     * and the empty view shown, and both paths stop the refresh spinner.
     */
    private void initlv(List<AudioRecordEntity> records){

        if (!ListUtils.isEmpty(records)) {
            comment_lv.setAdapter(audioRecordAdapter);
            audioRecordAdapter.setData(records);
        } else {
            comment_lv.setAdapter(null);
            comment_lv.setEmptyView(empty);
        }
        mActivity.dismissLoadingDialog();
        comment_lv.onRefreshComplete();
    }

}
