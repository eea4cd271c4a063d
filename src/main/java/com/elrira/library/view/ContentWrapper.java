/*
 * Lets a page keep its view in the layout while another view covers it. The constructor moves the
 * view into a new FrameLayout at its old index and params, and every ViewProvider call except
 * getOriginalView goes to a SimpleViewProvider over the blank overlay.
 */
package com.elrira.library.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 将原始View包进FrameLayout，并在其上叠加一个占位View，替换只作用于占位View
 */
public class ContentWrapper implements ViewProvider {

    private ViewProvider provider;
    private View originalView;

    public ContentWrapper(View wrapped) {
        originalView = wrapped;
        // The wrapped view must already have a ViewGroup parent; with none, indexOfChild below
        // throws NullPointerException.
        ViewGroup parent = (ViewGroup) originalView.getParent();
        ViewGroup.LayoutParams params = originalView.getLayoutParams();

        FrameLayout newParent = new FrameLayout(originalView.getContext());
        int index = parent.indexOfChild(originalView);
        parent.removeView(originalView);
        parent.addView(newParent, index, params);

        ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View contentView = new View(wrapped.getContext());
        newParent.addView(wrapped, newParams);
        // Added last, the overlay draws above the wrapped view; it draws nothing itself, so the
        // wrapped view shows until a replacement fills its slot.
        newParent.addView(contentView, newParams);
        provider = new SimpleViewProvider(contentView);

    }

    @Override
    public View getContentView() {
        return provider.getContentView();
    }


    @Override
    public void restoreOriginalView() {
        provider.restoreOriginalView();
    }

    @Override
    public void replaceView(View view) {
        provider.replaceView(view);

    }

    @Override
    public View inflateView(int resID) {
        return provider.inflateView(resID);

    }

    @Override
    public Context getContext() {
        return provider.getContext();

    }

    @Override
    public View getOriginalView() {
        // The wrapped view, not the overlay that the provider treats as its original, so
        // restoreOriginalView brings back the blank overlay.
        return originalView;
    }

}
