/*
 * Lists the user's activities in a pull-to-refresh list that pages in both directions. Pull-down
 * and the retry button reset page to 0, pull-up increments it, and each request sends page
 * together with miniCommentId, the id of the last item received. A successful reply goes to
 * showPage, which replaces the list for page 0 and appends for later pages. A failed one goes to
 * showEmpty, which picks the network or server error view.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.SameActivityAdapter;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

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

import java.util.List;

public class myActionPage extends BaseFragment{


  	private YMLToolbar toolbar;
	private PullToRefreshListView comment_lv;
	/**
	 * Paging cursor: the id, as a string, of the last item in the latest non-empty reply; null
	 * before any data arrives.
	 */
	private String miniCommentId;
	private View empty;
	private View empty_server;
	private View empty_net;
	private View tv_load_again;
	private ImageView iv_des;
	private TextView tv_des;
	private SameActivityAdapter iActionAdapter;
	/**
	 * Zero means a fresh first page; showPage uses it to choose between replacing and appending.
	 */
	private int page=0;

  	@Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_main_rank_list, null);
    }

    protected void findViewById(View view) {
		// Three detached views; one is handed to setEmptyView depending on why the list is empty.
		empty = View.inflate(mActivity, R.layout.empty_list_task, null);
		empty_server = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_server_break, null);
		empty_net = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_net_break, null);
		iv_des = (ImageView) empty.findViewById(R.id.iv_des);
		tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
		tv_load_again = empty_net.findViewById(R.id.tv_load_again);
		toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
		comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
		
    }



    @Override
    @SensorsDataInstrumented
	public void onClick(View view) {
       SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

	@Override
	protected void setListener() {
		comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 0 makes showPage replace the items instead of appending.
				page = 0;
				initdata();

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				initdata();

			}
		});
		tv_load_again.setOnClickListener(new LOnClickListener() {

			@Override
			protected void onSingleClick(View v) {
				page=0;
				initdata();

			}
		});
	}

    @Override
	protected void processLogic() {
    	initPage();
	}

	@Override
	public void onEventMainThread(EventMessage event){

	}


	private void initPage() {
		toolbar.setVisibility(View.GONE);
		comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
		iActionAdapter = new SameActivityAdapter(mActivity);
		// The shared task-list empty layout gets this page's picture and text once, before any
		// load.
		ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
		tv_des.setText("暂无记录~");
		// The first load is started by this refresh rather than by a direct initdata call.
		comment_lv.setRefreshing(true);
	}
	private void initdata(){

		RemoteApi.getInstance().getMyActivityList(miniCommentId,page).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
			@Override
			public Object onComplete(Task<SameActivityInfoResults> task) throws Exception {
				// A null task, a null result or a code other than 1 all take this path: the
				// loading dialog and refresh end, and the error view is chosen by connectivity.
				if (task == null || task.getResult() == null || task.getResult().code != 1){
					mActivity.dismissLoadingDialog();
					comment_lv.onRefreshComplete();
					showEmpty();
					return null;
				}
				if (task != null && task.getResult().code == 1) {
					List<SameActivityInfo> comments = task.getResult().getData();

					if(!ListUtils.isEmpty(comments)){
						// The cursor moves to the last item, e.g. ids 30, 29, 28 leave "28"; an
						// empty reply keeps the previous cursor.
						miniCommentId = comments.get(comments.size() - 1).getId() + "";
					}

					showPage(comments,page);
				}


				return null;
			}
		} , Task.UI_THREAD_EXECUTOR);
	}

	private void showEmpty() {
		if(!ConnectManager.isNetworkAvailable(mActivity)){
			comment_lv.setEmptyView(empty_net);
		}else{
			comment_lv.setEmptyView(empty_server);
		}

	}

	private void  showPage(List<SameActivityInfo> list,long page){
		// Page 0 replaces the list, or shows the empty-list view when nothing came back.
		if(page==0){
			if(ListUtils.isEmpty(list)){
				comment_lv.setAdapter(null);
				comment_lv.setEmptyView(empty);
			}else{
				comment_lv.setAdapter(iActionAdapter);
				iActionAdapter.setItems(list);

			}



		}else{

			// Later pages are appended; an empty one marks the end and only shows a toast.
			if(!ListUtils.isEmpty(list)){
				iActionAdapter.appendItems(list);
			}else{
				showToast("没有更多数据");

			}

		}
		// Reached only on the success path; failures complete the refresh before showEmpty.
		mActivity.dismissLoadingDialog();
		comment_lv.onRefreshComplete();
	}

}
