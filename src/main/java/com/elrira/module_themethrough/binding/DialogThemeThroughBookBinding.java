/*
 * Holds typed references to the seven id-bearing views of dialog_theme_through_book: four images,
 * a centre container and two texts. Each inflate overload ends in DataBindingUtil.inflate with
 * that layout, supplying the default component or a null parent with attachToRoot false when the
 * caller leaves them out. bind wraps a view inflated elsewhere, and
 * DialogThemeThroughBookBindingImpl supplies the views through the protected constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeThroughBookBinding extends ViewDataBinding {

    /**
     * All view fields are public, final and non-null, assigned once in the constructor.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivGetSuccess;

    @NonNull
    public final ImageView ivLightBg;

    @NonNull
    public final ImageView ivMibiImg;

    /**
     * rlCenter is the only container among the fields; the others are image and text views.
     */
    @NonNull
    public final RelativeLayout rlCenter;

    @NonNull
    public final TextView tvAlertContent;

    @NonNull
    public final TextView tvOk;

    /**
     * Parameters arrive in field-name order and are stored unchanged; localFieldCount is the
     * number of observed fields, 0 from the implementation.
     */
    protected DialogThemeThroughBookBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivClose, ImageView ivGetSuccess, ImageView ivLightBg, ImageView ivMibiImg, RelativeLayout rlCenter, TextView tvAlertContent, TextView tvOk) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.ivGetSuccess = ivGetSuccess;
        this.ivLightBg = ivLightBg;
        this.ivMibiImg = ivMibiImg;
        this.rlCenter = rlCenter;
        this.tvAlertContent = tvAlertContent;
        this.tvOk = tvOk;
    }

    @NonNull
    public static DialogThemeThroughBookBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component so the overloads share one inflate
        // path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThemeThroughBookBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogThemeThroughBookBinding>inflate(inflater, R.layout.dialog_theme_through_book,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogThemeThroughBookBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent and without attaching, through the
        // two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogThemeThroughBookBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the caller must attach the returned root
        // itself.
        return DataBindingUtil.<DialogThemeThroughBookBinding>inflate(inflater, R.layout.dialog_theme_through_book,
                null, false, bindingComponent);
    }

    public static DialogThemeThroughBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogThemeThroughBookBinding bind(@NonNull View view,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so the binding for dialog_theme_through_book is returned; the view
        // should come from that layout for the cast to hold.
        return (DialogThemeThroughBookBinding)bind(bindingComponent, view, R.layout.dialog_theme_through_book);
    }
}
