/*
 * Abstract base for question views. The constructor chain ends by calling the subclass's init. The
 * base keeps the answer listener and a clicked flag that subclasses check to accept only one tap,
 * and its show and state methods are empty defaults for subclasses to override.
 */
package com.elrira.module_pkgame.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elrira.module_pkgame.entities.PkMatchBean;

/**
 * @description 题目view
 */

public abstract class PkGameQuestionView extends FrameLayout{

    /**
     * Public and read directly by subclasses inside their click handlers; null until set, and
     * subclasses skip the callback in that case.
     */
    public OnAnswerSelectListener answerListener;
    /**
     * Starts false; neither this class nor showQuestion in the two subclasses resets it, so
     * showing a new question in the same view needs setClicked(false) first.
     */
    private boolean clicked;

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public PkGameQuestionView(@NonNull Context context) {
        this(context, null);
    }

    public PkGameQuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkGameQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls init before any subclass constructor body or field initializer has run, so init
        // must not rely on subclass fields that have initializers.
        init();
    }

    public void setOnAnswerSelectListener(OnAnswerSelectListener listener){
        this.answerListener = listener;
    }

    public abstract void init();

    public void showQuestion(PkMatchBean bean, int questionNo, boolean isLastQuestion){}

    public void setInitConfig(String option, int position){}
    
    public void showRightAnswer(){}

    public void setLeftSelectState(int state){}

    public void setRightSelectState(int state){}

    
    public interface OnAnswerSelectListener{
        void onClick(boolean isRight, int position);
    }
}
