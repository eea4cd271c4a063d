/*
 * Shows one line-matching question and lets the student draw lines between a left and a right
 * column, or shows lines for review. processLogic reads the question and mode flags from the
 * fragment arguments. It parses the "left" and "right" option arrays into two lists and feeds both
 * MyLineView instances. A posted runnable then sets which lines are shown for the chosen "from"
 * mode. The next and previous buttons post EventBus messages with the student's comma-separated
 * answer and a "1"/"0" correctness flag, and getAnswer builds the same data as an
 * ExerciseSubmitBean.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.ExerciseSubmitBean;
import app.elrira.code.entity.TaskTongBuListBean;
import app.elrira.code.entity.TongBuTaskBaseBean;
import app.elrira.code.listener.OnTimeClickListener;
import app.elrira.code.utils.ButtonStateHelper;
import app.elrira.code.view.customerView.MyLineView;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineViewFragment extends BaseFragment {

    /**
     * mylineview is the view the student draws on or reviews. mylineview_answer shows the
     * answer-key lines, and is only made visible in seeError mode.
     */
    private MyLineView mylineview,mylineview_answer;
    /**
     * Option beans parsed from the question's JSON. The same two list instances are handed to both
     * line views.
     */
    private List<TongBuTaskBaseBean> mListLeft;
    private List<TongBuTaskBaseBean> mListRight;
    TextView analysis_tv;
    LinearLayout answer_ll;
    private String from;
    private TaskTongBuListBean tongbuinfo;
    private TextView title_tv;
    /**
     * These question-position flags arrive as strings, and only the value "1" counts as true.
     */
    private String isLastQuestion;
    private String isFirstQuestion;
    private String isOnlyOneQuestion;
    private String questionType;
    private boolean isLoadAgain;
    private String studentAnswers;
    /**
     * The saved student answer split on commas, where entry i pairs with left item i, as in
     * answerArr.
     */
    private String[] studentAnswersArr;
    private RelativeLayout rl_btn_root;
    private View ll_select_btn;
    private String exerciseQuestionId;
    private LinearLayout analysis_ll;
    private TextView next_question;
    private View last_question;
    private String answer;
    private String[] answerArr;
    private String preAnswer;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.lineview_fragment, null);

        return view;
    }

    @Override
    protected void findViewById(View view) {
        mylineview = (MyLineView) view.findViewById(R.id.mylineview);
        mylineview_answer = (MyLineView) view.findViewById(R.id.mylineview_answer);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        rl_btn_root = (RelativeLayout) view.findViewById(R.id.rl_btn_root);
        next_question = (TextView) view.findViewById(R.id.next_question);
        last_question = view.findViewById(R.id.last_question);
        answer_ll = (LinearLayout) view.findViewById(R.id.answer_ll);
        analysis_ll = (LinearLayout) view.findViewById(R.id.analysis_ll);
        analysis_tv = (TextView) view.findViewById(R.id.analysis_tv);


    }

    @Override
    protected void setListener() {
    }


    /**
     * 处理页面逻辑
     */
    @Override
    protected void processLogic() {
        mListLeft = new ArrayList<>();
        mListRight = new ArrayList<>();
        // The "tongbuinfo" argument is dereferenced below without a null check, so the arguments
        // must always carry it.
        Bundle bundle = getArguments();
        tongbuinfo = (TaskTongBuListBean) bundle.getSerializable("tongbuinfo");
        isLastQuestion = bundle.getString("isLastQuestion");
        isFirstQuestion = bundle.getString("isFirstQuestion");
        isOnlyOneQuestion = bundle.getString("isOnlyOneQuestion");
        studentAnswers = bundle.getString("studentAnswers");
        questionType = bundle.getString("questionType");
        exerciseQuestionId = bundle.getString("exerciseQuestionId");
        from = bundle.getString("from");
        // Appending "" turns a null mode into "null", so these comparisons never throw. Both
        // review modes hide every answering button.
        if("seeError".equals(from+"") || "allQuestion".equals(from+"")){
            isLoadAgain = false;
            ll_select_btn.setVisibility(View.GONE);
            rl_btn_root.setVisibility(View.GONE);
        }else {
            // In answering mode the button reads "提交" (submit) on the last question and "下一题"
            // (next question) otherwise.
            if("1".equals(isLastQuestion+"")){
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                rl_btn_root.setVisibility(View.VISIBLE);
                next_question.setText("提交");
            }else {
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                rl_btn_root.setVisibility(View.VISIBLE);
                next_question.setText("下一题");
            }
        }
        if("1".equals(isFirstQuestion)){
            last_question.setClickable(false);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn_gray));
        }else {
            last_question.setClickable(true);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn));
        }
        // Next starts disabled and is only re-enabled by onLineConnected once every left item has
        // a line.
        ButtonStateHelper.setButtonEnabled(next_question,false);

        String content = tongbuinfo.getContent();
        answer = tongbuinfo.getAnswer();
        String option = tongbuinfo.getOption();
        title_tv.setText(content);
        // answer is comma-separated with position i holding the match for left item i. For
        // example, "2,0,1" splits into three entries.
        if(answer != null){
            answerArr = answer.split(",");
        }
        if(studentAnswers != null){
            studentAnswersArr = studentAnswers.split(",");
        }
        JSONObject jsonObject = null;
        try {
            // option must be a JSON object holding "left" and "right" arrays. On a JSONException
            // the trace is printed and the lists keep whatever items were added before the
            // failure.
            jsonObject = new JSONObject(option);
            JSONArray leftArray = jsonObject.getJSONArray("left");
            JSONArray rightArray = jsonObject.getJSONArray("right");
            for (int i = 0; i < leftArray.length(); i++) {
                JSONObject json = leftArray.getJSONObject(i);
                mListLeft.add(JsonUtils.fromJson3(json.toString(), TongBuTaskBaseBean.class));
            }
            for (int j = 0; j < rightArray.length(); j++) {
                JSONObject json = rightArray.getJSONObject(j);
                mListRight.add(JsonUtils.fromJson3(json.toString(), TongBuTaskBaseBean.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mylineview.setListTextSize(18);
        mylineview.setLisTextPandingAndMarging(30);
        mylineview.setItems(mListLeft, mListRight);

        mylineview_answer.setListTextSize(18);
        mylineview_answer.setLisTextPandingAndMarging(30);
        mylineview_answer.setItems(mListLeft, mListRight);

        // The runnable is queued on the view's message queue, so it runs after processLogic has
        // returned rather than immediately.
        mylineview.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> studentAnswerList = new ArrayList<>();
                ArrayList<String> teacherAnswerList = new ArrayList<>();
                ArrayList<String> studentAnswerRight = new ArrayList<>();
                if(answerArr != null){
                    for(int x = 0; x<answerArr.length; x++ ){
                        // Pairs are encoded as "leftIndex-rightValue". With answer "2,0,1" this
                        // yields "0-2", "1-0" and "2-1".
                        teacherAnswerList.add(x+"-"+answerArr[x]);
                    }
                }
                // allQuestion mode hides the answer area and draws the correct lines straight onto
                // the main view.
                if("allQuestion".equals(from)) {       //不显示答案区
                    answer_ll.setVisibility(View.GONE);
                    mylineview_answer.setVisibility(View.GONE);
                    mylineview.setAnswerLineList(teacherAnswerList);
                }else if("seeError".equals(from)){     //显示正确答案和解析
                    answer_ll.setVisibility(View.VISIBLE);
                    mylineview_answer.setVisibility(View.VISIBLE);

                    String analysis = tongbuinfo.getAnalysis();
                    if(!TextUtils.isEmpty(analysis)){
                        analysis_ll.setVisibility(View.VISIBLE);
                        analysis_tv.setText(""+analysis);
                    }
                    // Every student pair goes into the wrong list, and pairs equal to the key at
                    // the same index also go into the right list. With key "2,0,1" and student
                    // "2,1,1", the wrong list is "0-2","1-1","2-1" and the right list is
                    // "0-2","2-1".
                    if(studentAnswersArr !=null){
                        for(int i = 0 ;i < studentAnswersArr.length ;i++){
                            studentAnswerList.add(i+"-"+studentAnswersArr[i]);
                            if(studentAnswersArr[i].equals(answerArr[i]+"")){
                                studentAnswerRight.add(i+"-"+studentAnswersArr[i]);
                            }
                        }
                    }
                    mylineview.setWrongList(studentAnswerList);
                    mylineview.setAnswerLineList(studentAnswerRight);
                    mylineview_answer.setAnswerLineList(teacherAnswerList);
                }else{
                    // In answering mode any earlier selection is cleared, so the student draws
                    // from scratch.
                    mylineview.resetSelection();
                    answer_ll.setVisibility(View.GONE);
                    mylineview_answer.setVisibility(View.GONE);
                }

            }
        });

        initListener();
        if("1".equals(isFirstQuestion)){
            last_question.setClickable(false);
        }
        // Applies the single-question layout at start in its disabled, grey form.
        // changeNextTextClick switches it to the enabled form once the answer is complete.
        changeNextText();
    }

    /**
     * When only one question exists, next spans the full width, turns grey and is disabled, and
     * previous is hidden. Otherwise previous is simply shown.
     */
    private void changeNextText() {
        if("1".equals(isOnlyOneQuestion)){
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
     * The enabled counterpart of changeNextText: the same full-width single-question layout, but
     * with the yellow background and clicks allowed.
     */
    private void changeNextTextClick() {
        if("1".equals(isOnlyOneQuestion)){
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

    private void initListener() {
        // Each new line re-counts the drawn pairs from getStudentAnswer(). Next is enabled only
        // when that count reaches the key's count. With a three-entry key, "2,0" gives 2 < 3 and
        // keeps it disabled.
        mylineview.setOnLineConnectListner(new MyLineView.OnLineConnectListener() {
            @Override
            public void onLineConnected() {
                String studentAnswer = mylineview.getStudentAnswer();
                // Splitting an empty string gives one empty element, so with no lines drawn the
                // count is 1, not 0.
                String[] student = studentAnswer.split(",");
                if(student != null && student.length <answerArr.length){
                    ButtonStateHelper.setButtonEnabled(next_question,false);
                    changeNextText();
                }else{
                    ButtonStateHelper.setButtonEnabled(next_question,true);
                    changeNextTextClick();
                }
            }
        });
        next_question.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimedClick(View v) {
                String studentAnswer = mylineview.getStudentAnswer();
                String[] studentArr = studentAnswer.split(",");
                // This local array shadows the field and is rebuilt from answer on each click.
                String[] answerArr = answer.split(",");
                // An incomplete answer shows a toast and posts nothing, so the question cannot be
                // passed unanswered.
                if(studentArr.length < answerArr.length){
                    ToastUtils.showToast(mActivity,"此题没有答完~");
                    return;
                }
                String isright = "0";
                // Correctness is exact equality of the whole comma string. "2,0,1" matches only
                // "2,0,1", not a reordered or differently spaced string.
                if(answer.equals(studentAnswer)){
                    isright = "1";
                }
                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer",studentAnswer);
                // The key is spelled "isRinght" here and in the previous-button event, so any
                // receiver must read that exact key.
                bundle.putString("isRinght",isright);
                bundle.putString("questionId",tongbuinfo.getId());
                bundle.putString("taskQuestionId",tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType",questionType);
                bundle.putString("exerciseQuestionId",exerciseQuestionId);
                // Event 200068 carries the answer for moving forward or submitting. The previous
                // button sends the same bundle as 200071.
                EventBus.getDefault().post(new EventMessage(200068,"",bundle));
            }
        });

        last_question.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String studentAnswer = mylineview.getStudentAnswer();
                String[] studentArr = studentAnswer.split(",");
                String[] answerArr = answer.split(",");
                String isright = "0";
                // Going back does not require a complete answer. An incomplete one is still sent,
                // and is marked "0" without being compared.
                if(studentArr.length >= answerArr.length){
                    if(answer.equals(studentAnswer)){
                        isright = "1";
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer",studentAnswer);
                bundle.putString("isRinght",isright);
                bundle.putString("questionId",tongbuinfo.getId());
                bundle.putString("taskQuestionId",tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType",questionType);
                bundle.putString("exerciseQuestionId",exerciseQuestionId);
                EventBus.getDefault().post(new EventMessage(200071,"",bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



    }

    /**
     * Returns null when fewer pairs are drawn than the key has entries, so callers must handle
     * null. Otherwise it returns a bean with the answer, ids, question type and the "1"/"0"
     * result.
     */
    public ExerciseSubmitBean getAnswer() {
        String studentAnswer = mylineview.getStudentAnswer();
        String[] studentArr = studentAnswer.split(",");
        String[] answerArr = answer.split(",");
        if(studentArr.length < answerArr.length){
            return null;
        }
        String isright = "0";
        if(answer.equals(studentAnswer)){
            isright = "1";
        }
        ExerciseSubmitBean bean = new ExerciseSubmitBean();
        bean.setAnswer(studentAnswer);
        bean.setId(tongbuinfo.getId());
        bean.seteQId(exerciseQuestionId);
        bean.setIsRight(isright);
        bean.setqType(questionType);
        return bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The fragment's own click handler only records the click for analytics and takes no other
        // action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
