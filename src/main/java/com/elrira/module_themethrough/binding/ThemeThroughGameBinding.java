/*
 * Abstract holder for the five views of the chapter map screen: a plain View, the back ImageView,
 * the title TextView, a FillScrollView and a ThemeThroughPassView. A concrete binding passes them
 * to the protected constructor, which stores each one in a public final field for direct use.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrira.module_themethrough.customview.FillScrollView;
import com.elrira.module_themethrough.customview.ThemeThroughPassView;

/**
 * Views of activity_theme_through_game: the chapters of one book on a scrolling map.
 */
public abstract class ThemeThroughGameBinding extends ViewDataBinding {
    @NonNull
    public final View viewStatusScroll;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView title;
    @NonNull
    public final FillScrollView scrollView;
    @NonNull
    public final ThemeThroughPassView themePassView;

    protected ThemeThroughGameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View viewStatusScroll
        , ImageView back
        , TextView title
        , FillScrollView scrollView
        , ThemeThroughPassView themePassView
    ) {
        // localFieldCount is forwarded unchanged; ThemeThroughGameBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.viewStatusScroll = viewStatusScroll;
        this.back = back;
        this.title = title;
        this.scrollView = scrollView;
        this.themePassView = themePassView;
    }
}
