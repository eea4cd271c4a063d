/*
 * Swaps views in and out of one slot in a parent. On the first replaceView it records the original
 * view's parent, index and layout params, and every later replacement goes into that same index
 * with those params. The place the view holds at that first call is the one reused from then on.
 */
package com.elrira.library.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 一个View的替换者，你可以通过该类替换另一个View，
 *
 * <div>
 * OriginalView--->currentView
 * currentView <---parent currentView--index-->parent
 * parent--index,params-->currentView
 * </div>
 *
 */
public class SimpleViewProvider implements ViewProvider {
    private ViewGroup parent;
    private int index;
    private View currentView;
    private ViewGroup.LayoutParams layoutParams;
    private View view;


    public SimpleViewProvider(View v) {
        view = v;
        currentView = v;
    }

    private void captureParentInfo() {
        View v = view;
        layoutParams = v.getLayoutParams();

        if (v.getParent() != null) {
            parent = (ViewGroup) v.getParent();
        } else {
            // this should be the content view.
            parent = (ViewGroup) v.getRootView().findViewById(
                    android.R.id.content);
        }

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            if (v == parent.getChildAt(i)) {
                index = i;
                break;
            }
        }
        currentView = v;
    }

    public View getContentView() {
        return currentView;
    }

    public void restoreOriginalView() {
        replaceView(view);
    }

    /**
     * 替换view ， 默认使用原始的LayoutParams
     */
    public void replaceView(View v) {
        if (parent == null) {
            captureParentInfo();
        }

        currentView = v;
        // Example: with children [header, list, footer] and list at index 1, replaceView(loading)
        // gives [header, loading, footer], and restoreOriginalView puts list back at 1; putting in
        // the view already there does nothing.
        if (parent.getChildAt(index) != v) {
            // A view still in another parent is detached first, since addView rejects a child that
            // already has a parent.
            ViewGroup oldParent = (ViewGroup) v.getParent();
            if (oldParent != null) {
                oldParent.removeView(v);
            }
            parent.removeViewAt(index);
            parent.addView(v, index, layoutParams);
        }
    }

    /**
     * 从某个资源布局中加载view
     */
    public View inflateView(int resource) {
        // Inflated with no root, so the layout's own root params are dropped and the captured
        // params apply when the view is added.
        return LayoutInflater.from(view.getContext()).inflate(resource, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getOriginalView() {
        return view;
    }


}
