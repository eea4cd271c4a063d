/*
 * A row holder that keeps a data binding next to the binding's root view, which serves as the item
 * view.
 */
package com.elrira.video.adapter.holder;

import android.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

// BaseViewHolder for data binding
public class YMViewHolder extends BaseViewHolder {
    public ViewDataBinding binding;

    public YMViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
