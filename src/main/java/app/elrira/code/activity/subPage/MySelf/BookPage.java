/*
 * Lists the user's want-to-read books in a pull-to-refresh grid and lets the user enter an arrange
 * mode, select books and delete them on the server. processLogic shows a loading dialog and calls
 * initPage, which prepares the empty view, toolbar and adapter and then fetches the list; its
 * callback stores the list in list1 and hands it to initgv, which shows either the grid or the
 * empty view. The right toolbar text works as a mode switch: while it reads 整理 a click enters
 * arrange mode, otherwise a click deletes the adapter's selectedBooks. list1, isArrange and
 * selectedBooks are shared by the click handler and the network callbacks.
 */
package app.elrira.code.activity.subPage.MySelf;

import bolts.Task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.adapter.BookAdapter;
import app.elrira.code.entity.BookInfo;
import app.elrira.code.entity.BookInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.remote.ApiClient;
import app.elrira.code.remote.DiscussRemote;
import app.elrira.code.utils.ImageLoader;

import com.common.utils.ListUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class BookPage extends BaseSubFragment {
	private YMLToolbar toolbar;
	private BookAdapter bookAdapter;
	private TextView tv_des;
	private PullToRefreshGridView gv;
	private ImageView iv_des;
	/**
	 * Set true by the right toolbar text and false by the left text, and passed to the adapter
	 * together with the data.
	 */
	private boolean isArrange = false;
	/**
	 * Holds the list from the last successful fetch. It stays null if the first fetch fails, and
	 * deleted books are removed from it in place.
	 */
	private List<BookInfo> list1;
	private View empty;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_book, null);
	}

	@Override
	protected void findViewById(View decodeView) {
		toolbar = (YMLToolbar) decodeView.findViewById(R.id.toolbar);
		// The empty view is inflated on its own, not taken from the page layout, and is attached
		// to the grid whenever the list is empty.
		empty=View.inflate(mActivity, R.layout.empty_list_task, null);
		iv_des=(ImageView) empty.findViewById(R.id.iv_des);
		tv_des=(TextView) empty.findViewById(R.id.tv_des);
		gv=(PullToRefreshGridView) decodeView.findViewById(R.id.gv);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.iv_title_bar_left) {
			popBackStack();

		} else if (i == R.id.tv_title_bar_right) {
			// Only the exact text 整理 enters arrange mode; any other text, such as 删除 set just
			// below, leads to the delete branch.
			if ("整理".equals(toolbar.getTvRight().getText())) {
				isArrange = true;
				bookAdapter.setData(list1, isArrange);
				bookAdapter.notifyDataSetChanged();
				toolbar.getTvRight().setText("删除");
				toolbar.getTvLeft().setText("取消");
				toolbar.getTvLeft().setVisibility(View.VISIBLE);
				toolbar.getLeftImage().setVisibility(View.GONE);
			} else {
				// With nothing selected only a toast is shown, and arrange mode stays on.
				if(ListUtils.isEmpty(bookAdapter.selectedBooks)){
					showToast("请选择书籍");
				}else{
					// An empty or null list1 resets the toolbar and hides the right text entirely
					// instead of calling the server.
					if (ListUtils.isEmpty(list1)) {
						toolbar.getTvLeft().setVisibility(View.GONE);
						toolbar.getLeftImage().setVisibility(View.VISIBLE);
						toolbar.getTvRight().setVisibility(View.GONE);
					}else{
						// comma-separated ids of the selected books
						StringBuilder builder = new StringBuilder();
						// Example: selected ids 3, 8 and 12 give 3,8,12; only the last id is
						// appended without a comma.
						for(int i1=0;i1<bookAdapter.selectedBooks.size();i1++){
							if(i1==bookAdapter.selectedBooks.size()-1){
								builder.append(bookAdapter.selectedBooks.get(i1).getId());
							}else{
								builder.append(bookAdapter.selectedBooks.get(i1).getId()+",");
							}
						}
						mActivity.showLoadingDialog("");
						DiscussRemote.getInstance().deleteBooks(builder.toString()).continueWith(new ResultCallback<ResultUtils, Object>() {

							@Override
							public Object onResult(Task<ResultUtils> task)throws Exception {
								// The dialog closes before the result is checked, so it also
								// closes when the task or its result is null.
								mActivity.dismissLoadingDialog();
								if (task != null && task.getResult() != null) {
									if(task.getResult().code==1){
										// Books leave list1 and the selection is reset only after
										// the server confirms with code 1.
										list1.removeAll(bookAdapter.selectedBooks);
										bookAdapter.selectedBooks=new ArrayList<>();
										// After a delete isArrange stays true, so the remaining
										// books can still be selected and deleted.
										if (ListUtils.isEmpty(list1)) {
											gv.setEmptyView(empty);
										} else {
											bookAdapter.notifyDataSetChanged();
										}
									}else{
										showToast(task.getResult().msg);
									}
								}
								return null;
							}
						},Task.UI_THREAD_EXECUTOR);
					}
				}
			}
		}else if(i == R.id.tv_title_bar_left){
			// Cancel leaves arrange mode, replaces the selection with a new empty list and brings
			// back the back arrow and the 整理 text.
			isArrange = false;
			bookAdapter.setData(list1, isArrange);
			bookAdapter.selectedBooks=new ArrayList<>();
			toolbar.getTvLeft().setVisibility(View.GONE);
			toolbar.getLeftImage().setVisibility(View.VISIBLE);
			toolbar.getTvRight().setText("整理");
		}
	}

	@Override
	protected void setListener() {
		toolbar.getLeftImage().setOnClickListener(this);
		toolbar.getTvRight().setOnClickListener(this);
		toolbar.getTvLeft().setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mActivity.showLoadingDialog("");
		initPage();
	}

	private void initPage() {
		ImageLoader.loadResource(getContext(), R.drawable.reading_zone_empty_picture,
				iv_des);
		tv_des.setText("暂无想读的书～");
		tv_des.setTextColor(getResources().getColor(R.color.text_min_gray_color));
		toolbar.setTitle("想读的书");
		toolbar.getTvRight().setText("整理");
		bookAdapter=new BookAdapter(mActivity);
		ApiClient
		.getInstance()
		.getWantReadBooks()
		.continueWith(new ResultCallback<BookInfoResult, Object>() {

			@Override
			public Object onResult(Task<BookInfoResult> task) throws Exception {
				// The dialog closes first, whatever the outcome of the fetch.
				mActivity.dismissLoadingDialog();
				if(task!=null&&task.getResult()!=null){
					if(task.getResult().code==1){
						// On any other code list1 keeps its earlier value, which is null on the
						// first load.
						list1=task.getResult().getData();
					}else{
						showToast(task.getResult().msg);
					}
				}
				// This runs even when the task or its result is null, so a failed load still ends
				// on the empty view.
				initgv(list1);
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}
	private void initgv(List<BookInfo> list) {
		// An empty or null list removes the adapter and shows the empty view; otherwise the grid
		// gets the adapter and the data with the current mode.
		if(ListUtils.isEmpty(list)){
			gv.setAdapter(null);
			gv.setEmptyView(empty);
		}else{
			gv.setAdapter(bookAdapter);
			bookAdapter.setData(list, isArrange);
		}
	}

	/**
	 * Builds a BookPage with its position stored as a string argument under position, so 0 becomes
	 * "0".
	 */
	public static BookPage getInstance(int position) {
		BookPage fragment = new BookPage();
		Bundle args = new Bundle();
		args.putString("position", position + "");
		fragment.setArguments(args);
		return fragment;
	}
}
