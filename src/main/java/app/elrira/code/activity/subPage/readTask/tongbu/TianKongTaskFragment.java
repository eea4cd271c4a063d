/*
 * Shows one fill-in-the-blank question. It reads the question, the correct answer and the option
 * list from the fragment arguments, lays the options out in a grid, and lets the student tap an
 * option to fill the blank that currently has focus in the custom blank view. Chosen option codes
 * are kept in answerMap, keyed by blank index. The next button, the previous button and getAnswer
 * each join those codes in index order into a comma string and compare it with the stored answer.
 * The from argument picks the screen: "seeError" shows the student's answer with wrong blanks
 * marked, plus the correct answer and the analysis; "allQuestion" shows the correct answer; any
 * other value is answering mode with navigation buttons. Results leave through EventBus messages,
 * except in getAnswer, which returns them.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.adapter.TiankongOptionAdapter;
import app.elrira.code.entity.ExerciseSubmitBean;
import app.elrira.code.entity.TaskTongBuListBean;
import app.elrira.code.entity.TongBuTaskBaseBean;
import app.elrira.code.listener.OnTimeClickListener;
import app.elrira.code.utils.ButtonStateHelper;
import app.elrira.code.view.customerView.TianKongView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianKongTaskFragment extends BaseFragment {
    // 布置的任务的信息
    private TaskTongBuListBean tongbuinfo;
    TianKongView tiankong_view;
    TianKongView tiankong_view_answer;
    RecyclerView option_rv;
    TextView title_tv,next_question;
    /**
     * These flag strings are compared against "1", so a missing argument (null) counts as not set.
     */
    private String isLastQuestion,isFirstQuestion,questionType,exerciseQuestionId,studentAnswers,isOnlyOneQuestion;
    private List<TongBuTaskBaseBean> optionList;
    private String answer;
    /**
     * Correct option codes split on commas. Its length is the number of blanks the student must
     * fill.
     */
    private String[] answerArr;
    /**
     * Stays null when no studentAnswers argument was passed, and that turns off the wrong-blank
     * marking in review.
     */
    private String[] studentAnswersArr;
    private TiankongOptionAdapter tiankongOptionAdapter;

    private LinearLayout answer_ll,analysis_ll;
    private View ll_select_btn;

    //完成的时候，判空
    private Map<Integer,Integer> answerMap;

    /**
     * Selects review ("seeError"), answer display ("allQuestion") or, for any other value
     * including null, answering mode.
     */
    private String from;

    private View last_question;
    TextView analysis_tv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tiankong_task_layout,null);
    }

    @Override
    protected void findViewById(View view) {
        tiankong_view = (TianKongView) view.findViewById(R.id.tiankong_view);
        tiankong_view_answer = (TianKongView) view.findViewById(R.id.tiankong_view_answer);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        option_rv = (RecyclerView) view.findViewById(R.id.option_rv);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        next_question = (TextView) view.findViewById(R.id.next_question);
        last_question = view.findViewById(R.id.last_question);
        answer_ll = (LinearLayout) view.findViewById(R.id.answer_ll);
        analysis_ll = (LinearLayout) view.findViewById(R.id.analysis_ll);
        analysis_tv = (TextView) view.findViewById(R.id.analysis_tv);
    }


    /**
     * Only reports the click to analytics. The real button handling is set up in initListener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isLoadAgain;//是不是二次加载了
    private boolean isInitView = false;

    @Override
    protected void processLogic() {
        Log.e("执行没","-----------");
        // Expects the arguments to hold a tongbuinfo bean. A missing bundle or bean would throw
        // before any view is set up.
        optionList = new ArrayList<>();
        answerMap = new HashMap<>();
        Bundle bundle = getArguments();
        tongbuinfo = (TaskTongBuListBean) bundle.getSerializable("tongbuinfo");
        isLastQuestion = bundle.getString("isLastQuestion");
        isFirstQuestion = bundle.getString("isFirstQuestion");
        isOnlyOneQuestion = bundle.getString("isOnlyOneQuestion");
        questionType = bundle.getString("questionType");
        exerciseQuestionId = bundle.getString("exerciseQuestionId");
        studentAnswers = bundle.getString("studentAnswers");
        from = bundle.getString("from");
        // The student's earlier answer arrives as a comma list of option codes, such as "2,0,3",
        // and is split so each element lines up with one blank.
        if (studentAnswers!=null){
            studentAnswersArr = studentAnswers.split(",");
        }
        String title = tongbuinfo.getContent();
        answer = tongbuinfo.getAnswer();
        String optionListStr = tongbuinfo.getOption();
        // answer must not be null here. The whole string is also kept, because the submit paths
        // compare against it in full.
        answerArr =  answer.split(",");
        try {
            // A malformed option string is only logged, and optionList keeps whatever items were
            // parsed before the error.
            JSONArray jsonArray = new JSONArray(optionListStr);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TongBuTaskBaseBean optionItem = JsonUtils.fromJson3(jsonObject.toString(),TongBuTaskBaseBean.class);
                optionList.add(optionItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prefixing "" makes a null from compare as the text "null", so it falls through to the
        // answering branch.
        if ("seeError".equals(""+from)){
            isLoadAgain = false;
            ll_select_btn.setVisibility(View.GONE);
            option_rv.setVisibility(View.GONE);

        }else if("allQuestion".equals(""+from)){
            isLoadAgain = false;
            ll_select_btn.setVisibility(View.GONE);
            option_rv.setVisibility(View.VISIBLE);
        }else{

            if ("1".equals(""+isLastQuestion)){
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                next_question.setText("提交");
            }else{
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                next_question.setText("下一题");
            }

        }

        // On the first question the previous button gets the grey drawable and stops taking
        // clicks.
        if ("1".equals(isFirstQuestion)){
            last_question.setClickable(false);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn_gray));

        }else{
            last_question.setClickable(true);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn));
        }
        //默认禁用提交
        ButtonStateHelper.setButtonEnabled(next_question,false);
        // Uses two columns by default and drops to one as soon as any option text is longer than 7
        // characters; for example, an 8-character option forces the single-column layout.
        option_rv.setLayoutManager(new GridLayoutManager(mActivity,2));
        for (TongBuTaskBaseBean optionStr : optionList){
            if (optionStr.getCo().length()>7){
                option_rv.setLayoutManager(new GridLayoutManager(mActivity,1));
                break;
            }
        }

        option_rv.setItemAnimator(new DefaultItemAnimator());
        tiankongOptionAdapter = new TiankongOptionAdapter(R.layout.tiankong_rv_item);
        option_rv.setAdapter(tiankongOptionAdapter);
        tiankongOptionAdapter.setNewData(optionList);

        // The same title and options feed both blank views. The first takes the student's picks,
        // and the second shows the correct answer in review.
        tiankong_view.initBlanks( title,optionList);
        tiankong_view_answer.initBlanks( title,optionList);

        // Marks are drawn in a global layout callback, after the blank views have been laid out.
        // The listener is never removed, so it runs again on each later layout pass.
        tiankong_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if("allQuestion".equals(from)){
                    answer_ll.setVisibility(View.GONE);
                    tiankong_view.showAnswersWithMarks(optionList,answerArr,"");
                }else if ("seeError".equals(from)){
                    answer_ll.setVisibility(View.VISIBLE);
                    String analysis = tongbuinfo.getAnalysis();
                    if (!TextUtils.isEmpty(analysis)){
                        analysis_ll.setVisibility(View.VISIBLE);
                        analysis_tv.setText(""+analysis);
                    }

                    if (studentAnswersArr!=null){
                        String index_str = "";
                        // Compares only as many blanks as both arrays have. Each mismatch appends
                        // "&i*" to index_str; for example, student "1,2,3" against answer "1,3,3"
                        // gives "&1*", which marks blank 1 as wrong.
                        int length = studentAnswersArr.length<answerArr.length? studentAnswersArr.length:answerArr.length;
                        for (int i=0;i<length;i++){
                            if (!studentAnswersArr[i].equals(answerArr[i])){
                                index_str += "&"+i+"*";
                            }
                        }
                        tiankong_view.showAnswersWithMarks(optionList,studentAnswersArr,index_str);
                    }
                    tiankong_view_answer.showAnswersWithMarks(optionList,answerArr,"");
                }else {
                    answer_ll.setVisibility(View.GONE);
                }
                isInitView = true;
            }
        });

        // Listeners are attached only after the adapter exists. changeNextText then applies the
        // single-question layout, with the button disabled until an option is picked.
        initListener();
        changeNextText();

    }

    //改变下一题提交按钮
    private void changeNextText(){
        // For a single-question task, widens the next button to full width, gives it the grey
        // background, hides the previous button and disables the next button. Otherwise it only
        // makes sure the previous button is visible.
        if ("1".equals(isOnlyOneQuestion)){
            ViewGroup.LayoutParams layoutParams = next_question.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_question.setLayoutParams(layoutParams);
            next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_gray));
            last_question.setVisibility(View.GONE);
            next_question.setClickable(false);
            next_question.setEnabled(false);
        }else{
            last_question.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as changeNextText, but with the yellow background and the button enabled. It
     * runs after every option tap, after ButtonStateHelper, so for a single-question task it takes
     * precedence; the click handler still refuses an incomplete answer.
     */
    private void changeNextTextClick(){
        if ("1".equals(isOnlyOneQuestion)){
            ViewGroup.LayoutParams layoutParams = next_question.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_question.setLayoutParams(layoutParams);
            next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_yellow));
            last_question.setVisibility(View.GONE);
            next_question.setClickable(true);
            next_question.setEnabled(true);
        }else{
            last_question.setVisibility(View.VISIBLE);
        }
    }

    private void initListener(){
        tiankongOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Review screens ignore taps, so the answers they show cannot be changed.
                if("seeError".equals(""+from)||"allQuestion".equals(""+from)){
                    return;
                }
                TongBuTaskBaseBean optionItem = (TongBuTaskBaseBean) adapter.getData().get(position);
                // Puts the option text into the blank that has focus and records the option code
                // under that blank's index.
                TextView textView = (TextView) tiankong_view.getCompletionEditViewGroup().getChildAt(tiankong_view.getCurrEditTextId());
                textView.setText(""+optionItem.getCo());
                answerMap.put(tiankong_view.getCurrEditTextId(),optionItem.getOp());



                // Submit stays disabled until every blank has a code; for example, 2 of 3 filled
                // keeps it off.
                if (answerMap.size()<answerArr.length){
                    ButtonStateHelper.setButtonEnabled(next_question,false);
                }else{
                    ButtonStateHelper.setButtonEnabled(next_question,true);
                }

                changeNextTextClick();

                // Focus moves on to the next blank, so repeated taps fill the blanks in order.
                tiankong_view.selectNextBlank();
            }
        });

        next_question.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimedClick(View v) {
                //空没有答完
                if (answerMap.size()<answerArr.length){
                    ToastUtils.show(mActivity,"此题没有答完~");
                    return;
                }
                String studentAnswer = "";
                // Joins the codes in blank order. For example, {0:2, 1:0, 2:3} gives "2,0,3",
                // which must then match answer exactly to count as right.
                for(int i=0;i<answerMap.size();i++){
                    if (answerMap.get(i)!=null){
                        studentAnswer+=answerMap.get(i)+",";
                    }
                }
                if (TextUtils.isEmpty(studentAnswer)){
                    return;
                }
                // Drops the trailing comma.
                studentAnswer = studentAnswer.substring(0,studentAnswer.length()-1);
                String isRinght = answer.equals(studentAnswer)?"1":"0";
                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer",studentAnswer);
                bundle.putString("isRinght",isRinght);
                bundle.putString("questionId",tongbuinfo.getId());
                bundle.putString("taskQuestionId",tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType",questionType);
                bundle.putString("exerciseQuestionId",exerciseQuestionId);
                // Hands the result to whichever subscriber handles event 200068.
                EventBus.getDefault().post(new EventMessage(200068,"",bundle));
            }
        });

        last_question.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Unlike the next button, going back does not require every blank. It gathers
                // whatever is filled across the answerArr positions and sends it with event
                // 200071, with isRinght "0" when nothing was filled.
                String studentAnswer = "";
                for(int i=0;i<answerArr.length;i++){
                    if (answerMap.get(i)!=null){
                        studentAnswer+=answerMap.get(i)+",";
                    }
                }
                String isRinght = "0";
                if (!TextUtils.isEmpty(studentAnswer)){
                    studentAnswer = studentAnswer.substring(0,studentAnswer.length()-1);
                    isRinght = answer.equals(studentAnswer)?"1":"0";
                }

                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer",studentAnswer);
                bundle.putString("isRinght",isRinght);
                bundle.putString("questionId",tongbuinfo.getId());
                bundle.putString("taskQuestionId",tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType",questionType);
                bundle.putString("exerciseQuestionId",exerciseQuestionId);
                EventBus.getDefault().post(new EventMessage(200071,"",bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Applies the same first-question rule as processLogic again, because setting a click
        // listener makes a view clickable.
        last_question.setClickable(!"1".equals(isFirstQuestion));
    }

    /**
     * Uses the same checks and joining as the next button, but returns the result as a bean
     * instead of posting it. A null return means the answer is incomplete or empty.
     */
    public ExerciseSubmitBean getAnswer(){
        //判空
        if (answerMap.size()<answerArr.length){
            return null;
        }
        String studentAnswer = "";
        for(int i=0;i<answerMap.size();i++){
            if (answerMap.get(i)!=null){
                studentAnswer+=answerMap.get(i)+",";
            }
        }
        if (TextUtils.isEmpty(studentAnswer)){
            return null;
        }
        studentAnswer = studentAnswer.substring(0,studentAnswer.length()-1);
        String isRinght = answer.equals(studentAnswer)?"1":"0";
        ExerciseSubmitBean bean = new ExerciseSubmitBean();
        bean.setAnswer(studentAnswer);
        bean.setId(tongbuinfo.getId());
        bean.seteQId(exerciseQuestionId);
        bean.setIsRight(isRinght);
        bean.setqType(questionType);
        return bean;
    }

    @Override
    protected void setListener() {

    }
}
