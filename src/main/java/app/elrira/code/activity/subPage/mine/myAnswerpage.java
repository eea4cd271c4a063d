/*
 * Lists the user's answers in a pull-to-refresh list that pages in both directions, loading
 * directly on start. Each request sends page and miniCommentId. The reply is sorted by descending
 * id, and the cursor moves to the smallest id before showPage replaces page 0 or appends later
 * pages. onPageRefresh, pull-down and the retry button all restart from page 0, and a failed
 * request steps page back so the same page is asked for again.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.SameActivityAdapter2;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.entity.SameActivityInfoResults;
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class myAnswerpage extends BaseFragment{


	  	private PullToRefreshListView comment_lv;
		/**
		 * Paging cursor: after sorting, the smallest id of the latest non-empty reply, as a
		 * string; null until data arrives.
		 */
		private String miniCommentId;
		private View empty;
		private View empty_server;
		private View empty_net;
		private View tv_load_again;
		private ImageView iv_des;
		private TextView tv_des;
		private YMLToolbar toolbar;
		/**
		 * Zero makes showPage replace the list; any higher value appends.
		 */
		private int page=0;
	  	private SameActivityAdapter2 iAnswerDetailAdapter;

	  	@Override
	    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
	        return inflater.inflate(R.layout.page_main_rank_list, null);
	    }


	    protected void findViewById(View view) {
			toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
			// Detached views; one is handed to setEmptyView depending on why the list is empty.
			empty = View.inflate(mActivity, R.layout.empty_list_task, null);
			empty_server = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_server_break, null);
			empty_net = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_net_break, null);
			tv_load_again = empty_net.findViewById(R.id.tv_load_again);
			iv_des = (ImageView) empty.findViewById(R.id.iv_des);
			tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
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
					page = 0;
					initdata();

				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Asks for the next page; if that request fails, initdata steps page back.
					page++;
					initdata();

				}
			});
			tv_load_again.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					 // Retry from the network-break view always starts over at the first page.
					 page=0;
					initdata();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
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

        @Override
		protected void onPageRefresh() {
        	// A refresh requested from outside the list also starts over at the first page.
        	page = 0;
			initdata();
        }

		private void initPage() {
			toolbar.setVisibility(View.GONE);
			comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
			ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
			tv_des.setText("暂无回答~");
	  		iAnswerDetailAdapter = new SameActivityAdapter2(mActivity);
			// Loads at once here, without starting the list's refresh indicator.
			initdata();

		}
		private void initdata(){

			RemoteApi.getInstance().getMyActivityAnswerList(miniCommentId,page).continueWith(new ResultCallback<SameActivityInfoResults, Object>() {
				@Override
				public Object onComplete(Task<SameActivityInfoResults> task) throws Exception {
					if (task == null || task.getResult() == null || task.getResult().code != 1){
						// Undoes the increment so the next pull-up repeats the failed page, e.g. a
						// failed page 3 leaves page at 2 and the next pull-up asks for 3 again;
						// page 0 stays 0.
						if (page > 0) page--;
						showEmpty();
						mActivity.dismissLoadingDialog();
						comment_lv.onRefreshComplete();
						return null;
					}
					if (task != null && task.getResult().code == 1) {
						List<SameActivityInfo> comments = task.getResult().getData();

						if(!ListUtils.isEmpty(comments)){
							// 按 id 从大到小排序
							Collections.sort(comments,new Comparator(){
								@Override
								public int compare(Object o1, Object o2) {
									return compareInfos((SameActivityInfo)o1,(SameActivityInfo)o2);
								}
								public int compareInfos(SameActivityInfo s1, SameActivityInfo s2){
									return Long.valueOf(s1.getId()) > Long.valueOf(s2.getId()) ?  -1 : 1;
								}
							});
							// After sorting, the last element holds the smallest id (7 in the
							// example above), which becomes the cursor for the next request.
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
			if(page==0){
				if(!ListUtils.isEmpty(list)){
					// Clears an error view left by an earlier failure before the adapter is
					// attached.
					comment_lv.setEmptyView(null);
					comment_lv.setAdapter(iAnswerDetailAdapter);
					iAnswerDetailAdapter.setItems(list);
				}else{
					// Detaching the adapter lets the empty-list view show.
					comment_lv.setAdapter(null);
					comment_lv.setEmptyView(empty);
				}

			}else{

				if(!ListUtils.isEmpty(list)){
					// Later pages are added after the existing items; an empty page only shows a
					// toast.
					iAnswerDetailAdapter.addItems(list);
				}else{
					showToast("没有更多数据");

				}

			}
			// Reached only on success, after either page branch; failures end the loading dialog
			// and the refresh in initdata instead.
			mActivity.dismissLoadingDialog();
			comment_lv.onRefreshComplete();
		}
	}
