/*
 * Runs a timed reading-task quiz inside a fragment. Questions come from the local
 * TopicinformationDao, or are fetched through TaskRepository when none are stored, and each one is
 * shown by a QuestionsPage in a paged adapter. A Handler ticks a countdown once per second while
 * timeflag is true. Answers arrive through the event with request code 200070 and are merged by
 * updateAnswer. They are saved in SharedPreferences with the elapsed seconds and page position,
 * under keys built from task id and user id, so an unfinished quiz can resume. Timeout, the
 * last-page button and the quit dialog all call submit, which pads unanswered questions, posts
 * everything and opens the report or a reward dialog.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.dao.TopicinformationDao;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.SubmitInfo;
import app.elrira.code.entity.SubmitInfoFather;
import app.elrira.code.entity.SubmitInfoResult;
import app.elrira.code.entity.SubmitInfoResultBean;
import app.elrira.code.entity.TaskInfo;
import app.elrira.code.entity.Topicinformation;
import app.elrira.code.entity.TopicinformationResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.dialog.NormalButtonDialog;
import app.elrira.code.view.dialog.QuitAnswerDialog;
import app.elrira.code.view.dialog.TongbuJLDialog;

import bolts.Task;

import com.common.utils.MonitorTelUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestPage extends BaseSubFragment
{
	private Bundle bundle;
	public static final String Tag = "TestPage";
	private YMLToolbar title_bar;
	private CustomViewPager viewPager;
	private TextView current_page_tv,total_page_tv,chapter_name	;//当前页数，题的总数量,章节
	private TaskInfo taskInfo;
	private String taskStarName;
	private ArrayList<Topicinformation> list;
	private QuitAnswerDialog quitAnswerDialog;
	private TextView next_question;//下一题
	private View last_question;//上一题
	private View ll_select_btn;
	/**
	 * Answers collected so far, one JSON object per question. updateAnswer matches entries by
	 * taskQuestionId, and the array's length is compared with the question count to decide when to
	 * submit.
	 */
	private JSONArray jsonArray ;
	private QuestionsPage mCurrentFragment;
	/**
	 * Remaining time split for display and counted down by settime; for example, 475 seconds left
	 * gives 7 minutes and 55 seconds.
	 */
	private int minutes = 0;
	private int seconds = 0;
	public boolean timeflag = true;//判断计时开关  true开启计时 false表示关闭
	/**
	 * Elapsed seconds. They are written to preferences on every tick and sent with the submission.
	 */
	private int useTime = 0;//用时
	/**
	 * Static, so every instance sees the key built by the most recent initPage call.
	 */
	public static String PreAnswer = "";//上一次未提交答案保存答案的key
	private String PreuserTimeSconds;//上次计数结束时的计时秒数；
	private String PreuserTimeScondsKey;//上次计数结束时的计时秒数;保持计时的key
	public static String PrepagerPosition = "";//上次做题的位置
	private boolean isHasCall = false;//防止一开始就来电的情况 所以开始来电的监听 有一个统计
	/**
	 * Set only when submit succeeds. The auto-submit dialog's button reads it to open the report,
	 * so before that the button navigates nowhere unless a failure dialog exists.
	 */
	private Bundle reportBundle;
	private TongbuJLDialog tongbuJLDialog;
	private NormalButtonDialog automaticSubmitDialog,submitFailDialog;;//时间到自动提交答案的dialog
	/**
	 * The previously selected page, compared with the new one so that only forward or same-page
	 * moves overwrite the saved position.
	 */
	private int lastSelectedPosition;

	@Override
	protected View loadViewLayout(LayoutInflater inflater,ViewGroup container)

	{
		return inflater.inflate(R.layout.page_task_test, null);
	}
	
	@Override
	protected void findViewById(View view)
	{
		title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
		viewPager = (CustomViewPager) view.findViewById(com.elrira.video.R.id.viewPager);
		current_page_tv = (TextView) view.findViewById(R.id.current_page_tv);
		total_page_tv= (TextView) view.findViewById(R.id.total_page_tv);
		chapter_name= (TextView) view.findViewById(com.elrira.video.R.id.chapter_name);
		ll_select_btn =  view.findViewById(R.id.ll_select_btn);
		next_question = (TextView) view.findViewById(R.id.next_question);
		last_question = view.findViewById(R.id.last_question);
	}

	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.next_question://下一题
				nextPager();
				break;
			case R.id.iv_title_bar_left://返回
				initDialog();
				break;
			case R.id.last_question://上一题
				// Resets the label at once; onPageSelected sets it again once the pager has moved.
				next_question.setText("下一题");
				viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void setListener()
	{
		title_bar.getLeftImage().setOnClickListener(this);
		next_question.setOnClickListener(this);
		last_question.setOnClickListener(this);
	}
	
	@Override
	protected void processLogic()
	{
		initPage();
		//监听手机来电
		new MonitorTelUtil(mActivity).startListening(new MonitorTelUtil.CallStateCallback()
		{
			@Override
			public void onRinging()
			{
				// A ringing or answered call pauses the countdown, because the Handler stops
				// rescheduling once timeflag is false.
				isHasCall = true;
				timeflag = false;
			}

			@Override
			public void onOffhook()
			{
				isHasCall = true;
				timeflag = false;
			}

			@Override
			public void onIdle()
			{
				// Ignores idle callbacks until a ringing or off-hook one has been seen, so an idle
				// report with no call before it does not send another tick.
				if (isHasCall == false)
					return;
				// Resuming sends one tick immediately; the handler then reschedules itself every
				// second while timeflag stays true.
				timeflag = true;
				//继续计时
				if (handler != null)
					handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The view needs focus so that the key listener below receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
				{
					initDialog();
				}
				// Returns true for every key, not just back, so all key events reaching this view
				// are consumed here.
				return true;
			}
		});
		timeflag = true;
	}

	private void initPage()
	{
		ll_select_btn.setVisibility(View.VISIBLE);
		jsonArray = new JSONArray();
		bundle = getArguments();
		if(bundle != null)
		{
			taskInfo = (TaskInfo) bundle.getSerializable("taskInfo");
			taskStarName = bundle.getString("taskStarName");
			if(taskInfo != null)
			{
				// Each key joins a prefix, the task id and the current user's id, so saved time,
				// position and answers are kept apart per task and per user.
				PreuserTimeScondsKey = "PreuserTimeSconds" + taskInfo.getId() + AppLike.getAppLike().getCurrentUser().getId();
				PrepagerPosition = "position" + taskInfo.getId() + AppLike.getAppLike().getCurrentUser().getId();
				PreAnswer = "PreAnswer" + taskInfo.getId() + AppLike.getAppLike().getCurrentUser().getId();

				title_bar.setTitleText(taskInfo.getName() + "测验");
				title_bar.getRightImage().setImageResource(R.drawable.reading_task_timer_icon);
			}
		}

		// Without a task nothing is loaded, and the timer is never started because only initView
		// starts it.
		if(taskInfo == null)
		{
			return;
		}
		TopicinformationDao dao = new TopicinformationDao();
		// Questions stored locally are used directly. Otherwise they are fetched and then read
		// back from the DAO rather than taken from the response.
		list = (ArrayList<Topicinformation>) dao.queryByTaskId(taskInfo.getId());
		if(!ListUtils.isEmpty(list))
		{
			initView();
		}
		else
		{
			mActivity.showLoadingDialog("");
			TaskRepository.getInstance().getTopicInformation(taskInfo.getId()).continueWith(new ResultCallback<TopicinformationResult, Object>()
			{
				@Override
				public Object onResult(Task<TopicinformationResult> task) throws Exception
				{
					mActivity.dismissLoadingDialog();
					if(task == null || task.getResult() == null)
					{
						// A null task or result leaves the page empty, with the loading dialog
						// already dismissed.
						return null;
					}
					// A code other than 1 is treated as a failure: its msg is shown and no view is
					// built.
					if(task.getResult().code != 1)
					{
						showToast(task.getResult().msg);
						return null;
					}

					TopicinformationDao dao = new TopicinformationDao();
					list = (ArrayList<Topicinformation>) dao.queryByTaskId(taskInfo.getId());
					initView();
					return null;
				}
			},Task.UI_THREAD_EXECUTOR);
		}
	}

	private void initView()
	{
		// The back button is hidden when the quiz has only one question.
		if(!ListUtils.isEmpty(list) && list.size() == 1)
		{
			last_question.setVisibility(View.GONE);
		}
		else
		{
			last_question.setVisibility(View.VISIBLE);
		}
		// The saved position is a zero-based index: a stored 2 shows page 3 and the chapter of
		// list.get(2).
		current_page_tv.setText(""+(SharedPreferencesUtils.getInteger(mActivity,PrepagerPosition)+1));
		chapter_name.setText("出自《"+list.get(SharedPreferencesUtils.getInteger(mActivity,PrepagerPosition)).getChapterName()+"》");
		total_page_tv.setText("/"+list.size());
		viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				// Each page gets a new QuestionsPage for its question; FragmentStatePagerAdapter
				// destroys fragments of pages far off screen and keeps only their saved state.
				return QuestionsPage.newInstance(list.get(position),true);
			}

			@Override
			public int getCount()
			{
				return list.size();
			}
			
			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object)
			{
				super.setPrimaryItem(container, position, object);
				// The current page's fragment is the one that updateAnswer and the quit dialog
				// read answers from.
				mCurrentFragment = (QuestionsPage) object;
				// Next stays disabled unless the visible page reports an answer already selected,
				// and back is disabled on the first page.
				setBtnClickable(next_question, false);
				if(position == 0)
				{
					setBtnClickable(last_question, false);
				}else
				{
					setBtnClickable(last_question, true);
				}
				if(mCurrentFragment.getIsAnswerSelected())
				{
					setBtnClickable(next_question, true);
				}
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// nextPager reads this to decide whether the last page is selected; it stays 0
				// until the first page change.
				curSelectedPosition = position;
				// Moving back does not lower the saved position. Going from 3 back to 2 leaves 3
				// stored; the next forward move stores its target again.
				if(lastSelectedPosition <= position) {
					SharedPreferencesUtils.putInteger(mActivity, PrepagerPosition, position);
				}
				current_page_tv.setText(""+(position+1));
				chapter_name.setText("出自《"+list.get(position).getChapterName()+"》");
				lastSelectedPosition = position;
				// The last page relabels the button as submit.
				if(position==list.size()-1){
					next_question.setText("提交");
				}else{
					next_question.setText("下一题");
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
		viewPager.setCurrentItem(SharedPreferencesUtils.getInteger(mActivity, PrepagerPosition));
		// The limit is parsed from a string; a non-numeric value throws NumberFormatException
		// here.
		int limitTime = Integer.valueOf(taskInfo.getTestLimitTime());
		try
		{
			PreuserTimeSconds = SharedPreferencesUtils.getString(mActivity, PreuserTimeScondsKey);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(PreuserTimeSconds))
		{
			// Saved elapsed time is capped at the limit so the remaining time is never negative.
			// With a limit of 600 and a saved 125, 475 seconds remain, shown as 07:55.
			useTime = (int) Long.valueOf(PreuserTimeSconds).longValue();
			if(useTime > limitTime)
			{
				useTime = limitTime;
			}
		}
		//剩余时间,单位（秒）
		int leftSecodTime = limitTime-useTime;
		minutes = leftSecodTime / 60;//获取分钟，除以60取整数，得到整数分钟
        seconds = leftSecodTime % 60;//获取秒数，除以60取余数，得到整数秒数
		try
		{
			// If every question already has a saved answer, the button reads submit at once. Every
			// branch, including an unparsable saved string, starts the timer with an immediate
			// tick.
			if(!TextUtils.isEmpty(SharedPreferencesUtils.getString(mActivity,PreAnswer)))
			{
				jsonArray = new JSONArray(SharedPreferencesUtils.getString(mActivity, PreAnswer));
				if (jsonArray.length() >= list.size())
				{
					next_question.setText("提交");
					handler.sendEmptyMessageDelayed(0, 0);
				}
				else
					handler.sendEmptyMessageDelayed(0, 0);
			}
			else
				handler.sendEmptyMessageDelayed(0, 0);
		} catch (JSONException e)
		{
			e.printStackTrace();
			handler.sendEmptyMessageDelayed(0, 0);
		}
	}

	/**
	 * Message 0 is one tick: it updates the display, saves the elapsed seconds so a reopened quiz
	 * resumes from them, and queues the next tick a second later only while timeflag is true.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					settime();
					SharedPreferencesUtils.putString(mActivity, PreuserTimeScondsKey, "" + useTime);
					if (timeflag)
						handler.sendEmptyMessageDelayed(0, 1000);
			}
		};
	};

	private void settime()
	{
		// The text is built before decrementing, so the display shows the time left at the start
		// of this tick.
		String secondText = seconds < 10 ? "0" + seconds : "" + seconds;
		String minuteText = minutes < 10 ? "0" + minutes : "" + minutes;
		seconds--;
		useTime++;
		// Borrows a minute, so 02:00 becomes 01:59. Ticking past 00:00 drives minutes to -1, which
		// is the timeout.
		if (seconds < 0)
		{
			minutes--;
			seconds = 59;
			if (minutes < 0)
			{
				seconds = 0;
				minutes = 0;
				// On timeout, exactly the limit is recorded as elapsed time.
				useTime = Integer.valueOf(taskInfo.getTestLimitTime());
				if (mActivity != null)
				{
					// While this dialog is visible, submit's callback holds back both the report
					// navigation and the failure dialog, and this button later does one of them.
					automaticSubmitDialog = new NormalButtonDialog(mActivity, "测评时间已到，你的答案已经自动提交。", "", new NormalButtonDialog.OneButtonClickListener()
					{
						@Override
						public void onOneButtonClick()
						{
							if (isActivityLiving() && automaticSubmitDialog.isShowing())
								automaticSubmitDialog.dismiss();
							if (submitFailDialog == null)
							{
								if (reportBundle != null && mActivity != null)
								{
									mActivity.gotoSubActivity(TestReportYWActivity.class, reportBundle);
								}
							} else
							{
								if (isActivityLiving())
									submitFailDialog.show();
								submitFailDialog.setclickable(true);
							}
						}
					}, "", null, "", null);
					// Back and outside touches cannot close it, so the button is the only way out.
					automaticSubmitDialog.setCancelable(false);
					automaticSubmitDialog.setCanceledOnTouchOutside(false);
					if (isActivityLiving())
						automaticSubmitDialog.show();
					mActivity.showLoadingDialog("时间到,提交答案中");
				}
				// submit sets timeflag false, so the handler does not reschedule after this tick.
				submit();
				secondText = "00";
				minuteText = "00";
			}
		}
		title_bar.getTvRight().setText(minuteText + ":" + secondText);
	}

	private boolean isActivityLiving()
	{
		if (mActivity == null)
			return false;
		return !mActivity.isFinishing();
	}

	private int curSelectedPosition;
	public void nextPager()
	{
		// While some questions lack answers, next advances the pager, and on the last page it
		// submits. For example, with 5 questions and 4 answers on page index 4, the button is
		// relabelled and submit is called.
		if(jsonArray.length() < list.size())
		{
			if(jsonArray.length() == list.size()-1&&viewPager.getCurrentItem()==list.size()-1){
				next_question.setText("提交");
			}
			if(viewPager.getCurrentItem() + 1 < list.size())
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
			else
			{
				mActivity.showLoadingDialog("提交答案中...");
				submit();
			}
		}
		else
		{
			// Once every question has an answer, submit happens only when the last page is
			// selected; on other pages the pager advances.
			if(curSelectedPosition == list.size()-1)
			{
				mActivity.showLoadingDialog("提交答案中...");
				submit();
			}
			else
			if(viewPager.getCurrentItem() + 1 < list.size())
				viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
	}
	
	private int whereToUpdateAnswer = -1;
	private void updateAnswer(JSONObject jo)
	{
		
        try
		{
			// The scan does not stop at a match, so if several entries share the taskQuestionId,
			// the last index is replaced. With no match, the answer is appended.
			for(int i=0;i<jsonArray.length();i++)
			{
				JSONObject jobj = jsonArray.getJSONObject(i);
				if(jobj != null)
				{
					Object taskQuestionId = jobj.get("taskQuestionId");
					if(taskQuestionId != null)
					{
						if(taskQuestionId.toString().equals(jo.get("taskQuestionId")))
						{
							whereToUpdateAnswer = i;
						}
					}
				}
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		
		try
        {
			if(whereToUpdateAnswer != -1)
			{
				jsonArray.put(whereToUpdateAnswer, jo);
				// Reset so that the next call starts with no match.
				whereToUpdateAnswer = -1;
			}
			else
			{
				jsonArray.put(jo);
			}			
        }
        catch (JSONException e)
        {
	        e.printStackTrace();
        }
		// Saved on every change, so answers survive leaving the quiz before submitting.
		SharedPreferencesUtils.putString(mActivity, PreAnswer, jsonArray.toString());

	}
	
	//设置按钮是否可用
	private void setBtnClickable(View v,boolean isClickAble) {
		if(isClickAble)
		{
			// Clickability and the background drawable are switched together, so a greyed button
			// never responds.
			v.setClickable(true);
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn));
		}else
		{
			v.setClickable(false);
			v.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn_gray));

		}
	}

	private void submit()
	{
		// Stops the countdown before the request.
		timeflag = false;
		int noAnswerCount = jsonArray.length();

		// The padding treats the existing answers as covering the first questions in order. With 5
		// questions and 3 answers, entries with an empty studentAnswer are added for list.get(3)
		// and list.get(4).
		if(noAnswerCount < list.size())
		{
			for(int i=0;i < list.size() - noAnswerCount;i++)
			{
				JSONObject jo = new JSONObject();
				try
				{
					jo.put("taskQuestionId", list.get(noAnswerCount+i).getId());
					jo.put("questionId", list.get(noAnswerCount+i).getQuestionId());
					jo.put("studentAnswer", "");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				jsonArray.put(jo);
			}
		}
		// Elapsed seconds go as a string, and the callback runs on the UI thread.
		TaskRepository.getInstance().submitTaskWithJson(taskInfo.getId(), taskInfo.getClassId(), jsonArray, "" + useTime).continueWith(new ResultCallback<SubmitInfoResult, Object>()
		{
			@Override
			public Object onResult(Task<SubmitInfoResult> task) throws Exception
			{

                if (mActivity != null)
                    mActivity.dismissLoadingDialog();
                if (automaticSubmitDialog != null)
                    automaticSubmitDialog.setclickable(true);
				if (task.getResult() != null)
				{
					if (1 == task.getResult().code)
					{
						//清空缓存
						if (mActivity != null)
						{
							// Clears the saved progress so that the next attempt starts with no
							// time, position 0 and no answers.
							SharedPreferencesUtils.putString(mActivity, PreuserTimeScondsKey, "");
							SharedPreferencesUtils.putInteger(mActivity, PrepagerPosition, 0);
							SharedPreferencesUtils.putString(mActivity, PreAnswer, "");
						}
						EventMessage msg = new EventMessage(20002, "ReadTaskPage", null);
						EventBus.getDefault().post(msg);

						SubmitInfoFather submitInfoFather = task.getResult().getData();
						SubmitInfoResultBean submitInfoResultBean = submitInfoFather.getResult();

						// Copies the submission results into taskInfo, and the DAO below stores
						// the per-question results.
						taskInfo.setSubmitTime(task.getResult().timestamp);
						taskInfo.setUseTime( "" + useTime);
						taskInfo.setRightCount(submitInfoResultBean.getRightCount());
						taskInfo.setScore(submitInfoResultBean.getScore());

						//更新本地topicinfo的信息
						ArrayList<SubmitInfo> submitInfos;
						submitInfos = submitInfoResultBean.getStudentTaskResultVos();
						TopicinformationDao dao = new TopicinformationDao();
						dao.updateAnswers(submitInfos);

						// The reward dialog appears only when the per-user IsTaskStarState
						// preference is false and the response carries a reward. Its button builds
						// the same report bundle and navigates unless the auto-submit dialog is
						// showing.
						if(!SharedPreferencesUtils.getBooleanWithDefault(mActivity, "IsTaskStarState"+ UserSession.loadUserInfo().getId(),false)&& submitInfoFather != null &&  submitInfoFather.getReward() != null && mActivity != null)
						{
							TongbuJLDialog.Builder builder = new TongbuJLDialog.Builder(mActivity);
							builder.withContent("恭喜你已完成本次任务，获得了抽取任务奖励的机会，结果将于" + submitInfoFather.getReward().getEndTime() + "公布。");
							builder.withOnebtnListener(new View.OnClickListener()
							{
								@Override
								@SensorsDataInstrumented
								public void onClick(View view)
								{
									reportBundle = new Bundle();
									reportBundle.putString("TestPage", "TestPage");
									reportBundle.putString("isFromDoHomework", "1");
									reportBundle.putString("taskStarName",taskStarName);
									reportBundle.putString("forwardPath", "完成作业");
									if (taskInfo != null)
										reportBundle.putString("taskId", taskInfo.getId());

									if (automaticSubmitDialog == null || (automaticSubmitDialog != null && !automaticSubmitDialog.isShowing()))
										mActivity.gotoSubActivity(TestReportYWActivity.class, reportBundle);
									SensorsDataAutoTrackHelper.trackViewOnClick(view);
								}
							});
							tongbuJLDialog = builder.build();
							tongbuJLDialog.show();
						}
						else//进入报告页面
						{
							reportBundle = new Bundle();
							reportBundle.putString("TestPage", "TestPage");
							reportBundle.putString("isFromDoHomework", "1");
							reportBundle.putString("taskStarName",taskStarName);
							reportBundle.putString("forwardPath", "完成作业");
							if (taskInfo != null)
								reportBundle.putString("taskId", taskInfo.getId());

							// While the auto-submit dialog is showing, navigation waits for its
							// button, which uses reportBundle.
							if (automaticSubmitDialog == null || (automaticSubmitDialog != null && !automaticSubmitDialog.isShowing()))
							{
								if (mActivity != null)
								{
									mActivity.gotoSubActivity(TestReportYWActivity.class, reportBundle);
								}
							}
						}
					}
					else
					{
						showToast(task.getResult().msg);
					}
				} else
				{
					// A null result is handled as a lost connection, with a retry dialog. Retrying
					// sends the same array, which is already padded, so no entries are added
					// again.
					if (mActivity != null)
					{
						submitFailDialog = new NormalButtonDialog(mActivity, "网络已经断开无法提交，请连接网络，然后重新提交。", "重新提交", new NormalButtonDialog.OneButtonClickListener()
						{
							@Override
							public void onOneButtonClick()
							{
								submit();
								submitFailDialog.dismiss();
							}
						}, "", null, "", null);
						// While the auto-submit dialog is visible, this dialog is held back and
						// that dialog's button shows it.
						if (automaticSubmitDialog == null || (automaticSubmitDialog != null && !automaticSubmitDialog.isShowing()))
						{
							submitFailDialog.show();
							submitFailDialog.setclickable(true);
						}
					}
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}
	
	private void initDialog()
	{
		// Created once and reused on later back presses.
		if(quitAnswerDialog == null)
		{
			quitAnswerDialog = new QuitAnswerDialog(mActivity, new QuitAnswerDialog.OnQuitAnswerListener()
			{
				@Override
				public void onConfirm()
				{
					try
					{
						// Adds the current page's answer only when the array is shorter than the
						// page number, for example on page index 2 with 2 saved answers; otherwise
						// nothing is added.
						if(jsonArray.length() < viewPager.getCurrentItem()+1)
						{
							if(mCurrentFragment.getAnswerJson() != null)
								jsonArray.put(mCurrentFragment.getAnswerJson());
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					mActivity.showLoadingDialog("提交答案中...");
					submit();
				}
			});
		}
		quitAnswerDialog.show();
	}
	
	@Override
	public void onDestroy()
	{
		// Drops pending ticks so that the countdown stops with the fragment.
		handler.removeCallbacksAndMessages(null);
		if (quitAnswerDialog != null)
			quitAnswerDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onEventMainThread(EventMessage msg)
	{
		super.onEventMainThread(msg);
		if (msg == null)
			return;
		// The visible page's answer is merged and saved whenever this request code arrives.
		if (msg.getRequestCode() == 200070)
		{
			if (mCurrentFragment != null)
				updateAnswer(mCurrentFragment.getAnswerJson());
		} else if (msg.getRequestCode() == 20104)
		{
			String shareAction = msg.getSendType();
			// The first action pauses the countdown; the second resumes it by queueing a tick one
			// second later.
			if ("com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION".equals(shareAction))
			{
				timeflag = false;
			} else if ("com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION".equals(shareAction))
			{
				timeflag = true;
				if (handler != null)
					handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	@Override
	protected int getFloatingType()
	{
		return 3;
	}
}
