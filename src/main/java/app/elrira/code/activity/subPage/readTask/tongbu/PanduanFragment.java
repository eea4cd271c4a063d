/*
 * Shows one true/false question taken from the serialized question bean in the fragment arguments,
 * in one of three modes chosen by the "from" argument: reviewing a wrong answer, reviewing all
 * questions, or answering. In answering mode the two image buttons store "1" or "0" in
 * studentAnswer and enable the next button. The next and previous buttons post the choice, a
 * correctness flag and the question identifiers through EventBus, with codes 200068 and 200071,
 * for a host to act on. A host can also pull the current choice as an ExerciseSubmitBean through
 * getAnswer. processLogic writes into every view field, so it relies on findViewById having run
 * first.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseFragment;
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

public class PanduanFragment extends BaseFragment {


    private TextView title_tv;
    private TextView question_tv;
    private ImageView right_tv;
    private ImageView wrong_tv;
    private View ll_select_btn;
    private TextView next_question;
    private View last_question;
    /**
     * Starts empty, so the "not finished" toast and the null from getAnswer apply until a choice
     * is tapped; the right icon sets "1" and the wrong icon sets "0".
     */
    private String studentAnswer = "";
    private String isLastQuestion;
    private String isFirstQuestion;
    private String answer;
    private String preAnswer;
    TextView analysis_tv;
    private LinearLayout see_error_ll;
    private ImageView my_answer_iv;
    private ImageView right_answer_iv;
    private boolean isLoadAgain;
    private LinearLayout option_ll;
    private LinearLayout my_answer_ll;
    private LinearLayout analysis_ll;
    private String questionType;
    private String exerciseQuestionId;

    private String isOnlyOneQuestion;
    private TaskTongBuListBean tongbuinfo;
    /**
     * The previously recorded answer passed in by the caller; it is read only in seeError mode to
     * pick the my-answer icon, unlike studentAnswer, which holds the live choice.
     */
    private String studentAnswers;
    private String from;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.panduan_layout, null);
    }

    @Override
    protected void findViewById(View view) {
        title_tv = view.findViewById(R.id.title_tv);
        question_tv = view.findViewById(R.id.question_tv);
        right_tv = view.findViewById(R.id.right_tv);
        wrong_tv = view.findViewById(R.id.wrong_tv);
        ll_select_btn = view.findViewById(R.id.ll_select_btn);
        next_question = view.findViewById(R.id.next_question);
        last_question = view.findViewById(R.id.last_question);
        see_error_ll = view.findViewById(R.id.see_error_ll);
        my_answer_iv = view.findViewById(R.id.my_answer_iv);
        right_answer_iv = view.findViewById(R.id.right_answer_iv);
        option_ll = view.findViewById(R.id.option_ll);
        my_answer_ll = view.findViewById(R.id.my_answer_ll);
        analysis_ll = view.findViewById(R.id.analysis_ll);
        analysis_tv = view.findViewById(R.id.analysis_tv);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics tracker; each button gets its own listener in
        // initListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // The arguments must exist and must carry "tongbuinfo", because its getters are called
        // below without a null check.
        Bundle arguments = getArguments();
        tongbuinfo = (TaskTongBuListBean) arguments.getSerializable("tongbuinfo");
        isLastQuestion = arguments.getString("isLastQuestion");
        isFirstQuestion = arguments.getString("isFirstQuestion");
        isOnlyOneQuestion = arguments.getString("isOnlyOneQuestion");
        questionType = arguments.getString("questionType");
        exerciseQuestionId = arguments.getString("exerciseQuestionId");
        // Flags are compared with "1", so any other value, including a missing argument, counts as
        // false.
        if ("1".equals(isLastQuestion)) {
            next_question.setText("提交");
        } else {
            next_question.setText("下一题");
        }
        // On the first question the previous button is greyed and made unclickable; initListener
        // repeats the clickable state after registering its listener.
        if ("1".equals(isFirstQuestion)) {
            last_question.setClickable(false);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn_gray));
        } else {
            last_question.setClickable(true);
            last_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_task_next_btn));
        }
        String content = tongbuinfo.getContent();
        answer = tongbuinfo.getAnswer();
        tongbuinfo.getOption();
        studentAnswers = arguments.getString("studentAnswers");
        from = arguments.getString("from");
        // Concatenating with "" turns a null "from" into the string "null", which matches neither
        // review mode, so a missing argument falls through to answering mode.
        if ("seeError".equals(""+from)) {
            isLoadAgain = false;
            ll_select_btn.setVisibility(View.GONE);
            option_ll.setVisibility(View.GONE);
            see_error_ll.setVisibility(View.VISIBLE);
            // The correct-answer icon depends only on answer: "1" shows the right icon, and any
            // other value, null included, shows the wrong one.
            if("1".equals(""+answer)){
                right_answer_iv.setImageResource(R.drawable.task_question_right_icon);
            }else{
                right_answer_iv.setImageResource(R.drawable.task_question_wrong_right_icon);
            }
            // The student's icon follows studentAnswers the same way: "1" picks the right-style
            // icon, and anything else picks the wrong one.
            if("1".equals(""+studentAnswers)){
                my_answer_iv.setImageResource(R.drawable.task_question_right_wrong_icon);
            }else{
                my_answer_iv.setImageResource(R.drawable.task_question_wrong_icon);
            }
            String analysis = tongbuinfo.getAnalysis();
            // The analysis row is shown only for non-empty text; otherwise it keeps the visibility
            // set in the layout.
            if(!TextUtils.isEmpty(analysis)){
                analysis_ll.setVisibility(View.VISIBLE);
                analysis_tv.setText(""+analysis);
            }
        } else if("allQuestion".equals(""+from)){
            isLoadAgain = false;
            ll_select_btn.setVisibility(View.GONE);
            option_ll.setVisibility(View.GONE);
            see_error_ll.setVisibility(View.VISIBLE);
            my_answer_ll.setVisibility(View.GONE);
            if("1".equals(""+answer)){
                right_answer_iv.setImageResource(R.drawable.task_question_right_icon);
            }else{
                right_answer_iv.setImageResource(R.drawable.task_question_wrong_right_icon);
            }
        }else if ("1".equals("" + isLastQuestion)) {
            isLoadAgain = true;
            next_question.setText("提交");
            ll_select_btn.setVisibility(View.VISIBLE);
            see_error_ll.setVisibility(View.GONE);
            option_ll.setVisibility(View.VISIBLE);
        } else {
            isLoadAgain = true;
            ll_select_btn.setVisibility(View.VISIBLE);
            see_error_ll.setVisibility(View.GONE);
            option_ll.setVisibility(View.VISIBLE);
            next_question.setText("下一题");
        }
        // The next button stays disabled until a choice is tapped; the choice listeners enable it
        // again.
        ButtonStateHelper.setButtonEnabled(next_question, false);

        question_tv.setText(content);

        // Must run after the mode setup, because for a single question it widens and disables the
        // next button and hides the previous one.
        changeNextText();

        initListener();

    }

    /**
     * With a single question the next button fills the width, uses the grey background and cannot
     * be clicked, and the previous button is hidden; otherwise only the previous button is made
     * visible.
     */
    private void changeNextText() {
        if ("1".equals(isOnlyOneQuestion)) {
            ViewGroup.LayoutParams layoutParams = next_question.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_question.setLayoutParams(layoutParams);
            next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_gray));
            last_question.setVisibility(View.GONE);
            next_question.setClickable(false);
            next_question.setEnabled(false);
        } else {
            last_question.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout as changeNextText, but it switches to the yellow background and enables the
     * button; the choice listeners call it once an answer is chosen.
     */
    private void changeNextTextClick() {
        if ("1".equals(isOnlyOneQuestion)) {
            ViewGroup.LayoutParams layoutParams = next_question.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            next_question.setLayoutParams(layoutParams);
            next_question.setBackgroundDrawable(getResources().getDrawable(R.drawable.only_one_icon_yellow));
            last_question.setVisibility(View.GONE);
            next_question.setClickable(true);
            next_question.setEnabled(true);

        } else {
            last_question.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Marks "right" as chosen and resets the "wrong" icon, so only one choice looks selected
        // at a time.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                right_tv.setImageResource(R.drawable.task_answer_choosed_right_icon);
                wrong_tv.setImageResource(R.drawable.task_answer_choose_wrong_icon);
                studentAnswer = "1";
                ButtonStateHelper.setButtonEnabled(next_question, true);
                changeNextTextClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        wrong_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                right_tv.setImageResource(R.drawable.task_answer_choose_right_icon);
                wrong_tv.setImageResource(R.drawable.task_answer_choosed_wrong_icon);
                studentAnswer = "0";
                ButtonStateHelper.setButtonEnabled(next_question, true);
                changeNextTextClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        next_question.setOnClickListener(new OnTimeClickListener() {
            @Override
            public void onTimedClick(View v) {
                // With no choice yet, a toast is shown and nothing is posted.
                if (TextUtils.isEmpty(studentAnswer)) {
                    ToastUtils.showToast(mActivity, "此题没有答完~");
                } else {
                    // Correctness compares the expected answer with the choice; for example,
                    // answer "0" with the wrong icon tapped gives "0" equals "0", so isRight is
                    // "1".
                    String isRight = answer.equals(studentAnswer) ? "1" : "0";
                    Bundle bundle = new Bundle();
                    bundle.putString("studentAnswer", studentAnswer);
                    // The key is spelled "isRinght", and a receiver must read this exact spelling.
                    bundle.putString("isRinght", isRight);
                    bundle.putString("questionId", tongbuinfo.getId());
                    bundle.putString("taskQuestionId", tongbuinfo.getTaskQuestionId());
                    bundle.putString("questionType", questionType);
                    bundle.putString("exerciseQuestionId", exerciseQuestionId);
                    // Code 200068 carries a next or submit request with this question's result.
                    EventBus.getDefault().post(new EventMessage(200068, "", bundle));
                }
            }
        });
        last_question.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Going back is allowed without a choice; it then posts an empty studentAnswer
                // with isRight "0".
                String isRight = "0";
                if (!TextUtils.isEmpty(studentAnswer)) {
                    isRight = answer.equals(studentAnswer) ? "1" : "0";
                }
                Bundle bundle = new Bundle();
                bundle.putString("studentAnswer", studentAnswer);
                bundle.putString("isRinght", isRight);
                bundle.putString("questionId", tongbuinfo.getId());
                bundle.putString("taskQuestionId", tongbuinfo.getTaskQuestionId());
                bundle.putString("questionType", questionType);
                bundle.putString("exerciseQuestionId", exerciseQuestionId);
                // Code 200071 carries a previous-question request with the same payload as the
                // next button.
                EventBus.getDefault().post(new EventMessage(200071, "", bundle));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Needed after setOnClickListener, which makes the view clickable and would undo the
        // first-question lock set in processLogic.
        last_question.setClickable(!"1".equals(isFirstQuestion));
    }


    /**
     * Returns null until a choice exists; otherwise it packs the choice, question id, exercise
     * question id, type and the same "1"/"0" correctness used in the events.
     */
    public ExerciseSubmitBean getAnswer() {
        if (TextUtils.isEmpty(studentAnswer)) {
            return null;
        }
        String isRight = answer.equals(studentAnswer) ? "1" : "0";
        ExerciseSubmitBean bean = new ExerciseSubmitBean();
        bean.setAnswer(studentAnswer);
        bean.setId(tongbuinfo.getId());
        bean.seteQId(exerciseQuestionId);
        bean.setIsRight(isRight);
        bean.setqType(questionType);
        return bean;
    }
}
