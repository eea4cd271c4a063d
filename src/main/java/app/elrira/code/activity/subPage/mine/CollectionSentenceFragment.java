/*
 * Shows the user's collected sentences in a single-column list, read from the local CollectDao
 * store with type "2". processLogic builds an empty adapter and sets the empty-state text. From
 * then on, handleData reloads the store and chooses which overlay covers the list: plain empty,
 * network error or server error. It runs when the fragment resumes offline, and when EventBus
 * message 200063 arrives from "CollectionActivity", which also sets isCanShowServerUI. Message
 * 200060 reloads the rows and switches the adapter's delete mode.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.CollectionSentenceListAdapter;
import app.elrira.code.dao.CollectDao;
import app.elrira.code.entity.CollectEntity;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心-我的收藏-句子
 */
public class CollectionSentenceFragment extends BaseFragment {
    /**
     * Overlays drawn over the list. handleData leaves at most one of them visible.
     */
    private View emptyView;
    private View emptyView_net_error;
    private View emptyView_server_error;

    private RecyclerView recycler_view;
    private CollectionSentenceListAdapter collectionWordsListAdapter;
    private List<CollectEntity> wordsList;
    private View tv_load_again;
    public static final String Tag = "CollectionSentenceFragment";
    /**
     * Set from the 200063 bundle. When it is true and the online list is empty, handleData shows
     * the server error overlay instead of the plain empty view.
     */
    private boolean isCanShowServerUI;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.collection_activity_layout, null);
    }

    @Override
    protected void findViewById(View view) {
        recycler_view = (RecyclerView) view.findViewById(com.elrira.video.R.id.recycler_view);
        emptyView = view.findViewById(com.elrira.video.R.id.emptyView);
        emptyView_net_error = view.findViewById(R.id.net_error);
        tv_load_again = view.findViewById(R.id.tv_load_again);//网络错误-重新加载
        emptyView_server_error = view.findViewById(R.id.server_error);
    }

    @Override
    protected void setListener() {
        // The reload link queries nothing itself. It posts event 200095 tagged
        // "CollectionActivity", and this list is redrawn only when a 200063 message later reaches
        // onEventMainThread.
        tv_load_again.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventBus.getDefault().post(new EventMessage(200095, "CollectionActivity", null));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the offline case is handled on resume: cached rows are shown, with the network
        // error overlay if there are none.
        if (!ConnectManager.isNetworkConnected(getActivity())) {
            netErrorUI();
        }
    }

    @Override
    protected void processLogic() {
        wordsList = new ArrayList<>();
        // The adapter starts with an empty list; its rows are replaced later through setList.
        collectionWordsListAdapter = new CollectionSentenceListAdapter(getActivity(), wordsList);
        // One span, so the staggered grid behaves as a plain vertical list.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(collectionWordsListAdapter);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Worked example: if px2dip returns 360 for the screen width, then (360 - 60) / 16 = 18 by
        // integer division, and 18 * 3 = 54 goes to setWordCount. The division runs before the
        // multiply, so the remainder is dropped first.
        int wordCount = (DensityUtils.px2dip(mActivity, screenWidth) - 60) / 16 * 3;
        //获取数据
        CollectDao collectDao = new CollectDao();
        wordsList = collectDao.queryByType("2");
        collectionWordsListAdapter.setWordCount(wordCount);
        TextView tv_des = (TextView) emptyView.findViewById(com.elrira.video.R.id.tv_des);
        tv_des.setText("暂无数据");
    }


    public void netErrorUI() {
        handleData();
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        int requestCode = message.getRequestCode();
        // Expects a bundle carrying "isDelete". Only the plain empty view is toggled here; the two
        // error overlays keep whatever state they had.
        if (requestCode == 200060){
            boolean isDelete = message.getBundle().getBoolean("isDelete");
            CollectDao collectDao = new CollectDao();
            wordsList = collectDao.queryByType("2");
            collectionWordsListAdapter.setDelete(isDelete);
            collectionWordsListAdapter.setList(wordsList);
            if (ListUtils.isEmpty(wordsList)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }else if (requestCode == 200063){
            Object sendType = message.getSendType();


            if (sendType == "CollectionActivity"){
                // A 200063 without a bundle clears the flag, so that message can never show the
                // server error overlay.
                if (message.getBundle()!=null){
                    isCanShowServerUI = message.getBundle().getBoolean("isCanShowServerUI");
                }else {
                    isCanShowServerUI = false;
                }
                handleData();

            }
        }

    }

    /**
     * Re-reads the type "2" rows on every call, so the adapter mirrors the local store rather than
     * the list held in the field.
     */
    private void handleData() {
        CollectDao collectDao = new CollectDao();
        wordsList = collectDao.queryByType("2");
        //显示数据
        if (collectionWordsListAdapter != null){
            collectionWordsListAdapter.setDelete(false);
            collectionWordsListAdapter.setList(wordsList);
        }
        //显示data为空的view
        if (!ConnectManager.isNetworkConnected(getActivity())) {
            emptyView_server_error.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);

            if (!ListUtils.isEmpty(wordsList)) {
                emptyView_net_error.setVisibility(View.GONE);
            } else {
                emptyView_net_error.setVisibility(View.VISIBLE);
            }
        }else {
            emptyView_net_error.setVisibility(View.GONE);

            // Online with no rows: the choice between the server error page and the plain empty
            // view rests only on isCanShowServerUI.
            if (ListUtils.isEmpty(wordsList)) {
                if (isCanShowServerUI){
                    //显示服务器错误页
                    emptyView.setVisibility(View.GONE);
                    emptyView_server_error.setVisibility(View.VISIBLE);
                }else {
                    emptyView_server_error.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView_server_error.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                emptyView_server_error.setVisibility(View.GONE);
            }
        }
    }
}
