/*
 * Shows a paged list of rice records from one of two sources, picked by the "from" argument. With
 * "goThrough", getMyGoldDetails feeds MyRiceAdapter and pulling is turned off. Any other value
 * sends getMyBookGame results to BookMindRiceAdapter, and both pull directions are on. The page
 * counter is shared by both request methods. Each callback reads it on the UI thread when the
 * response arrives: page 0 replaces the list and a higher page appends to it.
 */
package app.elrira.code.activity.subPage.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.BookMindRiceAdapter;
import app.elrira.code.adapter.MyRiceAdapter;
import app.elrira.code.entity.BookMindRiceEntityResult;
import app.elrira.code.entity.BookMindRiceTotalEntity;
import app.elrira.code.entity.MyRiceEntity;
import app.elrira.code.entity.MyRiceTotalEntityResult;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.List;

/**
 * 阅读闯关 / 思维导图 米粒 list show
 */
public class MyGoThrough extends BaseSubFragment {
	private YMLToolbar toolbar;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Zero-based page index. It is read when a response arrives, not when its request is sent.
	 */
	private int page = 0;
	private ImageView iv_des;
	private TextView tv_des;
	/**
	 * Placeholder inflated apart from the page layout. It becomes the list's empty view only when
	 * the first page returns no items.
	 */
	private View empty;
	/**
	 * It must be non-null before initPage or either refresh callback runs, since all of them call
	 * equals on it.
	 */
	private String from;
	private BookMindRiceAdapter bookRiceAdapter;
	private MyRiceAdapter myRiceAdapter;

	@Override
	protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// Inflated here and not in findViewById, because findViewById looks up iv_des and tv_des
		// inside it.
		empty = View.inflate(mActivity, R.layout.empty_list_task, null);
		return layoutInflater.inflate(R.layout.page_my_go_through, null);
	}

	@Override
	protected void findViewById(View view) {
		toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.comment_lv);
		iv_des = (ImageView) empty.findViewById(R.id.iv_des);
		tv_des = (TextView) empty.findViewById(com.elrira.video.R.id.tv_des);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_bar_left:
			popBackStack();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void setListener() {
		toolbar.getLeftImage().setOnClickListener(this);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 0 makes the response replace the adapter's items rather than
				// append to them.
				page = 0;
				if (from.equals("goThrough")) {
					requestBookGameList();
				} else {
					requestBookMindList();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advanced before the request is sent; requestBookMindList steps it back if that
				// page fails.
				page++;
				if (from.equals("goThrough")) {
					requestBookGameList();
				} else {
					requestBookMindList();
				}

			}
		});
	}

	@Override
	protected void processLogic() {
		// Must be set before initPage, which branches on it.
		from = getArguments().getString("from");
		initPage();
	}

	private void initPage() {
		ImageLoadUtils.loadImageResource(getContext(), R.drawable.reading_zone_empty_picture, iv_des);
		tv_des.setText("暂无数据");
		// Dismissed in the request callbacks once a response comes back.
		mActivity.showLoadingDialog("");
		if (from.equals("goThrough")) {
			// With pulling disabled no refresh gesture changes page, so only page 0 is requested
			// in this mode.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			myRiceAdapter = new MyRiceAdapter(mActivity);
			toolbar.setTitleText("阅读闯关的米粒");
			requestBookGameList();
		} else {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			bookRiceAdapter = new BookMindRiceAdapter(mActivity);
			toolbar.setTitleText("思维导图米粒");
			requestBookMindList();
		}
	}

	private void requestBookGameList() {
		BookRoundApi.getInstance().getMyGoldDetails(page).continueWith(new ResultCallback<MyRiceTotalEntityResult, Object>() {
			@Override
			public Object onComplete(Task<MyRiceTotalEntityResult> task) throws Exception {
				if (task != null && task.getResult() != null && task.getResult().getData() != null) {
					if (task.getResult().code == 1) {// 获取数据
						List<MyRiceEntity> bookGameGold = task.getResult().getData().getBookGameGold();
						// A non-empty first page replaces the adapter content and attaches the
						// adapter. An empty one detaches it and shows the no-data placeholder.
						if (page == 0) {
							if (!ListUtils.isEmpty(bookGameGold)) {
								myRiceAdapter.setItems(bookGameGold);
								pullToRefreshListView.setAdapter(myRiceAdapter);
							} else {
								pullToRefreshListView.setAdapter(null);
								pullToRefreshListView.setEmptyView(empty);
							}
						} else {
							// An empty later page leaves the list as it is and shows a "no more
							// data" toast.
							if (!ListUtils.isEmpty(bookGameGold)) {
								// load more
								myRiceAdapter.addItems(bookGameGold);
							} else {
								showToast("没有更多数据");
							}
						}
						pullToRefreshListView.onRefreshComplete();
					} else {
						showToast(task.getResult().msg);
					}
				}
				mActivity.dismissLoadingDialog();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);

	}

	private void requestBookMindList() {
		BookRoundApi.getInstance().getMyBookGame(page).continueWith(new ResultCallback<BookMindRiceEntityResult, Object>() {
			@Override
			public Object onComplete(Task<BookMindRiceEntityResult> task) throws Exception {
				if (task != null && task.getResult() != null && task.getResult().getData() != null) {
					if (task.getResult().code == 1) {
						List<BookMindRiceTotalEntity> data = task.getResult().getData();
						if (page == 0) {
							if (!ListUtils.isEmpty(data)) {
								bookRiceAdapter.setBooks(data);
								pullToRefreshListView.setAdapter(bookRiceAdapter);
							} else {
								pullToRefreshListView.setAdapter(null);
								pullToRefreshListView.setEmptyView(empty);
							}
						} else {
							if (!ListUtils.isEmpty(data)) {
								bookRiceAdapter.appendBooks(data);
							} else {
								showToast("没有更多数据");
							}
						}
					} else {
						showToast(task.getResult().msg);
						// A failed load-more rolls page back. For example, if page 2 fails, page
						// returns to 1, so the next pull-up asks for page 2 again; page 0 is never
						// made negative.
						if (page > 0) {
							page--;
						}
					}
				} else if (page > 0) {
					page--;
				}
				// Runs on every outcome, success or error, so the pull header is always released.
				pullToRefreshListView.onRefreshComplete();
				mActivity.dismissLoadingDialog();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		eventMessage.getRequestCode();
	}
}
