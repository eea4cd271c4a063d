/*
 * Shows a paged, pull-to-refresh list of schools, fetched either unfiltered or by a search
 * keyword, and sends the school the user taps to the server as the current user's school. The
 * fields page and keyWord are shared by the search box, the text watcher and the refresh
 * listeners, and they decide which query runs and which page it asks for. Both queries pass their
 * result to initlv, which either replaces or extends the adapter's list. After a selection
 * succeeds, user info is reloaded, and then the host activity either finishes with a result or
 * MainActivity is restarted, depending on the "key" argument.
 */
package app.elrira.code.activity.mainPage.start;

import tasks.Task;
import tasks.TaskContinuation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import app.elrira.code.data.CommentListLoader;
import app.elrira.code.data.StudentDataCleaner;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.adapter.SchoolAdapter;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SchoolBean;
import app.elrira.code.entity.SchoolBeanResult;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.api.ApiManager;
import app.elrira.code.api.MemberApi;
import app.elrira.code.utils.AppUtils;
import app.elrira.code.manager.CacheManager;

import com.common.utils.CollectionUtils;
import com.common.utils.PreferenceUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

public class ChooseSchoolPage extends BaseSubFragment {

	/**
	 * Stored under "key" in the bundle that is returned to the caller after a school is picked on
	 * the "LoginPage" path.
	 */
	public static final String where = "where";

	private PullToRefreshListView pullToRefreshListView;
	private SchoolAdapter schoolAdapter;
	private ApiManager otherTask;
	private LinearLayout reg_title_bar;
	private View iv_searchButton;
	private AutoCompleteTextView et_keyWord;
	/**
	 * Zero-based page index, sent to the server as a string. Each new query resets it to 0, and
	 * each pull-up adds one.
	 */
	private int page = 0;
	/**
	 * Trimmed search text. When it is non-empty, the refresh listeners use the keyword query
	 * instead of the unfiltered list.
	 */
	private String keyWord;
	private View empty_view;
	private YMLToolbar toolbar;
	/**
	 * Read from the fragment arguments. The value "LoginPage" makes a successful selection finish
	 * the host activity with a result instead of restarting MainActivity.
	 */
	private String key;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_select_school, null);
		// Inflated once here and reused as the list's empty view whenever a first page comes back
		// empty or a request returns no result.
		empty_view = View.inflate(mActivity, R.layout.page_empty_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.school_lv);
		reg_title_bar = (LinearLayout) view.findViewById(R.id.reg_title_bar);

		iv_searchButton = view.findViewById(R.id.iv_searchButton);
		et_keyWord = (AutoCompleteTextView) view.findViewById(R.id.et_keyWord);
		toolbar = (YMLToolbar) view.findViewById(R.id.toolbar);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_title_bar) {// 返回
			popBackStack();
		} else if (id == R.id.iv_searchButton) {// 搜索
			// An empty or whitespace-only query falls back to the unfiltered list, also starting
			// from page 0.
			keyWord = et_keyWord.getText().toString().trim();
			mActivity.colseSoftInputMethod(iv_searchButton);
			if (!TextUtils.isEmpty(keyWord)) {
				page = 0;
				initKeydata(page);
			} else {
				page = 0;
				initdata(page);
			}
		} else if (id == R.id.iv_title_bar_left) {
			popBackStack();
		}
	}

	@Override
	protected void setListener() {
		iv_searchButton.setOnClickListener(this);
		toolbar.getLeftImage().setOnClickListener(this);
		et_keyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyWord = et_keyWord.getText().toString().trim();
					mActivity.colseSoftInputMethod(iv_searchButton);
					pullToRefreshListView.setRefreshing(false);
				}
				// Returning false lets the editor still apply its default handling of the action.
				return false;
			}
		});
		et_keyWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so typing "ab" sends two requests starting from page 0. Each
				// result is applied in the order the requests complete.
				keyWord = et_keyWord.getText().toString().trim();
				if (!TextUtils.isEmpty(keyWord)) {
					page = 0;
					initKeydata(page);
				} else {
					page = 0;
					initdata(page);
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
				// The click position is one ahead of the adapter index, so tapping position 3
				// selects the school at index 2. The dialog is closed in the final callback.
				mActivity.showLoadingDialog("");
				MemberApi.getInstance()
						.selectSchool(AppLike.getAppLike().getCurrentUser().getId(), "", "",
								schoolAdapter.getSchool(position - 1).getId(), "")
						.continueWith(new TaskContinuation<ResultUtils, Task<UserInfoResult>>() {
							@Override
							public Task<UserInfoResult> then(Task<ResultUtils> task) throws Exception {
								// Code 1 is success: "KEY_Activity" is cleared and user info
								// reloaded. Any other code shows the server message and stays.
								if (task != null && task.getResult() != null) {
									if (task.getResult().code == 1) {
										PreferenceUtils.put(AppLike.getInstance(), "KEY_Activity", "");
										// Only a result with code 1 goes on to reload user info.
										// Otherwise null is returned, and the callback below just
										// closes the dialog.
										return AppUtils.loadUserInfo();
									}
									showToast(task.getResult().msg);
								}
								return null;
							}
						}).addCallback(new ResultCallback<UserInfoResult, UserInfoResult>() {

							@Override
							public UserInfoResult onResult(Task<UserInfoResult> task) throws Exception {
								// The dialog is closed before any check, so it closes on every
								// outcome, including a failed selection.
								mActivity.dismissLoadingDialog();
								if (task == null || task.getResult() == null) {
									return null;
								}
								// On the "LoginPage" path, local student data is cleared, the
								// comment list is reloaded, other pages are told to refresh, and
								// the chosen school is handed back through the activity result.
								if ("LoginPage".equals(key)) {
									Bundle bundle = new Bundle();
									bundle.putString("key", where);
									bundle.putSerializable("bean", schoolAdapter.getSchool(position - 1));

									new StudentDataCleaner().clear();
									new CommentListLoader().load("s/bookComment/getList", "CommentList");
									// 通知各页面刷新
									EventBus.getDefault().post(new EventMessage(20003, "MyPage",
											bundle));
									EventBus.getDefault().post(new EventMessage(20006, "SpaceCommentPage", null));
									EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
									EventBus.getDefault().post(new EventMessage(20004, "ReadTaskPage", null));
									EventBus.getDefault().post(new EventMessage(200047, TwoTabPage.Tag,null));
									Intent intent = new Intent();
									intent.putExtras(bundle);
									getActivity().setResult(Activity.RESULT_CANCELED, intent);
									getActivity().finish();
								} else {
									// On the other path, the cache is cleared and MainActivity is
									// opened again before this activity finishes.
									CacheManager.getInstance().clear();
									mActivity.gotoSubActivity(MainActivity.class, null);
									mActivity.finish();
								}
								return null;
							}
						}, Task.executor);
			}
		});

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down always restarts from the first page of whichever query the current
				// keyWord selects.
				page = 0;
				if (!TextUtils.isEmpty(keyWord)) {
					initKeydata(page);
				} else {
					initdata(page);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request is sent, so after page 0 has loaded, a
				// pull-up asks for page 1.
				page++;
				if (!TextUtils.isEmpty(keyWord)) {
					initKeydata(page);
				} else {
					initdata(page);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		initPage();
		mActivity.showLoadingDialog("");
	}

	/**
	 * Must run after findViewById, because it sets up the views found there. It also sends the
	 * first unfiltered request, for page 0.
	 */
	private void initPage() {
		toolbar.setTitle("选择学校");
		Bundle bundle = getArguments();
		if (bundle != null) {
			key = bundle.getString("key");
			// The title bar is shown only when the fragment was given arguments.
			reg_title_bar.setVisibility(View.VISIBLE);
		}
		otherTask = ApiManager.getInstance();
		schoolAdapter = new SchoolAdapter(mActivity);
		// Mode BOTH turns on both pull-down to reload and pull-up to load the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setAdapter(schoolAdapter);
		initdata(page);

	}

	/**
	 * page is captured as a final copy, so the callback handles the page it asked for even if the
	 * field changes before the result arrives.
	 */
	private void initdata(final int page) {
		otherTask.getSchools(page + "").addCallback(new ResultCallback<SchoolBeanResult, Void>() {
			@Override
			public Void onResult(Task<SchoolBeanResult> task) throws Exception {
				initlv(task, page);
				return null;
			}
		}, Task.executor);
	}

	/**
	 * Uses keyWord as it is when the request is sent.
	 */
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
	 * Handles both query kinds. On success, page 0 replaces the list or shows the empty view, and
	 * later pages append or report that there is no more data. A non-1 code shows the server
	 * message, and a missing result shows the empty view. Every path ends by closing the loading
	 * dialog and stopping the refresh indicator.
	 */
	private void initlv(Task<SchoolBeanResult> task, int page) {
		if (task != null && task.getResult() != null) {
			if (task.getResult().code == 1) {
				ArrayList<SchoolBean> items = task.getResult().getData();
				if (0 == page) {
					if (!CollectionUtils.isEmpty(items)) {
						// The adapter is set again because an earlier empty or failed result may
						// have detached it by setting null.
						pullToRefreshListView.setAdapter(schoolAdapter);
						schoolAdapter.setSchools(items);
					} else {
						pullToRefreshListView.setAdapter(null);
						pullToRefreshListView.setEmptyView(empty_view);
					}
				} else {
					if (!CollectionUtils.isEmpty(items)) {
						schoolAdapter.addSchools(items);
					} else {
						showToast("没有更多数据");
					}
				}
			} else {
				showToast(task.getResult().msg);
			}
		} else {
			pullToRefreshListView.setAdapter(null);
			pullToRefreshListView.setEmptyView(empty_view);
		}

		mActivity.dismissLoadingDialog();
		pullToRefreshListView.onRefreshComplete();
	}
}
