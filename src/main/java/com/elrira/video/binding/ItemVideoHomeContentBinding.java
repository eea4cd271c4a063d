/*
 * A base binding for the home video row layout that holds typed references to seven views and a
 * bindable VideoDetailObservable. The static bindView methods attach to a view that already
 * exists, and the inflate methods build the layout. Each shorter overload passes DataBindingUtil's
 * default component on to the longest one. A subclass supplies setItem, and getItem returns
 * whatever mItem holds.
 */
package com.elrira.video.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.video.R;
import com.elrira.video.model.VideoDetailObservable;

public abstract class ItemVideoHomeContentBinding extends ViewDataBinding {


   public static ItemVideoHomeContentBinding bindView(@NonNull View selectorMocView) {
        return bindView(selectorMocView,DataBindingUtil.getDefaultComponent());
    }

   public static ItemVideoHomeContentBinding bindView(@NonNull View selectorMocView,
                                                               @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoHomeContentBinding)bind(bindingComponent
                , selectorMocView, R.layout.item_video_home_content);
    } 

   @NonNull
   public static ItemVideoHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,DataBindingUtil.getDefaultComponent());
    }

   @NonNull
   public static ItemVideoHomeContentBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the new root joins no view group and gets no layout
        // parameters from a parent.
        return (ItemVideoHomeContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
              R.layout.item_video_home_content, null, false, bindingComponent);
    } 

   @NonNull
   public static ItemVideoHomeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
        return inflate(inflater, parent, attachToParent,DataBindingUtil.getDefaultComponent());
    }

   @NonNull
   public static ItemVideoHomeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoHomeContentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater,
              R.layout.item_video_home_content, parent, attachToParent, bindingComponent);
    } 
	/**
	 * Starts null, so getItem returns null until an item is stored.
	 */
	@Bindable
	protected VideoDetailObservable mItem;

	@NonNull
	public final RoundedImageView imageCover;
	@NonNull
	public final RelativeLayout layoutImage;
	@NonNull
	public final LinearLayout layoutRoot;
	@NonNull
	public final TextView tvCount;
	@NonNull
	public final TextView tvLabel;
	@NonNull
	public final TextView tvSubtitle;
	@NonNull
	public final TextView tvTitle;
	
	
	/**
	 * The view references are assigned once here. localFieldCount goes to ViewDataBinding, which
	 * sizes its tracking of observed fields from it.
	 */
	protected ItemVideoHomeContentBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView tvTitle, TextView tvCount, TextView tvSubtitle, LinearLayout layoutRoot, RoundedImageView
        imageCover, RelativeLayout layoutImage, TextView tvLabel) {
         super(bindingComponent, root_, localFieldCount);
         this.tvTitle = tvTitle;
         this.tvCount = tvCount;
         this.tvSubtitle = tvSubtitle;
         this.layoutRoot = layoutRoot;
         this.imageCover = imageCover;
         this.layoutImage = layoutImage;
         this.tvLabel = tvLabel;
     }

    public abstract void setItem(@Nullable com.elrira.video.model.VideoDetailObservable item);

    /**
     * Returns null before any item is stored.
     */
    @Nullable
    public VideoDetailObservable getItem() {
        return mItem;
    }

}
