/*
 * Abstract holder for the four views of the shareable medal card, one avatar and three texts,
 * which a concrete binding passes in once its scan of the layout has found them. localFieldCount
 * goes to the library base unchanged; ThemeLayoutShareViewBindingImpl passes 0.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of theme_layout_share_view, the medal card drawn into a picture for sharing.
 */
public abstract class ThemeLayoutShareViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headAvatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView timeText;

    protected ThemeLayoutShareViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView headAvatar
        , TextView nameText
        , TextView contentText
        , TextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headAvatar = headAvatar;
        this.nameText = nameText;
        this.contentText = contentText;
        this.timeText = timeText;
    }
}
