/*
 * Shows the user's current books as a paged pull-to-refresh grid and lets them open a book, delete
 * expired ones singly, or delete a selection in bulk. processLogic wires the refresh listener,
 * inflates the empty views and builds the adapter, then initdata fetches the page held in the page
 * field. Each entry is tagged with a type from the server timestamp and handed to showPage, which
 * replaces or extends the adapter's bookList. delBook edits bookList and selectedBooks in place
 * and tells the parent BookPageManager to reset and to show or hide its edit button, while
 * showEmpty handles failed loads.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.AllActivityPage;
import app.elrira.code.activity.subPage.readSpace.KnowNewDetailPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.ReadingBookAdapter;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.ActivityListEntityResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.view.dialog.CornerSureDialog;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ReadingBookPage extends BaseLazyFragment{
	@BindView(R.id.gv)
	PullToRefreshGridView plistview;
	/**
	 * Empty views inflated in processLogic: empty when there are no books, empty_server when a
	 * load fails while online, and empty_net when offline.
	 */
	private View tv_load_again,empty_server,empty,empty_net;
	private TextView tv_des,mGoMore;
	/**
	 * Zero-based page to request next; 0 makes the result replace the list, higher values append,
	 * and showEmpty steps it back after a failed load.
	 */
	private int page = 0;
    /**
     * Selection-mode flag passed to the adapter with every setBookList call, so a reload keeps the
     * current mode.
     */
    private boolean isArrange = false;
	ReadingBookAdapter readingBookAdapter;
	/**
	 * Set when the user leaves for AllActivityPage from the empty view; the next time this page
	 * becomes visible with a network, it reloads from page 0 once and clears the flag.
	 */
	private boolean isClickGoMore;
	/**
	 * Prompt for expired books, built on the first such click and reused after that.
	 */
	private CornerSureDialog dialog;

	@Override
	protected String sensorTitleName() {
		return "在读";
	}

	@Override
	protected int getFloatingType(){
		return 1;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.page_sub_book;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_load_again:
			// Back to page 0, so showPage() replaces the list instead of appending to it.
			page = 0;
			initdata();
			break;
		case R.id.tv_Go_More://去领取新书
			isClickGoMore = true;
			mActivity.gotoSubActivity(SubActivity.class, AllActivityPage.class.getName(), null);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected void onFirstUserVisible() {
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the parent's edit button in step with whether the grid holds any books, each time
        // this page is shown or hidden.
        if (readingBookAdapter.getCount()>0) {
            ((BookPageManager)getParentFragment()).editBtnVisiable(true);
        }else {
            ((BookPageManager)getParentFragment()).editBtnVisiable(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           // Offline, this only swaps in the network empty view and makes no request.
           if(!ConnectManager.isNetworkAvailable(getActivity()))//无网络情况
            {
                if(plistview != null)
                {
                    plistview.setEmptyView(empty_net);
                }
            }
            else
           {
               if (isClickGoMore) {
                   isClickGoMore = false;
                   page = 0;
                   initdata();
               }
           }
        }
    }

    @Override
	protected void processLogic() {
		plistview.setBackgroundDrawable(null);
		// Pull-down reloads from page 0. Pull-up asks for the next page, and showEmpty takes that
		// increment back if the request fails.
		plistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				page = 0;
				initdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				page += 1;
				initdata();
			}
		});
		empty = View.inflate(mActivity, R.layout.empty_list_style_new, null);
		empty_server = View.inflate(mActivity, com.elrira.video.R.layout.common_layout_server_break, null);
		empty_net = View.inflate(mActivity, com.elrira.video.R.layout.common_layout_net_break, null);
		tv_load_again = empty_net.findViewById(R.id.tv_load_again);
		mGoMore = (TextView) empty.findViewById(R.id.tv_Go_More);
		mGoMore.setOnClickListener(this);
		tv_load_again.setOnClickListener(this);
		readingBookAdapter = new ReadingBookAdapter(mActivity);
		readingBookAdapter.setItemListener(new ReadingBookAdapter.OnBookClickListener() {
			
			@Override
			public void onBookClick(int position, final ActivityListEntity entity) {
				// An expired book is not opened; instead the user is offered to delete that one
				// book.
				if(entity.getBookState()== AppConstants.BOOK_STATE_OVERTIME){
					
					if(dialog == null){
						dialog = new CornerSureDialog.Builder(mActivity)
											.setContent(mActivity.getString(com.elrira.video.R.string.over_time_dialog_hint))
											.setLeftListener(new View.OnClickListener() {
												@Override
												@SensorsDataInstrumented
												public void onClick(View v) {
													dialog.dismiss();
													SensorsDataAutoTrackHelper.trackViewOnClick(v);
												}
											}).build();
					}
					// The dialog is reused, so this listener is replaced on every click; that way
					// the delete button targets the book just tapped, not the one from the first
					// click.
					dialog.setButton2Listener(new View.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							delBook(""+entity.getBookId(), entity);
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					dialog.show();
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("activityId", entity.getActivityId());
				bundle.putString("bookId",""+entity.getBookId());
				bundle.putString("type",entity.getType());
				// Type was set in initdata: "0" and "1" open the reading space, "2" opens the
				// detail page, and any other value does nothing.
				if("0".equals(entity.getType())||"1".equals(entity.getType())){//进入读书空间
					bundle.putString("From", "书架");
					mActivity.gotoSubActivity(ReadSpaceActivity.class, bundle);
				}else if("2".equals(entity.getType())){//进入活动详情
					mActivity.gotoSubActivity(SubActivity.class, KnowNewDetailPage.class.getName(), bundle);
				}
			}
			
		});
		// First load, made once the views and adapter exist.
		initdata();
	}

	/**
	 * Leaves selection mode by rebinding the same list with the flag off and dropping any
	 * selection.
	 */
	public void noArrange() {
		isArrange = false;
		readingBookAdapter.setBookList(readingBookAdapter.bookList,isArrange);
		readingBookAdapter.selectedBooks = new ArrayList<ActivityListEntity>();
	}
	/**
	 * Enters selection mode, starting with an empty selection.
	 */
	public void yesArrange() {
		isArrange = true;
		readingBookAdapter.setBookList(readingBookAdapter.bookList,isArrange);
		readingBookAdapter.selectedBooks = new ArrayList<ActivityListEntity>();
	}
	/**
	 * With nothing selected this only shows a toast, and with an empty list it does nothing;
	 * otherwise it asks for confirmation.
	 */
	public void deleteBook() {
		if (ListUtils.isEmpty(readingBookAdapter.selectedBooks)) {
			showToast("请选择书籍");
			return;
		}
		if (ListUtils.isEmpty(readingBookAdapter.bookList)) {
			return;
		}
		ShowAfinalDialog();
	}
	/**
	 * Confirmation for a batch delete. The negative-click listener performs the delete and the
	 * positive-click listener only dismisses the dialog.
	 */
	private void ShowAfinalDialog(){
		final AFinalDialog afinalDialog = new AFinalDialog(mActivity);
		afinalDialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
			@Override
			public void onNegativeClick() {
				StringBuilder builder = new StringBuilder();
				// Joins ids with commas and no trailing comma, e.g. ids 12, 34, 56 give
				// "12,34,56". The selected entries leave bookList once the server confirms.
				for (int i = 0; i < readingBookAdapter.selectedBooks.size(); i++) {
					if (i == readingBookAdapter.selectedBooks.size()-1) {
						builder.append(readingBookAdapter.selectedBooks.get(i).getBookId());
					}else{
						builder.append(readingBookAdapter.selectedBooks.get(i).getBookId()+",");
					}
				}
				delBook(builder.toString(), null);

				// Reports how many books were asked to be deleted; selectedBooks is read again
				// here, and delBook replaces it only inside its response callback.
				SensorsEventTracker.trackDeleteBooks(readingBookAdapter.selectedBooks.size());
			}
		});
		afinalDialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				afinalDialog.dismiss();
			}
		});
		afinalDialog.SetTitle("删除书籍");
		afinalDialog.SetContent("您确定要删除这"+readingBookAdapter.selectedBooks.size()+"本书籍吗？");
		afinalDialog.SetSure("取消");
		afinalDialog.SetCancel("确定");
		afinalDialog.setCancelable(false);
		afinalDialog.Show(afinalDialog);

	}
	/**
	 * bookId is a single id or a comma-joined list. entity is null for batch deletes, where
	 * the selected books leave bookList on success.
	 */
	private void delBook(String bookId,final ActivityListEntity entity){
		// The loading dialog is dismissed at the start of the callback, whatever the outcome.
		mActivity.showLoadingDialog("");
		BookApi.getInstance().deleteBookFavorite(bookId)
		.continueWith(new ResultCallback<ResultUtils, Object>() {
			@Override
			public Object onResult(Task<ResultUtils> task) throws Exception {
				mActivity.dismissLoadingDialog();
				// A missing result ends quietly, with no toast and the list untouched.
				if (task == null || task.getResult()==null) {
					return null;
				}
				if (task.getResult().code==1) {
					if (entity==null) {
						// Batch removal must run before selectedBooks is replaced a few lines
						// below, because it removes exactly the selected entries.
						readingBookAdapter.bookList.removeAll(readingBookAdapter.selectedBooks);
					}
					((BookPageManager)getParentFragment()).resetData();
					readingBookAdapter.selectedBooks = new ArrayList<ActivityListEntity>();
					if (entity!=null) {
						readingBookAdapter.bookList.remove(entity);
					}
					ToastUtils.showCachedIconToast(mActivity, getText(com.elrira.video.R.string.remove_success_text), R.mipmap.icon_corner_success);
					// When the last book is gone, the parent's edit button is hidden and the empty
					// view takes over; otherwise the grid is refreshed to drop the removed
					// entries.
					if (ListUtils.isEmpty(readingBookAdapter.bookList)) {
						((BookPageManager)getParentFragment()).editBtnVisiable(false);
						plistview.setEmptyView(empty);
					}else{
						readingBookAdapter.notifyDataSetChanged();
					}
				}else{
					showToast(task.getResult().msg);
				}
				return null;
			};
		}, Task.UI_THREAD_EXECUTOR);
	}
	/**
	 * Sends the page field as a string and runs the callback on the UI thread.
	 */
	private void initdata() {
		RemoteApi.getInstance()
		.getFavoriteActivityList(""+page)
		.continueWith(new ResultCallback<ActivityListEntityResult, Object>() {
			@Override
			public Object onResult(Task<ActivityListEntityResult> task) throws Exception {
				if (task == null || task.getResult()==null) {
					showEmpty();
					return null;
				}
				if (task.getResult().code==1) {
					List<ActivityListEntity> entities = task.getResult().getData().getList();
					if (!ListUtils.isEmpty(entities)) {
						for(ActivityListEntity entity : entities){
							// Uses the server's timestamp rather than the device clock. A positive
							// compare of start against timestamp gives "2", a positive compare of
							// timestamp against end gives "0", and anything else, including a
							// missing start and end, gives "1".
							if (!TextUtils.isEmpty(entity.getStartTime())&&DateUtil.compareDateStrings(entity.getStartTime(), task.getResult().timestamp)>0) {
								entity.setType("2");//活动还没开始
							}else if (!TextUtils.isEmpty(entity.getEndTime())&&DateUtil.compareDateStrings(task.getResult().timestamp,entity.getEndTime())>0) {
								entity.setType("0");//活动已结束
							}else{
								entity.setType("1");//活动正在进行中
							}
						}
						((BookPageManager)getParentFragment()).editBtnVisiable(true);
					}else if (page == 0) {
                        ((BookPageManager)getParentFragment()).editBtnVisiable(false);
                    }
					// page decides in showPage() whether entities replace or extend the list.
					showPage(entities, page);
				}else{
					showEmpty();
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}
	/**
	 * Steps page back so the next pull-up asks for the failed page again: a failed request for
	 * page 2 leaves page at 1.
	 */
	private void showEmpty(){
		if (page > 0) {
			page -= 1;
		}
		plistview.onRefreshComplete();
		if(!ConnectManager.isNetworkAvailable(getActivity()))//无网络情况
		{
			plistview.setEmptyView(empty_net);
		}else
		{
			plistview.setEmptyView(empty_server);
		}
	}
	/**
	 * Page 0 replaces the list, or detaches the adapter and shows the empty view when nothing came
	 * back. Any other page appends, or toasts when nothing more came back.
	 */
	private void showPage(List<ActivityListEntity> entities, long page) {
		if (page==0) {
			if (!ListUtils.isEmpty(entities)) {
				plistview.setAdapter(readingBookAdapter);
				readingBookAdapter.setBookList(entities, isArrange);
			}else{
				plistview.setAdapter(null);
				plistview.setEmptyView(empty);
			}
		}else{
			if (!ListUtils.isEmpty(entities)) {
				readingBookAdapter.addBooks(entities);
			}else{
				showToast("没有更多数据");
			}
		}
		// Both the loading dialog and the refresh spinner are cleared on every path through this
		// method.
		mActivity.dismissLoadingDialog();
		plistview.onRefreshComplete();
	}
}
