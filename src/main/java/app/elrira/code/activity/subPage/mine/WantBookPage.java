/*
 * Shows the user's want-to-read books in a pull-to-refresh grid and lets them remove entries: one
 * expired book from a dialog, or a batch selected in edit mode. A pull-down refresh calls
 * requestTask, which replaces wantedBooks from the server and hands it to the adapter through
 * initgv. cancelRead takes entries out of that same list once the server confirms. The parent
 * BookPageManager is told to show or hide its edit button as the list becomes non-empty or empty,
 * and its resetData is called after every delete reply. Three detached empty views stand for an
 * empty list, a server failure and no network.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.AllActivityPage;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.adapter.WantReadBookAdapter;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.BookApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.view.dialog.CornerSureDialog;

import bolts.Task;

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

public class WantBookPage extends BaseSubFragment{

  	private PullToRefreshGridView gv;
  	private TextView mGoMore;
  	private ImageView iv_des;
  	private TextView tv_des;
  	/**
  	 * Inflated unattached in findViewById; only one at a time becomes the grid's empty view,
  	 * chosen by showEmpty, initgv, cancelRead or setUserVisibleHint.
  	 */
  	private View empty;
  	private View empty_server;
  	private View empty_net;
  	private View tv_load_again;
  	private WantReadBookAdapter bookAdapter;
  	/**
  	 * Edit-mode flag passed to the adapter on every setBooks call, so a refresh made while editing
  	 * keeps the selectable layout.
  	 */
  	private boolean isArrange = false;
  	/**
  	 * Replaced wholesale by each successful requestTask and null until the first load, which is
  	 * why deleteBook checks it with ListUtils.isEmpty.
  	 */
  	private List<BookInfo> wantedBooks;
    /**
     * Built on the first tap of an expired book and reused for later taps.
     */
    CornerSureDialog dialog;
	/**
	 * Set when the user leaves for the all-activities page; setUserVisibleHint consumes it to
	 * reload on return.
	 */
	private boolean isClickGoMore;

  	@Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_book, null);
    }

    protected void findViewById(View containerView) {
    	
        // None of these views is added to the layout here; the grid attaches whichever one
        // setEmptyView receives.
        empty = View.inflate(mActivity, R.layout.empty_list_style_new, null);
        empty_server = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_server_break, null);
		empty_net = android.view.View.inflate(mActivity, com.elrira.video.R.layout.common_layout_net_break, null);
		tv_load_again = empty_net.findViewById(R.id.tv_load_again);
        mGoMore = (TextView) empty.findViewById(R.id.tv_Go_More);
        gv = (PullToRefreshGridView) containerView.findViewById(R.id.gv);
        
    }



    @Override
    @SensorsDataInstrumented
	public void onClick(View v) {
        switch (v.getId()) {
        // Retry from the network-break view rebuilds the adapter and restarts the whole load.
        case R.id.tv_load_again:
        	initPage();
        	break;
        case R.id.tv_Go_More:
			isClickGoMore = true;
            mActivity.gotoSubActivity(SubActivity.class, AllActivityPage.class.getName(), null);
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(isVisibleToUser){
			// When offline the method returns before the flag is cleared, so a pending reload
			// still runs on the next visible call that has a connection.
			if (!ConnectManager.isNetworkAvailable(getActivity())){
				// This callback can arrive before findViewById has assigned gv.
				if (gv != null){
					gv.setEmptyView(empty_net);
				}
				return;
			}
			// 从活动列表返回时重新加载
			if (isClickGoMore) {
				isClickGoMore = false;
				initPage();
			}
		}
	}

		@Override
	    public void onHiddenChanged(boolean hidden) {
	        super.onHiddenChanged(hidden);
			// Null until initPage has run.
			if (bookAdapter == null){
				return;
			}
			// The edit button is shown only when at least one book is in the adapter.
			if (bookAdapter.getCount() > 0){
				((BookPageManager)getParentFragment()).editBtnVisiable(true);
			}else{
				((BookPageManager)getParentFragment()).editBtnVisiable(false);
			}
	    }

		public void deleteBook(){
		// Two preconditions: a non-empty selection and a loaded list; failing either gives a toast
		// or a silent return, and no request is sent.
		if(ListUtils.isEmpty(bookAdapter.selectedBooks)){
			showToast("请选择书籍");
			return;
		}
		if(ListUtils.isEmpty(wantedBooks)){
			return;
		}
		Log.e("看看选中的长度",bookAdapter.selectedBooks.size()+"tiao");
		ShowAfinalDialog();

	}

	private void ShowAfinalDialog() {
		final AFinalDialog finalDialog=new AFinalDialog(mActivity);
		// The negative button carries the delete and the positive one only dismisses; the label
		// texts below are assigned to match these roles.
		finalDialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
			@Override
			public void onNegativeClick() {
				// Joins the selected ids with commas and no trailing comma, e.g. ids 3, 8 and 15
				// give "3,8,15".
				StringBuilder strBuilder = new StringBuilder();
				for(int i = 0; i < bookAdapter.selectedBooks.size(); i++){
					if(i == bookAdapter.selectedBooks.size() - 1){
						strBuilder.append(bookAdapter.selectedBooks.get(i).getId());
					}else{
						strBuilder.append(bookAdapter.selectedBooks.get(i).getId()
								+ ",");
					}
				}
				// cancelRead is given a null book for this batch path, so the selected entries
				// leave the local list only once the server confirms the removal.

				cancelRead(strBuilder.toString(),null);
				// The reply is handled later on the UI thread, so the selection is still intact
				// when its size is read here.
				SensorsEventTracker.trackDeleteBooks(bookAdapter.selectedBooks.size());
			}
		});
		finalDialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				finalDialog.dismiss();
			}
		});

		finalDialog.SetTitle("删除书籍");
		finalDialog.SetContent("您确定要删除这"+bookAdapter.selectedBooks.size()+"本书籍吗？");
		finalDialog.SetSure("取消");
		finalDialog.SetCancel("确定");
		finalDialog.setCancelable(false);
		finalDialog.Show(finalDialog);
	}

	/**
	 * book is non-null only for a single-book removal. It is taken out of wantedBooks only after the
	 * server answers with code 1.
	 */
	public void cancelRead( String ids, final BookInfo book){
		// Dismissed as the first step of the callback, whatever the outcome.
		mActivity.showLoadingDialog("");
		BookApi.getInstance().cancelWantToRead(ids).continueWith(new ResultCallback<ResultUtils, Object>(){
			@Override
			public Object onComplete(Task<ResultUtils> task) throws Exception {
				mActivity.dismissLoadingDialog();
				// A null task or result leaves the list and the selection untouched and shows no
				// message.
				if(task != null && task.getResult() != null){
					// resetData drops the selection, so the batch to remove is kept first.
					List<BookInfo> selected = bookAdapter.selectedBooks;
					((BookPageManager)getParentFragment()).resetData();
					// resetData above runs for any server reply, including a failure code, while
					// the list changes only on code 1.
					if(task.getResult().code == 1){
						if(book != null){
							// Single-book path from the expired-book dialog.
							wantedBooks.remove(book);
						}else{
							wantedBooks.removeAll(selected);
						}
						bookAdapter.selectedBooks = new ArrayList<BookInfo>();
						ToastUtils.showCachedIconToast(mActivity,getText(com.elrira.video.R.string.remove_success_text),
								R.mipmap.icon_corner_success);
						// Removing the last books switches to the empty-list view and hides the
						// edit button; otherwise the adapter is told to redraw.
						if(ListUtils.isEmpty(wantedBooks)){
							gv.setEmptyView(empty);
							((BookPageManager)getParentFragment()).editBtnVisiable(false);
						}else {
							bookAdapter.notifyDataSetChanged();
						}
					}else{
						// Any code other than 1 shows the server's message as it is.
						showToast(task.getResult().msg);
					}
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Leaves edit mode: the grid is redrawn from wantedBooks and the selection is dropped.
	 */
	public void noArrange() {
		isArrange=false;
		   bookAdapter.setBooks(wantedBooks,isArrange);
		   bookAdapter.selectedBooks=new ArrayList<BookInfo>();

	}

	/**
	 * Enters edit mode with an empty selection, so every book starts unselected.
	 */
	public void yesArrange(){
		isArrange=true;
			  bookAdapter.setBooks(wantedBooks,isArrange);
			   bookAdapter.selectedBooks.clear();
			   bookAdapter.selectedBooks=new ArrayList<BookInfo>();
	}

	protected void setListener() {
        mGoMore.setOnClickListener(this);
        tv_load_again.setOnClickListener(this);
    }

    @Override
	protected void processLogic() {
    	initPage();
	}

	private void initPage() {
		// A fresh adapter on each call, so a retry drops any earlier selection; it is attached to
		// the grid only later, by initgv.
		bookAdapter = new WantReadBookAdapter(mActivity);
		// Pull-up does nothing because the whole list arrives in one request.
		gv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				requestTask();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

			}

        });

			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent , View view , final int position , long id) {
						// Expired books (STATE_OVER_TIME) open the removal dialog; all others open
						// the reading space with the book's activity id and book id.
						if(bookAdapter.getBook(position) !=null){
							// 已过期的书：弹窗提示，可移出想读
							if(bookAdapter.getBook(position).getState() == AppConstants.STATE_OVER_TIME) {
								if(dialog == null) {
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
								// Rebound on every tap so the confirm button removes the book at
								// the position just tapped.
								dialog.setButton2Listener(new View.OnClickListener() {
									@Override
									@SensorsDataInstrumented
									public void onClick(View v) {
										cancelRead(bookAdapter.getBook(position).getId(), bookAdapter.getBook(position));
										dialog.dismiss();
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
									}
								});
								dialog.show();
							}else{
								mActivity.gotoSubActivity(
										ReadSpaceActivity.class,ReadSpaceActivity.getIntentBundle(bookAdapter.getBook(position).getActivityId(),bookAdapter.getBook(position).getId(),"书架"));
							}
						}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
			
			// Posted 100 ms later rather than called directly; the refresh it starts reaches
			// requestTask through the pull-down listener set above.
			gv.postDelayed(new Runnable() {
				@Override
				public void run() {
					gv.setRefreshing();// 手动刷新
				}
			}, 100);
        
	}

  void requestTask() {
        RemoteApi.getInstance().getMyWantedBookList().continueWith(new ResultCallback<BookInfoResult, Object>() {
                    @Override
                    public Object onComplete(Task<BookInfoResult> task) throws Exception {
                    	// Ends the refresh indicator before any branch, so every outcome stops it.
                    	gv.onRefreshComplete();
                        if (task == null || task.getResult() == null) {
                            showEmpty();
							return null;
						}
                        
                        // Code 1 with an empty list still counts as success: initgv then shows the
                        // empty-list view rather than the server-break one.
                        if(task.getResult().code == 1){
                        	wantedBooks = task.getResult().getData();
                        	if(ListUtils.isEmpty(wantedBooks)){
								((BookPageManager)getParentFragment()).editBtnVisiable(false);
							}else{
								((BookPageManager)getParentFragment()).editBtnVisiable(true);
							}
                        	initgv(wantedBooks);


                        }else{
                        	showEmpty();
                        }
                    
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

	private void showEmpty(){
		// The failure view depends on connectivity at this moment: network-break if offline,
		// server-break otherwise.
		if(!ConnectManager.isNetworkAvailable(getActivity())){
			gv.setEmptyView(empty_net);
		}else{
			gv.setEmptyView(empty_server);
		}
	}

	private void initgv(List<BookInfo> books) {
		
		if(ListUtils.isEmpty(books)){
			// Removing the adapter lets the grid fall back to its empty view.
			gv.setAdapter(null);
			gv.setEmptyView(empty);
		}else{
			gv.setAdapter(bookAdapter);
			// isArrange is passed along so a reload keeps the current edit mode.
			bookAdapter.setBooks(books,isArrange);


		}
		

	}

	public static WantBookPage getInstance(int pageId) {
		WantBookPage pageView = new WantBookPage();
		Bundle bundle = new Bundle();
		// The page id is stored as a string under "position".
		bundle.putString("position", "" + pageId);
		pageView.setArguments(bundle);
		return pageView;
	}

	@Override
	protected int getFloatingType() {
		return 1;
	}

	@Override
	protected String sensorTitleName() {
		return "想读";
	}
}
