package app.teacher.code.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The same title bar as {@link com.elrira.framework.view.customview.YMLToolbar}, under the name
 * that the live module's layouts use, with the member names that module calls.
 */
public class YMLToolbar extends com.elrira.framework.view.customview.YMLToolbar {
    public YMLToolbar(Context context) {
        super(context);
    }

    public YMLToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getRightTv() {
        return getTvRight();
    }

    public TextView getTitleTV() {
        return getTitleTextView();
    }

    public void setRightTextColor(int color) {
        getTvRight().setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        getTitleTextView().setTextColor(color);
    }

    public void setTitleBgColor(int color) {
        setBackgroundColor(color);
    }
}
