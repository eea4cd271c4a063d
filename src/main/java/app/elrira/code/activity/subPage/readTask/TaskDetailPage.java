/*
 * Shows a reading task's chapters as a tree, with a button that opens StartTestPage for the task.
 * initPage takes the task from the arguments or, if it is absent, fetches it by taskId. In both
 * paths chapters come from the local ChapterInfoDao; when none are stored, they are requested
 * through TaskRepository and the DAO is read again on the UI thread. initdata then nests child
 * chapters under their parents and hands the level-one chapters to ChapterAdapter. The arguments
 * read in initPage are forwarded unchanged when the start button is tapped.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.ChapterAdapter;
import app.elrira.code.dao.ChapterInfoDao;
import app.elrira.code.entity.ChapterInfo;
import app.elrira.code.entity.ChapterInfoResult;
import app.elrira.code.entity.TaskDetailEntity;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.ThemeGetTaskInfoResult;
import app.elrira.code.task.TaskRepository;

import bolts.Continuation;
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

import java.util.ArrayList;
import java.util.List;

public class TaskDetailPage extends BaseSubFragment {

	private PullToRefreshListView task_detail_lv;
	private YMLToolbar title_bar;
	// 去做任务按钮
	private View start_test_ll;
	private TextView tv_part_title_name, bottom_tv;
	private TaskInfo taskInfo;
	private TaskDetailEntity entity;
	/**
	 * Only read from the arguments and forwarded to StartTestPage.
	 */
	private boolean tabOrPush;
	private String startTime;
	private ChapterAdapter taskDetailAdapter;
	private String taskStarName;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_task_detail, null);
	}

	@Override
	protected void findViewById(View rootView) {
		title_bar = (YMLToolbar) rootView.findViewById(com.elrira.video.R.id.title_bar);
		tv_part_title_name = (TextView) rootView.findViewById(com.elrira.video.R.id.tv_part_title_name);
		task_detail_lv = (PullToRefreshListView) rootView.findViewById(R.id.task_detail_lv);
		bottom_tv = (TextView) rootView.findViewById(R.id.bottom_tv);
		start_test_ll = rootView.findViewById(R.id.start_test_ll);

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// 返回点击事件
		int id = v.getId();
		if (id == R.id.iv_title_bar_left) {
			popBackStack();
		} else if (id == R.id.start_test_ll) {
			// Sends the same task, entity, flag and star name this page received, so the next page
			// starts from the same state.
			Bundle bundle = new Bundle();
			bundle.putSerializable("taskInfo", taskInfo);
			bundle.putSerializable("entity", entity);
			bundle.putBoolean("tabOrPush", tabOrPush);
			bundle.putString("taskStarName", taskStarName);
			if (!TextUtils.isEmpty(startTime)) {
				bundle.putString("startTime", startTime);
			}
			mActivity.gotoSubActivity(SubActivity.class, StartTestPage.class.getName(), bundle);
		}
		// Tracking runs after the click is handled, for every clicked view.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void setListener() {
		title_bar.getLeftImage().setOnClickListener(this);
		start_test_ll.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	/** 初始化view */
	private void initPage() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			taskInfo = (TaskInfo) bundle.getSerializable("taskInfo");
			entity = (TaskDetailEntity) bundle.getSerializable("entity");
			tabOrPush = bundle.getBoolean("tabOrPush", false);
			startTime = bundle.getString("startTime");
			taskStarName = bundle.getString("taskStarName");
		}
		taskDetailAdapter = new ChapterAdapter(mActivity);
		task_detail_lv.setAdapter(taskDetailAdapter);
		// Pull-to-refresh is turned off; the list is filled once from the chapters.
		task_detail_lv.setMode(PullToRefreshBase.Mode.DISABLED);
		if (taskInfo != null) {
			title_bar.setTitle(taskInfo.getName() + "详情");
			// Local chapters are used first; the network request happens only when none are stored
			// for this task.
			List<ChapterInfo> chapters = new ChapterInfoDao().findByTaskId(taskInfo.getId());
			if (ListUtils.isEmpty(chapters)) {
				TaskRepository taskRepository = TaskRepository.getInstance();
				mActivity.showLoadingDialog("");
				// The continuation runs on the UI thread because it touches the dialog and the
				// list. It ignores the task result and reads the DAO again.
				taskRepository.getChapterInfo(taskInfo.getId()).continueWith(new ResultCallback<ChapterInfoResult, Object>() {
					@Override
					public Object onResult(Task<ChapterInfoResult> task) throws Exception {
						mActivity.dismissLoadingDialog();
						List<ChapterInfo> chapters = new ChapterInfoDao().findByTaskId(taskInfo.getId());
						initdata(chapters);
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
			} else {
				initdata(chapters);
			}
		} else {
			// Without a TaskInfo, only a taskId from the arguments is used to fetch the task.
			String taskId = bundle.getString("taskId");
			themeGetTaskInfo(taskId);
		}

	}

	/**
	 * Links chapters by comparing each chapter's chapterPid with the chapterId of an earlier
	 * entry. The inner loop only looks forward, so a child is attached only if it comes after its
	 * parent. For example, [A id 1 level 1, B pid 1] attaches B to A, so listCha holds B and
	 * listChapter holds A; with B first, B stays unattached. Only level "1" chapters reach the
	 * adapter, and the footer count is the number of attached children.
	 */
	private void initdata(List<ChapterInfo> chapters) {
		List<ChapterInfo> listChapter = new ArrayList<>();
		List<ChapterInfo> listCha = new ArrayList<>();
		for (int i = 0; i < chapters.size(); i++) {
			ChapterInfo chap = chapters.get(i);
			for (int j = i + 1; j < chapters.size(); j++) {
				ChapterInfo chapInfo = chapters.get(j);
				if (!TextUtils.isEmpty(chapInfo.getChapterPid()) && chapInfo.getChapterPid().equals(chap.getChapterId())) {
					chap.getChapterInfos().add(chapInfo);
					listCha.add(chapInfo);
				}
			}
			if (chap.getChapterLevel().equals("1")) {
				listChapter.add(chap);
			}
		}
		bottom_tv.setText("出自《" + taskInfo.getBookName() + "》共" + listCha.size() + "篇文章");
		taskDetailAdapter.setChapters(listChapter);
		task_detail_lv.setAdapter(taskDetailAdapter);
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		msg.getRequestCode();
	}

	private void themeGetTaskInfo(String id) {
		TaskRepository.getInstance().getThemeTaskInfo(id).continueWith(new Continuation<ThemeGetTaskInfoResult, Object>() {
			@Override
			public Object then(Task<ThemeGetTaskInfoResult> task) throws Exception {
				// A null task or null result skips straight to closing the dialog.
				if (task != null && task.getResult() != null) {
					// Code 1 is taken as success; any other code shows the result's msg, and the +
					// "" turns a null msg into text.
					if (task.getResult().code == 1) {
						ThemeGetTaskInfoResult.ThemeGetTaskInfoData data = task.getResult().getData();
						if (data != null) {
							// The fetched task replaces the field, so initdata and a later
							// start-button tap use it.
							taskInfo = data.getTaskForStudent();
							if (taskInfo != null) {
								title_bar.setTitle(taskInfo.getName() + "详情");
								List<ChapterInfo> chapters = new ChapterInfoDao().findByTaskId(taskInfo.getId());
								if (ListUtils.isEmpty(chapters)) {
									TaskRepository taskRepository = TaskRepository.getInstance();
									mActivity.showLoadingDialog("");
									taskRepository.getChapterInfo(taskInfo.getId()).continueWith(new ResultCallback<ChapterInfoResult, Object>() {
										@Override
										public Object onResult(Task<ChapterInfoResult> task) throws Exception {
											mActivity.dismissLoadingDialog();
											List<ChapterInfo> chapters = new ChapterInfoDao().findByTaskId(taskInfo.getId());
											initdata(chapters);
											return null;
										}
									}, Task.UI_THREAD_EXECUTOR);
								} else {
									initdata(chapters);
								}
							}
						}
					} else {
						showToast(task.getResult().msg + "");
					}
				}
				// Runs for every outcome of the outer request, including a null result.
				dismissLoadingDialog();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	protected int getFloatingType() {
		return 3;
	}
}
