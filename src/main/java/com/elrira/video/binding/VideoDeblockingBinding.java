/*
 * A base binding for the activity_video_deblocking layout that gives typed access to its scroll
 * view, cover image, step view, title, toolbar and view count. bindView attaches to a view that is
 * already built, and inflate builds the layout. The shorter overloads supply DataBindingUtil's
 * default component. It declares no bindable variables, so it serves only for looking up views.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

public abstract class VideoDeblockingBinding extends ViewDataBinding {


   public static VideoDeblockingBinding bindView(@NonNull View selectorMocView) {
        return bindView(selectorMocView,DataBindingUtil.getDefaultComponent());
    }

   public static VideoDeblockingBinding bindView(@NonNull View selectorMocView,
                                                               @Nullable DataBindingComponent bindingComponent) {
        return (VideoDeblockingBinding)bind(bindingComponent
                , selectorMocView, R.layout.activity_video_deblocking);
    } 

   @NonNull
   public static VideoDeblockingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }

   @NonNull
   public static VideoDeblockingBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable DataBindingComponent bindingComponent) {
        return (VideoDeblockingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
              R.layout.activity_video_deblocking, null, false, bindingComponent);
    } 

   @NonNull
   public static VideoDeblockingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,DataBindingUtil.getDefaultComponent());
    }

   @NonNull
   public static VideoDeblockingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // When a parent is given, it also supplies layout parameters for the new root.
        // attachToParent decides whether the root is added to it.
        return (VideoDeblockingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
              R.layout.activity_video_deblocking, parent, attachToParent, bindingComponent);
    } 

	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final RoundedImageView roundImageView;
	@NonNull
	public final RechargeSetpView stepView;
	@NonNull
	public final TextView title;
	@NonNull
	public final YMLToolbar toolbar;
	@NonNull
	public final TextView viewCount;
	
	
	/**
	 * The six view fields are assigned once here, and localFieldCount goes to ViewDataBinding for
	 * its field tracking.
	 */
	protected VideoDeblockingBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ScrollView scrollView, RoundedImageView roundImageView, RechargeSetpView stepView, TextView title,
        YMLToolbar toolbar, TextView viewCount) {
         super(bindingComponent, root_, localFieldCount);
         this.scrollView = scrollView;
         this.roundImageView = roundImageView;
         this.stepView = stepView;
         this.title = title;
         this.toolbar = toolbar;
         this.viewCount = viewCount;
     }

}
