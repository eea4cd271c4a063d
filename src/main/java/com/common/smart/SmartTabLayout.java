package com.common.smart;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip over a ViewPager: the served SmartTabLayout under the name that the app's layouts and pages use. */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {
    public SmartTabLayout(Context context) {
        super(context);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
