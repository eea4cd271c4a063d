/*
 * Shows one reading-plan card and lets the student clock in on its chapters. processLogic reads
 * the plan entity from the fragment arguments, fills in the book details and calls requestData.
 * requestData fetches progress and sets the status label, countdown, progress text and the
 * clock-in button, saving the button mode in mClockState and the chapter, attempt and reward
 * values in fields. A button tap in modes 1 or 2 runs readGetQuestion, then readStudentClock,
 * which shows the result and calls requestData again. One shared Timer drives the countdown text,
 * is replaced by each initTimer call and is cancelled in onDestroy.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.entity.ReadPlanListResult;
import app.elrira.code.entity.ReadPlanProgressResult;
import app.elrira.code.entity.ReadPlanQuestionClockResult;
import app.elrira.code.entity.ReadPlanQuestionResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.ReadPlanClockDialog;

import bolts.Continuation;
import bolts.Task;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ReadPlanFragment extends BaseFragment{

    private TextView author_tv;
    private TextView book_name_tv;
    private RoundedImageView book_image_iv;
    private LinearLayout progress_ll;
    private TextView progress_tv;
    private TextView time_tv;
    private TextView tip_tv;
    private TextView book_state_tv;
    private TextView do_chapter_tv;
    private TextView goal_des;
    private TextView content_tv;
    private TextView class_rank_tv;
    private TextView last_time_tv;
    private ImageView progress_icon;
    private LinearLayout root_view;


    /**
     * Id of the next chapter, copied from the progress response. readGetQuestion uses it to fetch
     * that chapter's question.
     */
    private String chapterId;

    private ReadPlanClockDialog readPlanClockDialog;

    private String startTime;
    private String endTime;
    private String planId;
    /**
     * Plan-chapter id from the progress response. It is sent with the answer when clocking in, so
     * it must come from the same response as chapterId.
     */
    private String planChapterId;
    private String mBookId;
    private String mBookName;
    private String mCurrChapterName;

    /**
     * Start time of the current progress period. Both the first render and every "剩余" timer tick
     * compare it with the current time to decide whether the red "new" icon shows.
     */
    private String progressStartTime;

    /**
     * Plan entity read from the "mEntity" argument. All of the book and plan fields below are
     * copied from it once in processLogic.
     */
    private ReadPlanListResult.ReadPlanListEntity mEntity;
    /**
     * Button mode chosen by requestData: 0 means no attempts are left, 1 is a make-up clock-in, 2
     * is a normal clock-in and 3 means the chapter is already clocked. It stays -1 until the first
     * progress response arrives, and no case in the click switch matches -1, so early taps do
     * nothing.
     */
    private int mClockState = -1;

    private String mGold;
    /**
     * Plan id taken from the progress response, used only to open the rank screen. planId comes
     * from the entity and is the one sent with progress requests.
     */
    private String mPlanId;
    private TextView tv_progress;
    private String mChapterCount;
    /**
     * Date parts (the first ten characters) of the plan start and end times. They stay empty when
     * a time is 10 characters or shorter, and are only used for the analytics day count.
     */
    private String startTimeDay = "";
    private String endTimeDay = "";
    private String categoryNames;
    /**
     * Total reward for the book, shown in goal_des. It defaults to empty, so the text reads blank
     * when the entity has no value.
     */
    private String maxTotalGold = "";

    /**
     * Attempts left on the current chapter. It comes from progress; a value of 0 or less greys out
     * the button, and it is passed to the question popup.
     */
    private int mTimes;
    /**
     * The only countdown timer. initTimer replaces it, and the tick and onDestroy cancel it.
     */
    private Timer timer;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.readplan_fragment_layout, null);
    }

    @Override
    protected void findViewById(View view) {
        book_image_iv=view.findViewById(R.id.book_image_iv);
        book_name_tv=view.findViewById(R.id.book_name_tv);
        author_tv=view.findViewById(R.id.author_tv);
        book_state_tv=view.findViewById(R.id.book_state_tv);
        time_tv=view.findViewById(R.id.time_tv);
        content_tv=view.findViewById(R.id.content_tv);
        tip_tv=view.findViewById(R.id.tip_tv);
        progress_ll=view.findViewById(R.id.progress_ll);
        progress_tv=view.findViewById(R.id.progress_tv);
        do_chapter_tv=view.findViewById(R.id.do_chapter_tv);
        class_rank_tv=view.findViewById(R.id.class_rank_tv);
        last_time_tv=view.findViewById(R.id.last_time_tv);
        progress_icon=view.findViewById(R.id.progress_icon);
        root_view=view.findViewById(R.id.root_view);
        goal_des = view.findViewById(R.id.goal_des);
        tv_progress = view.findViewById(R.id.tv_progress);

    }


    /**
     * Registers the tap handlers. They read fields written by requestData, so what a tap does
     * depends on the latest progress response.
     */
    @Override
    protected void setListener() {
        do_chapter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the mode set in requestData to an action: mode 0 shows a toast, modes 1 and
                // 2 both fetch a question, and mode 3 opens the reading space for the book.
                switch (mClockState){
                    case 0:
                        ToastUtils.showToast(mActivity,"本章今日挑战次数已用尽");
                        break;
                    case 1://补打卡
                    case 2://正常打卡
                        readGetQuestion();
                        break;
                    case 3://打卡结束
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId",mBookId);
                        bundle.putString("From","阅读计划");
                        mActivity.gotoSubActivity(ReadSpaceActivity.class,bundle);
                        break;
                }
            }

        });

        class_rank_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击查看班级排名
                SensorsEventTracker.trackPlanListRankClick();
                Bundle bundle = new Bundle();
                bundle.putString("planId",mPlanId);
                mActivity.gotoSubActivity(ReadPlanRankActivity.class,bundle);
            }
        });

        // content_tv is only visible while the plan has not started. Tapping it opens the same
        // reading space as the cover and a finished chapter.
        content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Bundle bundle = new Bundle();
                bundle.putString("bookId",mBookId);
                bundle.putString("From","阅读计划");
                mActivity.gotoSubActivity(ReadSpaceActivity.class,bundle);
            }
        });

        book_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SensorsEventTracker.trackPlanListBookcoverClick();
                Bundle bundle = new Bundle();
                bundle.putString("bookId",mBookId);
                bundle.putString("From","阅读计划");
                mActivity.gotoSubActivity(ReadSpaceActivity.class,bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs after the views are bound, so the setText calls below have targets. Without arguments,
     * or without an entity in them, the card stays empty and no request is made.
     */
    @Override
    protected void processLogic() {
        Bundle bundle = getArguments();
        if(bundle != null){
            mEntity = (ReadPlanListResult.ReadPlanListEntity) bundle.getSerializable("mEntity");
            if(mEntity != null){
                maxTotalGold = mEntity.getMaxTotalGold();
                ImageLoadUtils.loadImage(mActivity, mEntity.getBookPicUrl(), book_image_iv);
                book_name_tv.setText(""+mEntity.getBookName());
                author_tv.setText("作者："+mEntity.getBookAuthor());

                planId = mEntity.getId();
                mBookId = mEntity.getBookId();
                mBookName = mEntity.getBookName();
                startTime = mEntity.getStartTime();
                endTime = mEntity.getEndTime();

                mChapterCount = mEntity.getChapterCount();
                categoryNames = mEntity.getCategoryNames();
                // The first load passes isCache = true, which stops requestData from posting the
                // refresh event to the task page.
                requestData(true,planId,startTime,endTime);

                //SensorsData埋点，计划进度
                if (!TextUtils.isEmpty(startTime)&&startTime.length()>10) {
                    startTimeDay = startTime.substring(0,10);
                }

                if (!TextUtils.isEmpty(endTime)&&endTime.length()>10) {
                    endTimeDay = endTime.substring(0,10);

                }

                // The dates are reformatted to month and day for display. If either result is
                // empty, the raw strings are shown instead of a half-formatted range.
                String  startDateText = DateUtils.formatDate(startTime,"yyyy-MM-dd HH:mm:ss","M月d日");
                String  endDateText = DateUtils.formatDate(endTime,"yyyy-MM-dd HH:mm:ss","M月d日");

                if(!TextUtils.isEmpty(startDateText) && !TextUtils.isEmpty(endDateText)){
                    tip_tv.setText("计划日期:"+startDateText+"-"+endDateText);
                }else {
                    tip_tv.setText("计划日期:"+startTime+"-"+endTime);
                }
            }
        }
    }
    /**
     * Loads the plan progress and redraws the card on the UI thread. State "0" shows a countdown
     * to the start, and "1" or "2" show chapter progress and set the button from goldState. It
     * then reports a card-load analytics event and, for non-first loads ending in mode 0 or 3,
     * posts event 20002 to "ReadTaskPage". It is called from processLogic, after each answer, and
     * when a countdown runs out.
     */
    private void requestData(final boolean isCache, final String planId, final String startTime1, final String endTime1){
        TaskRepository.getInstance().getReadPlanProgress(planId,startTime1, endTime1).continueWith(new Continuation<ReadPlanProgressResult, Object>() {
            @Override
            public Object then(Task<ReadPlanProgressResult> task) throws Exception {
                if(task != null && task.getResult() != null){
                    ReadPlanProgressResult.ReadPlanProgressData data = task.getResult().getData();
                    String state = data.getState();
                    ReadPlanProgressResult.ReadPlanProgressEntity progress = data.getProgress();
                    // The icon is made visible on each load because the "1" and "2" branches below
                    // may hide it. For a plan that has not started, it becomes the countdown icon.
                    progress_icon.setVisibility(View.VISIBLE);
                    if("0".equals(state)){//未开始
                        book_state_tv.setText("未开始");
                        book_state_tv.setBackgroundResource(R.drawable.not_started_label);
                        progress_ll.setVisibility(View.GONE);
                        progress_icon.setImageResource(R.drawable.countdown_icon);
                        content_tv.setVisibility(View.VISIBLE);
                        last_time_tv.setVisibility(View.GONE);
                        time_tv.setTextColor(Color.parseColor("#fa8a00"));
                        // For a plan that has not started, the countdown targets the plan start
                        // time (startTime1) and writes into time_tv. For a running plan, the
                        // countdown targets the progress end time and writes into last_time_tv.
                        initTimer(startTime1,time_tv,"倒计时：");

                    }else{

                        if(progress != null){
                            String goldState = progress.getGoldState();
                            mTimes = progress.getTimes();
                            mPlanId = progress.getPlanId();
                            String endTime = progress.getEndTime();
                            progressStartTime = progress.getStartTime();
                            // maxTotalGold is fixed from the entity, while the amount already
                            // earned is refreshed on every progress load.
                            goal_des.setText("本书共"+maxTotalGold+"米币，已获得"+progress.getCurTotalGold()+"米币");
                             if("1".equals(state)){//进行中
                                 book_state_tv.setText("进行中");
                                 book_state_tv.setBackgroundResource(R.drawable.underway_lable);
                                 last_time_tv.setVisibility(View.VISIBLE);
                                 time_tv.setTextColor(Color.parseColor("#fa8a00"));
                                 initTimer(endTime,last_time_tv,"剩余");
                                 
                                 // Same check the "剩余" timer repeats every tick: the red icon
                                 // shows only while the difference is between 0 and 43200 seconds
                                 // (60*60*12). Otherwise the icon is hidden. With a difference of
                                 // 50000, for example, the icon is gone.
                                 long timeDiffer = DateUtils.getSecondsBetween(DateUtils.getCurrentTime(),progressStartTime);

                                 if (timeDiffer >= 0 && timeDiffer <= 60*60*12) {
                                     progress_icon.setImageResource(R.drawable.new_red);
                                 } else {
                                     progress_icon.setVisibility(View.GONE);
                                 }
                            }else if("2".equals(state)){//已结束
                                 book_state_tv.setText("已结束");
                                 book_state_tv.setBackgroundResource(R.drawable.ranking_3_end);
                                 progress_icon.setVisibility(View.GONE);
                                 last_time_tv.setVisibility(View.GONE);
                                 time_tv.setTextColor(Color.parseColor("#999999"));
                            }


                            // This runs for state "1" and for state "2", and for any other non-"0"
                            // state as well, so the progress rows replace the intro text whenever
                            // progress is present.
                            progress_ll.setVisibility(View.VISIBLE);
                            content_tv.setVisibility(View.GONE);

                            progress.getRank();//班级排名

                            time_tv.setText("当前计划：读完第"+progress.getChapterNo()+"章《"+progress.getChapterName()+"》");
                            // The text colour is reset to white before the goldState switch,
                            // because case "2" sets it to blue and a later reload may land in
                            // another case.
                            do_chapter_tv.setTextColor(Color.parseColor("#ffffff"));
                            chapterId = progress.getNextChapterId();
                            planChapterId = progress.getNextPlanChapterId();
                            mGold = progress.getGold();
                            // goldState picks the button. "0" is a make-up clock-in on the next
                            // chapter (yellow, mode 1), "1" is a normal challenge on the next
                            // chapter (blue, mode 2), and "2" means the current chapter is already
                            // clocked (mode 3). For the first two cases, no attempts left turns
                            // the button grey with mode 0. Any other value leaves the previous
                            // button and mode as they were.
                            switch (goldState){
                                case  "0":
                                    mCurrChapterName = progress.getNextChapterName();
                                    progress_tv.setText("我的打卡进度：第"+progress.getNextChapterNo()+"章《"+mCurrChapterName+"》");
                                    // The reward is added to the label only when mGold is
                                    // non-empty and not "0". For example, "5" gives "补打卡（获得5米币）",
                                    // while "0" gives plain "补打卡".
                                    if(!TextUtils.isEmpty(mGold) && !"0".equals(mGold)){
                                        do_chapter_tv.setText("补打卡（获得"+mGold+"米币）");
                                    }else{
                                        do_chapter_tv.setText("补打卡");
                                    }
                                    if(mTimes <= 0) {
                                        do_chapter_tv.setBackgroundResource(R.drawable.shape_graydadada_corner26);
                                        mClockState = 0;
                                    }else{
                                        do_chapter_tv.setBackgroundResource(R.drawable.shape_yellowffb720_26corner);
                                        mClockState = 1;
                                    }

                                    // tv_progress is shown only in the make-up case; the other two
                                    // cases hide it again.
                                    tv_progress.setVisibility(View.VISIBLE);

                                    break;
                                case "1":
                                    mCurrChapterName = progress.getNextChapterName();
                                    progress_tv.setText("我的打卡进度：第"+progress.getNextChapterNo()+"章《"+mCurrChapterName+"》");
                                    if(!TextUtils.isEmpty(mGold) && !"0".equals(mGold)){
                                        do_chapter_tv.setText("挑战本章节（获得"+mGold+"米币）");
                                    }else{
                                        do_chapter_tv.setText("挑战本章节");
                                    }
                                    if(mTimes <= 0) {
                                        do_chapter_tv.setBackgroundResource(R.drawable.shape_graydadada_corner26);
                                        mClockState = 0;
                                    }else{
                                        do_chapter_tv.setBackgroundResource(R.drawable.shape_blue_corner26);
                                        mClockState = 2;
                                    }

                                    tv_progress.setVisibility(View.GONE);
                                    break;

                                case "2":
                                    // Unlike the two cases above, this one shows the current
                                    // chapter's number and name instead of the next chapter's,
                                    // because that chapter is already done.
                                    mCurrChapterName = progress.getChapterName();
                                    progress_tv.setText("我的打卡进度：第"+progress.getChapterNo()+"章《"+mCurrChapterName+"》");
                                    do_chapter_tv.setText("已打卡，查看更多挑战");
                                    do_chapter_tv.setBackgroundResource(R.drawable.shape_d7f1ff_stoke_26corner);
                                    do_chapter_tv.setTextColor(Color.parseColor("#35B9FF"));
                                    mClockState = 3;

                                    tv_progress.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    String className = AppLike.getAppLike().getCurrentUser().getClassName();
                    String grade = "";
                    // grade is the first three characters of the class name. It stays empty for
                    // names shorter than three characters, avoiding an out-of-range substring.
                    if(!TextUtils.isEmpty(className) && className.length() >= 3){
                        grade = className.substring(0,3);
                    }
                    //SensorsData埋点，进入计划
                    int diff = DateUtils.getDaysBetween(endTimeDay,startTimeDay);
                    SensorsEventTracker.trackPlanListPlanCardLoad(mBookId,categoryNames,mBookName,mChapterCount,book_state_tv.getText()+"",""+diff,grade);

                    // Only reloads after an answer or a finished countdown (isCache false) can
                    // post the event. They post it only when the chapter can no longer be
                    // challenged today (0) or has been clocked (3).
                    if(!isCache && (mClockState == 0 || mClockState == 3)){
                        EventBus.getDefault().post(new EventMessage(20002,"ReadTaskPage",null));
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Fetches the question for chapterId behind a loading dialog and shows it in a bottom popup.
     * Submitting sends the answer along with the user's class id and then closes the popup. If the
     * response, its data or the question is missing, only the dialog is dismissed.
     */
    private void readGetQuestion() {
        showLoadingDialog("");
        TaskRepository.getInstance().getReadPlanQuestion(chapterId).continueWith(new Continuation<ReadPlanQuestionResult, Object>() {
            @Override
            public Object then(Task<ReadPlanQuestionResult> task) throws Exception {
                dismissLoadingDialog();
                if(task != null && task.getResult() != null){
                    ReadPlanQuestionResult.ReadPlanQuestionData data = task.getResult().getData();
                    if(data != null){
                        ReadPlanQuestionResult.ReadPlanQuestionEntity question = data.getQuestion();
                        if(question != null){
                            String questionId = question.getId();
                            // mTimes is passed so the popup can show the remaining attempts.
                            // questionId is captured here so the submit callback sends the id of
                            // the question actually shown.
                            ReadPlanQuestionPopup popup = new ReadPlanQuestionPopup(mActivity,question,mTimes);
                            popup.setOnSubmitListener(new ReadPlanQuestionPopup.OnSubmitListener() {
                                @Override
                                public void onSubmit(final String answer) {
                                    String classId = AppLike.getAppLike().getCurrentUser().getClassId();
                                    readStudentClock(planChapterId,classId,questionId,answer);
                                    popup.dismiss();
                                }
                            });
                            popup.showAtBottom(root_view);
                            SensorsEventTracker.trackPlanListQuestionLoad();
                        }
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    //学生打卡
    private void readStudentClock(String planChapterId, String classId, String questionId, String answer) {
        showLoadingDialog("");
        TaskRepository.getInstance().clockReadPlanQuestion(planChapterId,classId,questionId,answer).continueWith(new Continuation<ReadPlanQuestionClockResult, Object>() {
            @Override
            public Object then(Task<ReadPlanQuestionClockResult> task) throws Exception {
                dismissLoadingDialog();
                if(task != null && task.getResult() != null){
                    ReadPlanQuestionClockResult.ReadPlanQuestionClockData data = task.getResult().getData();
                    if(data != null){
                        String tim_state="";
                        String result_state="";
                        // The reward reported to analytics defaults to mGold and is set to "0" on
                        // failure.
                        String Integral=mGold;

                        // The clock state is concatenated with "" before comparing, so the check
                        // works whether the getter returns a number or a string. Only "0" counts
                        // as failure; every other value takes the success branch.
                        if("0".equals(data.getClockState()+"")){//失败
                            result_state="挑战失败";
                            Integral="0";
                            ReadPlanClockDialog.Builder builder = new ReadPlanClockDialog.Builder(mActivity);
                            builder.withContent("回答错误，每天每章可挑战2次 珍惜机会哦！").withType(ReadPlanClockDialog.Failed);
                            readPlanClockDialog = builder.build();
                            readPlanClockDialog.show();
                        }else{//成功

                            result_state="挑战成功";
                            ReadPlanClockDialog.Builder builder = new ReadPlanClockDialog.Builder(mActivity);
                            builder.withType(ReadPlanClockDialog.Scucees).withGoldCount(mGold);

                            // The success text names the reward only when mGold is non-empty and
                            // not "0", using the same rule as the button label.
                            if(!TextUtils.isEmpty(mGold) && !"0".equals(mGold)){
                                builder.withContent("已完成"+mCurrChapterName+"打卡，获得奖励"+mGold+"米币");
                            }else{
                                builder.withContent("已完成"+mCurrChapterName+"打卡");
                            }
                            readPlanClockDialog = builder.build();
                            readPlanClockDialog.show();
                        }

                        // The progress tag comes from the mode at submit time: 1 is "进度落后", and 2
                        // or 3 are "进度正常". Mode 0 cannot reach this method from the button, so the
                        // tag stays empty then.
                        if(mClockState == 1){//补打卡
                            tim_state = "进度落后";
                        }else if(mClockState == 2 || mClockState == 3){//当前打卡
                            tim_state = "进度正常";
                        }

                        //SensorsData埋点，打卡结果
                        SensorsEventTracker.trackPlanListAnswer(result_state,Integral,mBookName,tim_state);
                        // Reloads with isCache false, so the refresh event can fire if this answer
                        // used up the attempts or completed the chapter.
                        requestData(false,planId, startTime, endTime);
                    }
                }

                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Starts a countdown that rewrites timeView as tip plus the remaining text every 1000 ms, with
     * the first tick after 0 ms. If the countdown text is already empty, the method returns before
     * touching the existing timer, so no new timer starts.
     */
    public void initTimer(final String endTimeValue, final TextView timeView, final String tip){
        String countdown = DateUtils.getCountdownText(endTimeValue, DateUtils.getCurrentTime());
        if(TextUtils.isEmpty(countdown)){
            return;
        }

        // Cancelling the old timer first keeps only one countdown ticking, for example when a
        // reload switches from the start countdown to the end countdown.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the view updates and the
                // reload are posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String countdown = DateUtils.getCountdownText(endTimeValue, DateUtils.getCurrentTime());
                        // An empty countdown means the target time has passed. The timer is
                        // cancelled and progress is reloaded with isCache false so the card moves
                        // to its next state.
                        if(TextUtils.isEmpty(countdown)){
                            if(timer != null){
                                timer.cancel();
                            }
                            requestData(false, planId, startTime, endTime);
                        }else{
                            timeView.setText(tip+countdown);

                            // Only the end-of-plan countdown ("剩余") re-evaluates the 12-hour new
                            // icon. The start countdown leaves the icon alone.
                            if ("剩余".equals(tip)) {
                                long timeDiffer = DateUtils.getSecondsBetween(DateUtils.getCurrentTime(),progressStartTime);

                                if (timeDiffer >= 0 && timeDiffer <= 60*60*12) {
                                    progress_icon.setImageResource(R.drawable.new_red);
                                } else {
                                    progress_icon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null)
            timer.cancel();
    }
}
