/*
 * Exposes four image views and one text view of the dialog_theme_get_mibi layout as public final
 * fields. The inflate overloads create the tree, and bindLayout wraps one already inflated. The
 * data binding library finds the views and passes them to the protected constructor, which fixes
 * them for the life of the object.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeGetMibiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image1;
    @NonNull
    public final ImageView image2;
    @NonNull
    public final ImageView image3;
    @NonNull
    public final ImageView image4;
    @NonNull
    public final TextView text;
    /**
     * image1 to image4 share a class, so their order in a call decides which field each view lands
     * in; a swap still compiles.
     */
    protected DialogThemeGetMibiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView image1
        , ImageView image2
        , ImageView image3
        , ImageView image4
        , TextView text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.text = text;
    }
    /**
     * Uses the default component; attachToRoot picks between adding the tree to root and only
     * borrowing root's layout parameters.
     */
    @NonNull
    public static DialogThemeGetMibiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogThemeGetMibiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGetMibiBinding)DataBindingUtil.<DialogThemeGetMibiBinding>inflate(inflater, R.layout.dialog_theme_get_mibi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogThemeGetMibiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent and no attach, so the tree is left detached.
     */
    @NonNull
    public static DialogThemeGetMibiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGetMibiBinding)DataBindingUtil.<DialogThemeGetMibiBinding>inflate(inflater, R.layout.dialog_theme_get_mibi, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from dialog_theme_get_mibi, using the default component.
     */
    public static DialogThemeGetMibiBinding bindLayout(@NonNull View view) {
        return bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding by this layout id and casts it.
     */
    public static DialogThemeGetMibiBinding bindLayout(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogThemeGetMibiBinding)bind(bindingComponent, view, R.layout.dialog_theme_get_mibi);
    }
}
