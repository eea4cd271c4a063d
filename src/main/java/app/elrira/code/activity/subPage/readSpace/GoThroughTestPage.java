/*
 * Runs a timed, three-minute quiz round for one book round. processLogic registers on the event
 * bus, reads the arguments and builds the title, then initData fetches the questions, shuffles
 * them, and initPage sets up a pager of GoThroughQuestionPage fragments and starts a countdown
 * driven by handler messages. Each answer reported through nextPager extends the answer string,
 * the right and wrong id lists and the streak badge, then advances the pager. After the last
 * answer, or when time runs out, submit posts the results, stores the round status through
 * RoundStatusDao and opens GoThroughResultActivity. The back key and the left title icon both open
 * the quit dialog.
 */
package app.elrira.code.activity.subPage.readSpace;

import a.l;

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
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.api.ApiClient;
import app.elrira.code.db.RoundStatusDao;
import app.elrira.code.entity.BookRoundEntity;
import app.elrira.code.entity.GoThroughQuestionEntity;
import app.elrira.code.entity.GoThroughQuestionEntityResults;
import app.elrira.code.entity.GoThroughSubmitResults;
import app.elrira.code.entity.RoundStatusEntity;
import app.elrira.code.util.CommonUtils;
import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.dialog.GoThroughSurpriseDialog;
import app.elrira.code.view.dialog.QuitAnswerDialog;

import com.common.util.ListUtils;
import com.common.util.callback.ApiCallback;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.Collections;
import java.util.List;

/**
 * 闯关浏览view
 */

public class GoThroughTestPage  extends BaseSubFragment {

    private YMLToolbar title_bar;
    private CustomViewPager viewPager;
    private TextView current_page_tv, total_page_tv, chapter_name;
    private int position;
    private String bookId;
    private ImageView keep_iv;
    private BookRoundEntity bookRoundEntity;
    private List<GoThroughQuestionEntity> list;
    /**
     * One character per answered question, taken from the corect value. Its length counts answers
     * in nextPager, and it is sent as the answer sequence.
     */
    private StringBuilder sb;
    private QuitAnswerDialog quitAnswerDialog;
    /**
     * Remaining time, set from totalAnswerTime in initPage and counted down by settime.
     */
    private int minutes = 0, seconds = 0;
    /**
     * While true, each timer tick schedules the next one. submit clears it to stop the countdown.
     */
    private boolean timeflag = true;
    /**
     * rightSb and errorSb hold comma-separated question ids.
     */
    private StringBuilder rightSb = new StringBuilder();
    private StringBuilder errorSb = new StringBuilder();
    private RoundStatusEntity roundStatusEntity;
    /**
     * useTime counts timer ticks and is sent as the time used. keep_correct is the current run of
     * correct answers.
     */
    private int useTime = 0, keep_correct = 0;
    private GoThroughSurpriseDialog goThroughDialog;
    /**
     * Guards submit so only one request is in flight. It is cleared when a request starts and set
     * back when its callback runs.
     */
    private boolean isInternetSuccess = true;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_task_test, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        current_page_tv = (TextView) view.findViewById(R.id.current_page_tv);
        total_page_tv = (TextView) view.findViewById(R.id.total_page_tv);
        chapter_name = (TextView) view.findViewById(R.id.chapter_name);
        keep_iv = (ImageView) view.findViewById(R.id.keep_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                initDialog();
                break;
        }
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sb = new StringBuilder();
        if (null != getArguments()) {
            position = getArguments().getInt("position");
            // Positions below 10 pass position - 1 to toChineseNumber; for example, position 5
            // passes 4.
            if(position < 10){
                title_bar.setTitle("第" + CommonUtils.toChineseNumber((position - 1)) + "关");
            }else {
                // From 10 up, only the first two decimal digits of position are read.
                char unit = ("" + position).toCharArray()[0];//十位
                char ones = ("" + position).toCharArray()[1];//个位
                // Multiples of ten: 10 passes 9, while 30 takes tens digit 3 and builds
                // toChineseNumber(2) + "十关".
                if(position % 10 == 0){//是十的倍数
                    if(position == 10){
                        title_bar.setTitle("第" + CommonUtils.toChineseNumber((position - 1)) + "关");
                    }else {
                        title_bar.setTitle("第" + CommonUtils.toChineseNumber(Character.getNumericValue(unit) - 1) + "十关");
                    }
                }else if (position > 10 && position < 20){//十几
                    title_bar.setTitle("第十" + CommonUtils.toChineseNumber((Character.getNumericValue(ones) != 0 ? (Character.getNumericValue(ones) - 1) : 0)) + "关");
                }else {//二十几、三十几等
                    // For example, 23 builds toChineseNumber(1) + "十" + toChineseNumber(2) + "关".
                    title_bar.setTitle("第" + CommonUtils.toChineseNumber(Character.getNumericValue(unit) - 1) + "十" + CommonUtils.toChineseNumber((Character.getNumericValue(ones) != 0 ? (Character.getNumericValue(ones) - 1) : 0)) + "关");
                }
            }
            chapter_name.setText("出自《" + getArguments().getString("bookName") + "》");
            bookId = getArguments().getString("bookId");
            bookRoundEntity = (BookRoundEntity)getArguments().getSerializable("bean");
            // A null roundStatusEntity marks a first attempt. submit uses it to choose isFirst and
            // whether to send a preBean.
            if(null != bookRoundEntity)
            roundStatusEntity = bookRoundEntity.getRoundStatusEntity();
        }
        initData();
    }

    private void initData() {
        mActivity.showLoadingDialog("");
        // Requests the questions for this round id and book id. The loading dialog shown above is
        // closed inside the callback.
        ApiClient.getInstance().getGoThroughQuestions(bookRoundEntity.getId(), bookId).a(new ApiCallback<GoThroughQuestionEntityResults, Object>() {
            @Override
            public Object onResult(l<GoThroughQuestionEntityResults> response) throws Exception {
                if (null != response && null != response.e()) {
                    if (response.e().code == 1) {
                        list = response.e().getData();
                        // The fetched list is shuffled in place, so question order differs between
                        // attempts.
                        Collections.shuffle(list);
                        initPage();
                    } else {
                        showToast(response.e().msg);
                    }
                }
                // Reached after success, after an error code and after a null response, so the
                // dialog is always closed once the callback runs.
                mActivity.dismissLoadingDialog();
                return null;
            }
        }, l.b);
    }

    private void initPage() {
        title_bar.getRightImage().setImageResource(R.drawable.reading_task_timer_icon);
        // When the list is empty, no adapter is set and the countdown never starts.
        if(!ListUtils.isEmpty(list)) {
            //总题数
            total_page_tv.setText("/" + list.size());
            current_page_tv.setText("1");
            // Pages live in the child fragment manager, and each one is built from the question at
            // its index in the shuffled list.
            viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return GoThroughQuestionPage.getInstance(list.get(position));
                }

                @Override
                public int getCount() {
                    return list.size();
                }
            });
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The page indicator is 1-based, while the pager index is 0-based.
                    current_page_tv.setText((position + 1) + "");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            //设置闯关时间3分钟
            minutes = totalAnswerTime/60;
            // 180 seconds gives minutes 3 and seconds 0.
            seconds = totalAnswerTime % 60;
            // The first tick runs at once, so the timer shows 03:00 immediately.
            handler.sendEmptyMessageDelayed(0, 0);
        }else {
            showToast("获取题目信息失败,请重新进入页面");
        }
    }

    /**
     * Round length in seconds. It is also the value useTime is pinned to when time runs out.
     */
    private int totalAnswerTime = 3 * 60;

    /**
     * Formats the current value before decrementing, so each tick displays the time it started
     * with. For example, from 3:00 the tick shows 03:00 and leaves 2:59. The tick that shows 00:00
     * drops minutes below zero, which triggers the timeout submit.
     */
    private void settime() {
        String sec = seconds + "";
        String min = minutes + "";
        if (seconds < 10) {
            sec = "0" + sec;
        }
        if (minutes < 10) {
            min = "0" + min;
        }
        seconds--;
        // Incremented on every tick, including the immediate first one.
        useTime++;
        if (seconds < 0) {
            minutes--;
            seconds = 59;
            if (minutes < 0) {
                seconds = 0;
                minutes = 0;
                // On timeout the reported time is capped at exactly totalAnswerTime.
                useTime = totalAnswerTime;
                mActivity.showLoadingDialog("时间到,提交答案中");
                // submit clears timeflag, so no further tick is scheduled after this one.
                submit();
            }
        }
        title_bar.getTvRight().setText(min + ":" + sec);
    }

    /**
     * Message 0 is a countdown tick. Message 1 hides the streak picture 500 ms after initKeep
     * shows it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    settime();
                    // Once timeflag is false, the tick chain ends.
                    if (timeflag)
                        handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    keep_iv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void submit() {
        if (isInternetSuccess) {
            isInternetSuccess = false;
            timeflag = false;
            mActivity.showLoadingDialog("");
            // An empty answer string is replaced by "0", so the request never carries an empty
            // answer field.
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append("0");
            }
            // Sends round id, used time, answer string, book id, position, the current user's
            // school id, and the right and wrong id lists.
            ApiClient.getInstance().submitGoThrough(bookRoundEntity.getId(), useTime + "", sb.toString(), bookId, position+"", AppLike.getAppLike().getCurrentUser().getSchoolId(), rightSb.toString(), errorSb.toString())
                    .a(new ApiCallback<GoThroughSubmitResults, Object>() {
                        boolean isFirst = false;//是否第一次闯关
                        Bundle bundle = new Bundle();
                        @Override
                        public Object onResult(l<GoThroughSubmitResults> response) throws Exception {
                            if (null != response && null != response.e()) {
                                if (response.e().code == 1) {
                                    // On success, posts event 200057 to "GoThroughtActivity", the
                                    // same event the quit path posts.
                                    EventBus.getDefault().post(new EventMessage(200057, "GoThroughtActivity", null));
                                    RoundStatusEntity roundStatusEntity = response.e().getData();
                                    // updatedTime comes from the response timestamp. The result
                                    // page parses it as yyyy-MM-dd HH:mm:ss when the score
                                    // improves.
                                    roundStatusEntity.setUpdatedTime(response.e().timestamp);
                                    bundle.putSerializable("bean", roundStatusEntity);
                                    bundle.putInt("position", position);
                                    bundle.putString("bookName", getArguments().getString("bookName"));
                                    // On a repeat attempt, the earlier status goes along as
                                    // preBean and its id is carried over. The local record is
                                    // saved only on a strictly higher score: 70 then 65 is not
                                    // saved.
                                    if (null != GoThroughTestPage.this.roundStatusEntity) {//曾经闯关过
                                        bundle.putSerializable("preBean", GoThroughTestPage.this.roundStatusEntity);
                                        isFirst = false;
                                        roundStatusEntity.setId(GoThroughTestPage.this.roundStatusEntity.getId());
                                        if(roundStatusEntity.getScore()>GoThroughTestPage.this.roundStatusEntity.getScore()){
                                            new RoundStatusDao().save(roundStatusEntity);
                                        }
                                        bundle.putBoolean("isFirst",isFirst);
                                    }else {//第一次闯关
                                        isFirst = true;
                                        bundle.putBoolean("isFirst",isFirst);
                                        // On a first attempt, the returned status is always saved.
                                        new RoundStatusDao().save(roundStatusEntity);
                                    }
                                    // hasSurprise is compared as the string "true". When it
                                    // matches, opening the result page waits until the surprise
                                    // dialog is dismissed.
                                    if("true".equals(roundStatusEntity.getHasSurprise())){
                                        bundle.putBoolean("hasSurprise", true);
                                        goThroughDialog = new GoThroughSurpriseDialog(mActivity,bookRoundEntity.getId());
                                        goThroughDialog.show();
                                        goThroughDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                mActivity.gotoSubActivity(GoThroughResultActivity.class, bundle);
                                                mActivity.finish();
                                            }
                                        });
                                    }else {
                                        mActivity.gotoSubActivity(GoThroughResultActivity.class, bundle);
                                        mActivity.finish();
                                    }
                                } else {
                                    showToast(response.e().msg);
                                }
                            }
                            // Reset on every callback run, so after an error code a later
                            // nextPager call can submit again.
                            isInternetSuccess = true;
                            mActivity.dismissLoadingDialog();
                            return null;
                        }
                    }, l.b);
        }
    }

    /**
     * The quit dialog is built once and reused on every later back press.
     */
    private void initDialog() {
        if (quitAnswerDialog == null)
            quitAnswerDialog = new QuitAnswerDialog(getActivity(), new QuitAnswerDialog.QuitAnswerListener() {
                @Override
                public void onQuit() {
                    // Quitting pops this fragment and posts event 200057, the same as a successful
                    // submit.
                    popBackStack();
                    EventBus.getDefault().post(new EventMessage(200057, "GoThroughtActivity", null));
                }
            });
        quitAnswerDialog.show();
    }

    /**
     * Records one answer while fewer answers than questions are stored. A corect value other than
     * "1" or "0" is added to sb but to neither id list. Once the answer count reaches the list
     * size, further calls only submit.
     */
    public void nextPager(String corect, String id) {
        if (sb.length() < list.size()) {
            initKeep(corect);
            sb.append(corect);
            if ("1".equals(corect)) {
                if (TextUtils.isEmpty(rightSb.toString())) {
                    rightSb.append(id);
                } else {
                    rightSb.append(",").append(id);
                }
            } else if ("0".equals(corect)) {
                if (TextUtils.isEmpty(errorSb.toString())) {
                    errorSb.append(id);
                } else {
                    errorSb.append(",").append(id);
                }
            }
            // Advances the pager. On the last page, the answer just recorded triggers submit
            // instead.
            if (viewPager.getCurrentItem() + 1 < list.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                mActivity.showLoadingDialog("提交答案中...");
                submit();
            }
        } else {
            mActivity.showLoadingDialog("提交答案中...");
            submit();
        }
    }

    //连对
    public void initKeep(String corect) {
        // "1" extends the streak; any other value resets it to zero.
        if (Integer.valueOf(corect) == 1) {
            keep_correct++;
        } else {
            keep_correct = 0;
        }
        // From three in a row, the badge is shown and its hide is queued for 500 ms later. Above
        // 10 no case matches, so the picture for 10 stays.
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
        // The root view takes focus so its key listener receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = true;
                // Only ACTION_UP of back is consumed, opening the quit dialog. The matching
                // ACTION_DOWN and all other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    initDialog();
                } else {
                    flag = false;
                }
                return flag;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every pending handler message stops both the countdown and the badge hide from
        // running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (quitAnswerDialog != null) {
            quitAnswerDialog.dismiss();
        }
        if (goThroughDialog != null) {
            goThroughDialog.dismiss();
        }
    }
}
