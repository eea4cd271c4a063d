package com.elrira.framework.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/** The same list as {@link app.elrira.code.view.customerView.MyRecycleView}, under the name that some screens import. */
public class MyRecycleView extends app.elrira.code.view.customerView.MyRecycleView {
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
