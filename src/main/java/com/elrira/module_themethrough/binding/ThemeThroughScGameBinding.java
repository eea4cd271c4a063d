/*
 * Abstract holder for the three views of the self-scrolling chapter map: a plain View, the back
 * ImageView and a ThemeScrollPassView. The protected constructor stores each one in a public final
 * field and forwards localFieldCount to the library base; the concrete binding passes 0.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import com.elrira.module_themethrough.customview.ThemeScrollPassView;

/**
 * Views of activity_theme_through_sc_game: the chapters of one book on a self-scrolling map.
 */
public abstract class ThemeThroughScGameBinding extends ViewDataBinding {
    @NonNull
    public final View viewStatusScroll;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ThemeScrollPassView themePassView;

    protected ThemeThroughScGameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View viewStatusScroll
        , ImageView back
        , ThemeScrollPassView themePassView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewStatusScroll = viewStatusScroll;
        this.back = back;
        this.themePassView = themePassView;
    }
}
