/*
 * Runs a timed, shuffled quiz for one level of a book and submits the answers. processLogic reads
 * the level, book data and earlier result from the arguments and sets the title. initData then
 * loads the questions, and initPage shows one question page each in a pager and starts a
 * 180-second countdown ticked by handler message 0. nextPager records each result in sb, rightSb
 * or errorSb and in the correct streak, then turns the page. The last answer or the end of the
 * countdown calls submit, which sends everything, stores a new or better result and opens
 * GoThroughResultActivity; eye-protection events pause and resume the countdown.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.dao.RoundStatusDao;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.GoThroughQuestionEntity;
import app.elrira.code.entity.GoThroughQuestionEntityResults;
import app.elrira.code.entity.GoThroughSubmitResults;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.task.BookRoundApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.dialog.GoThroughAnimationDialog;
import app.elrira.code.view.dialog.QuitGoThroughDialog;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * 按关挑战
 *
 */

public class GoThroughTestPage extends BaseSubFragment{
    private String bookId;
    private BookRoundEntity bookRoundEntity;
    private YMLToolbar title_bar;
    private CustomViewPager viewPager;
    private TextView current_page_tv,total_page_tv,chapter_name;
    private List<GoThroughQuestionEntity> list;
    private ImageView keep_iv;
    private View ll_select_btn;
    private QuitGoThroughDialog quitAnswerDialog;
    /**
     * Holds answer results in answer order, one entry per call to nextPager. Its length is
     * compared with the question count to tell when every question has been answered.
     */
    private StringBuilder sb;
    private RoundStatusEntity roundStatusEntity;
    private GoThroughAnimationDialog goThroughDialog;
    /**
     * Remaining countdown time, split into minutes and seconds; position is the level number from
     * the arguments.
     */
    private int minutes = 0, seconds = 0, position;
    /**
     * While this is true, each timer tick schedules the next one. submit and the eye-protection
     * pause clear it.
     */
    private boolean timeflag = true;
    /**
     * Comma-separated ids of the correctly and the wrongly answered questions, sent with the
     * submission.
     */
    private StringBuilder rightSb = new StringBuilder();
    private StringBuilder errorSb = new StringBuilder();
    /**
     * Seconds elapsed, one per timer tick, clamped to totalAnswerTime when the countdown runs out.
     */
    private int useTime = 0;
    /**
     * Current run of consecutive correct answers; any other result resets it to 0.
     */
    private int keep_correct = 0;
    /**
     * False while a submit request is in flight, so further submit calls do nothing until the
     * response arrives.
     */
    private boolean isInternetSuccess = true;
    /**
     * Countdown length in seconds: 180 gives 3 minutes 0 seconds.
     */
    private int totalAnswerTime = 180;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_task_test, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
        viewPager=(CustomViewPager)view.findViewById(com.elrira.video.R.id.viewPager);
        current_page_tv=(TextView)view.findViewById(R.id.current_page_tv);
        total_page_tv=(TextView)view.findViewById(R.id.total_page_tv);
        chapter_name=(TextView)view.findViewById(com.elrira.video.R.id.chapter_name);
        keep_iv=(ImageView)view.findViewById(R.id.keep_iv);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        ll_select_btn.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's left icon asks for confirmation before the quiz is left.
            case R.id.iv_title_bar_left:
                initDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The check keeps the fragment registered only once even if processLogic runs again; this
        // subscription feeds onEventMainThread.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        sb=new StringBuilder();
        if(getArguments()!=null){
            position=getArguments().getInt("position");
            // Positions below 10 pass position minus one to digitToChinese. From 10 up, the
            // decimal string is split into its first two characters as tens and units, so the
            // branches below assume a two-digit number.
            if(position<10){
                title_bar.setTitleText("第"+AppCommonUtils.digitToChinese(position-1)+"关");
            }else{
                String positionStr=""+position;
                char [] c=positionStr.toCharArray();
                char ten=c[0];
                char unit=c[1];
                // For multiples of ten, 10 passes position minus one like the single digits.
                // Others pass the tens digit minus one before the ten character, so 30 passes 2.
                if(position%10==0){
                    if(position==10){
                        title_bar.setTitleText("第"+AppCommonUtils.digitToChinese(position-1)+"关");
                    }else{
                        title_bar.setTitleText("第"+AppCommonUtils.digitToChinese(Character.getNumericValue(ten)-1)+"十关");
                    }

                }else if(position>10&&position<20){
                    title_bar.setTitleText("第十"+
                            AppCommonUtils.digitToChinese(Character.getNumericValue(unit)==0?0:Character.getNumericValue(unit)-1)+"关");
                }else{
                    title_bar.setTitleText("第"+
                            AppCommonUtils.digitToChinese(Character.getNumericValue(ten)-1)+"十"+AppCommonUtils.digitToChinese(Character.getNumericValue(unit)==0?0:Character.getNumericValue(unit)-1)+"关");
                }

            }
            chapter_name.setText("出自《"+getArguments().getString("bookName")+"》");
            bookId=getArguments().getString("bookId");
            // The round's earlier result for this level. Null means there was none, which submit
            // treats as a first attempt.
            bookRoundEntity=(BookRoundEntity)getArguments().getSerializable("bean");
            if(bookRoundEntity!=null){
                roundStatusEntity=bookRoundEntity.getRoundStatusEntity();
            }
        }
        initData();
    }
    private void initData(){
        // Questions are loaded for this round and book. The callback runs on the UI thread and
        // closes the loading dialog whether or not the request succeeded.
        mActivity.showLoadingDialog("");
        BookRoundApi.getInstance().getQuestionsUseSurplusTime(bookRoundEntity.getId(),bookId).continueWith(new ResultCallback<GoThroughQuestionEntityResults, Object>() {
            @Override
            public Object onResult(Task<GoThroughQuestionEntityResults> task) throws Exception {
                if(task!=null&&task.getResult()!=null){
                    // Code 1 means success. The question order is shuffled on every load, so
                    // answers are recorded in the order shown, not the server's order.
                    if(task.getResult().code==1){
                        list=task.getResult().getData();
                        Collections.shuffle(list);
                        initPage();
                    }else{
                        showToast(task.getResult().msg);
                    }
                }
                mActivity.dismissLoadingDialog();
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    private void initPage(){
        title_bar.getRightImage().setImageResource(R.drawable.reading_task_timer_icon);
        if(!ListUtils.isEmpty(list)){
            total_page_tv.setText("/"+list.size());
            current_page_tv.setText("1");
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    // Each page gets its question and the book details. The last argument is the
                    // page index minus one, so the first page gets -1.
                    return GoThroughQuestionPage.getInstance(list.get(i), bookId, getArguments().getString("bookName"), getArguments().getString("bookClassify"),getArguments().getString("bookAuthor"), i - 1);
                }

                @Override
                public int getCount() {
                    return list.size();
                }
            });

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Page indices are zero-based; the counter shows them one-based.
                    current_page_tv.setText(""+(i+1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The countdown starts full and the first tick is sent at once. The handler then
            // reschedules a tick each second while timeflag is true; with no questions, no timer
            // starts.
            minutes = totalAnswerTime/60;
            seconds = totalAnswerTime % 60;
            handler.sendEmptyMessageDelayed(0,0);
        }else{
            showToast("获取题目信息失败,请重新进入页面");
        }
    }

    /**
     * 时间控制
     */
    private void settime() {
        // Runs once per tick. The label is built from the time before this tick's decrement, so
        // the first tick shows 03:00 and leaves 2:59. Values below 10 get a leading zero, so 5
        // becomes 05.
        String secondsText = 0 + "" + seconds;
        String minutesText = 0 + "" + minutes;
        secondsText = seconds >= 10 ? "" + seconds : secondsText;
        minutesText = minutes >= 10 ? "" + minutes : minutesText;
        seconds--;
        useTime++;
        // Seconds wrap from -1 to 59 and borrow a minute. When minutes drop below 0, the tick
        // showing 00:00 has just run, the 181st counted from 03:00, so useTime is clamped back to
        // 180 and the answers are submitted.
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                seconds = 0;
                minutes = 0;
                useTime=totalAnswerTime;
                mActivity.showLoadingDialog("时间到,提交答案中");
                submit();
            }
        }
        title_bar.getTvRight().setText(minutesText+":"+secondsText);
    }

    /**
     * Message 0 is a countdown tick and message 1 hides the streak badge. The handler is bound to
     * the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    settime();
                    if(timeflag){
                        handler.sendEmptyMessageDelayed(0,1000);
                    }
                    break;
                case 1:
                    keep_iv.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * The isInternetSuccess check makes repeated calls a no-op while a request is in flight. The
     * countdown is stopped here and not restarted by this method.
     */
    private void submit(){
        if(isInternetSuccess){
            isInternetSuccess = false;
            timeflag=false;
            mActivity.showLoadingDialog("");
            // With no answers recorded, the answer string is sent as "0" rather than empty.
            if(TextUtils.isEmpty(sb.toString())){
                sb.append("0");
            }
            // Sends the round id, elapsed seconds, answer string, book id, level position, the
            // current user's school id, and the right and wrong id lists. The callback runs on the
            // UI thread.
            BookRoundApi.getInstance().submitRound(bookRoundEntity.getId(),""+useTime,sb.toString(),bookId,""+position,AppLike.getAppLike().getCurrentUser().getSchoolId(),rightSb.toString(),errorSb.toString()).continueWith(new ResultCallback<GoThroughSubmitResults, Object>() {
                // Per-request state; the bundle b is what GoThroughResultActivity receives.
                boolean isFirst = false;
                Bundle b = new Bundle();
                @Override
                public Object onResult(Task<GoThroughSubmitResults> task) throws Exception {
                    if(task!=null&&task.getResult()!=null){
                        if(task.getResult().code==1){
                            EventBus.getDefault().post(new EventMessage(200057,"GoThroughtActivity",null));
                            RoundStatusEntity entity=task.getResult().getData();
                            // The server timestamp becomes the entity's updated time, which the
                            // result page formats as a date.
                            entity.setUpdatedTime(task.getResult().timestamp);
                            b.putSerializable("bean",entity);
                            b.putInt("position",position);
                            b.putString("bookName",getArguments().getString("bookName"));


                            SensorsEventTracker.trackReadBookPassing(bookId,getArguments().getString("bookName"),position,entity.getUsedTime(),entity.getScore(),bookRoundEntity.getSurplusTimes(),entity.getIsPass());

                            // When there is an earlier result, it travels as preBean and the new
                            // entity takes its id. The new result is stored locally only when its
                            // score is strictly higher, and isFirst is false either way.
                            if(roundStatusEntity!=null){
                                b.putSerializable("preBean", roundStatusEntity);
                                entity.setId(roundStatusEntity.getId());
                                if(entity.getScore() > roundStatusEntity.getScore()){
                                    isFirst = false;
                                    saveRoundStatus(entity);
                                }else{
                                    isFirst = false;
                                }
                                b.putBoolean("isFirst",isFirst);
                            }else{
                                isFirst=true;
                                b.putBoolean("isFirst",isFirst);
                                saveRoundStatus(entity);
                            }
                            // hasSurprise is compared as the string "true". In that case the
                            // animation dialog shows first and the result page opens once it is
                            // dismissed; otherwise the page opens at once. Either way the hosting
                            // activity finishes.
                            if("true".equals(entity.getHasSurprise())){
                                b.putBoolean("hasSurprise",true);
                                goThroughDialog=new GoThroughAnimationDialog(mActivity,bookRoundEntity.getId());
                                goThroughDialog.show();
                                goThroughDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        mActivity.gotoSubActivity(GoThroughResultActivity.class,b);
                                        mActivity.finish();
                                    }
                                });
                            }else{
                                mActivity.gotoSubActivity(GoThroughResultActivity.class,b);
                                mActivity.finish();
                            }
                        }else{
                            showToast(task.getResult().msg);
                        }
                    }
                    // Reset after every response, failed ones included, so a later submit can send
                    // again.
                    isInternetSuccess = true;
                    mActivity.dismissLoadingDialog();
                    return null;
                }


                // A failed database save is printed and ignored; navigation still goes ahead.
                private void saveRoundStatus(RoundStatusEntity roundStatus) {
                    try {
                        new RoundStatusDao().save(roundStatus);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            },Task.UI_THREAD_EXECUTOR);
        }

    }

    private void initDialog(){
        // The quit dialog is created on first use and reused afterwards.
        if(quitAnswerDialog==null){
            quitAnswerDialog= new QuitGoThroughDialog(getActivity(), new QuitGoThroughDialog.OnGoThroughListener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves the quiz and posts the same 200057 event that a successful
                    // submit posts.
                    popBackStack();
                    EventBus.getDefault().post(new EventMessage(200057,"GoThroughtActivity",null));
                }
            });
        }
        quitAnswerDialog.show();
    }

    public void nextPager(String result,String questionId){
        // While fewer results than questions are recorded, the result is counted. "1" adds the id
        // to rightSb, "0" adds it to errorSb, and any other value goes only to sb.
        if(sb.length() < list.size()){
            initKeep(result);
            sb.append(result);
            if("1".equals(result)){//回答答案正确
                if(TextUtils.isEmpty(rightSb.toString())){
                    rightSb.append(questionId);
                }else{
                    rightSb.append(",").append(questionId);
                }
            }else	if("0".equals(result)){//回答答案错误
                if(TextUtils.isEmpty(errorSb.toString())){
                    errorSb.append(questionId);
                }else{
                    errorSb.append(",").append(questionId);
                }
            }
            // Advancement follows the pager position rather than sb. With 5 questions, the answer
            // on page index 4 fails the 4 + 1 < 5 check and submits.
            if(viewPager.getCurrentItem()+1 < list.size()){
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }else{
                mActivity.showLoadingDialog("提交答案中...");
                submit();
            }
        }else{
            // Once all results are in, further calls only submit again, which submit ignores while
            // a request is in flight.
            mActivity.showLoadingDialog("提交答案中...");
            submit();
        }

    }

    /**
     * Zero-based index of the page on screen.
     */
    public int getCurrentPageIndex(){
        return viewPager.getCurrentItem();
    }

    public void initKeep(String result) {
        // Integer.valueOf throws NumberFormatException for a result that is not a number. From
        // three correct in a row, the badge appears and handler message 1 hides it after 500 ms.
        // Streaks 3 to 10 have their own images; longer streaks match no case, so the badge keeps
        // the image for 10.
        if (Integer.valueOf(result) == 1) {
            keep_correct++;
        } else {
            keep_correct = 0;
        }
        if (keep_correct >= 3) {
            keep_iv.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 500);
            switch (keep_correct) {
                case 3:
                    keep_iv.setImageResource(R.drawable.continue_right_3);
                    break;
                case 4:
                    keep_iv.setImageResource(R.drawable.continue_right_4);
                    break;
                case 5:
                    keep_iv.setImageResource(R.drawable.continue_right_5);
                    break;
                case 6:
                    keep_iv.setImageResource(R.drawable.continue_right_6);
                    break;
                case 7:
                    keep_iv.setImageResource(R.drawable.continue_right_7);
                    break;
                case 8:
                    keep_iv.setImageResource(R.drawable.continue_right_8);
                    break;
                case 9:
                    keep_iv.setImageResource(R.drawable.continue_right_9);
                    break;
                case 10:
                    keep_iv.setImageResource(R.drawable.continue_right_10);
                    break;
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to see the back key. Releasing back
        // opens the quit dialog and consumes the event, while other keys pass through; the
        // listener is reinstalled on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    initDialog();
                    return true;
                } else
                    return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        // Dropping all pending messages keeps the countdown tick and the badge hide from running
        // after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if(quitAnswerDialog!=null){
            quitAnswerDialog.dismiss();
        }
        if(goThroughDialog!=null){
            goThroughDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Code 20104 with the show action pauses the countdown: a tick already queued still runs
        // once but schedules no more.
        if (event.getRequestCode()==20104&&"com.student.yuwen.yimilan.TASK_SHOW_PROTECT_EYE_ACTION".equals(event.getSendType())) {
            timeflag = false;

        } else if (event.getRequestCode()==20104&&"com.student.yuwen.yimilan.TASK_CONTINUE_PROTECT_EYE_ACTION".equals(event.getSendType())) {
            // The continue action restarts the countdown. Removing queued ticks first keeps a
            // single tick chain running.
            timeflag = true;
            if(handler!=null) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,1000);
            }
        }
    }
}
