/*
 * Holds typed references to the six id-bearing views of the dialog_theme_open layout and offers
 * static factories that produce them. Each inflate overload ends in DataBindingUtil.inflate with
 * that layout. Where the caller gives no binding component, the default one is used; where it
 * gives no parent, the layout is inflated with a null parent and attachToRoot false. bind wraps a
 * view that has already been inflated, and DialogThemeOpenBindingImpl fills the fields through the
 * protected constructor.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeOpenBinding extends ViewDataBinding {

    /**
     * Each field is final and set only in the constructor, so it refers to the same view for the
     * binding's whole lifetime.
     */
    @NonNull
    public final ConstraintLayout ctlRoot;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivOpenAuthClose;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOk;

    /**
     * localFieldCount is the number of observed fields handed to ViewDataBinding; the
     * implementation passes 0.
     */
    protected DialogThemeOpenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout ctlRoot, ImageView ivBg, ImageView ivOpenAuthClose, ImageView ivTitle, TextView tvContent, TextView tvOk) {
        super(bindingComponent, root, localFieldCount);
        this.ctlRoot = ctlRoot;
        this.ivBg = ivBg;
        this.ivOpenAuthClose = ivOpenAuthClose;
        this.ivTitle = ivTitle;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
    }

    @NonNull
    public static DialogThemeOpenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so both three-argument and
        // four-argument forms reach the same inflate call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThemeOpenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogThemeOpenBinding>inflate(inflater, R.layout.dialog_theme_open,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogThemeOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThemeOpenBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the root view is not attached anywhere, and
        // the caller must place it, for example as a dialog's content view.
        return DataBindingUtil.<DialogThemeOpenBinding>inflate(inflater, R.layout.dialog_theme_open,
                null, false, bindingComponent);
    }

    public static DialogThemeOpenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogThemeOpenBinding bind(@NonNull View view,
                                              @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so the binding made for dialog_theme_open is returned; the cast
        // expects the view to come from that layout.
        return (DialogThemeOpenBinding)bind(bindingComponent, view, R.layout.dialog_theme_open);
    }
}
