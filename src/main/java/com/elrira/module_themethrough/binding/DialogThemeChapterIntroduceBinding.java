/*
 * Exposes ten views of the dialog_theme_chapter_introduce layout as public final fields, including
 * a ConstraintLayout Guideline. The inflate overloads create the tree, and bindLayout wraps one
 * already inflated. The data binding library locates the views and passes them into the protected
 * constructor, which fixes them for the life of the object. Every field keeps the name of the
 * constructor parameter that feeds it.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeChapterIntroduceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final ImageView bottomTitle;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout contentParent;
    /**
     * A Guideline only positions other views in a ConstraintLayout and draws nothing.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView iKnow;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final TextView mibi;
    @NonNull
    public final TextView state;
    /**
     * Views arrive in field declaration order. bottomTitle, close and imageView3 are all
     * ImageView, so a swap among them compiles but sets the wrong field.
     */
    protected DialogThemeChapterIntroduceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout bottom
        , ImageView bottomTitle
        , ImageView close
        , TextView content
        , LinearLayout contentParent
        , Guideline guideline
        , TextView iKnow
        , ImageView imageView3
        , TextView mibi
        , TextView state
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bottom = bottom;
        this.bottomTitle = bottomTitle;
        this.close = close;
        this.content = content;
        this.contentParent = contentParent;
        this.guideline = guideline;
        this.iKnow = iKnow;
        this.imageView3 = imageView3;
        this.mibi = mibi;
        this.state = state;
    }
    /**
     * Uses the default component; attachToRoot decides whether the new tree is added to root or
     * only takes its layout parameters.
     */
    @NonNull
    public static DialogThemeChapterIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogThemeChapterIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeChapterIntroduceBinding)DataBindingUtil.<DialogThemeChapterIntroduceBinding>inflate(inflater, R.layout.dialog_theme_chapter_introduce, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogThemeChapterIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, leaving the tree detached.
     */
    @NonNull
    public static DialogThemeChapterIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeChapterIntroduceBinding)DataBindingUtil.<DialogThemeChapterIntroduceBinding>inflate(inflater, R.layout.dialog_theme_chapter_introduce, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from dialog_theme_chapter_introduce, using the default
     * component.
     */
    public static DialogThemeChapterIntroduceBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The library looks up the binding by this layout id, and the cast gives the typed fields.
     */
    public static DialogThemeChapterIntroduceBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeChapterIntroduceBinding)bind(bindingComponent, view, R.layout.dialog_theme_chapter_introduce);
    }
}
