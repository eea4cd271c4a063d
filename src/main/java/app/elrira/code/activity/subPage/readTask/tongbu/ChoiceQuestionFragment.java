/*
 * Shows one single- or multiple-choice question taken from the TaskTongBuListBean in the fragment
 * arguments, and either lets the student answer it or, for the "seeError" and "allQuestion" values
 * of "from", shows it read-only with the correct options marked. An answer is encoded as
 * zero-based option indices joined by commas, such as "0,2". It is graded by exact string
 * comparison with the bean's answer. The next and previous buttons post an EventBus message
 * carrying a Bundle with that answer and the question ids. getAnswer builds the same answer as an
 * ExerciseSubmitBean. processLogic reads the views that findViewById stored, so findViewById has
 * to run first.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.ChoiceQuestionBean;
import app.elrira.code.entity.ExerciseSubmitBean;
import app.elrira.code.entity.TaskTongBuListBean;
import app.elrira.code.listener.OnTimeClickListener;
import app.elrira.code.utils.ButtonStateHelper;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.view.customview.MyListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceQuestionFragment extends BaseFragment {
    private TextView title_tv;
    private String content;
    private MyListview mlistview;
    /**
     * "1" selects single-choice handling; any other value goes down the multiple-choice branches.
     */
    private String choiceType;   //判断是单选还是多选
    /**
     * The correct answer as comma-joined option indices, compared verbatim with the built answer,
     * so a stored "0,2" matches options A and C, while "2,0" or "0, 2" would never match.
     */
    private String answer;
    private View ll_select_btn;
    private TextView next_question;
    private View last_question;
    private List<ChoiceQuestionBean> answerList;
    private String[] answerArr;
    private ChoiceQuestionAdapter choiceQuestionAdapter;
    private TaskTongBuListBean tongbuinfo;
    /**
     * Set only when the "studentAnswers" argument is present; the multiple-choice branch of
     * "seeError" uses it to flag the student's picks.
     */
    private String[] studentAnswersArr;
    private String preAnswer, exerciseQuestionId;
    private String[] preStudentAnswersArr;
    private boolean isLoadAgain;
    /**
     * Any "from" other than "seeError" or "allQuestion", null included, means answer mode.
     */
    private String isLastQuestion, studentAnswers, from,questionType;
    private String isFirstQuestion;  //标示是否是第一道题
    private String isOnlyOneQuestion;
    private RelativeLayout error_answer_rl;
    private TextView error_answer_tv;
    private LinearLayout analysis_ll;
    private TextView analysis_tv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.choice_question_layout, null);
    }

    @Override
    protected void findViewById(View view) {
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        mlistview = (MyListview) view.findViewById(R.id.mlistview);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        next_question = (TextView) view.findViewById(R.id.next_question);
        last_question = view.findViewById(R.id.last_question);
        error_answer_rl = (RelativeLayout) view.findViewById(R.id.error_answer_rl);
        error_answer_tv = (TextView) view.findViewById(R.id.error_answer_tv);
        analysis_ll = (LinearLayout) view.findViewById(R.id.analysis_ll);
        analysis_tv = (TextView) view.findViewById(R.id.analysis_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // Every flag in the arguments is a string, and only the exact value "1" counts as true.
        Bundle bundle = getArguments();
        questionType = bundle.getString("questionType");
        exerciseQuestionId = bundle.getString("exerciseQuestionId");
        choiceType = bundle.getString("choiceType");
        tongbuinfo = (TaskTongBuListBean) bundle.getSerializable("tongbuinfo");

        isLastQuestion = bundle.getString("isLastQuestion");
        isFirstQuestion = bundle.getString("isFirstQuestion");
        isOnlyOneQuestion = bundle.getString("isOnlyOneQuestion");

        studentAnswers = bundle.getString("studentAnswers");

        from = bundle.getString("from");

        if (studentAnswers != null) {
            studentAnswersArr = studentAnswers.split(",");
        }

        // Prefixing "" turns a null "from" into "null", so the comparison cannot throw; the review
        // modes hide the whole button bar.
        if ("seeError".equals("" + from) || "allQuestion".equals("" + from)) {  //如果是查看错题或全部题目进入到这个页面
            ll_select_btn.setVisibility(View.GONE);
            isLoadAgain = false;
        } else {
            // On the last question the forward button reads "提交" (submit); otherwise it reads
            // "下一题" (next).
            if ("1".equals("" + isLastQuestion)) {//是最后一个
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                next_question.setText("提交");
            } else {
                isLoadAgain = true;
                ll_select_btn.setVisibility(View.VISIBLE);
                next_question.setText("下一题");
            }
        }

        /**
         * 如果是第一题则上一题按钮不能点击，灰色显示
         */
        if ("1".equals(isFirstQuestion)) {
            last_question.setClickable(false);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn_gray));
        } else {
            last_question.setClickable(true);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn));
        }

        // The forward button starts disabled and is enabled only by the first option click in
        // initListener.
        ButtonStateHelper.setButtonEnabled(next_question, false);
        // initData must come first because it creates the adapter and the option list that the
        // listeners read; changeTextStyle runs last so its single-question layout overrides the
        // button states set above.
        initData(tongbuinfo);
        initListener();
        changeTextStyle();
    }

    /**
     * Disables the forward button. When there is only one question it also hides the previous
     * button, widens the forward button to full width and gives it the gray drawable. Each option
     * click calls it again before re-enabling the button with the yellow drawable.
     */
    private void changeTextStyle() {
        next_question.setClickable(false);
        next_question.setEnabled(false);
        if ("1".equals(isOnlyOneQuestion)) {  //如果只有一道题的话
            last_question.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = next_question.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_question.setLayoutParams(layoutParams);
            next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_gray));
            Log.e("isOnlyOneQuestion", "只有一个");
        } else {
            last_question.setVisibility(View.VISIBLE);
            Log.e("isOnlyOneQuestion", "不止一个");
        }
    }

    private void initData(TaskTongBuListBean tongbuinfo) {
        answerList = new ArrayList<>();
        content = tongbuinfo.getContent();
        answer = tongbuinfo.getAnswer();
        // Splitting an empty answer gives one empty element, never an empty array, so the loops
        // below run at least once.
        answerArr = answer.split(",");
        String option = tongbuinfo.getOption();
        // Shows each "⊰⊱" placeholder in the stem as "()".
        content = content.replace("⊰⊱", "()");
        title_tv.setText(content);
        try {
            // The option string is a JSON array of objects, parsed in order, so a position in
            // answerList is the option index used in answers. On a JSONException parsing stops and
            // the options already added remain.
            JSONArray dataArray = new JSONArray(option);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.getJSONObject(i);
                ChoiceQuestionBean choiceQuestionBean = JsonUtils.fromJson3(jsonObject.toString(), ChoiceQuestionBean.class);
                answerList.add(choiceQuestionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        choiceQuestionAdapter = new ChoiceQuestionAdapter(mActivity, answerList);
        choiceQuestionAdapter.setMode(choiceType);
        mlistview.setAdapter(choiceQuestionAdapter);
        // In "allQuestion" mode only the correct options are marked. A non-numeric or out-of-range
        // answer is swallowed by the empty catches and marks nothing.
        if ("allQuestion".equals("" + from)) { //查看全部
            if ("1".equals(choiceType)) {
                try {
                    choiceQuestionAdapter.setSelectedIndex(Integer.parseInt(answer));
                }catch (Exception e){}
            } else {
                // Each index in answerArr selects its option; bad entries are skipped one by one.
                for (int i = 0; i < answerArr.length; i++) {
                    try {
                        answerList.get(Integer.parseInt(answerArr[i])).setSelected(true);
                    }catch (Exception e){}
                }
            }
        } else if ("seeError".equals("" + from)) {  //查看错题
            // An empty or null analysis keeps the analysis panel in whatever visibility the layout
            // gives it.
            String analysis = tongbuinfo.getAnalysis();
            if (!TextUtils.isEmpty(analysis)) {
                analysis_ll.setVisibility(View.VISIBLE);
                analysis_tv.setText("" + analysis);
            }

            // For single choice the adapter shows the correct index as selected and the student's
            // index as wrong, so no separate answer text is needed.
            if ("1".equals(choiceType)) {//说明是单选
                error_answer_rl.setVisibility(View.GONE);
                try {
                    choiceQuestionAdapter.setWrongIndex(Integer.parseInt(studentAnswers));
                }catch (Exception e){}
                try {
                    choiceQuestionAdapter.setSelectedIndex(Integer.parseInt(answer));
                }catch (Exception e){}
            } else {
                // For multiple choice the correct letters are also spelled out. For example,
                // answer "0,2" builds "A,C," and then shows "正确答案：A,C".
                error_answer_rl.setVisibility(View.VISIBLE);
                String answerAbcDesc = "";
                if (answerArr != null) {
                    for (int i = 0; i < answerArr.length; i++) {
                        answerAbcDesc = answerAbcDesc + position2Abc(answerArr[i]) + ",";
                        try {
                            answerList.get(Integer.parseInt(answerArr[i])).setSelected(true);
                        }catch (Exception e){}
                    }
                }

                // Each index the student chose is flagged wrong on its bean; the adapter decides
                // how a flagged option that is also correct is drawn.
                if (studentAnswersArr != null) {
                    for (int i = 0; i < studentAnswersArr.length; i++) {
                        try {
                            answerList.get(Integer.parseInt(studentAnswersArr[i])).setWrongIndext(true);
                        }catch (Exception e){}
                    }
                }
                // Dropping the last character removes the trailing comma. The string always holds
                // at least one comma, so the substring cannot go negative.
                error_answer_tv.setText("正确答案：" + answerAbcDesc.substring(0, answerAbcDesc.length() - 1));
            }
        }

        // The flags above were set on the beans or the adapter directly, so the list is redrawn
        // once here.
        choiceQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * Maps "0" to "5" onto "A" to "F". Any other index yields an empty string, which leaves a bare
     * comma in the answer text.
     */
    public String position2Abc(String position) {
        String letter = "";
        switch (position) {
            case "0":
                letter = "A";
                break;
            case "1":
                letter = "B";
                break;
            case "2":
                letter = "C";
                break;
            case "3":
                letter = "D";
                break;
            case "4":
                letter = "E";
                break;
            case "5":
                letter = "F";
                break;
            default:
                letter = "";
                break;
        }
        return letter;
    }

    private void initListener() {
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the review modes an option click changes nothing; only the analytics call
                // below still runs.
                if ("seeError".equals("" + from)||"allQuestion".equals("" + from)) {  //如果是查看错题或全部题目进入到这个页面

                } else {
                    // changeTextStyle first resets the button to its disabled gray state, and the
                    // next lines switch it to yellow and enable it.
                    if ("1".equals(isOnlyOneQuestion)) {  //如果只有一道题的话
                        changeTextStyle();
                        next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_yellow));
                        next_question.setClickable(true);
                        next_question.setEnabled(true);
                    } else {
                        ButtonStateHelper.setButtonEnabled(next_question, true);
                    }

                    // Single choice stores one index in the adapter, so a new click replaces the
                    // old one. Multiple choice toggles the clicked bean's flag and hands the list
                    // back to the adapter.
                    if (choiceType.equals("1")) {//单选
                        choiceQuestionAdapter.setSelectedIndex(position);
                        choiceQuestionAdapter.notifyDataSetChanged();

                    } else {//多选
                        answerList.get(position).setSelected(!answerList.get(position).isSelected());
                        choiceQuestionAdapter.setData(answerList);

                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        next_question.setOnClickListener(new OnTimeClickListener() {   //下一题
            @Override
            public void onTimedClick(View v) {
                // Single choice gives "index,". Multiple choice gives the selected indices in
                // ascending order, each followed by a comma, so B and D give "1,3,", which becomes
                // "1,3" once the comma is stripped.
                String answer = "";
                if (choiceType.equals("1")) {//单选
                    int selectedIndex = choiceQuestionAdapter.getSelectedIndex();
                    if (selectedIndex >= 0) {
                        answer = selectedIndex + ",";
                    }
                } else {//多选
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).isSelected()) {
                            answer += "" + i + ",";
                        }
                    }
                }

                // With nothing selected a toast is shown and no event is posted.
                if (TextUtils.isEmpty(answer)) {//如果这道题目没答完
                    ToastUtils.showToast(mActivity,"此题没有答完~");
                    return;
                }

                answer = answer.substring(0, answer.length() - 1);
                String isRight;
                // The answer field is shadowed by the local variable, so the outer instance is
                // named explicitly.
                if (ChoiceQuestionFragment.this.answer.equals(answer)) {
                    isRight = "1";
                } else {
                    isRight = "0";
                }

                // The key "isRinght" is spelled this way, and whoever handles event 200068 must
                // read the same key.
                Bundle bundle = new Bundle();
                //提交这道题
                bundle.putString("studentAnswer", answer);
                bundle.putString("isRinght", isRight);
                bundle.putString("questionId", tongbuinfo.getId());
                bundle.putString("taskQuestionId", tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType", questionType);
                bundle.putString("exerciseQuestionId", exerciseQuestionId);
                EventBus.getDefault().post(new EventMessage(200068, "", bundle));
            }
        });

        last_question.setOnClickListener(new View.OnClickListener() {   //上一题
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Built the same way as the forward answer, but this handler posts even when
                // nothing is selected, sending an empty studentAnswer with isRight "0".
                String answer = "";
                if (choiceType.equals("1")) {//单选
                    int selectedIndex = choiceQuestionAdapter.getSelectedIndex();
                    if (selectedIndex >= 0) {
                        answer = selectedIndex + ",";
                    }
                } else {//多选
                    for (int i = 0; i < answerList.size(); i++) {
                        if (answerList.get(i).isSelected()) {
                            answer += "" + i + ",";
                        }
                    }
                }

                String isRight = "0";
                if (!TextUtils.isEmpty(answer)) {//如果这道题目答完了
                    answer = answer.substring(0, answer.length() - 1);
                    if (ChoiceQuestionFragment.this.answer.equals(answer)) {
                        isRight = "1";
                    }
                } else {
                    answer = "";
                }

                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer", answer);
                bundle.putString("isRinght", isRight);
                bundle.putString("questionId", tongbuinfo.getId());
                bundle.putString("taskQuestionId", tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType", questionType);
                bundle.putString("exerciseQuestionId", exerciseQuestionId);
                // Event 200071 is used for going back, as opposed to 200068 for going forward.
                EventBus.getDefault().post(new EventMessage(200071, "", bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // setOnClickListener makes a View clickable, so the first question's non-clickable state
        // set in processLogic has to be applied again here.
        last_question.setClickable(!"1".equals(isFirstQuestion));
    }

    /**
     * Builds the current answer with the same encoding and grading as the forward button. Returns
     * null when no option is selected, so callers must check for null before submitting.
     */
    public ExerciseSubmitBean getAnswer() {
        String answer = "";
        if (choiceType.equals("1")) {//单选
            int selectedIndex = choiceQuestionAdapter.getSelectedIndex();
            if (selectedIndex >= 0) {
                answer = selectedIndex + ",";
            }
        } else {//多选
            for (int i = 0; i < answerList.size(); i++) {
                if (answerList.get(i).isSelected()) {
                    answer += "" + i + ",";
                }
            }
        }

        if (TextUtils.isEmpty(answer)) {//如果这道题目没答完
            return null;
        }
        answer = answer.substring(0, answer.length() - 1);
        String isRight;
        if (this.answer.equals(answer)) {
            isRight = "1";
        } else {
            isRight = "0";
        }

        ExerciseSubmitBean bean = new ExerciseSubmitBean();
        //提交这道题
        bean.setAnswer(answer);
        bean.setId(tongbuinfo.getId());
        bean.seteQId(exerciseQuestionId);
        bean.setIsRight(isRight);
        bean.setqType(questionType);
        return bean;
    }

}
