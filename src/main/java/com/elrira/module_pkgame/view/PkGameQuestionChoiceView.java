/*
 * Multiple-choice question view. init, run from the base constructor, inflates the shared question
 * layout and finds its parts. showQuestion fills the title and number label, parses the bean's
 * option JSON into PkOptionBean items with Gson and binds a new adapter each time. A tap tells the
 * answer listener whether the tapped position equals the answer parsed as an int, and the base
 * class's clicked flag lets only the first tap through. The remaining methods pass selection and
 * answer-display state to the current adapter, so showQuestion must have run first.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.module_pkgame.R;
import com.elrira.module_pkgame.adapter.PkQuestionAnswerAdapter;
import com.elrira.module_pkgame.entities.PkMatchBean;
import com.elrira.module_pkgame.entities.PkOptionBean;

import java.util.List;

/**
 * @description 选择题
 */
public class PkGameQuestionChoiceView extends PkGameQuestionView {


    /**
     * These fields have no initializers on purpose: init runs inside the super constructor, before
     * this class's field initializers, so an initializer here would overwrite what init assigned.
     */
    private TextView titleText;
    private TextView questionNoText;
    private PtrRecyclerView questionRecycler;

    private PkQuestionAnswerAdapter answerAdapter;

    public PkGameQuestionChoiceView(@NonNull Context context) {
        super(context);
    }

    public PkGameQuestionChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PkGameQuestionChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init() {
        // Inflated with no parent and given wrap-content params explicitly; the findViewById calls
        // below then search this view's new child.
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
            // Non-last questions show their number through the CommonUtils conversion; the last
            // question gets a fixed label instead of a number.
            questionNoText.setText("第" + CommonUtils.getChineseNumber(questionNo) + "题");
        }else{
            questionNoText.setText("最后一题，得分翻倍");
        }
        
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecycler.setLayoutManager(manager);
        Gson gson = new Gson();
        // A null option string gives a null list, and malformed JSON throws JsonSyntaxException at
        // this point.
        List<PkOptionBean> options = gson.fromJson(bean.getOption(),new TypeToken<List<PkOptionBean>>(){}.getType());
        // A fresh adapter replaces the previous one on every call, so selection state set on the
        // old adapter does not carry over.
        answerAdapter = new PkQuestionAnswerAdapter(R.layout.item_pk_quesion, options, getContext());
        questionRecycler.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止快点
                if(isClicked())
                    return;
                // The flag is set before notifying and nothing in this view clears it, so further
                // taps on this view are ignored until setClicked(false) is called.
                setClicked(true);
                if(answerListener != null){
                    // Answers are matched by position: with answer "2", tapping the third item
                    // (position 2) reports true; a null or non-numeric answer throws
                    // NumberFormatException on the tap.
                    answerListener.onClick(position == Integer.valueOf(bean.getAnswer()), position);
                }
            }
        });
    }

    @Override
    public void setInitConfig(String option, int position) {
        // Throws NullPointerException if called before showQuestion, since answerAdapter is only
        // created there.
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
