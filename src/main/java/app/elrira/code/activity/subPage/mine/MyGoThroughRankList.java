/*
 * Shows one of four ranking lists, picked by an integer type. Type 1 calls getSchoolMonthRank, 2
 * getAllUserMonthRank, 3 getSchoolRank and 4 getAllUserRank; types 1 and 3 pass the current user's
 * school id. initPage dispatches on type and on page, which pull gestures reset or advance. Each
 * callback runs on the UI thread and shows a server-break panel when there is no task or result;
 * otherwise it hands the task to init, which fills or appends the RankAdapter. A first-page load
 * also shares its data with the parent fragment through EventBus. Network checks gate loading, and
 * an offline panel with a retry button covers the no-connection case.
 */
package app.elrira.code.activity.subPage.mine;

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
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.RankAdapter;
import app.elrira.code.entity.BookRoundRandEntityResults;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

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

/**
 * <p/>
 * 我的闯关排行榜列表
 */
public class MyGoThroughRankList extends BaseSubFragment {
	private PullToRefreshListView comment_lv;
	/**
	 * Ranking kind 1 to 4, set from the arguments or by onRefresh. Any other value makes initPage
	 * send nothing.
	 */
	private int type;
	private RankAdapter goThroughRankAdapter;
	/**
	 * Zero-based page shared by all four request methods. init reads it to choose between
	 * replacing and appending.
	 */
	private int page = 0;
	private ImageView iv_des;
	private TextView tv_des;
	/**
	 * empty is the no-data placeholder, net_break the offline panel whose tv_load_again view
	 * retries, and server_break the panel shown when a request returns no result.
	 */
	private View empty, net_break, tv_load_again, server_break;
	private YMLToolbar toolbar;

	@Override
	protected View loadViewLayout(LayoutInflater layoutInflater,
			ViewGroup viewGroup) {
		// Inflated here because findViewById looks up iv_des and tv_des inside it.
		empty = View.inflate(mActivity, R.layout.empty_list_task, null);
		return layoutInflater.inflate(R.layout.page_sub_my_comment, null);
	}

	@Override
	protected void findViewById(View view) {
		comment_lv = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
		toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
		net_break = view.findViewById(R.id.net_break);
		tv_load_again = view.findViewById(R.id.tv_load_again);
		server_break = view.findViewById(R.id.server_break);
		iv_des = (ImageView) empty.findViewById(R.id.iv_des);
		tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void setListener() {

		comment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("fromRank", true);
				// The list position is one ahead of the adapter index, so the row at position 1
				// reads entry 0. That entry's id opens ReadRecordPage with fromRank set.
				bundle.putString("userId", goThroughRankAdapter.getEntity(
						position - 1).getId());
				mActivity.gotoSubActivity(SubActivity.class,
						ReadRecordPage.class.getName(), bundle);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Page 0 makes init replace the list and re-post the first-page data.
				page = 0;
				initPage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				initPage();
			}
		});
		tv_load_again.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				// Retry hides the offline panel and reloads only when the network is back;
				// otherwise the tap is only tracked.
				if (ConnectManager.isNetworkAvailable(mActivity)) {
					net_break.setVisibility(View.GONE);
					initPage();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	@Override
	protected void processLogic() {
		toolbar.setVisibility(View.GONE);
		ImageLoadUtils.loadImageResource(getContext(),
				R.drawable.reading_zone_empty_picture, iv_des);
		tv_des.setText("暂无数据");
		// Without arguments, type keeps its default of 0 and no loading dialog or pull mode is
		// set, so initPage sends nothing.
		if (getArguments() != null) {
			comment_lv.setMode(PullToRefreshBase.Mode.BOTH);
			type = getArguments().getInt("type");
			mActivity.showLoadingDialog("");
		}
		// The two types whose requests pass the user's school id build the adapter with true; the
		// others pass false.
		if (type == 1 || type == 3) {
			goThroughRankAdapter = new RankAdapter(mActivity, true);
		} else {
			goThroughRankAdapter = new RankAdapter(mActivity, false);
		}
		// When offline at start, the retry panel is shown instead of requesting; a later retry tap
		// or onRefresh loads page 0.
		if (!ConnectManager.isNetworkAvailable(mActivity)) {
			net_break.setVisibility(View.VISIBLE);
		} else {
			initPage();
		}
	}

	/**
	 * 根据排行榜类型分配不同的接口
	 */
	private void initPage() {
		// Values outside 1 to 4 match no case and send no request.
		switch (type) {
		case 1:
			SchoolMonthRank();
			break;
		case 2:
			AllUserMonthRank();
			break;
		case 3:
			schoolRank();
			break;
		case 4:
			GloadRank();
			break;
		}
	}

	/**
	 * 本月 本校排行榜
	 */

	private void SchoolMonthRank() {
		BookRoundApi
				.getInstance()
				.getSchoolMonthRank(
						AppLike.getAppLike().getCurrentUser().getSchoolId(),
						page)
				.continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
					@Override
					public Object onComplete(
							Task<BookRoundRandEntityResults> task)
							throws Exception {
						// A missing task or result counts as a server failure: the dialog and
						// refresh state are cleared and server_break is shown. Every other
						// response, including error codes, goes to init.
						if (task == null || task.getResult() == null) {
							mActivity.dismissLoadingDialog();
							comment_lv.onRefreshComplete();
							server_break.setVisibility(View.VISIBLE);
						} else {
							init(task);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 全球本月
	 */

	private void AllUserMonthRank() {
		BookRoundApi.getInstance().getAllUserMonthRank(page)
				.continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
					@Override
					public Object onComplete(
							Task<BookRoundRandEntityResults> task)
							throws Exception {
						if (task == null || task.getResult() == null) {
							mActivity.dismissLoadingDialog();
							comment_lv.onRefreshComplete();
							server_break.setVisibility(View.VISIBLE);
						} else {
							init(task);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	private void GloadRank() {
		BookRoundApi.getInstance().getAllUserRank(page)
				.continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
					@Override
					public Object onComplete(
							Task<BookRoundRandEntityResults> task)
							throws Exception {
						if (task == null || task.getResult() == null) {
							mActivity.dismissLoadingDialog();
							comment_lv.onRefreshComplete();
							server_break.setVisibility(View.VISIBLE);
						} else {
							init(task);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	private void schoolRank() {
		BookRoundApi
				.getInstance()
				.getSchoolRank(
						AppLike.getAppLike().getCurrentUser().getSchoolId(),
						page)
				.continueWith(new ResultCallback<BookRoundRandEntityResults, Object>() {
					@Override
					public Object onComplete(
							Task<BookRoundRandEntityResults> task)
							throws Exception {
						if (task == null || task.getResult() == null) {
							mActivity.dismissLoadingDialog();
							comment_lv.onRefreshComplete();
							server_break.setVisibility(View.VISIBLE);
						} else {
							init(task);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Expects a task with a non-null result. The loading dialog is cleared first. Code 1 means
	 * success; any other code releases the pull header and toasts the server message.
	 */
	public void init(Task<BookRoundRandEntityResults> task) {
		mActivity.dismissLoadingDialog();
		if (task.getResult().code == 1) {
			server_break.setVisibility(View.GONE);
			// On the first page the empty view is cleared before attaching the adapter, so an
			// earlier placeholder does not cover the new rows. An empty first page detaches the
			// adapter and shows the placeholder instead.
			if (page == 0) {
				if (task.getResult().getData() != null
						&& !ListUtils.isEmpty(task.getResult().getData().getRankList())) {
					comment_lv.setEmptyView(null);
					comment_lv.setAdapter(goThroughRankAdapter);
					goThroughRankAdapter.setItems(task.getResult().getData()
							.getRankList());
				} else {
					comment_lv.setAdapter(null);
					comment_lv.setEmptyView(empty);
				}
			} else {
				// A later page with no rows leaves the list unchanged and shows a "no more data"
				// toast.
				if (task.getResult().getData() != null
						&& !ListUtils.isEmpty(task.getResult().getData().getRankList())) {
					goThroughRankAdapter.addItems(task.getResult().getData()
							.getRankList());
				} else {
					showToast("没有更多数据");
				}
			}
			comment_lv.onRefreshComplete();
			// Only a first-page load shares its data. The whole data object goes into a bundle
			// keyed bean1 to bean4 by type and is posted as event 200040 for
			// GoThroughRankListManager. Type 1 also hands it straight to the parent fragment,
			// which must then be a GoThroughRankListManager or the cast fails.
			if (page == 0) {
				Bundle bundle = new Bundle();
				switch (type) {
				case 1:
					bundle.putSerializable("bean1", task.getResult().getData());
					((GoThroughRankListManager) getParentFragment())
							.initheader(task.getResult().getData());
					break;
				case 2:
					bundle.putSerializable("bean2", task.getResult().getData());
					break;
				case 3:
					bundle.putSerializable("bean3", task.getResult().getData());
					break;
				case 4:
					bundle.putSerializable("bean4", task.getResult().getData());
					break;
				}
				EventBus.getDefault().post(
						new EventMessage(200040,
								"GoThroughRankListManager",
								bundle));
			}
		} else {
			comment_lv.onRefreshComplete();
			showToast(task.getResult().msg);
		}
	};

	/**
	 * Switches the ranking type, but reloads from page 0 only when the offline panel is showing
	 * and the network is now up. In every other case only type changes, and the next pull refresh
	 * uses it. net_break is null until findViewById has run.
	 */
	public void onRefresh(int type) {
		this.type = type;
		if (ConnectManager.isNetworkAvailable(mActivity)) {
			if (net_break != null && net_break.getVisibility() == View.VISIBLE) {
				net_break.setVisibility(View.GONE);
				page = 0;
				initPage();
			}
		}
	};
}
