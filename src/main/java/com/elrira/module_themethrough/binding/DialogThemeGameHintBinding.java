/*
 * Exposes the content and iKnow text views and a LinearLayout of the dialog_theme_game_hint layout
 * as public final fields. The inflate overloads create the tree, and bindLayout wraps one already
 * inflated. The data binding library finds the views and passes them to the protected constructor,
 * which fixes them for the life of the object.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeGameHintBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView iKnow;
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * content and iKnow are both TextView, so swapping those arguments compiles but exchanges the
     * fields.
     */
    protected DialogThemeGameHintBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView content
        , TextView iKnow
        , LinearLayout linearLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.iKnow = iKnow;
        this.linearLayout = linearLayout;
    }
    /**
     * Uses the library's default component.
     */
    @NonNull
    public static DialogThemeGameHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogThemeGameHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGameHintBinding)DataBindingUtil.<DialogThemeGameHintBinding>inflate(inflater, R.layout.dialog_theme_game_hint, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogThemeGameHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent and no attach: the tree comes back detached.
     */
    @NonNull
    public static DialogThemeGameHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGameHintBinding)DataBindingUtil.<DialogThemeGameHintBinding>inflate(inflater, R.layout.dialog_theme_game_hint, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from dialog_theme_game_hint, using the default component.
     */
    public static DialogThemeGameHintBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding by this layout id and casts it to the typed class.
     */
    public static DialogThemeGameHintBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGameHintBinding)bind(bindingComponent, view, R.layout.dialog_theme_game_hint);
    }
}
