/*
 * Shows a bottom-anchored popup that asks one reading-plan question, lists its non-empty options
 * and hands the chosen letter back to the caller. The constructor builds the popup and wires the
 * list, done and close views. Callers then register an OnSubmitListener and call showAtBottom. The
 * current selection lives only in the LetterOptionAdapter: list clicks update it and the done
 * click reads it.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elrira.code.adapter.LetterOptionAdapter;
import app.elrira.code.entity.ReadPlanQuestionResult;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择答案PopupWindow
 */

public class ReadPlanQuestionPopup extends PopupWindow{

    private ImageView closeIv;

    private TextView tipTv;
    private TextView questionTitleTv;
    private TextView doneTv;
    private ListView optionList;
    private LetterOptionAdapter adapter;
    private Activity activity;


    /**
     * The views are bound before the question is checked. A null question therefore returns early
     * with no content view, size, text, options or listeners set. leftCount is only used in the
     * tip text.
     */
    public ReadPlanQuestionPopup(final Activity activity, ReadPlanQuestionResult.ReadPlanQuestionEntity question, int leftCount) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.readplan_popup_layout, null);
        closeIv = view.findViewById(com.elrira.video.R.id.close_iv);
        tipTv = view.findViewById(R.id.tip_tv);
        questionTitleTv = view.findViewById(R.id.question_title_tv);
        doneTv = view.findViewById(R.id.done_tv);
        optionList = view.findViewById(R.id.option_list);

        if(question == null){
            return;
        }

        tipTv.setText("答对以下题目即可挑战成功（剩余" + leftCount + "次机会）");
        questionTitleTv.setText("" + question.getContent());

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable is set along with focus and outside-touch so that tapping outside
        // or pressing back dismisses the popup. Some PopupWindow versions ignore outside touches
        // without a background.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setContentView(view);

        // Collects option1 to option6 in order and skips null or empty ones, which compacts list
        // positions. For example, with only options 1, 2 and 4 filled, option4 sits at position 2.
        List<String> options = new ArrayList<>();
        if(!TextUtils.isEmpty(question.getOption1())){
            options.add(question.getOption1());
        }
        if(!TextUtils.isEmpty(question.getOption2())){
            options.add(question.getOption2());
        }
        if(!TextUtils.isEmpty(question.getOption3())){
            options.add(question.getOption3());
        }
        if(!TextUtils.isEmpty(question.getOption4())){
            options.add(question.getOption4());
        }
        if(!TextUtils.isEmpty(question.getOption5())){
            options.add(question.getOption5());
        }
        if(!TextUtils.isEmpty(question.getOption6())){
            options.add(question.getOption6());
        }
        adapter = new LetterOptionAdapter(activity, options);
        optionList.setAdapter(adapter);

        optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An empty letter means nothing is selected yet, so a toast asks for a choice.
                // Otherwise the listener gets the letter. The popup stays open either way.
                // setOnSubmitListener must be called before done can be tapped, because the
                // listener is invoked without a null check.
                String answer = adapter.getSelectedLetter();
                if(TextUtils.isEmpty(answer)){
                    ToastUtils.show(activity, "请选择选项！");
                }else{
                    submitListener.onSubmit(answer);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private OnSubmitListener submitListener;

    public void setOnSubmitListener(OnSubmitListener submitListener){
        this.submitListener = submitListener;
    }

    /**
     * Anchors the popup at the bottom of the parent's window with no offset, and returns this so
     * creation and display can be chained.
     */
    public ReadPlanQuestionPopup showAtBottom(View parentView){
        this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * Receives the selected option letter when the user confirms.
     */
    interface OnSubmitListener{
        public void onSubmit(String answer);
    }
}
