/*
 * Exposes the three views of the dialog_theme_answer_exit layout, goOn, linearLayout and submit,
 * as public final fields. The static inflate overloads create the tree, and bindLayout wraps one
 * already inflated. Both go through the data binding library, which passes the located views into
 * the protected constructor, where they stay fixed for the life of the object.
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

public abstract class DialogThemeAnswerExitBinding extends ViewDataBinding {
    @NonNull
    public final TextView goOn;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView submit;
    /**
     * Views arrive in field order: goOn, linearLayout, submit. Callers must keep that order, since
     * goOn and submit share a class and a swap would still compile.
     */
    protected DialogThemeAnswerExitBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView goOn
        , LinearLayout linearLayout
        , TextView submit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.goOn = goOn;
        this.linearLayout = linearLayout;
        this.submit = submit;
    }
    /**
     * Fills in the library's default component.
     */
    @NonNull
    public static DialogThemeAnswerExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogThemeAnswerExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeAnswerExitBinding)DataBindingUtil.<DialogThemeAnswerExitBinding>inflate(inflater, R.layout.dialog_theme_answer_exit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogThemeAnswerExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent and no attach, so the tree is left detached.
     */
    @NonNull
    public static DialogThemeAnswerExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeAnswerExitBinding)DataBindingUtil.<DialogThemeAnswerExitBinding>inflate(inflater, R.layout.dialog_theme_answer_exit, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from dialog_theme_answer_exit, using the default component.
     */
    public static DialogThemeAnswerExitBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for the view by this layout id and casts it to the typed class.
     */
    public static DialogThemeAnswerExitBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeAnswerExitBinding)bind(bindingComponent, view, R.layout.dialog_theme_answer_exit);
    }
}
