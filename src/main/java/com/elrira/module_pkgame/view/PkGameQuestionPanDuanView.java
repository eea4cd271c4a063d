/*
 * True/false question view, built like the choice view. init inflates the shared question layout,
 * and showQuestion sets the title and number label and binds a new adapter over a fixed option
 * list holding 0 and 1. A tap tells the listener whether its position equals the numeric answer,
 * once per question because of the base class's clicked flag. The state-setting methods forward to
 * the adapter made by the latest showQuestion.
 */
package com.elrira.module_pkgame.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.adapter.PkQuestionPanDuanAnswerAdapter;
import com.elrira.module_pkgame.entities.PkMatchBean;

import java.util.ArrayList;

/**
 * @description 判断题
 */
public class PkGameQuestionPanDuanView extends PkGameQuestionView {


    private TextView titleText;
    private TextView questionNoText;
    private PtrRecyclerView questionRecycler;

    private PkQuestionPanDuanAnswerAdapter answerAdapter;
    /**
     * Assigned in init, which the base constructor calls before this class's field initializers
     * run; the same list is cleared and refilled by every showQuestion.
     */
    private ArrayList<Integer> options;

    public PkGameQuestionPanDuanView(@NonNull Context context) {
        super(context);
    }

    public PkGameQuestionPanDuanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PkGameQuestionPanDuanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init() {
        options = new ArrayList<>();
        addView(inflate(getContext(), R.layout.pk_question_view, null), new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        titleText = (TextView) findViewById(R.id.tv_question_title);
        questionNoText = (TextView) findViewById(R.id.tv_question_no);
        questionRecycler = (PtrRecyclerView) findViewById(R.id.question_ptr_recycle);
        questionRecycler.resetPtrHandler();
        questionRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQuestion(PkMatchBean bean, int questionNo, boolean isLast) {
        titleText.setText(bean.getContent());
        if(!isLast){
            questionNoText.setText("第" + CommonUtils.getChineseNumber(questionNo) + "题");
        }else{
            questionNoText.setText("最后一题，得分翻倍");
        }
        
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecycler.setLayoutManager(manager);
        // Cleared and refilled on each call, so the list always holds exactly 0 then 1 when bound,
        // and positions line up with those values.
        options.clear();
        options.add(0);
        options.add(1);
        // As in the choice view, each question gets a new adapter, so earlier adapter state is not
        // kept.
        answerAdapter = new PkQuestionPanDuanAnswerAdapter(R.layout.item_pk_quesion, options, getContext());
        questionRecycler.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止快点
                if(isClicked())
                    return;
                // Set before the listener runs and not cleared here, so later taps are dropped
                // until setClicked(false) is called.
                setClicked(true);
                if(answerListener != null){
                    // Position 0 matches answer "0" and position 1 matches "1"; any other numeric
                    // answer never reports true, and a non-numeric one throws
                    // NumberFormatException.
                    answerListener.onClick(position == Integer.valueOf(bean.getAnswer()), position);
                }
            }
        });
    }

    @Override
    public void setInitConfig(String option, int position) {
        // Throws NullPointerException if called before showQuestion creates answerAdapter.
        answerAdapter.setInitConfig(option, position);
    }

    @Override
    public void setLeftSelectState(int state) {
        answerAdapter.setLeftSelectState(state);
    }

    @Override
    public void setRightSelectState(int state) {
        answerAdapter.setRightSelectState(state);
    }

    @Override
    public void showRightAnswer() {
        answerAdapter.showRightAnswer();
    }
}
