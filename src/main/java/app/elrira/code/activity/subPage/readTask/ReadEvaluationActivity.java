/*
 * Runs a timed, paged reading assessment. It fetches the paper's pages and shows one
 * ReadEvaluationFragment per page in a ViewPager, and the student can move forward only after
 * every question on the page has an answer. Answers, the current page and the elapsed seconds are
 * written to SharedPreferences under keys built from activityId, paperId and userId, so a later
 * launch restores them. Fragments and the activity talk through EventBus messages: answer picks
 * and audio requests come in, and audio start and stop notices go out. Submitting runs a server
 * pre-check, sometimes a confirmation, then the real submit, which clears the saved state and
 * opens a report or history screen.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.PaperQuestionDataEntity;
import app.elrira.code.entity.PaperQuestionListEntity;
import app.elrira.code.entity.PaperQuestionResult;
import app.elrira.code.entity.ReadEvaluationSubmitResult;
import app.elrira.code.entity.ReadUpdataAnswerBean;
import app.elrira.code.entity.ReadUpdataAnswerListEntity;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.dialog.CepingGoldDialog;
import app.elrira.code.view.dialog.CepingSubmitDialog;
import app.elrira.code.view.dialog.CepingTimeDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.event.EventBus;
import com.event.EventMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * 阅读测评
 */
public class ReadEvaluationActivity extends BaseYMActivity {

	@BindView(R.id.mcustom_viewpager)
	CustomViewPager mcustom_viewpager;

	/**
	 * One ReadEvaluationFragment per page of data, rebuilt by initViewpager; its size decides
	 * which page relabels Next as submit.
	 */
	private List<BaseFragment> fragmentList;

	@BindView(R.id.back_iv)
	View back_iv;

	@BindView(R.id.last_tv)
	TextView last_tv;
	@BindView(R.id.last_weight_view)
	View last_weight_view;

	@BindView(R.id.next_tv)
	TextView next_tv;

	@BindView(R.id.time_tv)
	TextView time_tv;

	@BindView(R.id.progress_icon)
	ImageView progress_icon;

	@BindView(R.id.progress_ll)
	LinearLayout progress_ll;

	@BindView(R.id.get_gold_tips)
	View get_gold_tips;

	@BindView(R.id.show_tips_image)
	View show_tips_image;

	/**
	 * Ticks once a second while the screen is resumed. It is cancelled on pause, when the
	 * half-time dialog opens and after a successful submit; each initTimer call replaces it with a
	 * fresh Timer.
	 */
	private Timer mTimer;
	/**
	 * Elapsed answering time in seconds. The Timer thread increments it and saves it every tick,
	 * and it is sent as usedTime.
	 */
	private int mTimeCount = 0;

	private int needTime;
	private int mFragmentCount;
	/**
	 * Index of the page being answered. It also indexes data when answers are stored and when page
	 * completion is checked.
	 */
	private int currentPosition = 0;
	/**
	 * Furthest page reached. initViewpager sets it properly and Next raises it, so the exit path
	 * can award progress up to that page.
	 */
	private int maxposition = currentPosition-2;
	/**
	 * Becomes true once the page labelled 提交 (submit) is fully answered. From then on, leaving the
	 * screen submits the answers instead of only saving them.
	 */
	private boolean doFinish = false;
	/**
	 * Last page whose progress step and gold tip have been shown, or -1 when none has. This makes
	 * Next play the tip only the first time a page is passed.
	 */
	private int progressPosition = currentPosition - 1;

	private List<PaperQuestionDataEntity> data;

	private List<ReadUpdataAnswerListEntity> questionList;

	private ReadUpdataAnswerBean readUpdataAnswerBean;

	private MediaPlayer mediaPlayer;

	private String activityId;
	private String paperId;
	private String paperSetId;
	/**
	 * True when every question on the current page has an answer. It gates the Next button and the
	 * random tip.
	 */
	private boolean isNextClicked = false;
	private int needTimeMm;
	private String classId;
	private String userId;
	/**
	 * Seconds after which the clock shows timed out: 2400, which is 40 minutes.
	 */
	private int outTimeCount = 40*60;
	private CepingSubmitDialog cepingSubmitDialog;
	private CepingGoldDialog cepingGoldDialog;
	/**
	 * Seconds at which the clock switches to a countdown and the time dialog opens: 1800, which is
	 * 30 minutes.
	 */
	private int askTimeCount = 30*60;
	private CepingTimeDialog readCepingDialog;

	@BindView(R.id.tip_rl)
	View tip_rl;

	@BindView(R.id.last_text)
	TextView last_text;

	private Animation mAnimationa;

	/**
	 * Countdown value for the intro animation. It runs 3, 2, 1, 0, then reaches -1, which hides
	 * the overlay.
	 */
	private int mTimeNum;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.read_evaluation_layout;
	}

	@Override
	public boolean isSystemBar() {
		return false;
	}

	@Override
	protected void processLogic() {

		// Extras may be absent. The ids then stay null, yet they still go into the cache keys and
		// the submitted payload.
		Bundle extras = getIntent().getExtras();
		if (extras!=null){
			activityId = extras.getString("activityId");
			paperId = extras.getString("paperId");
			paperSetId = extras.getString("paperSetId");
			needTimeMm = extras.getInt("needTime");
			needTime =needTimeMm*60;

		}
		data = new ArrayList<>();


		classId = UserSession.getCurrentUser().getClassId();
		userId = UserSession.getCurrentUser().getId();

		// Restores the elapsed seconds saved by the timer. A value above zero means this paper was
		// started before, so the clock is drawn now rather than at the first tick.
		mTimeCount = SharedPreferencesUtils.getInteger(this, "ReadEvaluation1.5_TimeCount"+ activityId+"_"+ paperId +"_"+userId);
		if (mTimeCount > 0){
			// Uses the same three display bands as the timer: past 2400 s shows timed out, under
			// 1800 s shows elapsed mm:ss, and otherwise the remaining time is shown. E.g. 125 s
			// gives mm 2 and ss 5, shown as 02:05.
			if (mTimeCount > outTimeCount){
				time_tv.setBackgroundResource(R.drawable.shape_ff9381_13corner);
				time_tv.setText("已超时");
			}else {
				if (mTimeCount < askTimeCount){
					int hour = mTimeCount/60/60;
					int mm = mTimeCount/60 - (mTimeCount/60)/60*60;
					int ss = mTimeCount%60;
					time_tv.setBackgroundResource(R.drawable.ceping_time_tv);
					time_tv.setText((mm<10 ? "0"+mm+"": mm)+":"+(ss<10?"0"+ss:ss));
				}else {
					// E.g. 1950 s elapsed leaves 450 s, which is shown as 倒计时 7:30.
					int outTime = outTimeCount-mTimeCount;

					int hour = outTime/60/60;
					int mm = outTime/60 - (outTime/60)/60*60;
					int ss = outTime%60;
					time_tv.setBackgroundResource(R.drawable.shape_ff9381_13corner);
					time_tv.setText("倒计时 "+mm+":"+ss);
				}
			}

		}

		// Loading the paper decides whether saved answers are applied and whether the intro
		// countdown runs.
		getPaperQuestion(paperId);

		initListener();
	}

	/**
	 * 第一次进来显示的倒计时动画
	 */
	private void initAnim() {
		tip_rl.setVisibility(View.VISIBLE);
		mAnimationa = AnimationUtils.loadAnimation(this, R.anim.time_num_scale_anim);
		mAnimationa.setInterpolator(new LinearInterpolator());/** 设置插值器 **/
		// The first run animates whatever last_text already shows; each end of the animation
		// schedules the next value.
		last_text.startAnimation(mAnimationa);
		mTimeNum = 3;
		mAnimationa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The value is decremented before the delay, so the screen shows 2, 1, then 开始
				// (start), and the overlay is hidden at -1.
				mTimeNum -= 1;
				// Stops if the bound view has been cleared before this callback runs.
				if(last_text == null){
					return;
				}
				// Waits 800 ms between steps. Restarting the same Animation object fires this
				// listener again, which drives the loop.
				last_text.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mTimeNum >= 0) {
							if (mTimeNum == 0) {
								last_text.setTextSize(80f);
								last_text.setText("开始");
							} else {
								last_text.setText(mTimeNum + "");
							}
							last_text.startAnimation(mAnimationa);
						} else {
							last_text.clearAnimation();
							tip_rl.setVisibility(View.GONE);
						}
					}
				}, 800);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Builds one fragment per page, passing the page entity and its index as position1. It then
	 * installs the adapter and page listener, jumps to the restored page, and refreshes progress
	 * and the Next button. It must run after cached answers are merged into data, because the
	 * fragments receive these entities.
	 */
	private void initViewpager(final List<PaperQuestionDataEntity> data) {
		// A reused list is cleared so that a reload does not append duplicate pages.
		if(fragmentList != null) {
			fragmentList.clear();
		}else {
			fragmentList = new ArrayList<>();
		}
		for(int i = 0; i < data.size(); i++) {
			PaperQuestionDataEntity entity = data.get(i);
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity",entity);
			bundle.putInt("position1",i);
			ReadEvaluationFragment fragment   = new ReadEvaluationFragment();
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		mcustom_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});
		mcustom_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The first page hides the Previous button. The last page relabels Next as 提交, and
				// both the Next handler and initNextButton test for that text.
				if(position == 0) {
					last_tv.setVisibility(View.GONE);
					last_weight_view.setVisibility(View.GONE);
				}else {
					last_tv.setVisibility(View.VISIBLE);
					last_weight_view.setVisibility(View.VISIBLE);
				}
				if(position == fragmentList.size() - 1) {
					next_tv.setText("提交");
				}else {
					next_tv.setText("下一页");
				}
				// Leaving a page stops any playing audio and posts event 200086 for
				// currentPosition, with position2 set to -2 instead of a question index.
				if (mediaPlayer!=null && mediaPlayer.isPlaying()){
					mediaPlayer.stop();
					mediaPlayer.reset();
					//发送停止通知
					Bundle bundle = new Bundle();
					bundle.putInt("position1",currentPosition);
					bundle.putInt("position2",-2);
					EventBus.getDefault().post(new EventMessage(200086,"",bundle));

				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mFragmentCount = fragmentList.size();
		// Page 0 gets no onPageSelected call when the adapter is set, so a one-page paper is
		// labelled submit here.
		if (fragmentList.size() == 1){
			next_tv.setText("提交");
		}

		// Jumps to a page restored from the cache.
		if(currentPosition !=  mcustom_viewpager.getCurrentItem()) {
			mcustom_viewpager.setCurrentItem(currentPosition);
		}
		// The current page counts as not yet passed. On a fresh start this gives progressPosition
		// -1 and maxposition 0.
		progressPosition = currentPosition - 1;
		maxposition = currentPosition;
		changeProgress(progressPosition);

		initNextButton(currentPosition);

	}

	/**
	 * Fetches the paper's pages. On code 1 with a non-empty list, it merges any cached answers
	 * into the list before building the pager; any other code shows the server message as a toast.
	 * The continuation runs on the UI thread, so views can be touched directly.
	 */
	private void getPaperQuestion(String paperId) {
		showLoadingDialog("");
		TaskRepository.getInstance().getPaperQuestion(paperId).continueWith(new Continuation<PaperQuestionResult, Object>() {
			@Override
			public Object then(Task<PaperQuestionResult> task) throws Exception {
				dismissLoadingDialog();
				if(task != null && task.getResult() != null) {
					if(task.getResult().code == 1) {//获取成功
						data = task.getResult().getData();
						if(!ListUtils.isEmpty(data)) {
							//判断以前是否有做题的缓存
							String memoryData = SharedPreferencesUtils.getStringWithDefault(ReadEvaluationActivity.this, "ReadEvaluation1.5_" + activityId + "_" + paperId + "_" + userId, null);
							// The cached JSON holds the whole page list as last saved by the
							// answer handler. An empty or missing value marks a first attempt,
							// which plays the intro countdown.
							if (!TextUtils.isEmpty(memoryData)){
								List<PaperQuestionDataEntity> memoryList = null;
								Gson gson = new Gson();
								memoryList = gson.fromJson(memoryData, new TypeToken<List<PaperQuestionDataEntity>>() {}.getType());

								if (!ListUtils.isEmpty(memoryList)){
									currentPosition =   SharedPreferencesUtils.getInteger(ReadEvaluationActivity.this, "ReadEvaluation1.5_CurrPage" + activityId + "_" + paperId +"_"+userId);
									for (int i = 0; i < memoryList.size(); i++) {
										PaperQuestionDataEntity paperQuestionDataEntity = memoryList.get(i);
										List<PaperQuestionListEntity> pageQuestionList = paperQuestionDataEntity.getQuestionList();
										// Only selected answers are copied, matched by page and
										// question index, onto the fresh server data. The catch
										// skips indices that no longer exist: e.g. a cached page
										// with 5 questions against a server page with 4 leaves the
										// fifth ignored.
										for (int j = 0; j < pageQuestionList.size(); j++) {
											PaperQuestionListEntity paperQuestionListEntity = pageQuestionList.get(j);
											//缓存了
											try {
												data.get(i).getQuestionList().get(j).setSelectedAnswer(paperQuestionListEntity.getSelectedAnswer());
											}catch (Exception e){

											}

										}

									}
								}
							}else {
								//第一次做题
								initAnim();
							}
							initViewpager(data);
						}
					}else {
						showToast(""+task.getResult().msg);
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Sends the final answers. On success it stops the timer, shows the coin dialog when the
	 * reward is neither empty nor "0", and opens the report URL or the history screen. It then
	 * clears the three saved keys and posts event 200087. canFinish is true only on the exit path
	 * and adds one extra tracker call.
	 */
	private void evaluationStudentSubmit(String resultAnswer, final boolean canFinish) {
		showLoadingDialog("");
		TaskRepository.getInstance().submitEvaluation(resultAnswer).continueWith(new Continuation<ReadEvaluationSubmitResult, Object>() {
			@Override
			public Object then(Task<ReadEvaluationSubmitResult> task) throws Exception {
				dismissLoadingDialog();
				if(task != null && task.getResult() != null) {
					if(task.getResult().code == 1) {//获取成功
						if (canFinish){
							SensorsEventTracker.trackPassiveSubmissionOfAssessment();
						}
						if (mTimer!=null){
							mTimer.cancel();
						}
						ReadEvaluationSubmitResult.ReadEvaluationSubmitData data  = task.getResult().getData();
						final String ymlCoin = data.getYmlCoin();
						final String reportUrl = data.getReportUrl();
						// E.g. a reward of "0" or an empty reward skips the dialog and navigates
						// at once.
						if (!TextUtils.isEmpty(ymlCoin) && !("0").equals(ymlCoin)){
							CepingGoldDialog.Builder builder = new CepingGoldDialog.Builder(ReadEvaluationActivity.this);
							builder.withGoldCount(ymlCoin)
									.withDoneButtonType("0")
									.withOneButtonListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											cepingGoldDialog.dismiss();
											if (!TextUtils.isEmpty(reportUrl)){
												Bundle  bundle = new Bundle();
												bundle.putString("url",reportUrl);
												gotoSubActivity(WebViewActivity.class,bundle);
											}else {
												// With no report URL, the history screen is started
												// for result with request code 1.
												gotoSubActivityForResult(ReadEvaluationHistoryActivity.class,null,1);
											}

											finish();
										}
									});
							cepingGoldDialog = builder.build();
							cepingGoldDialog.show();

						}else {
							if (!TextUtils.isEmpty(reportUrl)){
								Bundle  bundle = new Bundle();
								bundle.putString("url",reportUrl);
								gotoSubActivity(WebViewActivity.class,bundle);
								finish();
							}else {
								gotoSubActivityForResult(ReadEvaluationHistoryActivity.class,null,1);
								finish();
							}
						}

						//清空做题缓存
						SharedPreferencesUtils.putString(ReadEvaluationActivity.this,"ReadEvaluation1.5_" + activityId +"_"+paperId+"_"+userId,null);
						// Together with the answers key set to null just above, resetting the page
						// and time makes the next launch of this paper start from page 0 with the
						// intro countdown.
						SharedPreferencesUtils.putInteger(ReadEvaluationActivity.this,"ReadEvaluation1.5_CurrPage" + activityId +"_"+paperId+"_"+userId,0);
						SharedPreferencesUtils.putInteger(ReadEvaluationActivity.this,"ReadEvaluation1.5_TimeCount" + activityId +"_"+paperId+"_"+userId,0);

						EventBus.getDefault().post(new EventMessage(200087, "", null));
						// Reports the total elapsed seconds, which stopped advancing when the
						// timer was cancelled above.
						SensorsEventTracker.trackEvaluationAnswerTime(mTimeCount+"",paperId,activityId);
					}else {
						showToast(""+task.getResult().msg);
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Asks the server to pre-check the answers. Status "1" shows a confirmation saying the score
	 * seems low, with Back to check and Confirm submit; any other status submits straight away.
	 * The loading dialog is dismissed after the chosen branch runs.
	 */
	private void evaluationStudentPreSubmit(final String resultAnswer, final boolean canFinish) {
		showLoadingDialog("");
		TaskRepository.getInstance().preSubmitEvaluation(resultAnswer).continueWith(new Continuation<ReadEvaluationSubmitResult, Object>() {
			@Override
			public Object then(Task<ReadEvaluationSubmitResult> task) throws Exception {
				if(task != null && task.getResult() != null) {
					if (task.getResult().code == 1){
						if ("1".equals(task.getResult().getData().getStatus())){

							CepingSubmitDialog.Builder  builder = new CepingSubmitDialog.Builder(ReadEvaluationActivity.this);
							builder.withContent("分数好像有些低哟～")
									.withOnebtnName("返回检查")
									.withButton2Text("确定提交")
									.withButton2Listener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											cepingSubmitDialog.dismiss();
											evaluationStudentSubmit(resultAnswer,canFinish);
										}
									})
									.withOnebtnListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											cepingSubmitDialog.dismiss();
										}
									});
							cepingSubmitDialog = builder.build();
							cepingSubmitDialog.show();

						}else {
							evaluationStudentSubmit(resultAnswer,canFinish);
						}
					}else {
						showToast(""+task.getResult().msg);
					}
				}
				dismissLoadingDialog();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Handles fragment messages: 200084 records an answer choice and 200085 asks for a question's
	 * audio. Other codes are left to the base class.
	 */
	@Override
	public void onEventMainThread(EventMessage event) {
		super.onEventMainThread(event);
		if(event == null) {
			return;
		}

		if (event.getRequestCode() == 200084){
			Bundle bundle = event.getBundle();
			int questionPosition = bundle.getInt("position2");
			String option = bundle.getString("selectedOptionType");

			// The answer is stored on the page in currentPosition, so the pager and
			// currentPosition must agree; position2 is the question index within that page.
			data.get(currentPosition).getQuestionList().get(questionPosition).setSelectedAnswer(option);
			// Re-checks the page so that Next unlocks as soon as the last question gets an answer.
			initNextButton(currentPosition);

			//更新缓存
			Gson gson = new Gson();
			// The whole page list, answers included, is saved on every pick, and getPaperQuestion
			// reads it back on the next launch.
			String strData = gson.toJson(data);
			SharedPreferencesUtils.putString(this,"ReadEvaluation1.5_"+activityId+"_"+paperId+"_"+userId,strData);

		}
		if (event.getRequestCode() == 200085){
			Bundle bundle = event.getBundle();
			final String audioUrl = bundle.getString("readUrl");
			final int questionPosition = bundle.getInt("position2");
			// No URL means nothing to play, and the player is left as it was.
			if (TextUtils.isEmpty(audioUrl)){
				return ;
			}
			// One player is reused. reset returns it to the idle state that setDataSource needs,
			// and a playing player is stopped first.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.reset();
				} else {
					mediaPlayer.reset();
				}
			}

			try {
				// Prepares asynchronously, and playback starts in onPrepared. On IOException the
				// stack trace is printed and no start event is sent.
				mediaPlayer.setDataSource(audioUrl);
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Tells the fragments which page and question are playing.
					mp.start();
					Bundle bundle = new Bundle();
					bundle.putInt("position1",currentPosition);
					bundle.putInt("position2",questionPosition);
					EventBus.getDefault().post(new EventMessage(200086,"",bundle));
				}
			});

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// On completion the same event is sent, but with position2 -2 instead of a
					// question index.
					Bundle bundle = new Bundle();
					bundle.putInt("position1",currentPosition);
					bundle.putInt("position2",-2);
					EventBus.getDefault().post(new EventMessage(200086,"",bundle));
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Wires the Back, Next and Previous buttons. Back goes through the same exit dialog as the
	 * system back key.
	 */
	private void initListener() {
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFinish();

			}
		});
		next_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// initNextButton keeps isNextClicked up to date; an incomplete page only shows a
				// toast.
				if (!isNextClicked){
					showToast("本页全部答完，才能做下一页哦～");
					return;
				}

				// Runs the first time this page is passed. It advances the progress image and
				// shows the gold tip for one second with Next unclickable, so taps during the
				// delay are ignored, then submits or moves on. E.g. on a fresh start on page 0,
				// progressPosition goes from -1 to 0.
				if (currentPosition > progressPosition){
					next_tv.setClickable(false);
					progressPosition = currentPosition;
					changeProgress(progressPosition);
					get_gold_tips.setVisibility(View.VISIBLE);
					get_gold_tips.postDelayed(new Runnable() {
						@Override
						public void run() {
							get_gold_tips.setVisibility(View.GONE);
							// The branch is chosen by the button label, which onPageSelected sets
							// to 提交 on the last page.
							if("提交".equals(next_tv.getText() + "")) {
								SensorsEventTracker.trackEvaluationAnswerSubmission();

								String resultAnswer = getResultAnswer();
								// canFinish false marks a submit started from the button rather
								// than from the exit dialog.
								evaluationStudentPreSubmit(resultAnswer,false);
							}else {
								// Reads the pager's item so that the step starts from the page
								// actually shown.
								currentPosition = mcustom_viewpager.getCurrentItem();
								if (currentPosition < fragmentList.size()) {
									currentPosition++;
									if (currentPosition > maxposition) {
										maxposition = currentPosition;
									}
									mcustom_viewpager.setCurrentItem(currentPosition);
									initNextButton(currentPosition);
									//测评当前页码缓存
									SharedPreferencesUtils.putInteger(ReadEvaluationActivity.this,"ReadEvaluation1.5_CurrPage" + activityId + "_" + paperId +"_"+userId,currentPosition);


								}
							}
							// Re-enabled once the delayed work finishes, whichever branch ran.
							next_tv.setClickable(true);
						}
					},1000);
				}else {
					// This page was already passed before and reached again through Previous, so
					// there is no tip and no delay.
					if("提交".equals(next_tv.getText() + "")) {
						SensorsEventTracker.trackEvaluationAnswerSubmission();
						String resultAnswer = getResultAnswer();
						evaluationStudentPreSubmit(resultAnswer,false);
					}else {
						currentPosition = mcustom_viewpager.getCurrentItem();
						if (currentPosition < fragmentList.size()) {
							currentPosition++;
							if (currentPosition > maxposition) {
								maxposition = currentPosition;
							}
							mcustom_viewpager.setCurrentItem(currentPosition);
							initNextButton(currentPosition);
							//测评当前页码缓存
							SharedPreferencesUtils.putInteger(ReadEvaluationActivity.this,"ReadEvaluation1.5_CurrPage" + activityId + "_" + paperId +"_"+userId,currentPosition);


						}
					}
				}

			}
		});
		last_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPosition = mcustom_viewpager.getCurrentItem();
				// Going back needs no completeness check: an earlier page was left through the
				// gated Next button, so Next is shown enabled there.
				if(currentPosition > 0){
					currentPosition--;
					mcustom_viewpager.setCurrentItem(currentPosition);
					next_tv.setBackgroundResource(R.drawable.ceping_button_next);
					next_tv.setTextColor(Color.parseColor("#A43F16"));
					isNextClicked = true;
				}
			}
		});

	}

	/**
	 * Builds the submit payload from data, with one entry per question across all pages. Each
	 * entry holds the chosen answer, id, ability type, score, page type and a result of "1" when
	 * the choice equals the right answer, otherwise "0". usedTime is the elapsed seconds.
	 */
	public String getResultAnswer () {

		// classId is read again if it was empty when the screen started.
		if (TextUtils.isEmpty(classId)){
			classId = UserSession.getCurrentUser().getClassId();
		}
		readUpdataAnswerBean = new ReadUpdataAnswerBean();
		questionList = new ArrayList<>();
		readUpdataAnswerBean.setQuestionList(questionList);

		readUpdataAnswerBean.setActivityId(activityId);
		readUpdataAnswerBean.setClassId(classId);
		readUpdataAnswerBean.setPaperId(paperId);
		readUpdataAnswerBean.setPaperSetId(paperSetId);
		readUpdataAnswerBean.setUsedTime(mTimeCount+"");


		for (int i = 0; i < data.size(); i++) {
			PaperQuestionDataEntity paperQuestionDataEntity = data.get(i);
			String type = paperQuestionDataEntity.getType();

			List<PaperQuestionListEntity> pageQuestionList = paperQuestionDataEntity.getQuestionList();
			for (int j = 0; j < pageQuestionList.size(); j++) {
				PaperQuestionListEntity paperQuestionListEntity = pageQuestionList.get(j);

				ReadUpdataAnswerListEntity entity = new ReadUpdataAnswerListEntity();
				entity.setAnswer(paperQuestionListEntity.getSelectedAnswer());
				entity.setId(paperQuestionListEntity.getId());
				entity.setAbilityType(paperQuestionListEntity.getAbilityType());
				// The comparison is an exact string match, so any difference in case or spacing
				// counts as wrong.
				entity.setResult(paperQuestionListEntity.getSelectedAnswer().equals(paperQuestionListEntity.getRightAnswer()) ? "1":"0");
				entity.setQuestionScore(paperQuestionListEntity.getScore());
				entity.setType(type);
				questionList.add(entity);
			}
		}


		// Every brace in the JSON becomes an angle bracket, including braces inside string values.
		// E.g. {"a":{"b":1}} becomes <"a":<"b":1>>.
		String result = new Gson().toJson(readUpdataAnswerBean).replace("{","<").replace("}", ">");

		return result;
	}


	/**
	 * 按页数和进度切换进度图片，并移动金币提示的位置
	 */
	private void changeProgress(int position) {
		// Left margin in dp for the gold tip. It is paired with a progress image chosen by
		// page-count bucket: up to 2 pages, exactly 3, exactly 4, or 5 and more.
		int marign = 60;
		// position is progressPosition, which is -1 before any page is passed. E.g. with 2 pages:
		// -1 gives the _2_0 image at 0 dp, 0 gives _2_1 at 60 dp, and 1 gives _2_2 at 180 dp.
		if (mFragmentCount <= 2 ){
			if (position == 0){
				progress_icon.setImageResource(R.drawable.ceping_branch_2_1_img);
				marign = 60;
			}else if (position < 1){
				progress_icon.setImageResource(R.drawable.ceping_branch_2_0_img);
				marign = 0;
			}else {
				progress_icon.setImageResource(R.drawable.ceping_branch_2_2_img);
				marign = 180;
			}
		} else if (mFragmentCount == 3){
			if (position == 0){
				progress_icon.setImageResource(R.drawable.ceping_branch_3_1_img);
				marign = 0;
			}else if(position == 1){
				progress_icon.setImageResource(R.drawable.ceping_branch_3_2_img);
				marign = 80;
			}else if (position < 2) {
				progress_icon.setImageResource(R.drawable.ceping_branch_3_0_img);
				marign = 0;
			}else {
				progress_icon.setImageResource(R.drawable.ceping_branch_3_3_img);
				marign = 180;
			}
		}else if (mFragmentCount == 4){
			if (position == 0){
				progress_icon.setImageResource(R.drawable.ceping_branch_4_1_img);
				marign = 0;
			}else if(position == 1){
				progress_icon.setImageResource(R.drawable.ceping_branch_4_2_img);
				marign = 60;
			}else if(position == 2){
				progress_icon.setImageResource(R.drawable.ceping_branch_4_3_img);
				marign = 120;
			}else if (position < 3) {
				progress_icon.setImageResource(R.drawable.ceping_branch_4_0_img);
				marign = 0;
			}else {
				progress_icon.setImageResource(R.drawable.ceping_branch_4_4_img);
				marign = 180;
			}

		}else {
			// Five or more pages share one image set, and any position of 4 or above shows the
			// full _5_5 image.
			if (position == 0){
				progress_icon.setImageResource(R.drawable.ceping_branch_5_1_img);
				marign = 0;
			}else if(position == 1){
				progress_icon.setImageResource(R.drawable.ceping_branch_5_2_img);
				marign = 40;
			}else if(position == 2){
				progress_icon.setImageResource(R.drawable.ceping_branch_5_3_img);
				marign = 90;
			}else if(position == 3){
				progress_icon.setImageResource(R.drawable.ceping_branch_5_4_img);
				marign = 135;
			}else if (position >= 4) {
				progress_icon.setImageResource(R.drawable.ceping_branch_5_5_img);
				marign = 180;
			}else {
				progress_icon.setImageResource(R.drawable.ceping_branch_5_0_img);
				marign = 0;
			}

		}

		// Copies the tip's current layout params and sets the left margin and a fixed 100 dp top
		// margin, both converted from dp to pixels.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(get_gold_tips.getLayoutParams());
		layoutParams.setMargins(DensityUtils.dpToPx(this, marign), DensityUtils.dpToPx(this, 100), 0, 0);
		get_gold_tips.setLayoutParams(layoutParams);


	}

	private  void initData(int size){
		int padding = DensityUtils.dpToPx(this,2f);
		int widthall =  ScreenUtils.getScreenWidth(this)-(size-1)*padding;
		int width =widthall/size;
		for (int i = 0; i < size; i++) {
			View view = new View(this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
			if (size>1){
				if (i>0){
					layoutParams.setMargins(padding,0,0,0);
					view.setVisibility(View.GONE);
				}else {
					view.setVisibility(View.VISIBLE);
				}
			}else {
				view.setVisibility(View.VISIBLE);
			}
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(Color.parseColor("#35B9FF"));
			progress_ll.addView(view);

		}

	}

	/**
	 * Each resume starts a new Timer, which counts on from the saved mTimeCount.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initTimer();
	}
	/**
	 * Pausing stops the clock and any audio, so time away from the screen is not counted.
	 */
	@Override
	public void onPause() {
		super.onPause();
		pauseTimeAndPlayer();
	}

	/**
	 * Shared by onPause and the half-time dialog. A cancelled Timer cannot be restarted, so
	 * initTimer creates a new one to resume.
	 */
	public void pauseTimeAndPlayer(){

		if(mTimer != null) {
			mTimer.cancel();
		}
		// Sends the same stop event as a page change does.
		if (mediaPlayer!=null && mediaPlayer.isPlaying()){
			mediaPlayer.stop();
			mediaPlayer.reset();
			//发送停止通知
			Bundle bundle = new Bundle();
			bundle.putInt("position1",currentPosition);
			bundle.putInt("position2",-2);
			EventBus.getDefault().post(new EventMessage(200086,"",bundle));
		}
	}

	/**
	 * Schedules a tick every second, with the first tick after one second. While the half-time
	 * dialog is open it does nothing, so onResume cannot restart the clock behind the dialog; the
	 * dialog's buttons restart it instead.
	 */
	private void initTimer() {
		if (readCepingDialog!=null && readCepingDialog.isShowing()){
			return;
		}

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Counted on the Timer thread. The display work below is posted to the UI thread,
				// and the count is saved here every second.
				mTimeCount++;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mTimeCount > outTimeCount){
							time_tv.setBackgroundResource(R.drawable.shape_ff9381_13corner);
							time_tv.setText("已超时");
						}else {
							if (mTimeCount < askTimeCount){
								int hour = mTimeCount/60/60;
								int mm = mTimeCount/60 - (mTimeCount/60)/60*60;
								int ss = mTimeCount%60;
								time_tv.setBackgroundResource(R.drawable.ceping_time_tv);
								time_tv.setText((mm<10 ? "0"+mm+"": mm)+":"+(ss<10?"0"+ss:ss));
							}else {
								int outTime = outTimeCount-mTimeCount;

								int hour = outTime/60/60;
								int mm = outTime/60 - (outTime/60)/60*60;
								int ss = outTime%60;
								time_tv.setBackgroundResource(R.drawable.shape_ff9381_13corner);
								time_tv.setText("倒计时 "+mm+":"+ss);
							}
						}
						// At exactly 1800 s the time dialog opens and the clock and audio pause.
						// Both dialog buttons dismiss it before calling initTimer, so the guard at
						// the top of initTimer lets a new Timer start.
						if (mTimeCount == askTimeCount){
							CepingTimeDialog.CepingTimeDialogBuilder  cepingTimeDialogBuilder = new CepingTimeDialog.CepingTimeDialogBuilder(ReadEvaluationActivity.this);
							cepingTimeDialogBuilder.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									readCepingDialog.dismiss();
									initTimer();
								}
							}).setOnCancelClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									readCepingDialog.dismiss();
									initTimer();
								}
							});
							readCepingDialog = cepingTimeDialogBuilder.build();
							readCepingDialog.show();
							pauseTimeAndPlayer();
						}
					}
				});
				// Saved every tick so that a restart of the screen resumes from the last second
				// counted.
				SharedPreferencesUtils.putInteger(ReadEvaluationActivity.this,"ReadEvaluation1.5_TimeCount" + activityId + "_" + paperId +"_"+userId,mTimeCount);

			}
		}, 1000, 1000);

	}

	/**
	 * Enables Next only when every question on the page has a non-empty selected answer; a page
	 * with no questions returns early and leaves the button as it was. On the page labelled 提交 it
	 * also sets doFinish, which nothing in this class resets.
	 */
	public void initNextButton(int currentItem){
		List<PaperQuestionListEntity> questionList = data.get(currentItem).getQuestionList();
		if (ListUtils.isEmpty(questionList)){
			return;
		}
		boolean show = true;
		for (PaperQuestionListEntity question : questionList) {
			if (TextUtils.isEmpty(question.getSelectedAnswer())){
				show = false;
				break;
			}
		}
		if (show){
			next_tv.setBackgroundResource(R.drawable.ceping_button_next);
			next_tv.setTextColor(Color.parseColor("#A43F16"));
			// Compares the label text, so onPageSelected must already have set it.
			if("提交".equals(next_tv.getText())){
				doFinish = true;
			}
			isNextClicked = true;
		}else {
			next_tv.setBackgroundResource(R.drawable.ceping_button_disabled);
			next_tv.setTextColor(Color.parseColor("#999999"));
			isNextClicked = false;
		}
	}


	/**
	 * Does nothing once the current page is complete. Otherwise nextInt(10) gives 0 to 9, and
	 * values 0 to 3 show the animated tip, about 4 times in 10.
	 */
	public void isShowTips() {
		if (isNextClicked){
			return;
		}
		Random random = new Random();
		int i = random.nextInt(10);
		if (i<=3){
			show_tips_image.setVisibility(View.VISIBLE);
			Animation tipAnimation = AnimationUtils.loadAnimation(this, R.anim.read_evaluation_tips_anim);
			tipAnimation.setInterpolator(new LinearInterpolator());
			show_tips_image.startAnimation(tipAnimation);
		}

	}

	/**
	 * System back opens the same exit dialog instead of closing the screen at once.
	 */
	@Override
	public void onBackPressed() {
		onFinish();
	}

	/**
	 * Shows the exit dialog. With doFinish set, leaving submits the answers with canFinish true.
	 * Otherwise the answers are already cached, so leaving just sets result 2 and closes the
	 * screen.
	 */
	private void onFinish() {
		if (doFinish){
			CepingSubmitDialog.Builder  builder = new CepingSubmitDialog.Builder(this);
			builder.withContent("退出将自动提交成绩，确定退出吗？")
					.withOnebtnName("退出")
					.withButton2Text("留下")
					.withButton2Listener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cepingSubmitDialog.dismiss();

						}
					}).withOnebtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cepingSubmitDialog.dismiss();

					// If the furthest page reached has not had its progress step, that step is
					// awarded first with the one-second tip, as the Next button would do.
					if(maxposition > progressPosition) {
						next_tv.setClickable(false);
						progressPosition = maxposition;
						changeProgress(progressPosition);
						get_gold_tips.setVisibility(View.VISIBLE);
						get_gold_tips.postDelayed(new Runnable() {
							@Override
							public void run() {
								get_gold_tips.setVisibility(View.GONE);
								String resultAnswer = getResultAnswer();
								evaluationStudentPreSubmit(resultAnswer,true);
								next_tv.setClickable(true);
							}
						},1000);
					}else {
						String resultAnswer = getResultAnswer();
						evaluationStudentPreSubmit(resultAnswer,true);
					}
				}
			});
			cepingSubmitDialog = builder.build();
			cepingSubmitDialog.show();
		}else {
			CepingSubmitDialog.Builder  builder = new CepingSubmitDialog.Builder(this);
			builder.withContent("退出将保存已答内容，确定退出吗？")
					.withOnebtnName("退出")
					.withButton2Text("留下")
					.withButton2Listener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cepingSubmitDialog.dismiss();

						}
					}).withOnebtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cepingSubmitDialog.dismiss();
					setResult(2);
					finish();
				}
			});
			cepingSubmitDialog = builder.build();
			cepingSubmitDialog.show();

		}

	}

	/**
	 * Any returning child screen, such as the history screen started with request code 1, ends
	 * this screen with result 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setResult(1);
		finish();
	}

	/**
	 * Stops the intro animation and releases the shared player.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (last_text != null){
			last_text.clearAnimation();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
