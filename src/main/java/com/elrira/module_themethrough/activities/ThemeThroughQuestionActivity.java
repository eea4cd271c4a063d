/*
 * Runs one timed quiz round for a chapter: it fetches the questions for the chapter id passed in
 * the launch bundle, shows them one at a time, records each pick, then posts every answer and
 * shows a pass or fail screen. requestData fills mQuestionList and seeds answerMap with an empty
 * answer per question id. The three init*Question methods overwrite the current question's entry
 * and set canGoNext, which the next button checks before showing a right or wrong tip and moving
 * on. On the last question, or when the player confirms leaving, submitAnswer sends all of
 * answerMap as JSON. A Timer counts the seconds spent while the screen is resumed, and that count
 * is reported with the result.
 */
package com.elrira.module_themethrough.activities;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivityWithDB;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.view.customview.StatusBarHelper;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.adapter.ChoiceOptionAdapter;
import com.elrira.module_themethrough.adapter.TiankongOptionAdapter;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.api.ThemeTracker;
import com.elrira.module_themethrough.binding.ChuangguanQuestionBinding;
import com.elrira.module_themethrough.customview.TianKongView;
import com.elrira.module_themethrough.dialog.ThemeAnswerExitDialog;
import app.elrira.code.entity.TaskTongBuListBean;
import com.elrira.module_themethrough.entity.TaskTongBuResult;
import app.elrira.code.entity.TaskTongbuData;
import com.elrira.module_themethrough.entity.ThemeSubmitBean;
import com.elrira.module_themethrough.entity.ThemeSubmitResult;
import app.elrira.code.entity.TongBuTaskBaseBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity reached through the router path above; it reads the extras that buildBundle produces.
 */
@Route(path = "/theme_through/question")
public class ThemeThroughQuestionActivity extends BaseActivityWithDB<ChuangguanQuestionBinding>{
    /**
     * Index into mQuestionList of the question on screen; it only moves forward, one step per
     * answered question.
     */
    private int currPosition;
    private List<TaskTongBuListBean> mQuestionList;
    /**
     * Set true by a question's click handler once a full answer is stored; reset to false each
     * time a new question is laid out.
     */
    private boolean canGoNext = false;
    /**
     * Answers keyed by question id, with one entry per fetched question, so the submitted list
     * also covers unanswered questions.
     */
    private Map<String, ThemeSubmitBean> answerMap;
    private String readChapterId;
    private String mTitle;
    private ThemeAnswerExitDialog themeAnswerExitDialog;
    private Timer timer;
    /**
     * Seconds counted by the timer task; never reset between pauses, so it sums every resumed
     * period.
     */
    private int userTime;
    /**
     * Gates every sound effect; it is true unless the stored setting read in initData is true.
     */
    private boolean isYinxiao;
    /**
     * At most one live player; each new sound first resets and releases the previous one.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The key names here must match the ones read back in initData.
     */
    public static Bundle buildBundle(String readChapterId,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("readChapterId", readChapterId);
        bundle.putString("title", title);
        return bundle;
    }
    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.chuangguan_question_layout;
    }

    @Override
    protected void initData() {
        // Sizes the status bar placeholder view to the measured height, which is 0 if the lookup
        // in getStatusBarHeight fails.
        viewBinding.statusBarView.getLayoutParams().height = getStatusBarHeight(this);
        initSystemBar();
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null){
            readChapterId = bundle.getString("readChapterId");
            mTitle = bundle.getString("title");
        }
        // If the preference is absent or false, isYinxiao is true, so sounds play by default.
        isYinxiao = !SharedPreferencesUtils.getBooleanWithDefault(this, "SettingPage_yinxiao", false);
        viewBinding.titleText.setText(mTitle);
        // Must exist before the callback in requestData fills it.
        answerMap = new HashMap<String, ThemeSubmitBean>();
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale_right_top);
        viewBinding.scaleRightTopView.startAnimation(scaleAnim);
        Animation translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate_right_top);
        viewBinding.translateRightTopView.startAnimation(translateAnim);
        Animation scaleTopAnim = AnimationUtils.loadAnimation(this, R.anim.scale_left_top);
        viewBinding.scaleLeftTopView.startAnimation(scaleTopAnim);
        // Sends the network request before attaching listeners; the next button ignores taps until
        // mQuestionList is non-empty.
        requestData();
        initListener();
    }
    @Override
    protected void initSystemBar() {
        // The translucent status bar and its tint apply only from KitKat up; older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarHelper mainStatusBar = new StatusBarHelper(this);
            mainStatusBar.setStatusBarTintEnabled(true);
            // 设置状态栏背景的颜色
            mainStatusBar.setStatusBarTintColor(getResources().getColor(com.elrira.framework.R.color.main_page_status_color));
        }
    }
    private void initListener() {
        viewBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shares its handling with the system back key through onBack.
                onBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps are ignored while there are no questions or while a right or wrong tip is
                // still shown, which stops a second tap during the one-second delay from advancing
                // twice.
                if(ListUtils.isEmpty(mQuestionList) || viewBinding.rightTipView.getVisibility() == View.VISIBLE || viewBinding.wrongTipView.getVisibility() == View.VISIBLE){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(!canGoNext){
                    showToast("你还没有完成题目");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // answerMap holds an entry for every id from requestData, so answerBean is not
                // null here.
                TaskTongBuListBean question = mQuestionList.get(currPosition);
                String answer = question.getAnswer();
                ThemeSubmitBean answerBean = answerMap.get(question.getId());
                String myAnswer = answerBean.getAnswer();
                // Uses exact string equality with the question's answer; e.g. a choice question
                // whose answer is "2" matches only when the third option (position 2) was tapped.
                if(answer.equals(myAnswer)){
                    if(isYinxiao){
                        if(mMediaPlayer != null){
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        // Loads and starts a new player for the sound effect on every correct tap.
                        mMediaPlayer=MediaPlayer.create(ThemeThroughQuestionActivity.this,R.raw.gothrougth_right);
                        mMediaPlayer.start();
                    }
                    viewBinding.rightTipView.setVisibility(View.VISIBLE);//首先显示答案框
                    // After 1000 ms the tip hides and the round moves on. Right and wrong answers
                    // take the same path, with only the tip and sound differing; pass or fail is
                    // decided by the server's response in submitAnswer.
                    viewBinding.rightTipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.rightTipView.setVisibility(View.GONE);
                            // With 5 questions, positions 0 to 3 advance; at position 4 the
                            // answers are submitted.
                            if(currPosition < mQuestionList.size()-1){
                                currPosition ++;
                                TaskTongBuListBean question = mQuestionList.get(currPosition);
                                initCurrQuestion(question);
                            }else{//提交答案
                                submitAnswer();
                            }
                        }
                    }, 1000);
                }else{
                    if(isYinxiao){
                        if(mMediaPlayer != null){
                            mMediaPlayer.reset();
                            mMediaPlayer.release();
                            mMediaPlayer = null;
                        }
                        mMediaPlayer=MediaPlayer.create(ThemeThroughQuestionActivity.this,R.raw.gothrougth_wrong);
                        mMediaPlayer.start();
                    }
                    viewBinding.wrongTipView.setVisibility(View.VISIBLE);//首先显示答案框
                    // Uses the same one-second hide-then-advance as the correct branch.
                    viewBinding.wrongTipView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewBinding.wrongTipView.setVisibility(View.GONE);
                            if(currPosition < mQuestionList.size()-1){
                                currPosition ++;
                                TaskTongBuListBean question = mQuestionList.get(currPosition);
                                initCurrQuestion(question);
                            }else{//提交答案
                                submitAnswer();
                            }
                        }
                    }, 1000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close ends the screen with RESULT_OK without submitting.
                setResult(Activity.RESULT_OK);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void requestData(){
        showLoadingDialog("");
        // The continuation runs on the UI thread, so it can touch views and fields directly.
        ThemeApi.getInstance().getQuestion(readChapterId).continueWith(new Continuation<TaskTongBuResult, Object>() {
            @Override
            public Object then(Task<TaskTongBuResult> task) throws Exception {
                dismissLoadingDialog();
                // If the task failed or came back empty, only the loading dialog is dismissed and
                // the screen stays as it is.
                if(task ==null || task.getResult()==null){
                    return null;
                }
                TaskTongbuData data = task.getResult().getData();
                if(data !=null){
                    mQuestionList = data.getList();
                    currPosition = 0;
                    if(!ListUtils.isEmpty(mQuestionList)){
                        // Seeds one empty answer per question, so submitAnswer posts an entry for
                        // each one even if the player quits early.
                        for (TaskTongBuListBean question : mQuestionList) {
                            ThemeSubmitBean answer = new ThemeSubmitBean();
                            answer.setTaskId(question.getId());
                            answer.setAnswer("");
                            answerMap.put(question.getId(), answer);
                        }
                        // Lays out the first question; later ones are laid out by the next
                        // button's delayed runnable.
                        TaskTongBuListBean question = mQuestionList.get(currPosition);
                        initCurrQuestion(question);
                    }else{
                        // An empty list closes the screen with RESULT_OK.
                        showToast("");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }else{
                    // With no data, shows the server message and closes without setting a result.
                    showToast(task.getResult().msg);
                    finish();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    private void submitAnswer(){
        showLoadingDialog("");
        // Stops the time count before the result is shown, so userTime covers the answering only.
        if(timer != null){
            timer.cancel();
        }
        // Order follows HashMap iteration, not question order; each bean carries its own task id.
        List<ThemeSubmitBean> answerList =new ArrayList(answerMap.values());
        Gson gson = new Gson();
        String post = gson.toJson(answerList);
        ThemeApi.getInstance().postAnswer(readChapterId,post).continueWith(new Continuation<ThemeSubmitResult, Object>() {
            @Override
            public Object then(Task<ThemeSubmitResult> task) throws Exception {
                dismissLoadingDialog();
                if(task ==null || task.getResult()==null){
                    return null;
                }
                ThemeSubmitResult.ThemeSubmitData data = task.getResult().getData();
                if(data !=null){
                    // Shows the result overlay, which also makes onBack ignore the back key from
                    // here on.
                    viewBinding.resultLayout.setVisibility(View.VISIBLE);

                    // Status "2" counts as a pass; every other status shows the fail layout.
                    if("2".equals(data.getStatus())){
                        if(isYinxiao){
                            if(mMediaPlayer != null){
                                mMediaPlayer.reset();
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                            mMediaPlayer=MediaPlayer.create(ThemeThroughQuestionActivity.this,R.raw.theme_through_succeed);
                            mMediaPlayer.start();
                        }
                        viewBinding.succeedLayout.setVisibility(View.VISIBLE);
                        viewBinding.failedLayout.setVisibility(View.GONE);
                        // Shows the coin count from the response as text.
                        viewBinding.miCoinText.setText(data.getMiCoin()+"");
                        initSucceedAnim();
                        viewBinding.succeedButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Reports the seconds spent together with the result.
                        ThemeTracker.trackBreakthroughResult("",userTime+"");
                    }else{//失败了
                        if(isYinxiao){
                            if(mMediaPlayer != null){
                                mMediaPlayer.reset();
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                            mMediaPlayer=MediaPlayer.create(ThemeThroughQuestionActivity.this,R.raw.theme_through_failed);
                            mMediaPlayer.start();
                        }
                        ThemeTracker.trackBreakthroughResult("",userTime+"");
                        viewBinding.succeedLayout.setVisibility(View.GONE);
                        viewBinding.failedLayout.setVisibility(View.VISIBLE);
                        viewBinding.failedTipText.setText("全部答对才能通关哦~\n认真阅读主题图书，更容易成功");
                        String remainCount = data.getRemainCount();
                        // With no tries left (empty or "0"), the button closes with RESULT_OK;
                        // otherwise the text shows the remaining count and the button closes
                        // without a result.
                        if(TextUtils.isEmpty(remainCount) || "0".equals(remainCount)){
                            viewBinding.remainCountText.setText("本关今日机会已用完，明天再来试试吧");
                            viewBinding.failedButton.setText("");
                            viewBinding.failedButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }else{
                            viewBinding.remainCountText.setText("本关今日还有"+remainCount+"次机会，再试试吧");
                            viewBinding.failedButton.setText("");
                            viewBinding.failedButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {//不做处理、直接关闭本页面
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                }else{
                    showToast(task.getResult().msg);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }
    //显示每个问题布局时，都需要随着题目的增多改变题号
    private void initCurrQuestion(TaskTongBuListBean bean){
        // On the last question the next button label is changed.
        if(currPosition >= mQuestionList.size()-1){
            //提示：最后一题了
            viewBinding.nextButton.setText("");
        }
        // Title followed by 1-based progress; e.g. title "T" at position 2 of 5 reads "T3/5".
        viewBinding.titleText.setText(mTitle+(currPosition+1)+"/"+mQuestionList.size());
        if(bean ==null){
            return;
        }
        String questionType = bean.getQuestionType();
        int type = -1;
        // Maps server type codes to layouts: "1" gives the choice layout, "3" and "4" share the
        // fill-blank layout, and "5" gives the true/false layout. Any other code lays out nothing.
        switch (questionType){
            case "1":
                type = 0;
                break;
            case "3":
                type = 1;
                break;
            case "4":
                type = 2;
                break;
            case "5":
                type = 3;
                break;
            default:
                type = -1;
                break;

        }
        switch (type){
            case 0:
                initChooseQuestion(bean);
                break;
            case 1:
                initTiankongQuestion(bean);
                break;
            case 2:
                initTiankongQuestion(bean);
                break;
            case 3:
                initPanduanQuestion(bean);
                break;
        }
    }
    /**
     * 初始化填空题
     */
    private void initTiankongQuestion(final TaskTongBuListBean question) {
        viewBinding.chooseLayout.setVisibility(View.GONE);//选择题至gone
        viewBinding.judgeLayout.setVisibility(View.GONE);//判断题至gone
        viewBinding.fillBlankLayout.setVisibility(View.VISIBLE);//填空题布局显示
        // Greys the next button and sets canGoNext to false until every blank has a pick.
        viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn_grey);
        viewBinding.nextButton.setTextColor(Color.WHITE);
        canGoNext = false;
        // Stores the pick for each blank, keyed by the blank index TianKongView reports. Picking
        // again for the same blank replaces its entry, so the size counts distinct blanks.
        final Map<Integer,String> blankAnswers = new HashMap<>();
        List<TongBuTaskBaseBean> options =new ArrayList<>();
        String content = question.getContent();
        String answer = question.getAnswer();
        String option = question.getOption();
        // The number of comma-separated parts in the answer is taken as the number of blanks; e.g.
        // "2,0" means two blanks.
        final String[] split = answer.split(",");
        // Options arrive as a JSON array of objects; on a parse error the stack trace is printed
        // and the options read so far are kept.
        try {
            JSONArray jsonArray = new JSONArray(option);
            for(int i=0;i<jsonArray.length();i++){
                TongBuTaskBaseBean optionBean = JsonUtils.fromJson3(jsonArray.getJSONObject(i).toString(),TongBuTaskBaseBean.class);
                options.add(optionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears the previous question's blank view before adding a fresh one.
        viewBinding.fillBlankContainer.removeAllViews();
        final TianKongView tianKongView=new TianKongView(this);
        tianKongView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        viewBinding.fillBlankContainer.addView(tianKongView);
        tianKongView.initBlanks(content,options);
        viewBinding.fillBlankOptionList.setLayoutManager(new GridLayoutManager(this, 2));
        //输入的字符太长了，可能导致4个选项的可用空间就只有1列了，所以需要在这里进行适配
        for (TongBuTaskBaseBean option1 : options) {
            if(option1.getCo().length()>7){
                viewBinding.fillBlankOptionList.setLayoutManager(new GridLayoutManager(this, 1));
                break;
            }
        }
        viewBinding.fillBlankOptionList.setItemAnimator(new DefaultItemAnimator());
        TiankongOptionAdapter tiankongOptionAdapter=new TiankongOptionAdapter(R.layout.tiankong_option_item);
        viewBinding.fillBlankOptionList.setAdapter(tiankongOptionAdapter);
        tiankongOptionAdapter.setNewData(options);
        tiankongOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TongBuTaskBaseBean> data = adapter.getData();
                final TongBuTaskBaseBean bean = data.get(position);
                // Writes the option text into the currently selected blank and records its op
                // value under that blank index.
                TextView editTextView = (TextView) tianKongView.getCompletionEditViewGroup().getChildAt(tianKongView.getCurrEditTextId());
                editTextView.setText(bean.getCo()+"");
                blankAnswers.put(tianKongView.getCurrEditTextId(), String.valueOf(bean.getOp()));
                // Once each blank has a pick, the answer is built by walking indices from 0
                // upward; e.g. picks {0:"2",1:"0"} give "2,0", which is compared with the
                // question's answer when next is tapped.
                if(blankAnswers.size()>=split.length){
                    String finalAnswer = "";
                    // Skips any index that has no entry.
                    for (int i = 0; i < blankAnswers.size(); i++) {
                        String answerText = blankAnswers.get(i);
                        if(answerText != null){
                            finalAnswer+=(blankAnswers.get(i)+",");
                        }
                    }
                    // Drops the trailing comma.
                    if(!TextUtils.isEmpty(finalAnswer)){
                        finalAnswer =finalAnswer.substring(0,finalAnswer.length()-1);
                    }
                    ThemeSubmitBean answerSubmit = new ThemeSubmitBean();
                    answerSubmit.setTaskId(question.getId());
                    answerSubmit.setAnswer(finalAnswer);
                    answerMap.put(question.getId(), answerSubmit);
                    viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn);
                    viewBinding.nextButton.setTextColor(Color.parseColor(""));
                    canGoNext = true;
                }
                // Moves the selection to the next blank after every pick, whether or not the
                // answer is complete.
                tianKongView.selectNextBlank();//自动移到下一个
            }
        });
    }

    /**
     * 初始化判断题布局
     */
    private void initPanduanQuestion(final TaskTongBuListBean question) {
        viewBinding.chooseLayout.setVisibility(View.GONE);//选择题至gone
        // Only the true/false layout is visible for this question.
        viewBinding.judgeLayout.setVisibility(View.VISIBLE);//判断题显示
        viewBinding.fillBlankLayout.setVisibility(View.GONE);//填空题布局gone
        // The next button stays grey until a choice is made.
        viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn_grey);
        viewBinding.nextButton.setTextColor(Color.WHITE);
        canGoNext = false;
        String content = question.getContent();
        viewBinding.judgeContentText.setText(content);
        // Both buttons start unselected for each new question.
        viewBinding.judgeTrueButton.setBackgroundResource(R.drawable.shape_bg_wihte_corner7);//可
        viewBinding.judgeFalseButton.setBackgroundResource(R.drawable.shape_bg_wihte_corner7);//否
        viewBinding.judgeTrueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                viewBinding.judgeTrueButton.setBackgroundResource(R.drawable.shape_ffeee3_7corner);//可
                viewBinding.judgeFalseButton.setBackgroundResource(R.drawable.shape_bg_wihte_corner7);//否
                ThemeSubmitBean answerSubmit = new ThemeSubmitBean();
                answerSubmit.setTaskId(question.getId());
                // True is stored as "1" and false as "0", to be compared with the question's
                // answer.
                answerSubmit.setAnswer("1");
                answerMap.put(question.getId(), answerSubmit);
                viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn);
                viewBinding.nextButton.setTextColor(Color.parseColor(""));
                canGoNext = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewBinding.judgeFalseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                viewBinding.judgeTrueButton.setBackgroundResource(R.drawable.shape_bg_wihte_corner7);//可
                viewBinding.judgeFalseButton.setBackgroundResource(R.drawable.shape_ffeee3_7corner);//否
                ThemeSubmitBean answerSubmit = new ThemeSubmitBean();
                answerSubmit.setTaskId(question.getId());
                answerSubmit.setAnswer("0");
                answerMap.put(question.getId(), answerSubmit);
                viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn);
                viewBinding.nextButton.setTextColor(Color.parseColor(""));
                canGoNext = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    /***
     * 初始化选择题布局
     */
    private void initChooseQuestion(final TaskTongBuListBean question) {
        // Only the choice layout is visible for this question.
        viewBinding.chooseLayout.setVisibility(View.VISIBLE);//选择题至显示
        viewBinding.judgeLayout.setVisibility(View.GONE);//判断题至gone
        viewBinding.fillBlankLayout.setVisibility(View.GONE);//填空题布局gone
        // The next button stays grey and locked until an option is tapped.
        viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn_grey);
        viewBinding.nextButton.setTextColor(Color.WHITE);
        canGoNext = false;
        List<TongBuTaskBaseBean> options = new ArrayList<>();
        String content = question.getContent();
        String option = question.getOption();
        String replaceStr = content.replace("", "()");
        viewBinding.chooseContentText.setText(replaceStr);
        // Parses the options from the JSON array the same way as for fill-blank questions.
        try {
            JSONArray jsonArray = new JSONArray(option);
            for(int i=0;i<jsonArray.length();i++){
                TongBuTaskBaseBean childBean = JsonUtils.fromJson3(jsonArray.getJSONObject(i).toString(),TongBuTaskBaseBean.class);
                options.add(childBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ChoiceOptionAdapter adapter = new ChoiceOptionAdapter(this, options);
        viewBinding.chooseOptionList.setAdapter(adapter);
        viewBinding.chooseOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThemeSubmitBean answerSubmit = new ThemeSubmitBean();
                answerSubmit.setTaskId(question.getId());
                // Stores the tapped row's position as text; e.g. tapping the first option gives
                // "0".
                answerSubmit.setAnswer(position+"");
                answerMap.put(question.getId(), answerSubmit);
                // Moves the highlight to the tapped row; tapping another row only overwrites the
                // stored answer.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                viewBinding.nextButton.setBackgroundResource(R.mipmap.pass_answer_btn);
                viewBinding.nextButton.setTextColor(Color.parseColor(""));
                canGoNext = true;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    /**
     * Plays the pass-screen animations: a rotating view, two star fades, and a coin animation that
     * starts a second coin animation when the first one ends.
     */
    public void initSucceedAnim() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_3s);
        viewBinding.rotateView.startAnimation(rotateAnim);
        Animation goldCoinAnim = AnimationUtils.loadAnimation(this, R.anim.gold_cion_anim);
        goldCoinAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation before chaining the second one on the same view.
                viewBinding.goldCoinView.clearAnimation();
                Animation goldcoinanim2 = AnimationUtils.loadAnimation(ThemeThroughQuestionActivity.this, R.anim.gold_cion_anim2);
                viewBinding.goldCoinView.startAnimation(goldcoinanim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the first coin animation after its listener is set, so the chaining in
        // onAnimationEnd fires.
        viewBinding.goldCoinView.startAnimation(goldCoinAnim);
        Animation starAlphaAnim = AnimationUtils.loadAnimation(this, R.anim.star_alph_anim);
        viewBinding.starView.startAnimation(starAlphaAnim);
        Animation starAlphaAnim2 = AnimationUtils.loadAnimation(this, R.anim.star_alph_anim2);
        viewBinding.starView2.startAnimation(starAlphaAnim2);
    }
    /**
     * Increments userTime once per second on the Timer's own thread. The first tick runs at once,
     * so resuming and then waiting 2.5 s adds 3.
     */
    private void initTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                userTime+=1;
            }
        }, 0, 1000);//Timer每1秒执行一次
    }
    @Override
    public void onResume() {
        super.onResume();
        // Creates a new timer on every resume; onPause cancels it, so only one counts at a time.
        initTimer();
    }
    @Override
    public void onBackPressed() {
        onBack();
    }
    public void onBack() {
        // Back is ignored once the result screen shows and while no questions are loaded.
        if(viewBinding.resultLayout.getVisibility() == View.VISIBLE){//此时是做完了题目，显示结果页，此时back不做处理
            return;
        }
        if(ListUtils.isEmpty(mQuestionList)){
            return;
        }
        // Confirming the exit dialog submits the current answers, with unanswered questions sent
        // as empty strings.
        themeAnswerExitDialog = new ThemeAnswerExitDialog(this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                themeAnswerExitDialog.dismiss();
                submitAnswer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        themeAnswerExitDialog.show();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the count while the screen is not in front.
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        // Releases the sound player when the screen is hidden.
        super.onStop();
        if(mMediaPlayer != null){
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Final cleanup of the timer and the sound player.
        if(timer != null){
            timer.cancel();
        }
        if(mMediaPlayer != null){
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Reads the status bar height by loading the platform's internal dimen class through
     * reflection, taking the resource id from its status_bar_height field and resolving that id to
     * pixels. Any failure prints the stack trace and returns 0.
     */
    public static int getStatusBarHeight(Activity context) {
        Class<?> dimenClass = null;
        Object dimenInstance = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
