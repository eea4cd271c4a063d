/*
 * Embedded school picker: it lists schools page by page, searches them by keyword, and reports the
 * chosen school through stored preferences and an EventBus message instead of calling the server.
 * Typing in the search box both re-queries and, once the box is empty, clears the stored selection
 * and posts its own event. The fields page and keyWord are shared by the listeners, and initlv
 * applies results from both queries. Unlike the page-based variant, a failed later-page load moves
 * page back so the next pull-up asks for the same page again. resetPage lets an outside caller
 * clear the search and reload from the start.
 */
package app.elrira.code.activity.mainPage.start;

import tasks.Task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.adapter.SchoolListAdapter;
import app.elrira.code.entity.SchoolBean;
import app.elrira.code.entity.SchoolBeanResult;
import app.elrira.code.api.ApiManager;

import com.common.utils.CollectionUtils;
import com.common.utils.PreferenceUtils;
import com.common.utils.callback.ResultCallback;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

public class CompleteInfoSchoolFragmentNew extends Fragment{

	public static final String where = "where";
	/**
	 * Set in initData by casting the host activity, so the host must be a BaseActivity.
	 */
	private BaseActivity mActivity;
	private PullToRefreshListView pullToRefreshListView;
	private SchoolListAdapter schoolAdapter;
	private ApiManager otherTask;
	private LinearLayout reg_title_bar;
	private View iv_searchButton;
	private AutoCompleteTextView et_keyWord;
	private int page = 0;
	private String keyWord;
	private View empty_view;

	private String key;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.complete_info_school, null);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.school_lv);
		reg_title_bar = (LinearLayout) view.findViewById(R.id.reg_title_bar);
		iv_searchButton = view.findViewById(R.id.iv_searchButton);
		et_keyWord = (AutoCompleteTextView) view.findViewById(R.id.et_keyWord);
		// initData runs first because it assigns mActivity and starts the first request, both of
		// which the listeners rely on.
		initData();
		initListener();
		return view;
	}

	private void initData() {
		mActivity=(BaseActivity) getActivity();
		empty_view = View.inflate(mActivity, R.layout.page_empty_layout, null);
		initPage();
		mActivity.showLoadingDialog("");
	}

	protected void initListener() {
		iv_searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyWord = et_keyWord.getText().toString().trim();
				mActivity.colseSoftInputMethod(iv_searchButton);
				if (!TextUtils.isEmpty(keyWord)) {
					page = 0;
					initKeydata(page);
				} else {
					page = 0;
					initdata(page);
				}
			}
		});

		et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyWord = et_keyWord.getText().toString().trim();
					mActivity.colseSoftInputMethod(iv_searchButton);
					pullToRefreshListView.setRefreshing(false);
				}
				return false;
			}
		});
		et_keyWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the box is emptied, the stored school id and name are cleared and event
				// 200074 is posted, so a selection does not outlive its text.
				keyWord = et_keyWord.getText().toString().trim();
				if (!TextUtils.isEmpty(keyWord)) {
					page = 0;
					initKeydata(page);
				} else {
					page = 0;
					initdata(page);
					PreferenceUtils.put(AppLike.getInstance(), "select_school_id", "");
					PreferenceUtils.put(AppLike.getInstance(), "select_school_name", "");

					EventBus.getDefault().post(new EventMessage(200074, "",null));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// setText fires the text watcher, which sets keyWord to the trimmed school name
				// and starts a keyword search before the lines below run. The click position is
				// one ahead of the adapter index.
				et_keyWord.setText(schoolAdapter.getItem(position - 1).getName());
				// Puts the cursor after the inserted name.
				et_keyWord.setSelection(schoolAdapter.getItem(position - 1).getName().length());
				Bundle bundle = new Bundle();
				bundle.putString("select_school_name", schoolAdapter.getItem(position - 1).getName());
				bundle.putString("select_school_id", schoolAdapter.getItem(position - 1).getId());
				PreferenceUtils.put(AppLike.getInstance(), "select_school_id", schoolAdapter.getItem(position - 1).getId());
				// keyWord already holds the trimmed name here, because the watcher ran during
				// setText.
				PreferenceUtils.put(AppLike.getInstance(), "select_school_name", keyWord);
				EventBus.getDefault().post(new EventMessage(200066, "",bundle));


			}
		});

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				if (!TextUtils.isEmpty(keyWord)) {
					initKeydata(page);
				} else {
					initdata(page);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. If that page then fails, initlv moves
				// it back.
				page++;
				if (!TextUtils.isEmpty(keyWord)) {
					initKeydata(page);
				} else {
					initdata(page);
				}
			}
		});
	}

	/**
	 * Sets up the adapter and both pull directions, then requests unfiltered page 0.
	 */
	private void initPage() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			key = bundle.getString("key");
			reg_title_bar.setVisibility(View.VISIBLE);
		}
		otherTask = ApiManager.getInstance();
		schoolAdapter = new SchoolListAdapter(mActivity);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setAdapter(schoolAdapter);
		initdata(page);
	}

	private void initdata(final int page) {
		otherTask.getSchools(page + "").addCallback(new ResultCallback<SchoolBeanResult, Void>() {
			@Override
			public Void onResult(Task<SchoolBeanResult> task) throws Exception {
				initlv(task, page);
				return null;
			}
		}, Task.executor);

	}

	private void initKeydata(final int page) {
		otherTask.getSchoolsByKeyword(keyWord, page + "").addCallback(new ResultCallback<SchoolBeanResult, Void>() {
			@Override
			public Void onResult(Task<SchoolBeanResult> task) throws Exception {
				initlv(task, page);
				return null;
			}
		}, Task.executor);
	}

	/**
	 * Same handling as the page-based variant, except that failures also roll back the page
	 * counter.
	 */
	private void initlv(Task<SchoolBeanResult> task, int page) {
		if (task != null && task.getResult() != null) {
			if (task.getResult().code == 1) {
				ArrayList<SchoolBean> items = task.getResult().getData();
				if (0 == page) {
					if (!CollectionUtils.isEmpty(items)) {
						pullToRefreshListView.setAdapter(schoolAdapter);
						schoolAdapter.setData(items);
					} else {
						pullToRefreshListView.setAdapter(null);
						pullToRefreshListView.setEmptyView(empty_view);
					}
				} else {
					if (!CollectionUtils.isEmpty(items)) {
						schoolAdapter.appendData(items);
					} else {
						mActivity.showToast("没有更多数据");
					}
				}
			} else {
				// The page is moved back only if the failed page is still the current one. For
				// example, if page 2 fails while page is 2, it becomes 1, so the next pull-up
				// retries 2. If a new query has already reset page to 0, it is left alone.
				if (page > 0 && this.page == page) {
					this.page--;
				}
				mActivity.showToast(task.getResult().msg);
			}
		} else {
			if (page > 0 && this.page == page) {
				this.page--;
			}
			pullToRefreshListView.setAdapter(null);
			pullToRefreshListView.setEmptyView(empty_view);
		}

		mActivity.dismissLoadingDialog();
		pullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Clearing non-empty text fires the watcher, which already reloads page 0, clears the stored
	 * selection and posts 200074. The call below then requests page 0 once more.
	 */
	public void resetPage(){
	    page=0;
		et_keyWord.setText("");
		initdata(page);
	}
}
